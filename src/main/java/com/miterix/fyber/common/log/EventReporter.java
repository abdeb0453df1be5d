/*
 * Queues events, each a key with a JSON payload, in memory and uploads them in batches to a server
 * whose base address comes from a stored setting. The constructor starts a background handler
 * thread and a one-minute repeating timer on the main handler. The timer and the lifecycle
 * callbacks only post message 1, so every upload runs in flush on that background thread. Before
 * the first upload, a starting sequence number is fetched asynchronously from the server; until
 * that succeeds, flush only retries the fetch. Each event is numbered above the last known server
 * sequence, and events from a failed batch go back to the front of the queue with their numbering
 * cleared.
 */
package com.miterix.fyber.common.log;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.config2.AppState;
import app.publish.EventTimer;
import app.publish.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.xor.XorCodec;
import payload.JsonPayload;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is touched from callers of addEvent, from the background handler thread that runs flush,
 * and from the callback passed to HttpClient.fetchAsync. pendingEvents is guarded by its own
 * monitor.
 */
public class EventReporter implements EventLogger {

    private final Context context;

    private static String tag = "";
    /**
     * Highest sequence number known to this reporter. updateServerSequence only ever raises it,
     * and it is never lowered.
     */
    private long serverSequence;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Events awaiting upload, oldest first. Every access synchronizes on the list itself. Failed
     * or rejected events are reinserted at index 0 so they go out before newer ones.
     */
    private final List<LogEntry> pendingEvents = new LinkedList();
    private boolean enabled = true;
    private final Map<String, List<LogEntry>> eventGroups = new HashMap();
    /**
     * Events added since the last count-triggered flush. addEvent resets it when it reaches 10.
     */
    private int eventCount = 0;
    /**
     * Held for a whole batch upload in flush, including the network call.
     */
    private final Object lock = new Object();
    /**
     * Set once a sequence fetch succeeds. Until then flush calls fetchSequence instead of sending.
     */
    private boolean initialized = false;
    /**
     * True while a sequence fetch is in flight, so that repeated flushes do not start duplicate
     * fetches.
     */
    private boolean sending = false;
    /**
     * Requests a flush, then reposts itself. Until removed, it fires every 60 seconds on the main
     * handler.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            EventReporter.this.requestFlush();
            EventReporter.this.scheduleFlush();
        }
    };
    private boolean sdkEnabled = false;
    long lastRequestTime = 0;
    int failureCount = 0;
    /**
     * Timestamp sent with each batch. It starts at construction time and rises by at least one per
     * batch, never falling below the current clock.
     */
    private long sequenceTime;

    static {
        tag = XorCodec.decode(new byte[]{}, "");
    }

    /**
     * A fetch is attempted here when the update id is zero or more and the app key is non-empty.
     * flush, however, needs an id above zero, so an id of 0 allows this first fetch but blocks
     * every later flush.
     */
    EventReporter() {
        serverSequence = 0;
        sequenceTime = System.currentTimeMillis();
        context = AppState.getApplication();
        sdkEnabled = DeviceInfo.isSdkEnabled(context);
        startHandlerThread();
        scheduleFlush();

        long updateId = SettingsReader.getUpdateId();
        String appKey = SettingsReader.getAppKey();
        if (updateId >= 0 && !TextUtils.isEmpty(appKey)) {
            fetchSequence();
        }
    }

