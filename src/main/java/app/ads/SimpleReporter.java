package app.ads;

import com.miterix.fyber.common.publish.PublishSdk;

/** Sends a JSON report (such as the push token) as published data. */
public class SimpleReporter {

    private static final SimpleReporter instance = new SimpleReporter();

    public static SimpleReporter getInstance() {
        return instance;
    }

    public void sendReport(String json) {
        PublishSdk.publishData(json);
    }
}
