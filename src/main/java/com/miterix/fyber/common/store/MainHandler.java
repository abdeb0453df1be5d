package com.miterix.fyber.common.store;

import android.os.Handler;

import app.config2.AppState;

/** The store's main-thread handler, the game's purchase callback and the purchase source. */
public class MainHandler {

    public static PurchaseCallback purchaseCallback;

    public static String source;

    public static Handler getHandler() {
        return AppState.getMainHandler();
    }
}
