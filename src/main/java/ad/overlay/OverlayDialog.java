/*
 * Wraps one OverlayAdDialog for an ad and passes its confirm, dismiss and cancel actions to an
 * optional Listener. The dialog is built once in the constructor. show, hide and update work on
 * it, and release destroys it and clears both the dialog and the listener. After release, every
 * method finds a null dialog and does nothing to it.
 */
package ad.overlay;

import android.app.Activity;

import com.miterix.fyber.sdk.ui.FyberLinearLayout;

import dialog.OverlayAdDialog;

import java.lang.ref.WeakReference;

public class OverlayDialog {


    public interface Listener {
        void onConfirm();

        void onDismiss();

        void onCancel();
    }

    private Listener listener;
    private OverlayAdDialog dialog;
    private WeakReference<Activity> activityRef;

    public void update() {
        if (dialog != null) {
            dialog.update();
        }
    }

    public OverlayDialog(Activity activity, AdInfo info) {

        // The dialog field is always null while the constructor runs, so this block always builds
        // the dialog.
        if (dialog == null) {
            activityRef = new WeakReference<>(activity);
            dialog = new OverlayAdDialog(activity, info);
            dialog.setActionListener(new FyberLinearLayout.ActionListener() {
                @Override
                public void onConfirmed() {
                    onConfirm();
                }

                @Override
                public void onDismissed() {
                    onDismiss();
                }

                @Override
                public void onCancelled() {
                    onCancel();
                }
            });
        }
    }

    public OverlayAdDialog getDialog() {
        return dialog;
    }

    private void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The dialog is closed first and the listener is told afterwards. This runs both for a user
     * dismissal and from release.
     */
    private void onDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Pausing after dismissing keeps the dialog object alive, so a later show can resume it.
     */
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.pause();
        }
    }

    /**
     * onDismiss runs before the listener is cleared, so the current listener still gets one
     * onDismiss before the dialog is destroyed.
     */
    public void release() {
        onDismiss();
        if (dialog != null) {
            dialog.destroy();
            dialog.dismiss();
            dialog = null;
        }

        listener = null;
    }

    /**
     * The isShowing guard keeps repeated show calls from running resume and onShown again on a
     * dialog that is already visible.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            dialog.resume();
            dialog.onShown();
        }
    }
}
