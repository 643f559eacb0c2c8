/*
 * Connects a TrimFragment to its inflated layout by looking up the range slider and the three
 * labels and storing them on the fragment; unbind clears the held fragment reference.
 */
package com.obbemex.gifmaker.ui.trim.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.trim.customize.RangeSlider;

public class TrimFragment_ViewBinding implements Unbinder {
    private TrimFragment target;

    public TrimFragment_ViewBinding(TrimFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.mTrimSlider = Utils.findRequiredViewAsType(source, R.id.trimSlider, "field 'mTrimSlider'", RangeSlider.class);
        target.tvTrimFrom = Utils.findRequiredViewAsType(source, R.id.trimFrom, "field 'tvTrimFrom'", TextView.class);
        target.tvTrimTo = Utils.findRequiredViewAsType(source, R.id.trimTo, "field 'tvTrimTo'", TextView.class);
        target.tvTrimLen = Utils.findRequiredViewAsType(source, R.id.trimLen, "field 'tvTrimLen'", TextView.class);
    }

    @Override
    public void unbind() {
        // drop the reference taken in the constructor
        target = null;
    }

}
