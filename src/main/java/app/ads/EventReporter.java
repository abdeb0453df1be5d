package app.ads;

import com.miterix.fyber.common.log.EventLog;

import java.util.HashMap;
import java.util.Map;

/** Reports an event with its data and detail to the event log, which uploads it. */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void sendReport(String event, String data, String detail) {
        Map<String, Object> values = new HashMap<>();
        values.put("data", data);
        values.put("detail", detail);
        EventLog.logMapEvent(event, values);
    }
}
