/*
 * Registers a VideoAdImp for placement "video-1" with a listener that records callback names, then
 * starts VideoAdActivity with that placement, ad type 3 and a body. Messages from the page are fed
 * in through onReceiveMessage. Each test checks the listener events, the AdsUtil.reports lines
 * (message, placement, type and, where given, a position), the activities started and whether the
 * activity is finishing. The activity reaches the listener only through the placement id in its
 * intent.
 */
package com.dravivan.sdk.core.imp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravivan.sdk.utils.crash.CrashUtil;

import com.dravivan.sdk.ad.utils.AdsUtil;
import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.core.AdActivity;
import com.dravivan.sdk.core.AdsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdActivityTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void manager() {
        // reports is a static list, so it is cleared before each test counts its own lines.
        AdsUtil.reports.clear();
        new VideoAdImp("video-1", new AdsManager.Listener() {
            public void onAdShowed() {
                events.add("showed");
            }

            public void onAdShowFailed(Error error) {
                events.add("failed " + error.getCode());
            }

            public void onAdClosed() {
                events.add("closed");
            }

            public void onAdClicked() {
                events.add("clicked");
            }

            public void onAdVideoStarted() {
                events.add("started");
            }

            public void onAdVideoEnded() {
                events.add("ended");
            }

            public void onAdRewarded() {
                events.add("rewarded");
            }
        });
    }

    private ActivityController<VideoAdActivity> start(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAdActivity.class)
                .putExtra(AdActivity.EXTRA_PLACEMENT_ID, "video-1")
                .putExtra(AdActivity.EXTRA_AD_TYPE, 3)
                .putExtra(AdActivity.EXTRA_ADS_BODY, body);
        // setup runs create through resume, so the page is already loading when the activity is
        // returned.
        return Robolectric.buildActivity(VideoAdActivity.class, intent).setup();
    }

    @Test
    public void pageMessagesDriveTheAdToItsRewardAndClose() throws Exception {
        VideoAdActivity activity = start("https://ads.example.org/video/1").get();
        // The WebView is the first child of the content view, and a URL body is loaded into it as
        // given.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://ads.example.org/video/1", shadowOf(page).getLastLoadedUrl());

        activity.onReceiveMessage("js_load_success", new JSONObject());
        activity.onReceiveMessage("video_imp", new JSONObject());
        activity.onReceiveMessage("video_completed", new JSONObject());
        activity.onReceiveMessage("ad_rewarded", new JSONObject());
        activity.onReceiveMessage("click", new JSONObject("{\"position\":\"cta\",\"url\":\"https://shop.example.org\"}"));
        activity.onReceiveMessage("close", new JSONObject("{\"position\":\"x_btn\"}"));

        assertEquals(List.of("showed", "started", "ended", "rewarded", "clicked", "closed"), events);
        // The impression line has more text after the type, so only its prefix is checked, and it
        // is removed before the remaining three lines are compared exactly.
        assertTrue(AdsUtil.reports.remove(0).startsWith("video_imp video-1 3 "));
        assertEquals(List.of("video_completed video-1 3", "click video-1 3 cta", "close video-1 3 x_btn"), AdsUtil.reports);
        // The click's url is opened as a new activity whose data is that url.
        assertEquals("https://shop.example.org", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        // Ten seconds of idling is well past the 5-second load limit seen in the last test. Since
        // no failed 309 follows, the earlier load success or close has stopped that timer.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(events.contains("failed 309"));
    }

    @Test
    public void backClosesOnlyAfterThePageAllowsIt() throws Exception {
        VideoAdActivity activity = start("<html><body>ad</body></html>").get();
        // Back does nothing until the page sends close_visible with visible 1. After that, back
        // closes the ad and reports position back_btn.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onReceiveMessage("close_visible", new JSONObject("{\"visible\":1}"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("closed"), events);
        assertEquals(List.of("close video-1 3 back_btn"), AdsUtil.reports);
    }

    @Test
    public void pageThatDoesNotLoadFailsTheShow() throws Exception {
        VideoAdActivity silent = start("https://ads.example.org/slow").get();
        // At 4000 ms the activity is still open, and at 5000 ms it finishes. This is the first
        // failure in the final list, code 309.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertFalse(silent.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(silent.isFinishing());

        VideoAdActivity failed = start("https://ads.example.org/broken").get();
        // js_load_failed finishes the activity at once and reports failure 306.
        failed.onReceiveMessage("js_load_failed", new JSONObject());
        assertTrue(failed.isFinishing());

        // The crash list is cleared so that exactly one saved crash can be traced to the null
        // body, which also reports failure 307.
        CrashUtil.getSingleton().saved.clear();
        start(null);
        assertEquals(1, CrashUtil.getSingleton().saved.size());
        assertEquals(List.of("failed 309", "failed 306", "failed 307"), events);
    }
}
