/*
 * Assigns each @BindView field of DrawFormatFragment from the inflated layout, and unbind sets
 * them back to null. ButterKnife.bind in onCreateView runs the constructor; drawingView and
 * selectedTab are left for the fragment to set.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.draw;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ColorPickerSeekBar;

public class DrawFormatFragment_ViewBinding implements Unbinder {
    private DrawFormatFragment target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has the wrong type, so
     * the layout must contain all nine views.
     */
    public DrawFormatFragment_ViewBinding(DrawFormatFragment target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.editFrame = Utils.findRequiredViewAsType(source, R.id.edit_frame, "field 'editFrame'", LinearLayout.class);
        target.editSeekbar = Utils.findRequiredViewAsType(source, R.id.adjustseekbar, "field 'editSeekbar'", SeekBar.class);
        target.maxDrawView = Utils.findRequiredView(source, R.id.drawMaxView, "field 'maxDrawView'");
        target.drawMaxContainer = Utils.findRequiredView(source, R.id.drawMaxContainer, "field 'drawMaxContainer'");
        target.colorPreview = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPreview'", FrameLayout.class);
        target.drawFormatLayout = Utils.findRequiredViewAsType(source, R.id.drawFormatLayout, "field 'drawFormatLayout'", FrameLayout.class);
        target.colorPickerLayout = Utils.findRequiredViewAsType(source, R.id.colorPickerLayout, "field 'colorPickerLayout'", LinearLayout.class);
        target.colorPickerSeekBar = Utils.findRequiredViewAsType(source, R.id.colorPickerSeekbar, "field 'colorPickerSeekBar'", ColorPickerSeekBar.class);
    }

    @Override
    public void unbind() {
        DrawFormatFragment target = this.target;
        // A second unbind throws because target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the fragment release its old views.
        target.mTabLayout = null;
        target.editFrame = null;
        target.editSeekbar = null;
        target.maxDrawView = null;
        target.drawMaxContainer = null;
        target.colorPreview = null;
        target.drawFormatLayout = null;
        target.colorPickerLayout = null;
        target.colorPickerSeekBar = null;
    }
}
