/*
 * Seek bar that paints a colour gradient as its track and reports a colour to a listener as
 * progress moves. The type, read from XML or set in code, picks the gradient: 0 is a multi-stop
 * spectrum with max 1791, 1 runs from transparent to the colour with max 255, and 2 runs white
 * through the colour to black. The bar listens to itself and forwards touch start and stop to one
 * OnColorChangeListener. onProgressChanged maps progress to RGB in 256-step segments whatever the
 * type.
 */
package com.obbemex.gifmaker.customize.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.obbemex.gifmaker.R;

/**
 * Seek bar with an XML attribute for the gradient type that lets users select a colour.
 */
public class ColorPickerSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the computed colour together with the start and end of touch tracking.
     */
    public interface OnColorChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Null until set; each callback returns early while it is null.
     */
    private OnColorChangeListener colorListener;
    /**
     * Base colour for gradient types 1 and 2; white until setColor is called.
     */
    private int color = Color.WHITE;
    /**
     * Gradient kind; values other than 0, 1 and 2 leave the progress drawable as it is.
     */
    private int type = 0;

    public ColorPickerSeekBar(Context context) {
        super(context);
        // The bar is its own change listener, so an outside setOnSeekBarChangeListener call would
        // replace the colour mapping and forwarding.
        setOnSeekBarChangeListener(this);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerSeekBar, 0, 0);
        // The colorPickerType attribute defaults to 0, the spectrum, when absent.
        type = a.getInteger(R.styleable.ColorPickerSeekBar_colorPickerType, 0);
        a.recycle();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnSeekBarChangeListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerSeekBar, 0, 0);
        type = a.getInteger(R.styleable.ColorPickerSeekBar_colorPickerType, 0);
        a.recycle();
    }

    public void setOnColorSeekbarChangeListener(OnColorChangeListener barChangeListener) {
        colorListener = barChangeListener;
    }

    public void setType(int type) {
        this.type = type;
        // Rebuilds the track at once so the new type, and for types 0 and 1 its max, apply
        // immediately.
        updateGradient();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point depends on the measured width, so it is rebuilt whenever the
        // size changes.
        updateGradient();
    }

    public void updateGradient() {
        Shader shader;
        switch (type) {
            case 0:
                // The gradient spans the measured width less the thumb's intrinsic width, and
                // CLAMP extends the edge colours past that point.
                shader = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                        new int[]{
                                0xFFFFFFFF,
                                0xFFFFFF00,
                                0xFFFF00FF,
                                0xFFFF0000,
                                0xFF00FFFF,
                                0xFF00FF00,
                                0xFF0000FF,
                                0xFF000000
                        },
                        null, Shader.TileMode.CLAMP);
                // 1791 is 7 × 256 − 1, so progress has 1792 values, which fill the seven 256-step
                // segments of onProgressChanged.
                setMax(1791);
                break;
            case 1:
                // Masking with 0x00FFFFFF clears the alpha byte, so the ramp goes from the colour
                // fully transparent to fully opaque.
                shader = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                        new int[]{
                                color & 0x00FFFFFF,
                                color
                        },
                        null, Shader.TileMode.CLAMP);
                // 255 matches the 0–255 alpha range this ramp shows.
                setMax(255);
                break;
            case 2:
                shader = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                        new int[]{
                                0xFFFFFFFF,
                                color,
                                0xFF000000
                        },
                        null, Shader.TileMode.CLAMP);
                // Type 2 leaves max at whatever it already was.
                break;
            default:
                return;
        }

        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.getPaint().setShader(shader);
        setProgressDrawable(shape);
    }

    /**
     * Redraws only for types 1 and 2, since the type 0 spectrum does not use the colour. Unlike
     * updateGradient, it leaves max unchanged.
     */
    public void setColor(int color) {
        this.color = color;

        Shader shader;
        switch (type) {
            case 1:
                shader = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                        new int[]{
                                color & 0x00FFFFFF,
                                color
                        },
                        null, Shader.TileMode.CLAMP);
                break;
            case 2:
                shader = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                        new int[]{
                                0xFFFFFFFF,
                                color,
                                0xFF000000
                        },
                        null, Shader.TileMode.CLAMP);
                break;
            default:
                return;
        }
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.getPaint().setShader(shader);
        setProgressDrawable(shape);
        // Forces a redraw so the new track shows without waiting for another layout pass.
        invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (colorListener == null)
            return;

        // Step counts from the right end. With max 1791, progress 1791 gives step 0 (black) and
        // progress 0 gives step 1791 (white: 255, 255, 1791 % 256 = 255).
        int step = getMax() - progress;
        int seg = 256;
        int red = 0;
        int green = 0;
        int blue = 0;

        // Each 256-step band picks one segment. Step 300 falls in the second band: green = 300 %
        // 256 = 44 and blue = 256 − 44 = 212. With type 1's max of 255, only the first, blue-only
        // band is reached.
        if (step < seg) {
            // black to blue
            blue = step;
        } else if (step < (seg * 2)) {
            // blue to green
            green = step % seg;
            blue = seg - green;
        } else if (step < (seg * 3)) {
            // green to cyan
            green = 255;
            blue = step % seg;
        } else if (step < (seg * 4)) {
            // cyan to red
            red = step % seg;
            green = seg - red;
            blue = green;
        } else if (step < (seg * 5)) {
            // red to magenta
            red = 255;
            blue = step % seg;
        } else if (step < (seg * 6)) {
            // magenta to yellow
            red = 255;
            green = step % seg;
            blue = seg - green;
        } else if (step < (seg * 7)) {
            // yellow to white
            red = 255;
            green = 255;
            blue = step % seg;
        }

        // Alpha is always fully opaque, whatever the gradient type.
        int newColor = Color.argb(255, red, green, blue);
        // Also fires for programmatic progress changes, with fromUser false.
        colorListener.onColorChanged(seekBar, newColor, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (colorListener == null)
            return;
        // Forwards the touch start unchanged, passing along the bar that reported it.
        colorListener.onStartTrackingTouch(seekBar);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (colorListener == null)
            return;
        // Forwards the touch end, so the listener can commit the final colour.
        colorListener.onStopTrackingTouch(seekBar);
    }

}
