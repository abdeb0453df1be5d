/*
 * Robolectric tests of ShowLimiter, which is keyed by a context and a name. One test checks that a
 * count limit outlives the instance until reset is called; the other checks that a time window
 * blocks a show right after one is recorded.
 */
package ads.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The limiter refuses a show inside its window after the last one, and after its count.
@RunWith(RobolectricTestRunner.class)
public class ShowLimiterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countLimitRefusesUntilResetAndIsKept() {
        ShowLimiter limiter = new ShowLimiter(context, "p");
        limiter.setCountLimit(2);
        limiter.recordShow();
        assertTrue(limiter.canShow());
        limiter.recordShow();
        assertFalse(limiter.canShow());

        // A new limiter with the same name already sees the two recorded shows, so the count is
        // kept under the name and not in the instance.
        ShowLimiter again = new ShowLimiter(context, "p");
        again.setCountLimit(2);
        assertFalse(again.canShow());
        again.reset();
        assertTrue(again.canShow());
    }

    @Test
    public void windowRefusesRightAfterAShow() {
        ShowLimiter limiter = new ShowLimiter(context, "q");
        // The separate name q keeps this test clear of the count state stored under p.
        limiter.setWindowSeconds(60);
        assertTrue(limiter.canShow());
        limiter.recordShow();
        assertFalse(limiter.canShow());
    }
}
