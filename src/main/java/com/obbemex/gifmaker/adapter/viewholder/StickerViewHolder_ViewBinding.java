/*
 * Fills the six view fields of a StickerViewHolder by id and nulls them all on unbind: the text
 * preview, the thumbnail, the start and end labels, the MultiSlider and the delete button. Every
 * lookup is required and typed, so a missing id or a view of another class throws with the field
 * name. setOnItemClickListener depends on deleteBtn and mSlider having been set here first.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

import io.apptik.widget.MultiSlider;

public class StickerViewHolder_ViewBinding implements Unbinder {
  private StickerViewHolder target;

  public StickerViewHolder_ViewBinding(StickerViewHolder target, View source) {
    this.target = target;

    target.textPreview = Utils.findRequiredViewAsType(source, R.id.text_preview, "field 'textPreview'", TextView.class);
    target.stickerThumb = Utils.findRequiredViewAsType(source, R.id.sticker_thumb, "field 'stickerThumb'", ImageView.class);
    target.frameStart = Utils.findRequiredViewAsType(source, R.id.sticker_frame_start, "field 'frameStart'", TextView.class);
    target.frameEnd = Utils.findRequiredViewAsType(source, R.id.sticker_frame_end, "field 'frameEnd'", TextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.range_slider, "field 'mSlider'", MultiSlider.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.sticker_delete_btn, "field 'deleteBtn'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    StickerViewHolder target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all six fields drops the holder's references to the row's views.
    target.textPreview = null;
    target.stickerThumb = null;
    target.frameStart = null;
    target.frameEnd = null;
    target.mSlider = null;
    target.deleteBtn = null;
  }
}
