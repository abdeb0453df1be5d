/*
 * Shows at most one alert at a time over the activity held by SdkManager. Its positive button
 * opens a store page or a URL, while its neutral button and its cancel path can end the process.
 * Whether a dialog may appear depends on three pieces of state: SdkManager's enabled flag, the
 * cancelled flag set when a non-exiting dialog is dismissed, and whichever of the two dialog
 * fields is showing. AppTracker.showErrorDialog calls showDialog, and runAction calls back into
 * AppTracker for the session id passed to the store.
 */
package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import ads.bridge.SdkManager;

import app.config2.AppState;

import app.device.AppUtils;
import app.device.DeviceInfo;

import util.xor.XorCodec;

public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    /**
     * Each field holds the last dialog built by one branch of showDialog, kept so that a second
     * dialog is refused while either one is visible.
     */
    private Dialog dialog = null;
    private AppCompatDialog compatDialog = null;

    /**
     * Set to true only when a non-exiting dialog is cancelled and never reset in this class, so
     * afterwards every showDialog call returns early for the life of the singleton.
     */
    private boolean cancelled = false;

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * Picks a target in priority order: an explicit package name opens its store page; otherwise a
     * URL is opened through an intent whose action is decoded inline; otherwise the store page for
     * this app's own identifier opens. Any failure, such as no activity being able to handle the
     * intent, is caught and printed.
     */
    private void runAction(Activity activity, String packageName, String url) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.openMarket(activity, packageName, AppTracker.getInstance().getSessionId());
            } else if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(
                        XorCodec.decode(new byte[]{   }, ""),
                        Uri.parse(url)
                ));
            } else {
                AppUtils.openMarket(activity, DeviceInfo.getAppIdentifier(AppState.getApplication()), AppTracker.getInstance().getSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message, final boolean exit, final String packageName, final String url) {
        // Returns silently when SdkManager is disabled or a non-exiting dialog was cancelled
        // earlier, so either state suppresses every later message.
        if (!SdkManager.getInstance().enabled) {
            return;
        }
        if (cancelled) {
            return;
        }
        // A null or empty message is replaced by a default text decoded inline.
        if (TextUtils.isEmpty(message)) {
            message = XorCodec.decode(new byte[]{  }, "");
        }

        final Activity activity = SdkManager.getInstance().getActivity();
        // A missing or destroyed activity means nothing is shown and no state changes, so the next
        // call tries again.
        if (activity != null && !activity.isDestroyed()) {
            if (activity instanceof Activity) {
                // Both fields are checked so only one dialog is on screen at a time, whichever
                // builder made it.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                if (compatDialog != null && compatDialog.isShowing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setPositiveButton(XorCodec.decode(new byte[]{ }, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runAction(activity, packageName, url);
                    }
                });
                builder.setNeutralButton(XorCodec.decode(new byte[]{   }, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without exit, the neutral button just lets the dialog close and leaves
                        // cancelled unchanged, so later messages can still appear.
                        if (exit) {
                            System.exit(0);
                        }
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reached when the dialog is cancelled, for example with the back key:
                        // with exit the process ends with status 0, otherwise cancelled blocks all
                        // later dialogs.
                        if (exit) {
                            System.exit(0);
                        } else {
                            cancelled = true;
                        }
                    }
                });
                // Stored before show so the isShowing check above sees it on the next call.
                dialog = builder.create();
                dialog.show();
            } else {
                // Repeats the same three handlers with the AndroidX builder and stores the result
                // in compatDialog instead.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setPositiveButton(XorCodec.decode(new byte[]{ }, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runAction(activity, packageName, url);
                    }
                });
                builder.setNeutralButton(XorCodec.decode(new byte[]{   }, ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exit) {
                            System.exit(0);
                        }
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exit) {
                            System.exit(0);
                        } else {
                            cancelled = true;
                        }
                    }
                });
                compatDialog = builder.create();
                compatDialog.show();
            }
        }
    }
}
