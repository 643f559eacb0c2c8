package com.obbemex.gifmaker.customize.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText for meme captions: the text is drawn with a black outline under its own colour, so it
 * stays readable on any picture.
 */
public class StrokeEditText extends AppCompatEditText {
    private static final float STROKE_WIDTH_DP = 2f;

    /**
     * True while onDraw swaps the text colour, so the swap does not schedule another draw.
     */
    private boolean drawingStroke;

    public StrokeEditText(Context context) {
        super(context);
    }

    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the swap so the full colour state list comes back for the fill pass.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        // setTextColor invalidates the view; without the drawingStroke guard every draw would
        // schedule another one.
        setTextColor(Color.BLACK);
        // The black stroke pass goes first and the fill pass covers its inner half, so only an
        // outline outside the glyphs shows; 2 dp at density 3 is a 6 px stroke.
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
