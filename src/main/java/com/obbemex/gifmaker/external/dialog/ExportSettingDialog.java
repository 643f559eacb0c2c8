/*
 * Lets the user choose an export format (GIF or MP4), a GIF quality and an output resolution, then
 * hands the choices to a listener as an ExportParameter. onCreate inflates and binds the layout,
 * creates one ExportParameter and attaches the seek bar listener. Each show() recomputes the base
 * size from the editor's current document and resets the seek bar and format. The radio handlers
 * and the seek bar all write into the shared exportParameter and the result size fields, and
 * confirm copies the size into the parameter before calling the listener.
 */
package com.obbemex.gifmaker.external.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

public class ExportSettingDialog extends Dialog {

    @BindView(R.id.export_format)
    RadioGroup mExportFormat;
    @BindView(R.id.export_quality)
    RadioGroup mExportQuality;
    @BindView(R.id.export_resolution)
    TextView mExportResolution;
    @BindView(R.id.export_resolution_seekbar)
    SeekBar mSeekbarResolution;

    private ExportListener listener;
    private ExportParameter exportParameter;


    public interface ExportListener {
        void onExport(ExportParameter exportParameter);
    }

    /**
     * Captured once at construction; initResolution reads the document again on each show rather
     * than using this field.
     */
    private MovieTimeline editorModel;

    public ExportSettingDialog(Context context) {
        super(context);
        editorModel = EditorState.getInstance().getDocument();
    }


    public void setExportListener(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.export_setting);
        ButterKnife.bind(this);

        setupSeekBar();
    }

    private void initResolution() {

        // Read on every show, so changes to the document made since the dialog was built are
        // picked up.
        MovieTimeline model = EditorState.getInstance().getDocument();
        int cursor = model.getRotation();

        // The display width and height are used here as the base width and height.
        baseWidth = model.getDisplayWidth();
        baseHeight = model.getDisplayHeight();

        // Swap the dimensions for a quarter turn
        if (cursor % 90 == 0 && cursor % 180 != 0) {
            int temp = baseWidth;
            baseWidth = baseHeight;
            baseHeight = temp;
        }

        // Set directly because setProgress(90) does not fire onProgressChanged when the bar is
        // already at 90, as it is on a second show.
        resultWidth = baseWidth;
        resultHeight = baseHeight;

        // A range of 0..90 plus the listener's offset of 10 gives a scale of 10% to 100%, and
        // starting at 90 means the full base size.
        mSeekbarResolution.setMax(90);
        mSeekbarResolution.setProgress(90);

        mExportResolution.setText(resultWidth + "x" + resultHeight);
        // Format is reset to GIF on every show. Quality is not reset, so the last choice carries
        // over in the same exportParameter.
        mExportFormat.check(R.id.format_gif);
        mExportQuality.setVisibility(View.VISIBLE);
        exportParameter.setFormat(ExportParameter.Format.GIF);
    }

    @OnClick({R.id.format_gif, R.id.format_video})
    void onRadioFormatButtonClicked(RadioButton button) {
        // Clicks arrive after the radio button is already checked; the check test makes sure only
        // a selected button changes the parameter.
        boolean checked = button.isChecked();

        switch (button.getId()) {
            case R.id.format_gif:

                if (checked) {
                    exportParameter.setFormat(ExportParameter.Format.GIF);
                    mExportQuality.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.format_video:

                if (checked) {
                    exportParameter.setFormat(ExportParameter.Format.MP4);
                    // The quality group is shown only for GIF, and initResolution shows it again
                    // on each show.
                    mExportQuality.setVisibility(View.GONE);
                }

                break;
        }
    }


    @OnClick({R.id.quality_high, R.id.quality_medium, R.id.quality_low})
    void onRadioQualityButtonClicked(RadioButton button) {
        boolean checked = button.isChecked();

        switch (button.getId()) {
            case R.id.quality_high:

                if (checked) {
                    exportParameter.setQuality(ExportParameter.Quality.HIGH);
                }
                break;
            case R.id.quality_medium:

                if (checked) {
                    exportParameter.setQuality(ExportParameter.Quality.MEDIUM);
                }

                break;
            case R.id.quality_low:

                if (checked) {
                    exportParameter.setQuality(ExportParameter.Quality.LOW);
                }

                break;
        }
    }

    /**
     * The base size is the document's display size after rotation; the result size is the scaled
     * size sent on confirm.
     */
    private int baseWidth, baseHeight;
    private int resultWidth, resultHeight;


    private void setupSeekBar() {

        // Created once per onCreate and reused across every show, so earlier choices remain until
        // they are overwritten.
        exportParameter = new ExportParameter();
        mSeekbarResolution.setPadding(0, 0, mSeekbarResolution.getPaddingRight(), 0);

        mSeekbarResolution.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Scale between 10% and 100% of the base size
                resultWidth = (baseWidth * (progress + 10)) / 100;
                resultHeight = (baseHeight * (progress + 10)) / 100;

                mExportResolution.setText(resultWidth + "x" + resultHeight);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the views are bound before
        // initResolution uses them.
        super.show();
        initResolution();
    }

    @OnClick(R.id.confirm_btn)
    void onConfirmClick() {
        // With no listener, confirming does nothing. The dialog does not dismiss itself in either
        // case.
        if (listener != null) {
            exportParameter.setWidth(resultWidth);
            exportParameter.setHeight(resultHeight);

            // The same ExportParameter instance is passed each time and keeps changing with later
            // edits in the dialog.
            listener.onExport(exportParameter);
        }
    }
}
