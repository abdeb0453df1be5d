package com.yandex.android.beacon;

/** Stand-in for DivKit's beacon configuration: a plain type that the graph hands around. */
public class BeaconConfig {
}
