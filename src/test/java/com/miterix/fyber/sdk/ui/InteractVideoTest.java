/*
 * Tests the countdown of an interactive video layout. loadContent builds a top progress bar,
 * startProgress runs it on the main looper, and the listener records started, rewarded and close
 * as strings. The tests advance Robolectric's clock to show that the reward comes only after the
 * check time, that the ring's progress grows with time, and that calling reloadContent before the
 * end stops the countdown with no reward.
 */
package com.miterix.fyber.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.InteractVideoListener;

@RunWith(RobolectricTestRunner.class)
public class InteractVideoTest {
    private final List<String> events = new ArrayList<>();
    private InteractVideoLinearLayout view;

    @Before
    public void start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new InteractVideoLinearLayout(activity);
        // Each callback appends one word to events, which the tests compare in order.
        view.setInteractVideoListener(new InteractVideoListener() {
            public void onAdRewarded() {
                events.add("rewarded");
            }

            public void onClose() {
                events.add("close");
            }

            public void onProgressStarted() {
                events.add("started");
            }
        });
        activity.setContentView(view);
    }

    // The caption's colour is a hidden string, "" here, which is no colour: loadContent stops there,
    // after the top bar was built and before the web page and the click listeners; the bar still
    // counts down to the reward.
    private TopProgressBarLayout load(int checkTime) {
        try {
            view.loadContent("", checkTime, 1, "https://ads.example.org/interact");
            fail();
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException expected) {
        }
        // The bar is reached as the first child of the layout's first child, so this cast depends
        // on how loadContent nests its views.
        return (TopProgressBarLayout) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void countdownEarnsTheReward() {
        // With a check time of 3, only started has fired after two seconds; by four seconds the
        // reward has fired and the bar reports finished.
        TopProgressBarLayout bar = load(3);
        view.startProgress();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("started"), events);
        assertFalse(bar.getFinishState());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("started", "rewarded"), events);
        assertTrue(bar.getFinishState());
        // Clicking the finished bar adds no close event.
        bar.performClick();
        assertEquals(List.of("started", "rewarded"), events);
    }

    @Test
    public void ringFillsOverTheWholeCountdown() throws Exception {
        TopProgressBarLayout bar = load(3);
        view.startProgress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reads the ring's private progress and max fields. One second into a three-second
        // countdown, progress must be above zero and below half of max.
        Object ring = field(bar, "progressBar");
        long progress = (Long) field(ring, "progress");
        long max = (Long) field(ring, "max");
        assertTrue(progress + " of " + max, progress > 0 && progress * 2 < max);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass would not be found.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void reloadBeforeTheEndStopsTheCountdown() {
        TopProgressBarLayout bar = load(3);
        view.startProgress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reloading one second in stops the countdown: ten more seconds bring no reward and the
        // bar stays unfinished.
        view.reloadContent();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(List.of("started"), events);
        assertFalse(bar.getFinishState());
    }
}
