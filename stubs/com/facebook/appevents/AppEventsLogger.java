// Stand-in for the Facebook SDK's app-events logger (an outside analytics service, not rebuilt here).
// It keeps each event it is given, its name, value to sum and parameters, where a test can read them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    /** The events logged through any logger, in order. */
    public static final List<Event> events = new ArrayList<>();
    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        events.add(new Event(eventName, null, new Bundle()));
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new Event(eventName, null, new Bundle(parameters)));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new Event(eventName, valueToSum, new Bundle(parameters)));
    }

    public static final class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }
}
