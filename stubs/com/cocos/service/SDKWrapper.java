// Stand-in for the Cocos Creator engine's SDK wrapper (a host engine, not rebuilt here): it records
// each lifecycle call it is handed, in order, where a test can read them.
package com.cocos.service;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    public final List<String> calls = new ArrayList<>();

    public static SDKWrapper shared() {
        return instance;
    }

    /**
     * Each method here only adds its own name to calls and ignores its arguments; the real wrapper
     * passes each call on to the SDK services registered with it.
     */
    public void init(Activity activity) {
        calls.add("init");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onBackPressed() {
        calls.add("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onLowMemory() {
        calls.add("onLowMemory");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onStop() {
        calls.add("onStop");
    }
}
