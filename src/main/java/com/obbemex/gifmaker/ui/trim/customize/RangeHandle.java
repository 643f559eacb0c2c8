/*
 * A fixed-width handle view for the range slider, painted with its drawable and stretched to the
 * full height its parent offers. Hit testing takes the handle's rectangle in parent coordinates
 * and widens it by 10dp on every side, so a thin handle is easier to grab. The pressed state is
 * kept in a field, so isPressed returns exactly what setPressed last stored.
 */
package com.obbemex.gifmaker.ui.trim.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

@SuppressLint("ViewConstructor")
public class RangeHandle extends View {

    private int tickIndex;
    private int width;
    private boolean pressed;
    private Drawable drawable;
    private final int hitPadding;

    public RangeHandle(Context context, int width, Drawable drawable) {
        super(context);
        this.width = width;
        this.drawable = drawable;
        // 10dp converted to pixels for the current screen density.
        hitPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, context.getResources().getDisplayMetrics());

        setBackgroundDrawable(this.drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the constructor whatever the parent offers; height takes the offered
        // size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                        MeasureSpec.EXACTLY));
        drawable.setBounds(0, 0, width, getMeasuredHeight());
    }

    /**
     * x and y are in the parent's coordinates, since getHitRect reports the child's rectangle
     * there, including any setX translation.
     */
    public boolean hitTest(int x, int y) {
        Rect area = new Rect();
        getHitRect(area);
        area.left -= hitPadding;
        area.right += hitPadding;
        area.top -= hitPadding;
        area.bottom += hitPadding;
        return area.contains(x, y);
    }

    public int getTickIndex()
    {
        return tickIndex;
    }

    public void setTickIndex(int tickIndex) {
        this.tickIndex = tickIndex;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        this.pressed = pressed;
    }
}
