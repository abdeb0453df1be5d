package com.miterix.fyber.sdk.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.fyber.R;

import callback.InteractVideoListener;

import app.device.AppUtils;

public class TopProgressBarLayout extends FrameLayout {
    private CircleProgressBar progressBar;

    private InteractVideoListener listener;


    private CountDownTimer timer;

    private long checkTime = 0;

    private ImageView checkIcon;

    private boolean finished;

    public TopProgressBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public TopProgressBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopProgressBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addProgressBar(context);
        addCheckIcon(context);
    }

    private void addCheckIcon(Context context) {
        LayoutParams params = new LayoutParams(AppUtils.dpToPx(context, 38), AppUtils.dpToPx(context, 38));
        checkIcon = new ImageView(context);
        checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cvf39hpom1e));
        checkIcon.setVisibility(INVISIBLE);
        addView(checkIcon, params);
    }

    private void addProgressBar(Context context) {
        LayoutParams params = new LayoutParams(AppUtils.dpToPx(context, 38), AppUtils.dpToPx(context, 38));
        progressBar = new CircleProgressBar(context);
        addView(progressBar, params);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startCountdown() {
        timer = new CountDownTimer(1000 * checkTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                int currentProgress = (int) (checkTime * 1000 - millisUntilFinished);
                if (progressBar != null) {
                    progressBar.setProgress(currentProgress);
                }

            }

            @Override
            public void onFinish() {
                finished = true;
                if (progressBar != null) {
                    progressBar.setProgress(checkTime * 1000);
                    progressBar.setVisibility(INVISIBLE);
                }
                if (checkIcon != null) {
                    checkIcon.setVisibility(VISIBLE);
                }

                if (listener != null) {
                    listener.onAdRewarded();
                }
                this.cancel();
            }
        };
        timer.start();
    }

    public boolean getFinishState() {
        return this.finished;
    }


    public void resetState() {
        if (checkIcon != null) {
            checkIcon.setVisibility(INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        finished = false;
        cancelTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
        if (progressBar != null) {
            progressBar.setMax(this.checkTime * 1000);
        }
    }

    public void setInteractVideoListener(InteractVideoListener listener) {
        this.listener = listener;
    }
}
