// Stand-in for the jackandphantom CircleProgressbar: a ring filled clockwise from the top in
// proportion to progress / max progress.
package com.jackandphantom.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressbar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxProgress = 100;
    private float progress;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute set goes only to View, so stroke width and colors are fixed here, whereas
        // the library's view can take its colors and widths from XML attributes.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.RED);
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, trackPaint);
        if (maxProgress > 0) {
            canvas.drawArc(oval, -90, 360 * progress / maxProgress, false, progressPaint);
        }
    }
}
