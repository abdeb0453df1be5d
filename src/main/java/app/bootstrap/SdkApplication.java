package app.bootstrap;

import android.app.Application;

/** The app's start: runs the SDK bootstrap. */
public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new SdkBootstrap().initialize(this);
    }
}
