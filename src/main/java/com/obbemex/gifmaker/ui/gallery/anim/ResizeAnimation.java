/*
 * Animates a view's size by interpolating a value on each frame and pushing it into the view's
 * layout params. The height branch writes the interpolated height and requests layout. The weight
 * branch writes an interpolated LinearLayout weight instead. The expanding flag picks the branch
 * on every frame.
 */
package com.obbemex.gifmaker.ui.gallery.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 布局大小变换渐变动画类。
 */
public class ResizeAnimation extends Animation {

    int fromHeight;
    int toHeight;
    float fromWeight;
    float toWeight;
    /**
     * The constructor sets this to true, so animations built through it take the height path.
     */
    boolean expanding;
    View target;

    /**
     * Instantiates a new resize animation.
     */
    public ResizeAnimation(View v, int fromHeight, int toHeight) {
        this.target = v;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
        expanding = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        if (expanding) {
            applyHeight(interpolatedTime, t);
        } else {
            applyWeight(interpolatedTime, t);
        }
    }

    private void applyHeight(float interpolatedTime, Transformation t) {
        // Stops writing once the view's measured height already equals the target.
        if (target.getHeight() != toHeight) {
            // From 100 to 300 at an interpolated time of 0.5, this gives 200.
            int newHeight = (int) (fromHeight + (toHeight - fromHeight)
                    * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }
    }

    private void applyWeight(float interpolatedTime, Transformation t) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target
                .getLayoutParams();

        // The cast to int drops any fractional part of the interpolated weight.
        int newWeight = (int) (fromWeight + (toWeight - fromWeight)
                * interpolatedTime);
        if (layoutParams.weight != toWeight) {
            layoutParams.weight = newWeight;
            target.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
