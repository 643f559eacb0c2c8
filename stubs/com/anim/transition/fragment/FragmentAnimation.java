// Stand-in for the com.anim.transition fragment animation helper: a slide of the fragment's
// whole height, moving up (in on enter, out on exit).
package com.anim.transition.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class FragmentAnimation {
    public static final int UP = 1;

    private FragmentAnimation() {
    }

    /** UP: enters from below moving up, exits moving up. */
    public static Animation create(int direction, boolean enter, long duration) {
        float dy = direction == UP ? 1 : 0;
        TranslateAnimation animation = enter
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -dy);
        animation.setDuration(duration);
        return animation;
    }
}
