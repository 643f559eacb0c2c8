/*
 * Edits the frame range of one sticker in the editor. The row shows a text or image preview, the
 * first and last frame as 1-based numbers, and a two-thumb slider over the document's frames.
 * bindTitle must store the sticker as the row tag before the slider moves, because the slider
 * handler reads it back with getItemTag. Moving a thumb writes the new frame into the sticker and
 * updates its label, then stops the preview fragment obtained from EditorController and seeks it
 * to that frame. Clicks are reported by the delete button, not by the row.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.overlay.sticker.BitmapSticker;
import com.obbemex.gifmaker.overlay.sticker.FileSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.TextSticker;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewFragment;
import com.obbemex.gifmaker.controller.EditorController;

import io.apptik.widget.MultiSlider;

import java.io.File;

public class StickerViewHolder extends SimpleViewHolder {
    @BindView(R.id.text_preview)
    public TextView textPreview;

    @BindView(R.id.sticker_thumb)
    public ImageView stickerThumb;

    @BindView(R.id.sticker_frame_start)
    public TextView frameStart;

    @BindView(R.id.sticker_frame_end)
    public TextView frameEnd;

    @BindView(R.id.range_slider)
    public MultiSlider mSlider;

    @BindView(R.id.sticker_delete_btn)
    public ImageView deleteBtn;

    public StickerViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        // Only the delete button reports clicks; a tap elsewhere on the row does not.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && isPositionValid()) {
                    itemClickListener.onItemClick(getPosition(), StickerViewHolder.this);
                }
            }
        });
        // The listener is attached once, but it reads the sticker from the tag on every change, so
        // it acts on whichever sticker was bound last.
        mSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Requires that bindTitle stored a Sticker as the tag; otherwise the cast or the
                // calls below fail.
                Sticker sticker = (Sticker) getItemTag();
                PreviewFragment previewFragment = EditorController.getInstance()
                        .getPreviewFragment();
                // Thumb 0 is the start frame, and any other index is the end frame.
                if (thumbIndex == 0) {
                    // When bindDetails sets a thumb to the tagged sticker's current frame, the
                    // values match, so nothing is written or seeked.
                    if (value != sticker.getStartFrame()) {
                        sticker.setStartFrame(value);
                        // Labels are 1-based: frame index 0 is shown as 1.
                        frameStart.setText("" + (value + 1));
                        // Playback is stopped before seeking, so the preview stays on the chosen
                        // frame.
                        previewFragment.stop();
                        previewFragment.seekToFrame(value);
                    }
                } else {
                    if (value != sticker.getEndFrame()) {
                        sticker.setEndFrame(value);
                        frameEnd.setText("" + (value + 1));
                        previewFragment.stop();
                        previewFragment.seekToFrame(value);
                    }
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {

    }

    @Override
    public void bindTitle(Object sectionItem) {
        // The sticker is kept as the row's tag so the slider listener can read it.
        itemView.setTag(sectionItem);
    }

    @Override
    public void bindDetails(Object sectionItem) {
        if (sectionItem instanceof Sticker) {

            Sticker sticker = (Sticker) sectionItem;
            // This is the highest frame index, used as the slider maximum. A document of 10 items
            // gives 9, so the thumbs range from 0 to 9.
            int frameCount = EditorState.getInstance().getDocument().getItemCount() - 1;
            // Each kind shows its own preview and hides the other, as rows are recycled.
            if (sticker instanceof TextSticker) {
                textPreview.setVisibility(View.VISIBLE);
                stickerThumb.setVisibility(View.GONE);
                textPreview.setText(((TextSticker) sticker).getText());
                textPreview.setTextColor(((TextSticker) sticker).getTextColor());
                textPreview.setTypeface(((TextSticker) sticker).getTypeface());
            } else if (sticker instanceof FileSticker) {
                stickerThumb.setVisibility(View.VISIBLE);
                textPreview.setVisibility(View.GONE);
                FileSticker fileSticker = (FileSticker) sticker;
                // When the path is null, an image is set only if the sticker is a BitmapSticker;
                // otherwise the thumbnail keeps its previous content.
                if (fileSticker.getPath() != null) {
                    boolean isAsset = fileSticker.isAsset();
                    String path = fileSticker.getPath();
                    Uri uri = isAsset ? Uri.parse("file:///android_asset/" + path)
                            : Uri.fromFile(new File(path));
                    Glide.with(context).load(uri).into(stickerThumb);
                } else if (sticker instanceof BitmapSticker) {
                    stickerThumb.setImageBitmap(((BitmapSticker)sticker).getBitmap());
                }
            }

            // Example: a sticker with start 0 and end 9 shows the labels 1 and 10.
            frameStart.setText(sticker.getStartFrame() + 1 + "");
            frameEnd.setText(sticker.getEndFrame() + 1 + "");
            // The maximum is the last frame index computed above, so the slider spans every frame
            // of the document.
            mSlider.setMax(frameCount);
            mSlider.getThumb(0).setValue(sticker.getStartFrame());
            mSlider.getThumb(1).setValue(sticker.getEndFrame());
        }
    }

    /**
     * Returns whatever bindTitle last stored, which is null before the first bindTitle call.
     */
    public Object getItemTag() {
        return itemView.getTag();
    }
}
