/*
 * Shows one banner ad, loaded through BannerAdView, inside a non-focusable, transparent
 * PopupWindow over the current Activity. attach records the host Activity, starts loading and
 * sizes the popup from the screen width. show places the popup, and hide tears down the view and
 * reloads when an Activity is known. The static adView doubles as a guard: loadBanner builds a new
 * view only when it is null. The load-failure callback sets adFailed, which makes the next show
 * call hide and reload instead of displaying. setAdUnitIdAndRefresh posts hide to the main
 * handler, so the reload with the new id runs on the UI thread.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import maxads.BannerAdView;
import com.miterix.fyber.display.ContextHolder;
import util.xor.XorCodec;

/**
 * 横幅广告
 */
public class BannerAd {

    //日志标签
    private static String logTag = XorCodec.decode(new byte[]{}, "");

    //单例
    private static final BannerAd instance;

    static {
        // Created when the class loads; the private constructor keeps this the only instance.
        instance = new BannerAd();
    }

    /**
     * 获取单例
     *
     * @return 横幅广告对象
     */
    public static BannerAd getInstance() {
        return instance;
    }

    //私有构造方法
    private BannerAd() {
    }

    //可变参数
    private int bottomOffset;
    private int screenWidth;
    private int bannerHeight;
    private ViewGroup container = null;
    /**
     * hostActivity is the Activity the ad view is built with. currentActivity is the one the popup
     * is shown over and is replaced by show.
     */
    private Activity hostActivity = null;
    private AdEventListener listener = null;
    private Activity currentActivity = null;
    private PopupWindow bannerPopup = null;
    private String adUnitId = "";
    /**
     * Non-null means a banner view exists and loadBanner returns early; hide sets it back to null.
     */
    private static BannerAdView adView;
    private boolean adFailed = false;

    /**
     * 获取资源中定义的尺寸偏移
     *
     * @param context 上下文对象
     * @return 像素值，找不到资源时为 0
     */
    private int getDimenOffset(Context context) {
        Resources resources = context.getResources();
        String resourceName = XorCodec.decode(new byte[]{}, "");
        String resourceType = XorCodec.decode(new byte[]{}, "");
        String defaultPackage = XorCodec.decode(new byte[]{}, "");
        // getIdentifier returns 0 for a missing resource, so the offset falls back to 0.
        int resourceId = resources.getIdentifier(resourceName, resourceType, defaultPackage);
        return resourceId > 0 ? resources.getDimensionPixelOffset(resourceId) : 0;
    }

    //弹出窗
    private PopupWindow popupWindow = null;

