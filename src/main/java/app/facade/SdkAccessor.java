/*
 * Static pass-throughs so facade code can reach AppState values without importing it. The
 * application, logger and activity it returns are null until AppState.init or setCurrentActivity
 * has run.
 */
package app.facade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.facebook.appevents.AppEventsLogger;

import app.config2.AppState;

public class SdkAccessor {
    public static Application getApplication(){
        return AppState.getApplication();
    }
    public static boolean isDebuggable(Context context){
        // Tests the FLAG_DEBUGGABLE bit in the app's ApplicationInfo flags. The context must be
        // non-null.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
    public static AppEventsLogger getAnalyticsLogger(){
        return AppState.getAnalyticsLogger();
    }
    public static Handler getMainHandler(){
        return AppState.getMainHandler();
    }
    public static Activity getCurrentActivity(){
        return AppState.getCurrentActivity();
    }
    public static boolean isFirstOpenToday(){
        return AppState.isFirstOpenToday();
    }
}
