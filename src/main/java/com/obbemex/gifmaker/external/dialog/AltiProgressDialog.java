/*
 * Shows a progress dialog with its own layout, made of a title, a progress bar, a percentage label
 * and a frame counter, in place of the platform's default look. setMax and setMessage may be
 * called before the dialog is created, so they cache their values in fields, and setupViews copies
 * those values into the bound views once onCreate has inflated the layout. setProgress always
 * records its value but only updates the views once they exist, and getProgress answers from that
 * recorded value.
 */
package com.obbemex.gifmaker.external.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;

public class AltiProgressDialog extends ProgressDialog {

    @BindView(R.id.adContainer)
    ViewGroup mAdContainerView;
    @BindView(R.id.alti_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.alti_progressText)
    TextView mProgressTextView;
    @BindView(R.id.alti_title)
    TextView mProgressTitle;
    @BindView(R.id.alti_progressFrame)
    TextView mProgressFrame;

    /**
     * Kept here so getProgress returns the last value passed to setProgress, even when the views
     * were not yet bound at that call.
     */
    private int currentProgress;

    private CharSequence message;
    private int maxProgress;


    public AltiProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_alti_progress_dialog);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);

        setupViews();

    }

    private void setupViews() {

        mProgressBar.setPadding(0, 0, 0, 0);
        // maxProgress is 0 when setMax was never called, which leaves the bar with a maximum of 0.
        mProgressBar.setMax(maxProgress);

        mProgressTitle.setText(message);

        // The progress bar is display-only; swallow all touches
        mProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void setProgress(int value) {

        this.currentProgress = value;

        // Before onCreate the views are null, so the value is only stored. setupViews does not
        // apply the stored progress, so the bar shows a value only from the next call made after
        // creation.
        if (mProgressBar != null && mProgressTextView != null) {
            mProgressBar.setProgress(value);
            // The label reads the bar's own progress, which the bar clamps to its range. For
            // example, with max 100, setProgress(150) shows "100%". The label is a true percentage
            // only when max is 100.
            mProgressTextView.setText(String.format("%d%%", mProgressBar.getProgress()));
        }


    }

    @Override
    public int getProgress() {
        return currentProgress;
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
        this.maxProgress = max;
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        this.message = message;
    }

    /**
     * Needs the views bound by onCreate, otherwise mProgressFrame is null. For example, (3, 40)
     * makes the label visible and shows "3/40".
     */
    public void updateFrameCount(int currentFrame, int totalFrame) {
        mProgressFrame.setVisibility(View.VISIBLE);
        mProgressFrame.setText(String.format("%d/%d", currentFrame, totalFrame));
    }
}