    /**
     * Skipped when already initialized, while a fetch is in flight, or when offline. A response
     * code of 0 raises serverSequence, sets initialized and requests a flush so queued events go
     * out at once. A non-zero code is reported through EventTimer.reportError.
     */
    private void fetchSequence() {
        if (!initialized && !sending) {
            if (NetworkState.isNetworkConnected(context)) {
                try {
                    long updateId = SettingsReader.getUpdateId();
                    String appKey = SettingsReader.getAppKey();
                    StringBuilder queryBuilder = new StringBuilder();
                    queryBuilder.append(XorCodec.decode(new byte[]{}, "")).append(updateId).append(XorCodec.decode(new byte[]{}, "")).append(appKey).append(XorCodec.decode(new byte[]{}, "")).append(System.currentTimeMillis());
                    String url = buildSequenceUrl(queryBuilder.toString());
                    // Set before the asynchronous call so a flush arriving before the response
                    // sees the fetch as in progress.
                    sending = true;
                    HttpClient.fetchAsync(url, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only the flag is cleared. initialized stays false, so the next flush
                            // tries the fetch again.
                            sending = false;
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            sending = false;
                            try {
                                String body = response.body().string();
                                if (body != null) {
                                    JSONObject jsonResponse = new JSONObject(body);
                                    long result = jsonResponse.getLong(XorCodec.decode(new byte[]{}, ""));
                                    if (result == 0) {
                                        JSONObject data = jsonResponse.getJSONObject(XorCodec.decode(new byte[]{}, ""));
                                        long sequence = data.getLong(XorCodec.decode(new byte[]{}, ""));
                                        // A fetched value not above the current serverSequence is
                                        // ignored, so numbers already handed out locally are not
                                        // reused.
                                        updateServerSequence(sequence);
                                        initialized = true;
                                        requestFlush();
                                        XorCodec.decode(new byte[]{}, "");
                                        String logMsg = XorCodec.decode(new byte[]{}, "") + sequence;
                                    } else {
                                        try {
                                            EventTimer.reportError(AppState.getApplication(), XorCodec.decode(new byte[]{}, "") + result);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        EventTimer.reportError(AppState.getApplication(), XorCodec.decode(new byte[]{}, "") + url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Clearing the flag after a parse error lets a later flush retry
                                // the fetch.
                                sending = false;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sending = false;
                }
            }
        }
    }

    private long getServerSequence() {
        return this.serverSequence;
    }

    private String buildSequenceUrl(String queryString) {
        return buildUrl(XorCodec.decode(new byte[]{}, ""), queryString);
    }

    /**
     * Builds the URL from the scheme, host and path of the stored base address, then appends the
     * given path. Any exception leaves the result as an empty string, which callers pass straight
     * to the HTTP client.
     */
    private String buildUrl(String path, String queryString) {
        String url = "";
        try {
            String baseUrl = SettingsUtil.getSetting(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), "");
            if (ContextChecks.isDebug()) {
                String logMsg = XorCodec.decode(new byte[]{}, "") + baseUrl;
            }
            Uri parsed = Uri.parse(baseUrl);
            String scheme = parsed.getScheme();
            String host = parsed.getHost();
            String basePath = parsed.getPath();
            String query =  parsed.getQuery();
            // A non-empty queryString is joined onto a non-empty base query with a decoded
            // separator, or replaces it. An empty queryString keeps the base query unchanged.
            if (!TextUtils.isEmpty(queryString)) {
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query,  XorCodec.decode(new byte[]{}, ""))) {
                    query = query + XorCodec.decode(new byte[]{}, "");
                    query = query + queryString;
                } else {
                    query = queryString;
                }
            }
            if (ContextChecks.isDebug()) {
                StringBuilder routeBuilder = new StringBuilder();
                routeBuilder.append(XorCodec.decode(new byte[]{}, ""))
                            .append(scheme)
                            .append(XorCodec.decode(new byte[]{}, ""))
                            .append(host)
                            .append(XorCodec.decode(new byte[]{}, ""))
                            .append(basePath)
                            .append(XorCodec.decode(new byte[]{}, ""))
                            .append(query);
                String route = routeBuilder.toString();
            }
            // Drops one trailing slash from the base path before the path is appended; for
            // example, "/v1/" becomes "/v1".
            if (!TextUtils.isEmpty(basePath) && basePath.length() > 0 && basePath.charAt(basePath.length() - 1) == '/') {
                basePath = basePath.substring(0, basePath.length() - 1);
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(scheme).append(XorCodec.decode(new byte[]{}, "")).append(host).append(basePath).append(path);
            // The query part and its decoded prefix are appended only when a query is present.
            if (!TextUtils.isEmpty(query)) {
                urlBuilder.append(XorCodec.decode(new byte[]{}, "")).append(query);
            }
            url = urlBuilder.toString();
            if (ContextChecks.isDebug()) {
                StringBuilder routeBuilder = new StringBuilder();
                routeBuilder.append(XorCodec.decode(new byte[]{}, "")).append(path).append(XorCodec.decode(new byte[]{}, "")).append(url);
                String route = routeBuilder.toString();
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Raises the stored sequence only. With a stored value of 42, passing 40 or 42 leaves it at
     * 42, while 50 sets it to 50.
     */
    private void updateServerSequence(long sequence) {
        if (this.serverSequence < sequence) {
            this.serverSequence = sequence;
        } else {
            XorCodec.decode(new byte[]{}, "");
        }

    }

    private void removeExpiredEvents(List<LogEntry> list, int maxSequence) {
        Iterator<LogEntry> iterator = list.iterator();

        while(iterator.hasNext()) {
            LogEntry entry = iterator.next();
            long sequence = entry.getSequence();
            if (sequence != 0 && maxSequence >= sequence) {
                String logMsg = XorCodec.decode(new byte[]{}, "") + entry.getSequence();
                iterator.remove();
            }
        }

    }

    private void removeExpiredGroups(Map<Long, List<LogEntry>> eventMap, int maxSequence) {
        if (eventMap != null) {
            Iterator<Map.Entry<Long, List<LogEntry>>> iterator = eventMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Long, List<LogEntry>> entry = iterator.next();
                List<LogEntry> eventList = entry.getValue();
                removeExpiredEvents(eventList, maxSequence);
                if (eventList.isEmpty()) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * For each ack with status -1, any event in this batch with that sequence and a send count of
     * exactly 1 is reset and requeued. Events with the same sequence but another send count are
     * not requeued.
     */
    private void applyServerAcks(JSONObject response, List<LogEntry> events) {
        try {
            long sequence = response.getLong(XorCodec.decode(new byte[]{}, ""));
            String name = response.getString(XorCodec.decode(new byte[]{}, ""));
            JSONArray acks = response.getJSONArray(XorCodec.decode(new byte[]{}, ""));
            List<LogEntry> requeue = new LinkedList();
            if (acks != null && acks.length() > 0) {
                if (events != null && events.size() > 0) {
                    for(int i = 0; i < acks.length(); ++i) {
                        JSONObject item = acks.getJSONObject(i);
                        long ackedSequence = item.getLong(XorCodec.decode(new byte[]{}, ""));
                        int status = item.getInt(XorCodec.decode(new byte[]{}, ""));
                        if (status == -1) {
                            String logMsg = XorCodec.decode(new byte[]{}, "") + ackedSequence;

                            for(LogEntry event : events) {
                                if (event.getSequence() == ackedSequence) {
                                    String eventMsg = XorCodec.decode(new byte[]{}, "") + ackedSequence + XorCodec.decode(new byte[]{}, "") + event.getSendCount();
                                    if (event.getSendCount() == 1) {
                                        event.setSequence(0L);
                                        event.setSendCount(0);
                                        requeue.add(event);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Applied after the requeue decisions. Requeued events now have sequence 0, so they
            // will be numbered above this value on their next send.
            updateServerSequence(sequence);

            if (!requeue.isEmpty()) {
                synchronized(this.pendingEvents) {
                    // Requeued events go to the front, ahead of events added while this batch was
                    // in flight.
                    this.pendingEvents.addAll(0, requeue);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts synchronously, so it must run off the main thread; flush calls it on the handler
     * thread. Returns true only when the response parses and its code is 0. With serverSequence 7
     * and three unnumbered events, they get 8, 9 and 10, and serverSequence becomes 10.
     */
    private boolean sendEvents(List<LogEntry> events) {
        JSONObject payload;
        String requestBody;
        long updateId = SettingsReader.getUpdateId();
        String country = DeviceInfo.getCountry(AppState.getApplication());
        int versionCode = DeviceInfo.getVersionCode(AppState.getApplication());
        int os = SettingsUtil.getApiLevel();
        JSONArray eventArray = new JSONArray();

        String requestUrl;
        String response;
        try {
            Iterator<LogEntry> iterator = events.iterator();
            long serverSeq = getServerSequence();

            long newSeq;
            long lastSequence = newSeq = serverSeq;
            while(iterator.hasNext()) {
                LogEntry entry = iterator.next();
                // Counts attempts per entry. applyServerAcks compares this count with 1.
                entry.setSendCount(entry.getSendCount() + 1);
                // An already-numbered entry keeps its number and does not advance newSeq.
                if (entry.getSequence() == 0L) {
                    newSeq = newSeq + 1L;
                    updateServerSequence(newSeq);
                    entry.setSequence(newSeq);
                }

                // Ends as the sequence of the last entry in list order, which is not necessarily
                // the largest.
                lastSequence = entry.getSequence();
                JSONObject item = new JSONObject();
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getSequence());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getUniqueId());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getKey());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getPayload().toJson());
                eventArray.put(item);
            }

            payload = new JSONObject();
            payload.put(XorCodec.decode(new byte[]{}, ""), updateId);
            payload.put(XorCodec.decode(new byte[]{}, ""), SettingsReader.getAppKey());
            payload.put(XorCodec.decode(new byte[]{}, ""), lastSequence);
            payload.put(XorCodec.decode(new byte[]{}, ""), os);
            payload.put(XorCodec.decode(new byte[]{}, ""), country);
            payload.put(XorCodec.decode(new byte[]{}, ""), versionCode);
            payload.put(XorCodec.decode(new byte[]{}, ""), eventArray.toString());
            // Keeps the value strictly increasing per batch. From 1000 with the clock at 900, it
            // becomes 1001. With the clock at 5000, it becomes 5000.
            ++sequenceTime;
            long currentTime = System.currentTimeMillis();
            if (sequenceTime < currentTime) {
                sequenceTime = currentTime;
            }

            payload.put(XorCodec.decode(new byte[]{}, ""), sequenceTime);

            String logMsg = XorCodec.decode(new byte[]{}, "") + lastSequence + XorCodec.decode(new byte[]{}, "") + sequenceTime;

            requestBody = payload.toString();
            if (ContextChecks.isDebug()) {
                ContextChecks.log(tag, XorCodec.decode(new byte[]{}, "") + requestBody);
            }

            // Passing an empty query keeps any query from the base address as it is.
            requestUrl = buildRequestUrl("");
            response = HttpClient.postBody(requestUrl, requestBody);
            if (ContextChecks.isDebug()) {
                ContextChecks.log(tag, XorCodec.decode(new byte[]{}, "") + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // A null response is reported and counts as failure, so flush puts the batch back in the
        // queue.
        if (response == null) {
            try {
                EventTimer.reportError(AppState.getApplication(), XorCodec.decode(new byte[]{}, "") + requestUrl);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            JSONObject json = new JSONObject(response);
            long result = json.getLong(XorCodec.decode(new byte[]{}, ""));
            // A non-zero result code fails the batch without reporting an error.
            if (result != 0L) {
                return false;
            } else {
                JSONObject jsonResponse = json.getJSONObject(XorCodec.decode(new byte[]{}, ""));
                applyServerAcks(jsonResponse, events);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drains the entire queue into one batch under the list monitor, so addEvent can keep
     * appending during the network call. On failure, every entry is reset and reinserted at the
     * front, preserving its order. Because serverSequence already moved past the failed numbers,
     * the entries get fresh ones next time; after a failed batch numbered 8 to 10, they become 11
     * to 13.
     */
    private void flush() {
        // The update id must be above zero here, which is stricter than in the constructor.
        if (!NetworkState.isNetworkConnected(context) || TextUtils.isEmpty(SettingsReader.getAppKey()) || SettingsReader.getUpdateId() <= 0L) {
            ContextChecks.log(tag, XorCodec.decode(new byte[]{}, ""));
            return;
        }
        if (!initialized) {
            fetchSequence();

        } else {
            synchronized(this.lock) {

                // While disabled, events stay queued. setEnabled(true) requests a flush to send
                // them.
                if (!this.enabled) {
                    String logMsg = XorCodec.decode(new byte[]{}, "");
                    return;
                }
                String logMsg = "" + sequenceTime;
                List<LogEntry> batch = null;
                synchronized(this.pendingEvents) {
                    if (this.pendingEvents.size() == 0) {
                        return;
                    }

                    batch = new LinkedList();
                    String pendingMsg = "" + sequenceTime;
                    Iterator<LogEntry> iterator = this.pendingEvents.iterator();

                    while(iterator.hasNext()) {
                        batch.add(iterator.next());
                        iterator.remove();
                    }
                }

                if (!batch.isEmpty()) {
                    // The copy is used to reset and requeue the entries if sending fails.
                    List<LogEntry> temp = new LinkedList(batch);
                    boolean success = this.sendEvents(batch);
                    if (!success) {
                        for (LogEntry log : temp) {
                            log.setSequence(0L);
                            log.setSendCount(0);
                        }

                        synchronized(this.pendingEvents) {
                            this.pendingEvents.addAll(0, temp);
                        }

                        batch.clear();
                    }
                }
                return;
            }
        }
    }

    /**
     * Message 1 runs flush, so all flushes are serialized on this one thread, off the main thread.
     */
    private void startHandlerThread() {
        this.handlerThread = new HandlerThread(XorCodec.decode(new byte[]{}, ""));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Other message codes are ignored.
                if (msg.what == 1) {
                    EventReporter.this.flush();
                }
            }
        };
    }

    private String buildRequestUrl(String queryString) {
        return buildUrl(XorCodec.decode(new byte[]{}, ""), queryString);
    }

    /**
     * Removing before posting leaves at most one pending timer. Exceptions from the main handler
     * are swallowed, and in that case no periodic flush is scheduled.
     */
    private void scheduleFlush() {
        try {
            AppState.getMainHandler().removeCallbacks(this.flushRunnable);
        } catch (Exception e) {
        }

        try {
            AppState.getMainHandler().postDelayed(this.flushRunnable, 60000L);
        } catch (Exception e) {
        }
    }

    private void cancelFlush() {
        try {
            AppState.getMainHandler().removeCallbacks(this.flushRunnable);
        } catch (Exception e) {
        }
    }

    /**
     * Requests a flush but leaves the periodic timer running.
     */
    @Override
    public void onStop() {
        this.requestFlush();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAppBackground() {
        // Resets failureCount before flushing.
        this.failureCount = 0;
        this.requestFlush();
    }

    @Override
    public void onAppForeground() {
        this.requestFlush();
    }

    /**
     * Disabling only stops flush from sending. Events are still queued by addEvent.
     */
    @Override
    public void setEnabled(boolean flag) {
        this.enabled = flag;
        if (this.enabled) {
            this.requestFlush();
        }

    }

    /**
     * Restarts the 60-second countdown from now.
     */
    @Override
    public void onStart() {
        scheduleFlush();
    }

    /**
     * Every tenth call, or any call with flush set, requests a flush and restarts the count. Nine
     * calls with flush false send nothing until the timer fires.
     */
    @Override
    public void addEvent(String key, JsonPayload payload, boolean flush) {
        String logMsg;
        ++this.eventCount;
        synchronized(this.pendingEvents) {
            this.pendingEvents.add(new LogEntry(key, payload));
        }
        logMsg  = XorCodec.decode(new byte[]{}, "") + key;
        ContextChecks.log(tag, logMsg);
        if (this.eventCount >= 10 || flush) {
            this.eventCount = 0;
            this.requestFlush();
        }
    }

    /**
     * Removing the pending message first merges repeated requests into one queued flush. A flush
     * already running is unaffected, so at most one more follows it.
     */
    public void postMessageWhat(int what) {
        this.handler.removeMessages(what);
        this.handler.sendEmptyMessage(what);
    }

    /**
     * Only posts a message. The actual upload runs later in flush on the handler thread.
     */
    public void requestFlush() {
        this.postMessageWhat(1);
    }
}
