/*
 * A Dialog that shows a FyberLinearLayout built from the ad info. The layout holds the action
 * listener, which the dismiss handler calls. pause and resume toggle whether the layout is
 * enabled, and onShown refreshes it. destroy clears the listener, so a later dismiss notifies no
 * one.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;

import ad.overlay.AdInfo;

import com.miterix.fyber.sdk.ui.FyberLinearLayout;

/** The overlay ad's dialog: shows its FyberLinearLayout, tells the action listener when dismissed, and takes no action while paused. */
public class OverlayAdDialog extends Dialog {
    private final FyberLinearLayout content;

    public OverlayAdDialog(Activity activity, AdInfo info) {
        super(activity);
        content = new FyberLinearLayout(activity, info);
        setContentView(content);
        // The null check covers a dismiss after destroy or before any listener was set; in either
        // case nothing is called.
        setOnDismissListener(d -> {
            if (content.getActionListener() != null) {
                content.getActionListener().onDismissed();
            }
        });
    }

    public void setActionListener(FyberLinearLayout.ActionListener listener) {
        content.setActionListener(listener);
    }

    public void update() {
        content.update();
    }

    public void onShown() {
        update();
    }

    public void pause() {
        content.setEnabled(false);
    }

    public void resume() {
        content.setEnabled(true);
    }

    public void destroy() {
        content.setActionListener(null);
    }
}
