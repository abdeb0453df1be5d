/*
 * Builds MyAppActivity with Robolectric and checks the game screen: the Cocos2dx GL view sits at
 * index 0 of the content view and the splash ImageView is its last child, drawn on top. It then
 * calls JsbFunction's static methods, as the game's script side would, and checks their effects:
 * hiding and showing the splash, the system info JSON, the clipboard, vibration, outbound intents
 * and process exit. Methods that post to the main thread are followed by an idle of the main
 * looper before checking.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private MyAppActivity activity;
    private Application app;

    @Before
    public void start() throws Exception {
        // sSplashBgImageView is static, so it is cleared by reflection before each activity is
        // built, keeping a splash view from an earlier test's activity from carrying over.
        java.lang.reflect.Field splash = JsbFunction.class.getDeclaredField("sSplashBgImageView");
        splash.setAccessible(true);
        splash.set(null, null);
        activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The splash is the content view's last child, which puts it above the GL view.
     */
    private ImageView splash() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ImageView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void gameScreenHostsGlViewUnderSplashAndHandsBackToTheGame() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(content.getChildAt(0), activity.getGLSurfaceView());
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertEquals(com.rated.northwest.archives.slow.R.drawable.splash_icon,
                shadowOf(splash().getDrawable()).getCreatedFromResId());

        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // The back key is consumed (true) instead of closing the activity. After the looper runs,
        // it reaches the game as the script call FNative.onKeyDown().
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertEquals("FNative.onKeyDown()", Cocos2dxJavascriptJavaBridge.evaluated.get(0));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void hideSplashTakesItAwayAndShowSplashBringsItBack() {
        ImageView splash = splash();
        JsbFunction.hideSplash();
        // hideSplash and showSplash take effect on the main thread, so the looper is drained
        // before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash.getVisibility());
        JsbFunction.showSplash();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash.getVisibility());
    }

    @Test
    public void systemInfoHoldsVersionLanguageAndIds() throws Exception {
        // The JSON carries version "1.1.0" with code 110, the first locale of the current
        // configuration, the same uid that UID() returns, an empty gaid here, and an aid key.
        JSONObject info = new JSONObject(JsbFunction.getSystemInfo());
        assertEquals("1.1.0", info.getString("version"));
        assertEquals(110, info.getInt("version_code"));
        assertEquals(activity.getResources().getConfiguration().getLocales().get(0).toString(), info.getString("languge"));
        assertEquals(JsbFunction.UID(), info.getString("uid"));
        assertEquals("", info.getString("gaid"));
        assertTrue(info.has("aid"));
    }

    @Test
    public void copyStringPutsTextOnTheClipboard() throws Exception {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        JsbFunction.copyString("level 7");
        // The clip may be set off the test thread, so the loop polls up to 100 times at 20 ms,
        // about 2 s, before reading it.
        for (int i = 0; i < 100 && !cm.hasPrimaryClip(); i++) {
            Thread.sleep(20);
        }
        assertEquals("level 7", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pasteStringHandsTheClipboardTextBack() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // With the clipboard cleared, pasteString returns an empty string. Otherwise it returns
        // the clip's text whatever the label is.
        cm.clearPrimaryClip();
        assertEquals("", JsbFunction.pasteString());
        cm.setPrimaryClip(ClipData.newPlainText("code", "level 7 code: XJ-22"));
        assertEquals("level 7 code: XJ-22", JsbFunction.pasteString());
        cm.setPrimaryClip(ClipData.newPlainText("Label", "see you at 8"));
        assertEquals("see you at 8", JsbFunction.pasteString());
    }

    @Test
    public void vibrateRunsTheVibratorForTheGivenTime() {
        JsbFunction.vibrate(300);
        assertEquals(300, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void outboundIntentsCarryWhatTheyBuild() {
        JsbFunction.sendEmail("help@example.org", "Hi", "Body");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.org", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        JsbFunction.goToShop("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        JsbFunction.goToShop("com.example.game");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", shop.getDataString());
        assertEquals("com.android.vending", shop.getPackage());

        // toApp starts the launch intent of an installed package, which for this app is
        // MyAppActivity, and starts nothing for a package that is not installed.
        JsbFunction.toApp(app.getPackageName());
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAppActivity.class.getName(), launch.getComponent().getClassName());
        JsbFunction.toApp("com.example.not.installed");
        assertNull(shadowOf(activity).getNextStartedActivity());

        JsbFunction.openShare("Play with me");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAppEndsTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        final int[] status = {-1};
        // checkExit records the status and throws, so System.exit returns control to the test
        // instead of ending the JVM. The empty checkPermission lets every other action through,
        // including putting the previous manager back.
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
            JsbFunction.exitApp();
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored whether or not the exit was caught.
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
    }
}
