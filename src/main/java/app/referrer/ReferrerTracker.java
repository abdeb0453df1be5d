/*
 * Fetches the Play install referrer, then reports, logs, stores and forwards it. connect starts a
 * client whose ReferrerStateListener calls handleReferrer on success. handleReferrer sends
 * selected query parameters as an analytics event, logs the full string, persists it and notifies
 * the listener. Retry state and the handler are static, while the client and retry runnable belong
 * to the single instance from getInstance.
 */
package app.referrer;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.miterix.fyber.common.log.EventLog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.xor.XorCodec;

import app.config2.AppState;

import app.device.Analytics;
import app.device.AppUtils;

public class ReferrerTracker {

    /**
     * Attempt connection every 3 minutes
     */
    static final int RETRY_INTERVAL_MS = 180 * 1000;

    /**
     * Retry for maximum of 100 times
     */
    static final int MAX_RETRY_COUNT = 100;

    /**
     * Attempt timeout after 6 hours
     */
    static final int FINAL_TIMEOUT_INTERVAL_MS = 2 * 60 * RETRY_INTERVAL_MS;
    public static final String logTag = XorCodec.decode(new byte[]{}, "");

    private ReferrerListener listener;
    /**
     * Set only after a non-empty referrer is handled and never reset, so it stays true for the
     * life of the process.
     */
    static boolean referrerHandled = false;
    InstallReferrerClient referrerClient;
    static int retryCount = 0;
    Runnable retryRunnable = null;
    /**
     * A Handler with no Looper argument binds to the Looper of the thread that first loads this
     * class, and all retries run on that thread.
     */
    final static Handler mainHandler = new Handler();

    final void handleReferrer(Context context, String referrerString) {
        // Failures while sending parameters are caught, so logging, saving and the listener still
        // run.
        try {
            sendReferrerParams(context, referrerString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logReferrer(referrerString);
        save(context, referrerString);
        if (listener != null) {
            listener.onReferrer(referrerString);
        }
    }

    private static void save(Context context, String referrerString) {
        // Persist referrerString so it can be read back later
        String key = XorCodec.decode(new byte[]{}, "");
        AppUtils.saveEncodedString(context, key, referrerString);
    }


    private static void copyParam(Uri referrer, String key, Map<String, String> params) {
        String value = referrer.getQueryParameter(key);
        // Keys whose value is missing or empty are left out of the map rather than stored as empty
        // strings.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void logReferrer(String referrerString) {
        try {
            EventLog.logToken(XorCodec.decode(new byte[]{}, ""), referrerString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a URI string around the package name and the referrer, then reads a fixed list of
     * keys from it with Uri.getQueryParameter. The LinkedHashMap keeps the found keys in list
     * order.
     */
    private void sendReferrerParams(Context context, String referrerString) {
        // Copy known query parameters from referrerString to a params map
        Uri referrer = Uri.parse(XorCodec.decode(new byte[]{
        }, "") + context.getPackageName() + XorCodec.decode(new byte[]{
        }, "") + referrerString);
        List<String> keys = Arrays.asList(
                XorCodec.decode(new byte[]{
                }, ""),
                XorCodec.decode(new byte[]{
                }, ""),
                XorCodec.decode(new byte[]{
                }, ""),
                XorCodec.decode(new byte[]{
                }, ""),
                XorCodec.decode(new byte[]{
                }, "")
        );
        Map<String, String> params = new LinkedHashMap<>();
        for (String key : keys) {
            copyParam(referrer, key, params);
        }
        // Format each parameter; the result is not used
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String referrerLogString = XorCodec.decode(new byte[]{
            }, "") + entry.getKey() + XorCodec.decode(new byte[]{
            }, "") + entry.getValue();
        }
        // Track the event even when no parameters were found
        Analytics.trackEventWithParams(context,
                XorCodec.decode(new byte[]{
                }, ""), params);
    }


    private ReferrerTracker() {
    }

    private static class InstanceHolder {
        private static final ReferrerTracker INSTANCE = new ReferrerTracker();
    }

    public static ReferrerTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void connect(Context context) {

        // A restricted context gets no new client, and any existing referrerClient is kept.
        if (context.isRestricted()) {
            return;
        }
        // Each call builds a new client and overwrites referrerClient. The state listener reads
        // and closes that field when its callbacks fire.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new ReferrerStateListener(this, context));
    }

    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    public String getStoredReferrer() {
        Application application = AppState.getApplication();
        String key = XorCodec.decode(new byte[]{}, "");
        // Returns an empty string when nothing has been saved under the key.
        return AppUtils.getEncodedString(application, key, "");
    }

    public void restoreReferrer() {
        String referrerString = getStoredReferrer();
        // Only the event log is replayed here: parameters are not resent and the listener is not
        // called.
        if (!TextUtils.isEmpty(referrerString)) {
            logReferrer(referrerString);
        }
    }
}
