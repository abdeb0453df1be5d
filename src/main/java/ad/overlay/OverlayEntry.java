/*
 * Holds one configured overlay ad: its AdInfo, its frequency cap, a floating layout hosted in a
 * PopupWindow, and an optional confirmation dialog. show builds or reuses the layout, places the
 * popup at the given coordinates shifted down by the status bar, records the showing and attaches
 * a click handler. handleClick acts on info.clickType: it opens a URL, opens an app target, or
 * shows the dialog registered in OverlayManager. Showings, clicks and dialog answers are reported
 * back through the OverlayManager singleton. dismiss tears down the layout, popup and dialog, so
 * the next show rebuilds them.
 */
package ad.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.device.AppUtils;
import util.xor.XorCodec;

import com.miterix.fyber.sdk.ui.FyberRelativeLayout;

public class OverlayEntry {
    /**
     * Cancel and confirm become manager reports. On dismiss the listener detaches itself, so later
     * events from that dialog stop reaching this entry until handleClick attaches it again.
     */
    private final OverlayDialog.Listener listener = new OverlayDialog.Listener() {
        @Override
        public void onCancel() {
            onDialogCancelled();
        }

        @Override
        public void onConfirm() {
            onDialogConfirmed();
        }

        @Override
        public void onDismiss() {
            dialog.setListener(null);
        }
    };
    private final String tag = XorCodec.decode(new byte[]{}, "");
    /**
     * info and frequencyCap are filled in by OverlayManager.loadConfig. dialog is taken from the
     * manager's dialog map on the first dialog-type click.
     */
    OverlayDialog dialog;
    FrequencyCap frequencyCap;
    private PopupWindow popupWindow;
    private Activity activity;
    FyberRelativeLayout layout;
    AdInfo info;

    private int getStatusBarHeight(Context context) {
        // The resource is looked up by name. When it is not found, getIdentifier returns 0 and the
        // offset falls back to 0.
        int resourceId = context.getResources().getIdentifier(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelOffset(resourceId);
        }

        return 0;
    }

    private void createPopup(Activity activity, int width, int height, ViewGroup overlay) {
        // When the activity is null or finishing, no popup is created and popupWindow stays null.
        if (activity != null && !activity.isFinishing()) {
            popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // Because the popup is neither focusable nor outside-touchable, it does not take focus
            // from the activity window.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(overlay);
        }

    }

    public void releaseDialog() {
        if (this.dialog != null) {
            dialog.release();
            this.dialog = null;
        }
    }

    public String getImageUrl() {
        if (layout != null) {
            return layout.getImageUrl();
        }

        return null;
    }

    public void show(Activity activity, int width, int height, int x, int y) {
        String debug_tag = XorCodec.decode(new byte[]{}, "") + width + XorCodec.decode(new byte[]{}, "") + height + XorCodec.decode(new byte[]{}, "") + x + XorCodec.decode(new byte[]{}, "") + y;


        // If the previous activity is finishing, the layout, popup and dialog are torn down first
        // so they are rebuilt for the new activity.
        if (this.activity != null && this.activity.isFinishing()) {
            XorCodec.decode(new byte[]{}, "");
            dismiss();
        }

        this.activity = activity;
        // The width and height only take effect when the layout and popup are first created. Later
        // calls with other sizes reuse the old ones, and the layout only rebinds its title.
        if (layout == null) {
            layout = new FyberRelativeLayout(activity, info, width, height);
        } else {
            layout.bindTitle();
        }

        if (popupWindow == null) {
            createPopup(this.activity, width, height, layout);
        }
        if (popupWindow != null && popupWindow.getContentView() == null) {
            popupWindow.setContentView(layout);
        }

        String debug_tag_4 = XorCodec.decode(new byte[]{}, "");
        try {
            // The popup is shown and counted only when it is not already up, so repeated show
            // calls do not add to the frequency count. Example: y = 100 with a 72 px status bar
            // places the popup at 172.
            if (!popupWindow.isShowing()) {
                ViewGroup group = ((ViewGroup) this.activity.findViewById(android.R.id.content));
                popupWindow.showAtLocation(group, Gravity.TOP | Gravity.START, x, y + getStatusBarHeight(this.activity));
                onAdShown();
            }
        } catch (Exception e) {
            String debug_tag_3 = XorCodec.decode(new byte[]{}, "");
            e.printStackTrace();
        }

        // The click listener is set on every call and replaces the previous one.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    public void dismiss() {
        if (layout != null) {
            try {
                if (layout.getParent() != null) {
                    ViewGroup parent = (ViewGroup) layout.getParent();
                    parent.removeView(layout);
                }
                // layout is cleared only when the removal did not throw.
                layout = null;
            } catch (Exception e) {
                String debug_tag = XorCodec.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // This also releases the OverlayDialog that the manager's dialog map still holds.
        // OverlayManager.dismiss removes that map entry afterwards.
        releaseDialog();
    }

    public void pause() {
        if (this.dialog != null) {
            dialog.hide();
        }
    }

    public void resume() {
        if (this.dialog != null) {
            dialog.show();
        }
    }

    /**
     * 处理点击事件
     */
    public void handleClick() {
        // Nothing is reported when the ad info is missing or the activity is gone.
        if (info == null) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            XorCodec.decode(new byte[]{}, "");
            return;
        }


        // clickType is compared against three constants. A clickType that matches none of them, or
        // a branch with an empty URL or deep link, still reaches reportClick.
        if (TextUtils.equals(info.clickType, XorCodec.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(info.url)) {
                AppUtils.openUrl(this.activity, info.url);
            }
        } else if (TextUtils.equals(info.clickType, XorCodec.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(info.deepLink)) {
                // info.url is passed along with the deep link.
                AppUtils.openAppTarget(this.activity, info.deepLink, info.url);
            }
        } else if (TextUtils.equals(info.clickType, XorCodec.decode(new byte[]{}, ""))) {
            // The first dialog-type click fetches the dialog that OverlayManager.show created for
            // this app id; if none exists, nothing is shown. Later clicks reattach the listener
            // because its onDismiss clears it, but only while the wrapped dialog has not been
            // released.
            if (dialog == null) {
                dialog = OverlayManager.getInstance().getDialogs().get(info.appId);
                if (dialog != null) {
                    dialog.setListener(listener);
                    dialog.show();
                }
            } else {
                dialog.show();
                if (dialog.getDialog() != null) {
                    dialog.setListener(listener);
                }
            }
        }
        OverlayManager.getInstance().reportClick(this);
    }

    /**
     * The showing is counted against the cap before it is reported.
     */
    public void onAdShown() {
        if (frequencyCap != null) {
            frequencyCap.recordShown();
        }

        OverlayManager.getInstance().reportShown(this);
    }

    public void onDialogCancelled() {
        OverlayManager.getInstance().reportCancel(this);
    }

    public void onDialogConfirmed() {
        OverlayManager.getInstance().reportConfirm(this);
    }

}
