/*
 * Relays the activity's lifecycle, result and permission callbacks to the engine SDK wrapper and
 * to the SDK manager. On create, both are set up only when this activity is the task root. The
 * container view passed to the manager comes from a field found by reflection, and null is passed
 * if that lookup fails. A placement string from the launch intent, or from any later intent, is
 * then handed to the manager.
 */
package app.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;

import java.lang.reflect.Field;

import ads.bridge.SdkManager;
import setup.SetupCallback;
import util.xor.XorCodec;

// The activity callbacks below forward the lifecycle to the engine SDK and the SDK manager.
public class SdkActivity extends CocosActivity {

    /**
     * Reads a string extra under a key from XorCodec and makes it the manager's placement. A null
     * intent, missing extras, or a null or empty value leaves the current placement unchanged.
     */
    private void handleIntentExtras(Intent intent){
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String placement = extras.getString(XorCodec.decode(new byte[]{}, ""));
                if (!TextUtils.isEmpty(placement)) {
                    SdkManager.getInstance().setPlacement(placement);
                }
            }
        }
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The engine wrapper and the manager both get every result, with no filtering by request
        // code here.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance skips all SDK setup. onDestroy checks the same condition, so
        // teardown runs only in an instance that did this setup.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().init(this);
        try {
            // Look up the container view through a field found by reflection
            Class<?> clazz = Class.forName(XorCodec.decode(new byte[]{}, ""));
            Field field = clazz.getDeclaredField(XorCodec.decode(new byte[]{}, ""));
            field.setAccessible(true);
            // field.get(this) needs the named class to be this activity's class or one of its
            // ancestors. Otherwise it throws, and the catch below runs.
            ViewGroup bannerContainer = (ViewGroup) field.get(this);
            SdkManager.getInstance().init(this, new SetupCallback(), bannerContainer);
        } catch (Exception e) {
            e.printStackTrace();
            // The manager is still set up when the lookup fails, only without a container view.
            SdkManager.getInstance().init(this, new SetupCallback(), null);
        }
        // Both branches above have called init before this hook runs.
        SdkManager.getInstance().onCreate(this, savedInstanceState);
        handleIntentExtras(getIntent());
    }

    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        SdkManager.getInstance().onDestroy(this);
    }

    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        // An intent delivered to the running instance can also change the placement.
        handleIntentExtras(intent);
    }

    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        SdkManager.getInstance().onPause(this);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        // The manager hears of a start only through onRestart, because onStart below notifies only
        // the engine wrapper. The first start is therefore never passed to the manager.
        SdkManager.getInstance().onStart(this);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        SdkManager.getInstance().onResume(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // The engine wrapper writes to the bundle before super saves the activity's own state.
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        SdkManager.getInstance().onStop(this);
    }
}
