/*
 * Shows a countdown in a TextView, fading out each number, then hides the view and calls a
 * listener. start() posts one tick at once and one per second on a Handler. Each tick shows and
 * decrements the shared remaining count until it reaches zero. At zero the view is hidden and the
 * listener fires.
 */
package com.obbemex.gifmaker.customize.countdown;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountdownTimer {
    private int remaining;
    private int seconds;
    private TextView textView;
    private OnFinishListener listener;
    /**
     * Built with no Looper argument, so it binds to the constructing thread's looper and ticks run
     * on that thread.
     */
    private Handler handler = new Handler();
    private Animation animation;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                textView.setText("" + remaining);
                textView.startAnimation(animation);
                remaining--;
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null)
                    listener.onFinish(CountdownTimer.this);
            }
        }
    };

    public interface OnFinishListener {
        void onFinish(CountdownTimer timer);
    }

    public CountdownTimer(TextView textView, int seconds) {
        this.textView = textView;
        this.seconds = seconds;
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
    }

    public void start() {
        // Cancels ticks still pending from an earlier start, so a restart does not run two
        // countdowns at once.
        handler.removeCallbacks(tickRunnable);
        textView.setText(seconds + "");
        textView.setVisibility(View.VISIBLE);
        remaining = seconds;
        handler.post(tickRunnable);
        // For seconds = 3, ticks run at 0, 1, 2 and 3 seconds. The first three show 3, 2 and 1,
        // and the fourth finds remaining at 0 and finishes.
        for (int i = 1; i <= seconds; i++) {
            handler.postDelayed(tickRunnable, i * 1000);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        // An animation with zero duration falls back to one second, which matches the tick
        // spacing.
        if (this.animation.getDuration() == 0)
            this.animation.setDuration(1000);
    }

    public void setSeconds(int seconds) {
        // Takes effect only on the next start(), which copies it into remaining.
        this.seconds = seconds;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
