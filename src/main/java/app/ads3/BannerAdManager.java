/*
 * Shows one Max banner in a PopupWindow laid over the current activity, instead of inside a layout
 * container. attach stores the activity, calls loadAd to build the shared static BannerAdView
 * once, and measures the screen to size the popup. show detaches the banner view from any old
 * parent, rebuilds the popup when the activity changes, places it at the top or near the bottom,
 * and resumes the banner. hide pauses and drops the banner, starts a new load if an activity is
 * held, and dismisses the popup; changeAdUnitId runs hide on the main thread so the next load uses
 * the new unit.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
 * 弹框式自定义Max广告管理类
 */
public class BannerAdManager {
    private static final BannerAdManager INSTANCE = new BannerAdManager();
    /**
     * Static, so the loaded banner is kept between calls; loadAd creates one while this is null,
     * and hide sets it back to null so that a new one is built.
     */
    private static BannerAdView adView;
    /**
     * The popup width, popup height and bottom placement are set in attach from the display
     * metrics, then read by createPopup and show.
     */
    private int screenWidth;
    private int bannerHeight;
    private int bottomOffset;
    private PopupWindow popupWindow = null;
    /**
     * activity is the one passed to attach and is used to create banners; currentActivity follows
     * the last activity passed to show and holds the popup.
     */
    private Activity activity = null;
    private AdEventListener listener = null;
    private Activity currentActivity = null;
    private static String TAG = "";
    private String adUnitId = "";
    /**
     * Set by the load-failure callback and cleared at the start of each loadAd; while it is set,
     * show hides the banner instead of displaying it.
     */
    private boolean loadFailed = false;

    static {
        TAG = XorCodec.decode(new byte[]{}, "");
    }

    private BannerAdManager() {
    }

    /**
     * Looks up a dimension resource by name through getIdentifier and returns its pixel offset, or
     * 0 when the lookup returns identifier 0.
     */
    private int getDimenOffset(Context context) {
        int offset = 0;
        int resourceId = context.getResources().getIdentifier(XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""),
                XorCodec.decode(new byte[]{}, ""));
        if (resourceId > 0) {
            offset = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return offset;
    }

    /**
     * Builds a popup of screenWidth by bannerHeight holding the banner view; it takes no focus and
     * ignores outside touches, so the activity underneath keeps input. The banner view must have
     * no parent here, which show arranges by calling removeAdView first.
     */
    private void createPopup() {
        if (currentActivity == null || currentActivity.isFinishing()) return;

        popupWindow = new PopupWindow(currentActivity);
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(bannerHeight);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(adView.getView());
    }

    private boolean hasActivity() {
        if (currentActivity != null) {
            return true;
        } else {
            return false;
        }
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        if (this.activity == null || this.activity.isFinishing()) {
            Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
            return;
        }

        // Cleared before the reuse check below, so a call made while a banner already exists still
        // clears the failure flag.
        loadFailed = false;

        // 如果广告加载过,则不重新创建
        if (adView != null) return;

        // Banners are created with the activity from attach, not with currentActivity.
        adView = new BannerAdView(adUnitId, this.activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if(listener != null){
                    listener.onLoaded("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadFailed = true;

                // 加载错误
                Log.e(XorCodec.decode(new byte[]{}, ""),
                        XorCodec.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

                if(listener != null){
                    listener.onLoadFailed("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(listener != null){
                    listener.onDisplayed("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(listener != null){
                    listener.onHidden("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(listener != null){
                    listener.onClicked("");
                }


            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        // 拉取广告
        adView.load();
    }

    /**
     * A View can have only one parent, so the banner is taken out of its popup or layout before it
     * is placed in another.
     */
    private void removeAdView() {
        if (adView == null) return;

        if (hasActivity()) {
            if (adView.getView().getParent() != null) {
                View bannerView = adView.getView();
                ((ViewGroup) adView.getView().getParent()).removeView(bannerView);
            }
        }
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 展示Banner广告
     */
    public void show(Activity activity, int position) {
        // A failed load takes precedence: hide drops the failed banner and starts a new load if an
        // activity is held.
        if(loadFailed){
            hide();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (adView == null) return;
        // This guarantees that currentActivity is non-null for the hashCode comparison below.
        if (!hasActivity()) return;
        if (adView.getView() == null) return;

        // 清除当前容器的广告
        removeAdView();

        // A popup built for a different activity is dismissed here and replaced by one built on
        // the new activity.
        if (activity.hashCode() != currentActivity.hashCode()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        currentActivity = activity;
        if (popupWindow == null) {
            // The activity was checked as not finishing above, so createPopup does build a popup
            // here.
            createPopup();
        }

        if (!popupWindow.isShowing()) {
            ViewGroup content = currentActivity.findViewById(android.R.id.content);
            int yOffset = 0;
            // Position 2 puts the banner at the top; any other value uses the bottom offset.
            // Example: on a 1080x2340 screen bannerHeight is 168 (1080 / 6.4 = 168.75, truncated),
            // so bottomOffset is 2172 and the top of the popup lands at 2172 plus any resource
            // offset.
            if (position == 2) {
                //Top
                yOffset = 0;
            } else {
                //Bottom
                yOffset = getDimenOffset(activity) + bottomOffset;
            }
            popupWindow.showAtLocation(content, Gravity.TOP, 0, yOffset);
        }

        // 开始广告展示
        adView.resume();
    }

    public void attach(Activity activity, ViewGroup bannerAdContainer) {
        this.activity = activity;
        this.currentActivity = activity;
        // loadAd runs before the size fields below are set; those fields are first needed when
        // show builds the popup.
        loadAd();

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Width divided by 6.4 gives the 320 by 50 banner shape.
        bannerHeight = (int) (screenWidth / 6.4f);
        bottomOffset = activity.getResources().getDisplayMetrics().heightPixels - bannerHeight;
    }

    public void hide() {
        removeAdView();
        if (adView != null) {
            adView.pause();
        }
        // Clearing the reference lets the loadAd call below create a new banner instead of
        // returning early.
        adView = null;
        if (hasActivity()) {
            loadAd();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Empty or unchanged ids are ignored. A new id is stored at once, but the change takes effect
     * on the main handler through hide, which discards the current banner and loads one with the
     * new id.
     */
    public BannerAdManager changeAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorCodec.decode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;
        XorCodec.decode(new byte[]{}, "");

        ContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });

        return this;
    }
}
