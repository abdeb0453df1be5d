/*
 * Runs the app's startup sequence in a fixed order: WebView data directory, shared app state,
 * config, install-referrer tracking and SDK setup, then two checks that can end the process, then
 * lifecycle hooks. Both checks follow one pattern: log, show a long toast, then call
 * System.exit(1) five seconds later on the handler from AppState, so AppState.init must run before
 * them.
 */
package app.bootstrap;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.miterix.fyber.sdk.interfaces.FyberAppLifecycleObserver;
import com.miterix.fyber.sdk.interfaces.FyberActivityLifecycleCallbacks;

import util.xor.XorCodec;

import app.config3.AppConfig;

import app.config2.AppState;
import app.config2.SdkInitializer;
import app.config2.SdkSettings;

import app.device.DeviceInfo;
import app.device.Logger;
import app.referrer.ReferrerTracker;

public class SdkBootstrap {
    private static String TAG = XorCodec.decode(new byte[]{
    }, "");

    private void verifySignature(Application application) {
        String str = DeviceInfo.getAppIdentifier(application);
        if (!TextUtils.equals(str, AppConfig.getInstance().getPlatform())) {
            String str2 = XorCodec.decode(new byte[]{
            }, "") + str + XorCodec.decode(new byte[]{
            }, "") + AppConfig.getInstance().getPlatform();
            Log.e(TAG, str2);
            Toast.makeText(application, str2, Toast.LENGTH_LONG).show();
            // The five-second delay gives the toast time to show before the process exits with
            // status 1. The method returns at once, so initialize keeps running until the exit
            // fires.
            AppState.getMainHandler().postDelayed(new Runnable() {
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }

    }

    private void setWebViewProcessSuffix(Application application) {
        // setDataDirectorySuffix exists only from API 28 and must be called before any WebView is
        // created in the process, so initialize runs this step early. Only secondary processes,
        // whose name differs from the package name, get a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

    }


    private void handleViolation(Application application) {
        if (SdkSettings.matchesTokenKey()) {
            Log.e(TAG, XorCodec.decode(new byte[]{
            }, ""));
            Toast.makeText(application, XorCodec.decode(new byte[]{
            }, ""), Toast.LENGTH_LONG).show();
            AppState.getMainHandler().postDelayed(new Runnable() {
                public void run() {
                    System.exit(1);
                }
            }, 5000);
        }
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new FyberActivityLifecycleCallbacks());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new FyberAppLifecycleObserver());
    }

    public void initialize(Application application) {
        Logger.setEnabled(false);
        setWebViewProcessSuffix(application);
        AppState.init(application);
        AppConfig.getInstance().refreshConfig();
        ReferrerTracker.getInstance().connect(application);
        SdkInitializer.init(application, DeviceInfo.isDebuggable(application));
        // Both checks only post a delayed exit. If both fail, two toasts show and two exits are
        // queued.
        handleViolation(application);
        verifySignature(application);
        registerLifecycleCallbacks(application);
    }
}
