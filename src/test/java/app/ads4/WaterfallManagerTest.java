package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads2.StartedApp;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import network.NetworkConfigLoader;

// The waterfall: the config's unit list (as ads2.AdManager hands it on) becomes the waterfall,
// which shows its first ready ad, falls to the next while the first reloads, and tells its listener.
@RunWith(RobolectricTestRunner.class)
@Config(application = app.bootstrap.SdkApplication.class)
public class WaterfallManagerTest {
    @Test
    public void showsTheFirstReadyAdThenTheNextWhileTheFirstReloads() throws Exception {
        StartedApp app = new StartedApp();
        List<String> heard = new ArrayList<>();
        WaterfallManager.getInstance().setListener(new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd ad) {
                heard.add("opened " + ad + " " + ad.getPlacement());
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                heard.add("closed");
            }
        });
        // Only entries of the hidden network name ("") become ads.
        NetworkConfigLoader.loadUnitConfig(new JSONArray("[{\"\":\"\"},{\"\":\"\"}]"));
        List<WaterfallAd> items = StartedApp.list(WaterfallManager.getInstance(), "items");
        // Still loading: nothing shows.
        WaterfallManager.getInstance().showFirstReady(app.activity, "p1");
        shadowOf(Looper.getMainLooper()).idle();
        WaterfallManager.getInstance().showFirstReady(app.activity, "p2");
        // The first is used up and not loading: the next shows, and every ad reloads.
        WaterfallManager.getInstance().showFirstReady(app.activity, "p3");
        shadowOf(Looper.getMainLooper()).idle();
        WaterfallManager.getInstance().showFirstReady(app.activity, "p4");
        assertEquals(List.of("opened " + items.get(0) + " p2", "closed", "opened " + items.get(1) + " p3", "closed",
                "opened " + items.get(0) + " p4", "closed"), heard);
    }
}
