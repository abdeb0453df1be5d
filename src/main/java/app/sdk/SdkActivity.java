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

import banner.BannerHost;
import ads.bridge.SdkManager;
import setup.SetupCallback;
import util.xor.XorCodec;

// Lifecycle helpers below do not override the activity callbacks; they forward to the SDKs when called.
public class SdkActivity extends CocosActivity {

    private void handleIntentExtras(Intent intent){
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String placement = extras.getString(XorCodec.decode(new byte[]{}, ""));
                if (!TextUtils.isEmpty(placement)) {
                    BannerHost.getInstance().setPlacement(placement);
                }
            }
        }
    }



    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void handleBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    public void handleConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    protected void handleCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().init(this);
        try {
            // Look up the container view through a field found by reflection
            Class<?> clazz = Class.forName(XorCodec.decode(new byte[]{}, ""));
            Field field = clazz.getDeclaredField(XorCodec.decode(new byte[]{}, ""));
            field.setAccessible(true);
            ViewGroup bannerContainer = (ViewGroup) field.get(this);
            SdkManager.getInstance().init(this, new SetupCallback(), bannerContainer);
        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.getInstance().init(this, new SetupCallback(), null);
        }
        SdkManager.getInstance().onCreate(this, savedInstanceState);
        handleIntentExtras(getIntent());
    }

    protected void handleDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        SdkManager.getInstance().onDestroy(this);
    }

    public void handleLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    protected void handleNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        handleIntentExtras(intent);
    }

    protected void handlePause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        SdkManager.getInstance().onPause(this);
    }

    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void handleRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        SdkManager.getInstance().onStart(this);
    }

    protected void handleRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void handleResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        SdkManager.getInstance().onResume(this);
    }

    protected void handleSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void handleStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    protected void handleStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        SdkManager.getInstance().onStop(this);
    }
}
