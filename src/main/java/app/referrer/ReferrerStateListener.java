/*
 * Handles Play Install Referrer connection callbacks for ReferrerTracker. A successful setup reads
 * the referrer and passes a non-empty one to the tracker. A disconnect either reconnects at once
 * or schedules a RetryTask on the tracker's static handler. Retry progress lives in static
 * ReferrerTracker fields, so every listener instance in the process shares it.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import util.xor.XorCodec;

class ReferrerStateListener implements InstallReferrerStateListener {
    final ReferrerTracker tracker;


    final Context context;

    ReferrerStateListener(ReferrerTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        String logMessage = XorCodec.decode(new byte[]{
        }, "");
        // Try to restart the connection
        logMessage = XorCodec.decode(new byte[]{
        }, "");
        // Closes the old client before any reconnect. connect always builds a new client rather
        // than reusing this one.
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }
        // Check if we've already handled referrerString, max retry
        if (ReferrerTracker.referrerHandled || ReferrerTracker.retryCount >= ReferrerTracker.MAX_RETRY_COUNT) {
            // Increment retry count
            ReferrerTracker.retryCount++;
            // FINAL_TIMEOUT_INTERVAL_MS / RETRY_INTERVAL_MS is 120. Trace with referrerHandled
            // false: the first 100 disconnects take the immediate branch, raising retryCount from
            // 0 to 100. After that, each disconnect adds one and posts a retry three minutes
            // later. The disconnect that raises the count to 120 cancels any pending retry
            // instead.
            if (ReferrerTracker.retryCount < ReferrerTracker.FINAL_TIMEOUT_INTERVAL_MS / ReferrerTracker.RETRY_INTERVAL_MS) {
                // One RetryTask is created and reused, so removeCallbacks below can find the
                // instance that was posted.
                if (tracker.retryRunnable == null) {
                    tracker.retryRunnable = new RetryTask(ReferrerStateListener.this );
                }
                ReferrerTracker.mainHandler.postDelayed(tracker.retryRunnable, ReferrerTracker.RETRY_INTERVAL_MS);
            } else {
                if (tracker.retryRunnable != null) {
                    // Stop the delayed retry routine
                    ReferrerTracker.mainHandler.removeCallbacks(tracker.retryRunnable);
                    tracker.retryRunnable = null;
                }
            }
        } else {
            // Retry immediately
            ReferrerTracker.retryCount++;
            tracker.connect(context.getApplicationContext());

        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                try {
                    ReferrerDetails response = tracker.referrerClient.getInstallReferrer();
                    // The referrer is read only when at least one timestamp is positive. Only a
                    // non-empty string is handled and sets referrerHandled, which moves later
                    // disconnects to the delayed-retry branch.
                    long beginTimestampSec = response.getInstallBeginTimestampSeconds();
                    long clickTimestampSec = response.getReferrerClickTimestampSeconds();
                    // Check timestamps
                    if (beginTimestampSec > 0 || clickTimestampSec > 0) {
                        String referrerString = response.getInstallReferrer();
                        XorCodec.decode(new byte[]{}, "");
                        String logMessage = XorCodec.decode(new byte[]{}, "");
                        logMessage += referrerString;
                        if (!TextUtils.isEmpty(referrerString)) {
                            tracker.handleReferrer(context.getApplicationContext(), referrerString);
                            ReferrerTracker.referrerHandled = true;
                        }
                    }

                } catch (Exception e) {
                    // Any failure here is printed and swallowed, so control still reaches
                    // endConnection below.
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // Install referrer API not supported
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                break;
        }
        // Every response code, including codes the switch does not list, ends the connection here.
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }
    }
}
