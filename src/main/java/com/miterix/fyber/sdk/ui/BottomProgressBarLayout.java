/*
 * Call setCheckTime before startCountdown, because both the timer length and the bar's maximum
 * come from it. While the timer runs, each tick moves the bar to the elapsed milliseconds. When it
 * ends, the bar is set to full, finished becomes true and the listener is told the reward was
 * earned. Detaching the view from its window cancels the timer.
 */
package com.miterix.fyber.sdk.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import callback.InteractVideoListener;

import app.device.AppUtils;

/** The bottom bar of the interactive video: a line that fills over the check time, then earns the reward. */
public class BottomProgressBarLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private InteractVideoListener listener;
    private CountDownTimer timer;
    /**
     * The check time is in seconds. It is 0 until set, and a 0 countdown finishes at once.
     */
    private long checkTime = 0;
    private boolean finished;

    public BottomProgressBarLayout(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 4)));
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startCountdown() {
        // The timer counts the check time in milliseconds and ticks every 50 ms. For example, a
        // check time of 5 gives a 5000 ms countdown with about 100 ticks.
        timer = new CountDownTimer(1000 * checkTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the time already elapsed. With 5 s and 3200 ms left, the bar shows
                // 1800 of its 5000 maximum.
                progressBar.setProgress((int) (checkTime * 1000 - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                finished = true;
                // The last tick can fall short of the end, so the bar is forced to full here.
                progressBar.setProgress(progressBar.getMax());
                if (listener != null) {
                    listener.onAdRewarded();
                }
            }
        };
        timer.start();
    }

    public boolean getFinishState() {
        return finished;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops onFinish from granting the reward after the view has left the
        // screen.
        cancelTimer();
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
        progressBar.setMax(checkTime * 1000);
    }

    public void setInteractVideoListener(InteractVideoListener listener) {
        this.listener = listener;
    }
}
