// Stand-in for the com.anim.transition fragment animation helper: a slide of the fragment's
// whole height or width, moving in the given direction (in on enter, out on exit).
package com.anim.transition.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class FragmentAnimation {
    public static final int UP = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;
    public static final int LEFT = 4;

    private FragmentAnimation() {
    }

    /** UP: enters from below moving up, exits moving up; the others likewise. */
    public static Animation create(int direction, boolean enter, long duration) {
        float dx = 0;
        float dy = 0;
        switch (direction) {
            case UP:
                dy = 1;
                break;
            case DOWN:
                dy = -1;
                break;
            case LEFT:
                dx = 1;
                break;
            case RIGHT:
                dx = -1;
                break;
        }
        TranslateAnimation animation = enter
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -dx,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -dy);
        animation.setDuration(duration);
        return animation;
    }
}
