package ads2;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.miterix.fyber.common.store.BillingSdk;
import com.miterix.fyber.common.store.MainHandler;
import com.miterix.fyber.common.store.PurchaseCallback;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ads.bridge.AdConfigStore;
import ads.bridge.AdPrefs;
import app.sdk.SdkActivity;

/**
 * The started app for the ad tests: the Application's start has run (the test class names
 * SdkApplication), then the game activity comes up as the app starts it. What reaches the game's
 * ad settings store (AdConfigStore's delegate) is recorded as "method value".
 */
public final class StartedApp {
    public final List<String> stored = new ArrayList<>();
    public final Activity activity;

    public StartedApp() {
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        AdConfigStore.getInstance().setDelegate((AdPrefs) Proxy.newProxyInstance(AdPrefs.class.getClassLoader(),
                new Class<?>[]{AdPrefs.class}, (proxy, method, args) -> {
                    stored.add(method.getName() + " " + (args == null ? "" : args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    /**
     * The store, connected again as the start connects it (once per process, and a parts test may
     * have connected another since), with the stand-in's catalogue emptied. Returns what the game's
     * purchase callback hears.
     */
    public List<String> connectStore() {
        List<String> heard = new ArrayList<>();
        MainHandler.purchaseCallback = new PurchaseCallback() {
            public void onReady() { heard.add("ready"); }
            public void onEvent(String json, String signature) { heard.add("event"); }
            public void onPurchaseFailed(BillingResult result, Purchase purchase, String response) { heard.add("failed"); }
            public void onPurchaseJson(String json) { heard.add("json"); }
            public void onBillingError(int code) { heard.add("code " + code); }
        };
        BillingClient.reset();
        BillingSdk.init(activity.getApplication());
        return heard;
    }

    /** A list the code keeps to itself, read to see what a config became. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> list(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (List<T>) field.get(owner);
    }
}
