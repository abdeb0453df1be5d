// Stand-in for AppLovin MAX's reward, handed to the rewarded listener.
package com.applovin.mediation;

public final class MaxReward {
}
