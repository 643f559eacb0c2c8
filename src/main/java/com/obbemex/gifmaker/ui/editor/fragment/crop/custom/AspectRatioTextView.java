/*
 * A text button for one aspect ratio, showing either its label or "width:height". While selected
 * it shows the active text colour and draws a filled dot at the bottom. The style attributes set
 * the first values, setAspectRatio replaces them, and setActiveColor recolours both the dot and
 * the selected text.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;

import java.util.Locale;

/**
 * TextView with circle indicator at the bottom of text if this View is selected.
 */
public class AspectRatioTextView extends AppCompatTextView {
    /**
     * Dot diameter in pixels, taken from a dimension resource.
     */
    private int dotSize;
    private Paint fillPaint;
    private final Rect bounds = new Rect();

    /**
     * ratio is width divided by height, or 0 when either side is zero, which avoids dividing by
     * zero.
     */
    private float ratioWidth, ratioHeight, ratio;
    private String ratioLabel;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The style attributes supply the first ratio and label until setAspectRatio is called.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView);
        initAttributes(attributes);
    }

    public void setActiveColor(int color) {
        applyActiveColor(color);
        invalidate();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        ratioLabel = aspectRatio.getLabel();
        ratioWidth = aspectRatio.getWidth();
        ratioHeight = aspectRatio.getHeight();
        if (ratioWidth != 0 && ratioHeight != 0)
            ratio = ratioWidth / ratioHeight;
        else
            ratio = 0;

        updateText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the dot is painted on top of it.
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(bounds);
            // Centred across the clip width, one dot size above the bottom edge; dotSize / 2 is
            // integer division.
            float cx = (bounds.right - bounds.left) / 2.0f;
            float cy = bounds.bottom - dotSize;
            canvas.drawCircle(cx, cy, dotSize / 2, fillPaint);
        }
    }

    private void initAttributes(TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ratioLabel = attributes.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioWidth = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioHeight = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        if (ratioWidth != 0 && ratioHeight != 0)
            ratio = ratioWidth / ratioHeight;
        else
            ratio = 0;
        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // Runs after the label and sizes are read, so the first text comes from the attributes.
        updateText();
        // Runs after fillPaint is created, so the dot also gets this default colour.
        applyActiveColor(MvpApp.getInstance().getAppConfig().getAttrColor(R.attr.editor_effect_overlay));

        // Recycled only after every attribute has been read.
        attributes.recycle();
    }

    private void applyActiveColor(int activeColor) {
        // Checked because the paint may not exist yet when this is called.
        if (fillPaint != null) fillPaint.setColor(activeColor);

        int[][] states = new int[2][];
        // ColorStateList uses the first spec that matches, so selected views get activeColor and
        // all others get the theme's crop text colour.
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{0};

        int[] colors = new int[]{activeColor, MvpApp.getInstance().getAppConfig().getAttrColor(R.attr.editor_crop_text)};

        ColorStateList colorList = new ColorStateList(states, colors);
        setTextColor(colorList);
    }

    private void updateText() {
        // A non-empty label wins; otherwise both numbers are cut to ints, so 16 and 9 show as
        // "16:9".
        if (!TextUtils.isEmpty(ratioLabel)) {
            setText(ratioLabel);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) ratioWidth, (int) ratioHeight));
        }
    }
}
