/*
 * Tests the static event log under Robolectric by calling its logging entry points and then
 * reading, through reflection, the list of entries its reporter has queued, without waiting for
 * any upload. Before each test the application state is initialised and the static reporter field
 * is cleared before EventLog.init runs. After each test the field is cleared again. The tests
 * check which payload type each call produces, that logging while disabled still queues, that
 * analytics calls are forwarded only once the publish SDK is switched on, and that a local HTTP
 * server gets no request while the events stay queued.
 */
package com.miterix.fyber.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miterix.fyber.common.publish.PublishSdk;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.config2.AppState;
import app.device.Analytics;
import app.device.AppUtils;
import payload.IntPayload;
import payload.JsonObjectPayload;
import payload.MapPayload;
import payload.StringPairPayload;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        // The reporter field is static and shared across tests, so it is cleared before init;
        // queued() then reads whatever reporter init leaves in it.
        EventLog.reporter = null;
        EventLog.init(app);
    }

    @After
    public void stop() {
        EventLog.reporter = null;
    }

    @SuppressWarnings("unchecked")
    private List<LogEntry> queued() throws Exception {
        // Reads the reporter's private pendingEvents list by reflection; if the name stops
        // matching the field in EventReporter, getDeclaredField throws NoSuchFieldException.
        Field field = EventReporter.class.getDeclaredField("pendingEvents");
        field.setAccessible(true);
        List<LogEntry> pending = (List<LogEntry>) field.get(EventLog.reporter);
        // Copies the list while holding the list's own lock, so the test indexes a snapshot rather
        // than the live list.
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }

    @Test
    public void eventLogCallsBecomePayloadsThatTheReporterQueues() throws Exception {
        // Five calls in a fixed order, one for each entry point; the assertions below index the
        // queue in this same order.
        EventLog.logCount("coins", 5, false);
        EventLog.setUserProperty("country", "DE", false);
        EventLog.logJsonEvent("level", new JSONObject().put("n", 3), false);
        Map<String, Object> values = new HashMap<>();
        values.put("placement", "shop");
        EventLog.logMapEvent("ad", values);
        EventLog.logAdEvent("ad", "shown", "unit-1", "banner", "max", 0.25, "", "unit-1", "AppLovin", "top");

        List<LogEntry> queued = queued();
        assertEquals(5, queued.size());
        assertEquals("coins", queued.get(0).getKey());
        assertTrue(queued.get(0).getPayload() instanceof IntPayload);
        assertTrue(queued.get(1).getPayload() instanceof StringPairPayload);
        assertTrue(queued.get(2).getPayload() instanceof JsonObjectPayload);
        assertTrue(queued.get(3).getPayload() instanceof MapPayload);
        assertEquals("ad", queued.get(4).getKey());
        // The ad event is the fifth entry but is expected at sequence 0, so the sequence is not a
        // running count across these calls.
        assertEquals(0L, queued.get(4).getSequence());
    }

    @Test
    public void turnedOffLogKeepsQueueingButIdentifierStaysTheSame() throws Exception {
        // The identifier is captured before toggling, so the last assert shows that turning the
        // log off and on again does not replace it.
        String id = EventLog.getIdentifier();
        EventLog.setEnabled(false);
        EventLog.logCount("coins", 1, true);
        EventLog.setEnabled(true);
        // Exactly one entry: the count logged while the log was disabled still reached the queue.
        assertEquals(1, queued().size());
        assertEquals(id, EventLog.getIdentifier());
    }

    @Test
    public void analyticsCallsReachPublishSdkOnlyWhenItIsOn() throws Exception {
        PublishSdk.init(app, "publish-key", false);
        // Re-initialising after PublishSdk is set off means queued() reads a reporter created
        // after that setting.
        EventLog.reporter = null;
        EventLog.init(app);
        Analytics.trackEvent(app, "off");
        // With the publish SDK off, trackEvent adds nothing to the queue.
        assertEquals(0, queued().size());

        // The same key is used with the SDK switched on; the two calls that follow are expected to
        // queue in call order.
        PublishSdk.init(app, "publish-key", true);
        Analytics.trackEventWithValue(app, "shop", "open");
        Analytics.trackException(app, new IllegalStateException("boom"));

        List<LogEntry> queued = queued();
        assertEquals(2, queued.size());
        assertEquals("shop", queued.get(0).getKey());
        JSONObject values = queued.get(0).getPayload().toJson();
        // The payload JSON must contain both the key given to PublishSdk.init and the event value;
        // this is checked by substring, not by field name.
        assertTrue(values.toString().contains("publish-key"));
        assertTrue(values.toString().contains("open"));
        // trackException queues under the key error, and the exception message appears in its
        // payload.
        assertEquals("error", queued.get(1).getKey());
        assertTrue(queued.get(1).getPayload().toJson().toString().contains("boom"));
    }

    @Test
    public void uploadWithHiddenUrlPartsReachesNoServerAndKeepsTheEvents() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the OS pick a free port, which is read back below through
        // getAddress().getPort(). Every request is counted and answered 200, and -1 means no body
        // is sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The local server's address, the update id and the app key are stored before any
            // event is logged.
            AppUtils.putString(app, "", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            AppUtils.putString(app, SettingsReader.UPDATE_ID, "7");
            AppUtils.putString(app, SettingsReader.APP_KEY, "key");

            for (int i = 0; i < 10; i++) {
                EventLog.logCount("tap", i, false);
            }
            // A one-second wait gives any background upload time to run; the asserts then expect
            // no request and all ten entries still in the queue.
            Thread.sleep(1000);

            assertEquals(0, requests.get());
            assertEquals(10, queued().size());
        } finally {
            // stop(0) shuts the server down at once, whether or not the asserts passed.
            server.stop(0);
        }
    }
}
