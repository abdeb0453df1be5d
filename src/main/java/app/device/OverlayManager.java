/*
 * Process-wide singleton that lays a full-size background view over an activity's container and
 * later fades it out and removes it. attachTo builds a RelativeLayout with the app_launcher_mask
 * background and adds it with layout params chosen by the container type. removeOverlay animates
 * alpha to zero over 500 ms and detaches the view when the animation ends. Only one overlay is
 * tracked, so attaching again replaces the reference. Calls touch views and must run on the UI
 * thread.
 */
package app.device;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.fyber.R;

public class OverlayManager {
    /**
     * The static instance keeps a View, and through it an Activity, reachable until removal
     * finishes; the annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private static OverlayManager instance = new OverlayManager();
    private View overlayView;

    public static OverlayManager getInstance() {
        return instance;
    }

    public void attachTo(Activity activity, ViewGroup container) {
        this.overlayView = createOverlayLayout(activity);
        if (container instanceof FrameLayout) {
            // In a FrameLayout the overlay fills the container and is centered.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            container.addView(this.overlayView, layoutParams);
        } else if (container instanceof RelativeLayout) {
            // In a RelativeLayout it spans the full width and wraps its height, pinned to the
            // bottom; these params replace the ones set in createOverlayLayout.
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(this.overlayView, adParams);
        } else {
            // Other containers receive the view with the RelativeLayout params it was created
            // with.
            container.addView(this.overlayView);
        }
    }

    public void removeOverlay() {
        // Does nothing when nothing was attached or the view is already off screen.
        if (this.overlayView != null && this.overlayView.getParent() != null) {
            // Fade out, then detach from the parent.
            this.overlayView.animate().alpha(0.0F).setDuration(500L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again because the view may have been detached during the 500 ms
                    // fade.
                    if (OverlayManager.this.overlayView != null && OverlayManager.this.overlayView.getParent() != null) {
                        ((ViewGroup)OverlayManager.this.overlayView.getParent()).removeView(OverlayManager.this.overlayView);
                    }
                    // Cleared so that a later removeOverlay call does nothing.
                    OverlayManager.this.overlayView = null;

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }

    private View createOverlayLayout(Activity activity) {
        RelativeLayout overlay = new RelativeLayout(activity);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Full-size in both directions, with the mask image as its only content.
        overlay.setBackgroundResource(R.mipmap.app_launcher_mask);

        return overlay;
    }
}
