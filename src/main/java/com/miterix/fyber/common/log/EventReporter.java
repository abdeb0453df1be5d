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

public class EventReporter implements EventLogger {

    private final Context context;

    private static String tag = "";
    private long serverSequence;
    private Handler handler;
    private HandlerThread handlerThread;
    private final List<LogEntry> pendingEvents = new LinkedList();
    private boolean enabled = true;
    private final Map<String, List<LogEntry>> eventGroups = new HashMap();
    private int eventCount = 0;
    private final Object lock = new Object();
    private boolean initialized = false;
    private boolean sending = false;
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
    private long sequenceTime;

    static {
        tag = XorCodec.decode(new byte[]{}, "");
    }

    EventReporter() {
        serverSequence = 0;
        sequenceTime = System.currentTimeMillis();
        context = AppState.getApplication();
        sdkEnabled = DeviceInfo.isSdkEnabled(context);
        startHandlerThread();
        scheduleFlush();

        long updateId = SettingsReader.readLongSetting();
        String app = SettingsReader.readOtherStringSetting();
        if (updateId >= 0 && !TextUtils.isEmpty(app)) {
            fetchSequence();
        }
    }

    private void fetchSequence() {
        if (!initialized && !sending) {
            if (NetworkState.isNetworkConnected(context)) {
                try {
                    long updateId = SettingsReader.readLongSetting();
                    String app = SettingsReader.readOtherStringSetting();
                    StringBuilder dataBuilder = new StringBuilder();
                    dataBuilder.append(XorCodec.decode(new byte[]{}, "")).append(updateId).append(XorCodec.decode(new byte[]{}, "")).append(app).append(XorCodec.decode(new byte[]{}, "")).append(System.currentTimeMillis());
                    String data = buildSignedUrl(dataBuilder.toString());
                    sending = true;
                    HttpClient.fetchAsync(data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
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
                                        EventTimer.reportError(AppState.getApplication(), XorCodec.decode(new byte[]{}, "") + data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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

    private String buildSignedUrl(String url) {
        return buildUrl(XorCodec.decode(new byte[]{}, ""), url);
    }

    private String buildUrl(String path, String queryString) {
        String url = "";
        try {
            String baseUrl = SettingsUtil.getSetting(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), "");
            if (ContextChecks.isDebug()) {
                String s = XorCodec.decode(new byte[]{}, "") + baseUrl;
            }
            Uri parsed = Uri.parse(baseUrl);
            String scheme = parsed.getScheme();
            String host = parsed.getHost();
            String basePath = parsed.getPath();
            String query =  parsed.getQuery();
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
            if (!TextUtils.isEmpty(basePath) && basePath.length() > 0 && basePath.charAt(basePath.length() - 1) == '/') {
                basePath = basePath.substring(0, basePath.length() - 1);
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(scheme).append(XorCodec.decode(new byte[]{}, "")).append(host).append(basePath).append(path);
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

    private void updateServerSequence(long sequence) {
        if (this.serverSequence < sequence) {
            this.serverSequence = sequence;
        } else {
            XorCodec.decode(new byte[]{}, "");
        }

    }

    private void removeExpiredEvents(List<LogEntry> list, int expirationSeconds) {
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            LogEntry entry = (LogEntry)iterator.next();
            long timestamp = entry.getTimestamp();
            if (timestamp != 0 && expirationSeconds >= timestamp) {
                String s = XorCodec.decode(new byte[]{}, "") + entry.getTimestamp();
                iterator.remove();
            }
        }

    }

    private void removeExpiredGroups(Map<Long, List<LogEntry>> eventMap, int expirationSeconds) {
        if (eventMap != null) {
            Iterator iterator = eventMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                List eventList = (List)entry.getValue();
                removeExpiredEvents(eventList, expirationSeconds);
                if (eventList.isEmpty()) {
                    iterator.remove();
                }
            }

        }
    }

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
                        long tag = item.getLong(XorCodec.decode(new byte[]{}, ""));
                        int status = item.getInt(XorCodec.decode(new byte[]{}, ""));
                        if (status == -1) {
                            String s = XorCodec.decode(new byte[]{}, "") + tag;

                            for(LogEntry event : events) {
                                if (event.getTimestamp() == tag) {
                                    String f = XorCodec.decode(new byte[]{}, "") + tag + XorCodec.decode(new byte[]{}, "") + event.getStatus();
                                    if (event.getStatus() == 1) {
                                        event.setTimestamp(0L);
                                        event.setStatus(0);
                                        requeue.add(event);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            updateServerSequence(sequence);

            if (!requeue.isEmpty()) {
                synchronized(this.pendingEvents) {
                    this.pendingEvents.addAll(0, requeue);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean sendEvents(List<LogEntry> events) {
        JSONObject payload;
        String responseString;
        long updateId = SettingsReader.readLongSetting();
        String country = DeviceInfo.getDeviceString(AppState.getApplication());
        int interval = DeviceInfo.getDeviceInt(AppState.getApplication());
        int os = SettingsUtil.getApiLevel();
        JSONArray eventArray = new JSONArray();

        String data;
        String response;
        try {
            Iterator iterator = events.iterator();
            long serverSeq = getServerSequence();

            long newSeq;
            long timestamp = newSeq = serverSeq;
            while(iterator.hasNext()) {
                LogEntry entry = (LogEntry)iterator.next();
                entry.setStatus(entry.getStatus() + 1);
                if (entry.getTimestamp() == 0L) {
                    newSeq = newSeq + 1L;
                    updateServerSequence(newSeq);
                    entry.setTimestamp(newSeq);
                }

                timestamp = entry.getTimestamp();
                JSONObject item = new JSONObject();
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getTimestamp());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getUniqueId());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getKey());
                item.put(XorCodec.decode(new byte[]{}, ""), entry.getPayload().toJson());
                eventArray.put(item);
            }

            payload = new JSONObject();
            payload.put(XorCodec.decode(new byte[]{}, ""), updateId);
            payload.put(XorCodec.decode(new byte[]{}, ""), SettingsReader.readOtherStringSetting());
            payload.put(XorCodec.decode(new byte[]{}, ""), timestamp);
            payload.put(XorCodec.decode(new byte[]{}, ""), os);
            payload.put(XorCodec.decode(new byte[]{}, ""), country);
            payload.put(XorCodec.decode(new byte[]{}, ""), interval);
            payload.put(XorCodec.decode(new byte[]{}, ""), eventArray.toString());
            ++sequenceTime;
            long currentTime = System.currentTimeMillis();
            if (sequenceTime < currentTime) {
                sequenceTime = currentTime;
            }

            payload.put(XorCodec.decode(new byte[]{}, ""), sequenceTime);

            String logMsg = XorCodec.decode(new byte[]{}, "") + timestamp + XorCodec.decode(new byte[]{}, "") + sequenceTime;

            responseString = payload.toString();
            if (ContextChecks.isDebug()) {
                ContextChecks.log(tag, XorCodec.decode(new byte[]{}, "") + responseString);
            }

            data = buildRequestUrl("");
            response = HttpClient.postBody(data, responseString);
            if (ContextChecks.isDebug()) {
                ContextChecks.log(tag, XorCodec.decode(new byte[]{}, "") + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (response == null) {
            try {
                EventTimer.reportError(AppState.getApplication(), XorCodec.decode(new byte[]{}, "") + data);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            JSONObject json = new JSONObject(response);
            long result = json.getLong(XorCodec.decode(new byte[]{}, ""));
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

    private void flush() {
        if (!NetworkState.isNetworkConnected(context) || TextUtils.isEmpty(SettingsReader.readOtherStringSetting()) || SettingsReader.readLongSetting() <= 0L) {
            String qqq = XorCodec.decode(new byte[]{}, "");
            ContextChecks.log(tag, qqq);
            return;
        }
        if (!initialized) {
            fetchSequence();

        } else {
            synchronized(this.lock) {

                if (!this.enabled) {
                    String e = XorCodec.decode(new byte[]{}, "");
                    return;
                }
                String s = "" + sequenceTime;
                List<LogEntry> p = null;
                synchronized(this.pendingEvents) {
                    if (this.pendingEvents.size() == 0) {
                        return;
                    }

                    p = new LinkedList();
                    String count = "" + sequenceTime;
                    Iterator<LogEntry> iterator = this.pendingEvents.iterator();

                    while(iterator.hasNext()) {
                        p.add((LogEntry)iterator.next());
                        iterator.remove();
                    }
                }

                if (!p.isEmpty()) {
                    List<LogEntry> temp = new LinkedList(p);
                    boolean success = this.sendEvents(p);
                    if (!success) {
                        for (LogEntry log : temp) {
                            log.setTimestamp(0L);
                            log.setStatus(0);
                        }

                        synchronized(this.pendingEvents) {
                            this.pendingEvents.addAll(0, temp);
                        }

                        p.clear();
                    }
                }
                return;
            }
        }
    }

    private void startHandlerThread() {
        this.handlerThread = new HandlerThread(XorCodec.decode(new byte[]{}, ""));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    EventReporter.this.flush();
                }
            }
        };
    }

    private String buildRequestUrl(String queryString) {
        return buildUrl(XorCodec.decode(new byte[]{}, ""), queryString);
    }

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

    @Override
    public void onStop() {
        this.requestFlush();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAppBackground() {
        this.failureCount = 0;
        this.requestFlush();
    }

    @Override
    public void onAppForeground() {
        this.requestFlush();
    }

    @Override
    public void setEnabled(boolean flag) {
        this.enabled = flag;
        if (this.enabled) {
            this.requestFlush();
        }

    }

    @Override
    public void onStart() {
        scheduleFlush();
    }

    @Override
    public void addEvent(String key, JsonPayload payloadType, boolean flag) {
        String s;
        ++this.eventCount;
        synchronized(this.pendingEvents) {
            this.pendingEvents.add(new LogEntry(key, payloadType));
        }
        s  = XorCodec.decode(new byte[]{}, "") + key;
        ContextChecks.log(tag, s);
        if (this.eventCount >= 10 || flag) {
            this.eventCount = 0;
            this.requestFlush();
        }
    }

    public void postMessageWhat(int msg) {
        this.handler.removeMessages(msg);
        this.handler.sendEmptyMessage(msg);
    }

    public void requestFlush() {
        this.postMessageWhat(1);
    }
}
