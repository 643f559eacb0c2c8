/*
 * Assigns ScreenRecordActivity's countdown TextView from the given layout and clears it in unbind;
 * the target is nulled first, so calling unbind twice throws IllegalStateException.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ScreenRecordActivity_ViewBinding implements Unbinder {

    private ScreenRecordActivity target;

    public ScreenRecordActivity_ViewBinding(
            ScreenRecordActivity target,
            View source) {
        this.target = target;

        // The lookup fails with an error naming mTvCountDown if the view is missing or is not a
        // TextView.
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'mTvCountDown'", TextView.class);
    }

    @Override
    public void unbind() {
        ScreenRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCountDown = null;

    }
}
