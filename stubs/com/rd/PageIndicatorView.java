// Stand-in for PageIndicatorView: a row of dots, the selected one filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here; the library's PageIndicatorView also reads its own XML
     * attributes, such as count, radius and colours, from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        if (selection >= count) {
            selection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        if (position >= 0 && position < count) {
            selection = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
