// Stand-in for the Facebook SDK's logging behaviours: the kinds of SDK output that can be switched on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
