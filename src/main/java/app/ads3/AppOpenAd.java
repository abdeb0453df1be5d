/*
 * Manages a single app-open ad through AppLovin MAX. Callers set the application and ad unit id
 * with chained setters, then init, onForeground and showAd drive loading and display. Loading
 * needs a set application, an id that is non-empty and differs from a reserved value, and an
 * initialized AppLovin SDK. The listener built in loadAd records the network and revenue of each
 * loaded ad, toggles the shared static isShowing flag, forwards display, hide and click events to
 * an optional AdEventListener, and reloads after a hide or display failure. Showing also needs an
 * Activity recorded by onActivityResumed or setCurrentActivity.
 */
package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import app.ads.tracking.MaxRevenueTracker;
import util.xor.XorCodec;

/**
 * 开屏广告管理类
 */
public class AppOpenAd {

    //应用上下文
    private Application application;

    //日志标签
    private static final String TAG;

    static {
        TAG = XorCodec.decode(new byte[]{}, "");
    }

    //是否正在显示
    private static boolean isShowing = false;

    //广告唯一实例
    private static AppOpenAd instance;

    static {
        // Created when the class loads, so getInstance returns this object from the first call on.
        instance = new AppOpenAd();
    }

    //私有构造方法
    AppOpenAd() {
    }

    //获取广告对象
    public static AppOpenAd getInstance() {
        return instance;
    }

    //广告对象
    private MaxAppOpenAd appOpenAd;
    //广告id
    private String adUnitId = "";

    //设置应用对象
    public AppOpenAd setApplication(Application app) {
        application = app;
        return this;
    }

    //设置广告id
    public AppOpenAd setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    //当前屏幕宿主
    private Activity currentActivity = null;

    //加载开屏广告
    public void loadAd() {
        if (application == null){
            return;
        }
        // Skips loading for an empty id or for the reserved value, so no MaxAppOpenAd is ever
        // built for either.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
            return;
        }
        if (!isSdkInitialized()) {
            // Leaving the flag false lets a later init call check the SDK again and start loading.
            sdkInitialized = false;
            return;
        }
        // The existing ad object is kept only when it exists, is ready and shouldReload is false;
        // otherwise a new one for the current id replaces it.
        if (appOpenAd == null || shouldReload() || !appOpenAd.isReady()){
            appOpenAd = new MaxAppOpenAd(adUnitId, application);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (maxAd != null) {
                        // The stored network name is what shouldReload tests on later loads and
                        // shows.
                        networkName = maxAd.getNetworkName();
                        revenue = maxAd.getRevenue();
                    }
                    XorCodec.decode(new byte[]{}, "");
                    String adLoadedMessage = XorCodec.decode(new byte[]{}, "") + networkName;
                }
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    XorCodec.decode(new byte[]{}, "");
                    String errorMessage = XorCodec.decode(new byte[]{}, "") + error.getCode() + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                }
                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    // Clearing the name makes shouldReload false until another ad loads.
                    networkName = null;
                    XorCodec.decode(new byte[]{}, "");
                    String errorMessage = XorCodec.decode(new byte[]{}, "") + error.getCode() + XorCodec.decode(new byte[]{}, "") + error.getMessage();
                    loadAd();
                }
                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    // While true, showAd loads instead of showing and loadIfNeeded does nothing.
                    isShowing = true;
                    networkName = null;
                    MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
                    if (listener != null) listener.onDisplayed("");
                }
                @Override
                public void onAdHidden(MaxAd maxAd) {
                    isShowing = false;
                    // Starts preparing the next ad before the caller hears about the hide.
                    loadAd();
                    if (listener != null) listener.onHidden("");
                }
                @Override
                public void onAdClicked(MaxAd maxAd) {
                    MaxRevenueTracker.logAdEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), maxAd);
                    if (listener != null) listener.onClicked("");
                }
            });
        }

        String message = XorCodec.decode(new byte[]{}, "") + adUnitId;
        // Runs for both a new and a reused ad object.
        appOpenAd.loadAd();
    }

    private boolean isSdkInitialized(){
        return AppLovinSdk.getInstance(application).isInitialized();
    }
    private boolean sdkInitialized = false;

    //显示广告
    public void showAd() {

        if (application == null || !AppLovinSdk.getInstance(application).isInitialized()) {
            return;
        }
        if (!isSdkInitialized()) {
            sdkInitialized = false;
            return;
        }
        // Shows only when nothing is showing, the ad is loaded with a current Activity and not
        // flagged for reload. For example, with no resumed Activity isReady is false, so this
        // loads instead.
        if (!isShowing && isReady() && !shouldReload()) {
            appOpenAd.showAd();
        } else {
            loadAd();
        }
    }

    public void onForeground() {
        XorCodec.decode(new byte[]{}, "");
        loadIfNeeded();
    }

    //是否启用广告平台
    private boolean enabled = true;

    //设置是否启用
    public void setEnabled(int option) {
        // Only 0 enables. setEnabled(1) sets enabled to false, which lets shouldReload return
        // true.
        enabled = option == 0;
    }

    private void loadIfNeeded() {
        if (application == null){
            return;
        }
        if (!isSdkInitialized()) {
            sdkInitialized = false;
            return;
        }
        // Leaves a showing ad alone; otherwise loads when there is no ad, it is not ready, or it
        // is flagged.
        if (!isShowing && (appOpenAd == null || !appOpenAd.isReady() || shouldReload())){
            loadAd();
        }
    }

    //监听器
    private AdEventListener listener = null;

    //设置监听器
    public void setEventListener(AdEventListener callback) {
        listener = callback;
    }

    //判断规则
    String networkName = null;
    double revenue;

    private boolean shouldReload() {
        if (TextUtils.isEmpty(networkName)) {
            return false;
        }
        // True only when disabled and the normalized name of the last loaded network equals a
        // fixed value. Such an ad is then rebuilt by loadAd and never shown by showAd.
        return !enabled && MaxRevenueTracker.normalizeNetworkName(networkName).equals(XorCodec.decode(new byte[]{}, ""));
    }

    //应用进入后台：清除当前窗口
    public void pause() {
        currentActivity = null;
    }

    //清除当前窗口
    public void onActivityPaused(@NonNull Activity activity) {
        currentActivity = null;
    }

    //激活窗口
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    //是否准备好
    public boolean isReady() {
        // Readiness also needs a current Activity, which pause and onActivityPaused clear.
        return appOpenAd != null && appOpenAd.isReady() && currentActivity != null;
    }

    //设置广告id并重置
    public AppOpenAd setAdUnitIdAndReset(String unitId) {
        // 检查传入的广告单元Id是否为空，为空不进行处理
        if (TextUtils.isEmpty(unitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        // 检查传入的广告单元Id是和原来广告单元Id相同，相同不进行处理
        if (TextUtils.equals(unitId, adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        adUnitId = unitId;
        XorCodec.decode(new byte[]{}, "");
        // Dropping the ad object makes the next loadAd build one for the new id; nothing loads
        // here.
        appOpenAd = null;

        return this;
    }

    //设置当前屏幕宿主
    public void setCurrentActivity(@NonNull Activity activity) {
        currentActivity = activity;
    }

    //初始化
    public void init() {
        // Once the SDK reports ready this block no longer runs. Until then each call checks again
        // and tries to load.
        if (!sdkInitialized) {
            sdkInitialized = isSdkInitialized();
            loadIfNeeded();
        }
    }
}
