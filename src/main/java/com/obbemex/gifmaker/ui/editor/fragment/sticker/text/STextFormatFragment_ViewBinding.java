/*
 * Fills the seven view fields of STextFormatFragment from an inflated layout, and clears them
 * again. The constructor resolves each id with Utils.findRequiredViewAsType, which fails with the
 * quoted field name if a view is missing or has another type. unbind nulls every field and the
 * stored target, and a second call returns at once.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.text;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ColorPickerSeekBar;

public class STextFormatFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the binding is already released.
     */
    private STextFormatFragment target;

    public STextFormatFragment_ViewBinding(STextFormatFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mTextRecyclerView = Utils.findRequiredViewAsType(source, R.id.text_recycleview, "field 'mTextRecyclerView'", RecyclerView.class);
        target.textFormatLayout = Utils.findRequiredViewAsType(source, R.id.textFormatLayout, "field 'textFormatLayout'", LinearLayout.class);
        target.colorPickerLayout = Utils.findRequiredViewAsType(source, R.id.colorPickerLayout, "field 'colorPickerLayout'", LinearLayout.class);
        target.colorPickerSeekBar = Utils.findRequiredViewAsType(source, R.id.colorPickerSeekbar, "field 'colorPickerSeekBar'", ColorPickerSeekBar.class);
        target.transparentPickerSeekbar = Utils.findRequiredViewAsType(source, R.id.transparentPicker, "field 'transparentPickerSeekbar'", ColorPickerSeekBar.class);
        target.darkPickerSeekbar = Utils.findRequiredViewAsType(source, R.id.darkPicker, "field 'darkPickerSeekbar'", ColorPickerSeekBar.class);
    }

    @Override
    public void unbind() {
        STextFormatFragment target = this.target;
        // Makes repeated unbind calls harmless.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mTabLayout = null;
        target.mTextRecyclerView = null;
        target.textFormatLayout = null;
        target.colorPickerLayout = null;
        target.colorPickerSeekBar = null;
        target.transparentPickerSeekbar = null;
        target.darkPickerSeekbar = null;
    }

}
