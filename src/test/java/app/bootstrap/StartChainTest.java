/*
 * Boots the app through its own application class and checks two things. First, the start chain's
 * checks call System.exit with status 1 about five seconds after startup. Second, the SDK activity
 * passes each lifecycle step to the engine wrapper and registers itself with the SDK manager. A
 * temporary security manager turns the exit into a caught exception, so the test process keeps
 * running.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cocos.service.SDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.bridge.SdkManager;
import app.config2.AppState;
import app.device.OverlayManager;
import app.sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class StartChainTest {
    @Test
    @SuppressWarnings("removal")
    public void startRunsTheChainAndItsChecksEndTheProcessFiveSecondsLater() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppState.getApplication());
        assertTrue(AppState.isSdkReady());

        // Saves the installed manager so the finally block can restore it even when an assertion
        // fails.
        SecurityManager previous = System.getSecurityManager();
        final int[] status = {-1};
        // This manager allows every permission and only records the exit status, then throws so
        // the exit never happens.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // Idling to 4.9 s must not reach the exit, and 200 ms more, to 5.1 s, must, so the
            // exit is scheduled between those two times.
            ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
            assertEquals(-1, status[0]);
            try {
                // The SecurityException thrown from checkExit comes out of the looper here and is
                // swallowed.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            } catch (SecurityException expected) {
            }
        } finally {
            System.setSecurityManager(previous);
        }
        // status is still -1 unless checkExit ran.
        assertEquals(1, status[0]);
    }

    @Test
    public void sdkActivityHandsItsLifecycleToTheEngineAndTheSdkManager() throws Exception {
        // The SDK manager adds the launch mask once per process; earlier tests may have run it.
        Field overlayAdded = SdkManager.class.getDeclaredField("overlayAdded");
        overlayAdded.setAccessible(true);
        // Setting the flag back to false lets setup add the launch mask again, so the content
        // holds exactly one child below.
        overlayAdded.set(SdkManager.getInstance(), false);
        List<String> calls = SDKWrapper.shared().calls;
        calls.clear();
        // setup drives create, start and resume, which the wrapper records as init, onStart and
        // onResume.
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        SdkActivity activity = controller.get();
        assertEquals(List.of("init", "onStart", "onResume"), calls);
        assertSame(activity, SdkManager.getInstance().getActivity());
        assertTrue(SdkManager.getInstance().ready);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        OverlayManager.getInstance().removeOverlay();
        // Idles 600 ms so that any posted or delayed removal has finished before the content is
        // checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, content.getChildCount());

        // The placement passed in the new intent's extras becomes the manager's placement.
        controller.newIntent(new Intent().putExtra("", "level_end"));
        assertEquals("level_end", SdkManager.getInstance().getPlacement());

        calls.clear();
        // Restarting after stop makes the wrapper see onRestart and then onStart again, before the
        // second pause, the second stop and the final destroy.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), calls);
    }
}
