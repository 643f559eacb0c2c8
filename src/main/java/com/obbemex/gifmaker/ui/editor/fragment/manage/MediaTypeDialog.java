/*
 * Shows a small untitled dialog in which the user picks photo, video or GIF with radio buttons and
 * then confirms. Radio clicks only update the stored choice. The confirm button passes that choice
 * to the listener, if one is set, and closes the dialog.
 */
package com.obbemex.gifmaker.ui.editor.fragment.manage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;

public class MediaTypeDialog extends Dialog {

    private OnMediaTypeSelectedListener listener;

    public MediaTypeDialog(Context context) {
        super(context);
    }

    /**
     * Defaults to PHOTO, so confirming without touching a radio button reports PHOTO; the choice
     * carries over to the next time this instance is shown.
     */
    private MediaType mediaType = MediaType.PHOTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_media_type);
        // ButterKnife.bind(this) wires the click handlers below to views in the content set just
        // before, so it must come after setContentView.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.format_photos, R.id.format_video, R.id.format_gif})
    void onRadioButtonClicked(RadioButton button) {
        // Is the button now checked?
        boolean checked = button.isChecked();
        // Check which radio button was clicked
        switch (button.getId()) {
            case R.id.format_photos:
                // A click that leaves the button unchecked keeps the previous choice.
                if (checked) {
                    mediaType = MediaType.PHOTO;
                }
                break;
            case R.id.format_video:
                if (checked) {
                    mediaType = MediaType.VIDEO;
                }
                break;
            case R.id.format_gif:
                if (checked) {
                    mediaType = MediaType.GIF;
                }
                break;
        }
    }

    private void initViews() {
    }

    public void setListener(OnMediaTypeSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmClick() {

        // The listener is optional, but the dialog is dismissed in every case.
        if (listener != null)
            listener.onMediaTypeSelected(mediaType);

        dismiss();
    }

    public enum MediaType {
        PHOTO,
        VIDEO,
        GIF
    }

    public interface OnMediaTypeSelectedListener {
        void onMediaTypeSelected(MediaType mediaType);
    }
}
