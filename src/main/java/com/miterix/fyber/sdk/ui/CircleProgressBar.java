/*
 * A custom view that draws itself in onDraw: a full grey ring, with a white arc over it for the
 * share of progress out of max. The setters store a value and call invalidate, so the ring redraws
 * on the next frame.
 */
package com.miterix.fyber.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A ring that fills clockwise with progress out of max. */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long max = 100;
    private long progress;

    public CircleProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((long) progress);
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.GRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Progress is capped at max before dividing. For example, 25 of 100 sweeps 90 degrees. A
        // max of 0 or less draws no arc instead of dividing by zero.
        float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0;
        // A start angle of -90 degrees puts the arc's start at the top of the ring.
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