    //创建弹出窗
    private void createPopup() {
        // Builds nothing for a missing or finishing Activity, which leaves popupWindow null.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            popupWindow = new PopupWindow(currentActivity);
            popupWindow.setWidth(screenWidth);
            popupWindow.setHeight(bannerHeight);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup takes the banner view as its content, so the view must have no other
            // parent at this point.
            popupWindow.setContentView(adView.getView());
        }
    }

    //是否有窗口句柄
    private boolean hasActivity() {
        return currentActivity != null;
    }

    /**
     * 设置广告单元的视图事件监听器
     *
     * @param callback 回调
     * @return 横幅广告对象
     */
    public BannerAd setListener(AdEventListener callback) {
        listener = callback;
        return this;
    }

    /**
     * 加载横幅广告
     */
    private void loadBanner() {

        //判断广告id是否存在
        if (TextUtils.isEmpty(adUnitId)) {

            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));

            //返回
            return;
        }

        // Rejects the reserved id just as an empty one is rejected.
        if (TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {

            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));

            return;
        }

        //广告窗口为空或者已经结束
        if (hostActivity == null || hostActivity.isFinishing()) {

            Log.e(logTag, XorCodec.decode(new byte[]{}, ""));

            return;
        }

        // 重新设置为false
        adFailed = false;

        // adFailed is cleared above even when an existing view is kept.
        if (adView != null) {
            return;
        }

        // The view is bound to hostActivity, not to the Activity later passed to show.
        adView = new BannerAdView(adUnitId, hostActivity);

        // 监听广告的状态
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // 广告加载完成
                if (BannerAd.this.listener != null) BannerAd.this.listener.onLoaded("");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // 广告展示完成
                XorCodec.decode(new byte[]{}, "");
                XorCodec.decode(new byte[]{}, "");
                if (BannerAd.this.listener != null) BannerAd.this.listener.onDisplayed("");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // 广告隐藏完成
                if (BannerAd.this.listener != null) BannerAd.this.listener.onHidden("");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // 广告点击完成
                if (BannerAd.this.listener != null) BannerAd.this.listener.onClicked("");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Makes the next show call hide, which discards this view and loads a fresh one.
                adFailed = true;

                // 广告加载失败
                Log.e(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + error.getMessage());

                if (BannerAd.this.listener != null) BannerAd.this.listener.onLoadFailed("");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                // 广告展开时调用的可选回调
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                // 广告折叠时调用的可选回调
            }
        });

        // Events from this load reach the caller through the listener set above.
        adView.load();
    }

    /**
     * 移除横幅广告
     */
    private void removeBanner() {

        //判断广告视图是否存在，并且当前活动也是存在的
        if (adView != null && hasActivity()) {

            //判断广告视图是否有父节点
            if (adView.getView().getParent() != null) {

                //根节点分离横幅广告节点
                View view = adView.getView();

                //移除父节点的指定子节点
                ((ViewGroup) adView.getView().getParent()).removeView(view);
            }
        }
    }

    /**
     * 为广告单元标识符设置新的广告单元
     *
     * @param unitId 广告单元ID
     * @return 横幅广告对象
     */
    public BannerAd setAdUnitId(String unitId) {
        adUnitId = unitId;
        return this;
    }

    /**
     * 显示横幅广告
     *
     * @param activity 窗口句柄
     * @param position 位置模式，为 2 时纵向偏移为 0
     */
    public void show(Activity activity, int position) {

        // After a failed load, show drops the view and reloads instead of displaying.
        if (adFailed) {
            hide();
            return;
        }

        // Needs a live Activity, a view created by loadBanner and a currentActivity set by attach.
        if (activity == null || activity.isFinishing() || adView == null || !hasActivity()) {
            return;
        }

        if (adView.getView() == null) {
            return;
        }

        // Detaches the banner from any parent first, because an Android View can have only one
        // parent and reuse as popup content would fail otherwise.
        removeBanner();
        // When the target Activity differs from the last one, the old popup is dismissed so a new
        // one is built for the new Activity.
        if (activity.hashCode() != this.currentActivity.hashCode() && popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        this.currentActivity = activity;
        if (popupWindow == null) {
            createPopup();
        }

        // The popup is placed only once; later show calls just resume the view.
        if (!popupWindow.isShowing()) {
            ViewGroup root = this.currentActivity.findViewById(android.R.id.content);

            // Position 2 puts the banner at the top. Any other value uses bottomOffset plus the
            // resource offset. For a 1080x2340 screen, bannerHeight is 168 and bottomOffset is
            // 2172, so the banner sits at the bottom edge.
            popupWindow.showAtLocation(root, Gravity.TOP, 0, position == 2 ? 0 : bottomOffset + getDimenOffset(activity));
        }
        // Resumes the view on every show, balancing the pause in hide.
        adView.resume();
    }

    /**
     * 加载横幅广告
     *
     * @param activity 广告句柄
     * @param layout   布局视图
     */
    public void attach(Activity activity, ViewGroup layout) {
        hostActivity = activity;
        currentActivity = activity;
        container = layout;
        // Loading starts before the sizes below are set; those are read only when the popup is
        // created.
        loadBanner();
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Width divided by 6.4, truncated. For example, 1080 / 6.4 = 168.75 gives 168 px.
        bannerHeight = (int) (screenWidth / 6.4F);
        bottomOffset = activity.getResources().getDisplayMetrics().heightPixels - bannerHeight;
    }

    /**
     * 移除并停止当前横幅广告，有窗口时重新加载
     */
    public void hide() {
        // Detaches, pauses and drops the view; loadBanner then sees a null adView and builds a new
        // one.
        removeBanner();
        if (adView != null) {
            adView.pause();
        }
        adView = null;
        if (hasActivity()) {
            loadBanner();
        }
        // Dismissing the popup makes the next show create one holding the new view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 重新加载广告
     *
     * @param adUnitId 新的广告单元ID
     * @return 横幅广告对象
     */
    public BannerAd setAdUnitIdAndRefresh(String adUnitId) {
        // 检查传入的广告单元Id是否为空，为空不进行处理
        if (TextUtils.isEmpty(adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        // 检查传入的广告单元Id是和原来广告单元Id相同，相同不进行处理
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        // adUnitId 设置新值 保存起来
        this.adUnitId = adUnitId;
        XorCodec.decode(new byte[]{}, "");

        // hide touches views, so it is posted to the main thread.
        ContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // 隐藏当前广告并重新加载
                BannerAd.this.hide();
            }
        });

        return this;
    }
}
