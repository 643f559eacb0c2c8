/*
 * Shows a dialog without a title bar that offers three radio choices and a confirm button. Each
 * radio click updates the remembered source. Confirm passes that source to the registered listener
 * and then closes the dialog. The source starts as VIDEO_TO_GIF, so confirming without any click
 * reports that choice.
 */
package com.obbemex.gifmaker.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;

public class NewGifDialog extends Dialog {
    private Source source;
    private OnSourceSelectedListener listener;

    public NewGifDialog(Context context) {
        super(context);

        source = Source.VIDEO_TO_GIF;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; here it removes
        // the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_gif);
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick({R.id.new_videotogif, R.id.new_imagetogif, R.id.new_boomerang})
    void onRadioButtonClicked(RadioButton radioButton) {
        // The source changes only when the clicked button ends up checked, so a click that leaves
        // it unchecked keeps the previous value.
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.new_videotogif:
                if (checked) source = Source.VIDEO_TO_GIF;
                break;
            case R.id.new_imagetogif:
                if (checked) source = Source.IMAGE_TO_GIF;
                break;
            case R.id.new_boomerang:
                if (checked) source = Source.BOOMERANG;
                break;
        }
    }

    public void setListener(OnSourceSelectedListener listener) {
        this.listener = listener;
    }

    private void initViews() {
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmClick() {
        // With no listener set, confirming just closes the dialog.
        if (listener != null) {
            listener.onSourceSelected(source);
        }
        dismiss();
    }

    public enum Source {
        VIDEO_TO_GIF, IMAGE_TO_GIF, BOOMERANG
    }

    public interface OnSourceSelectedListener {
        void onSourceSelected(Source source);
    }
}
