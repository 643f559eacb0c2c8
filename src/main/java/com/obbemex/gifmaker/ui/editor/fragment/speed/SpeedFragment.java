/*
 * Lets the user set the movie's frame rate with a seek bar and records each change as an undoable
 * task. initView reads the current rate from the shared editor document, and drags write straight
 * to that model. onStartTrackingTouch and onStopTrackingTouch bracket each drag so that at most
 * one task is recorded per gesture. onExecute and onUndo write a task's value back to the model,
 * label and bar, and saveChanges2 resets the rate to 15.
 */
package com.obbemex.gifmaker.ui.editor.fragment.speed;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.value.IntPairTask;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

public class SpeedFragment extends EditorFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.skProgress)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.speed_value)
    TextView speedValue;
    @BindView(R.id.txtMaxFps)
    TextView mTxtMaxFps;
    private MovieTimeline model;

    /**
     * Frame rate captured when a drag begins; it is compared with the rate at drag end to decide
     * whether a task is recorded.
     */
    private int fpsAtTouchStart;

    @Override
    public boolean saveChanges2() {
        // Resets the rate to 15 fps and records a task pairing 15 with the previous rate, but only
        // if the rate actually changed; e.g. at 24 fps the task holds 15 and 24, while at 15 fps
        // nothing is recorded.
        int fps = this.model.getFrameRate();
        this.model.setFrameRate(15);
        this.speedValue.setText("15fps");
        if (fps != 15) {
            TaskManager.getInstance().addTask(new IntPairTask(15, fps));
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_speed, container, false);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    protected void initView() {
        this.model = EditorState.getInstance().getDocument();
        this.mTxtMaxFps.setText("60fps");
        // Seek bar positions 0..59 map to 1..60 fps
        this.mSeekBar.setMax(59);
        this.speedValue.setText(this.model.getFrameRate() + "fps");
        // Inverse of the progress mapping: 24 fps puts the thumb at position 23.
        this.mSeekBar.setProgress(this.model.getFrameRate()-1 );
        this.mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected boolean hasChanges() {
        // Any rate other than 15 counts as a change, matching the value saveChanges2 resets to.
        if (this.model.getFrameRate() != 15) {
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the model; the setProgress calls in initView, onExecute and
        // onUndo report fromUser as false and set the model and label themselves.
        if (fromUser) {
            model.setFrameRate(progress+1);
            speedValue.setText(progress+1 + "fps");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.fpsAtTouchStart = this.model.getFrameRate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int fpsAtTouchStop = this.model.getFrameRate();
        // A drag that ends at the rate it started with records nothing.
        if (fpsAtTouchStop != this.fpsAtTouchStart) {
            TaskManager.getInstance().addTask(new IntPairTask(fpsAtTouchStop, this.fpsAtTouchStart));
        }
    }

    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof IntPairTask) {
            IntPairTask fpsTask = (IntPairTask) task;
            // Applies the task's old value to the model, label and bar; the bar position is that
            // value minus 1.
            this.model.setFrameRate(fpsTask.getOldValue());
            this.speedValue.setText(fpsTask.getOldValue() + "fps");
            mSeekBar.setProgress(fpsTask.getOldValue() - 1);
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof IntPairTask) {
            IntPairTask fpsTask = (IntPairTask) task;
            // Applies the task's new value, in the same way onExecute applies the old one.
            this.model.setFrameRate(fpsTask.getNewValue());
            this.speedValue.setText(fpsTask.getNewValue() + "fps");
            mSeekBar.setProgress(fpsTask.getNewValue() - 1);
        }
        return true;
    }

    @Override
    public boolean discardChanges() {
        return true;
    }
}
