/*
 * Drives a range slider that trims the clip and keeps the player, the from/to/length labels and
 * the undo history in step. Every slider change goes through applyRange, which stores the bounds,
 * sets them on the GifFrameController, records a BoundsTask with TaskManager when they moved and
 * seeks the player. The player is attached only after the slider's first layout, because setPlayer
 * needs a measured slider. onExecute and onUndo replay BoundsTasks with history recording switched
 * off.
 */
package com.obbemex.gifmaker.ui.trim.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.gif.frame.GifFrameController;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.bounds.BoundsTask;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.trim.customize.RangeSlider;

public class TrimFragment extends EditorFragment implements RangeSlider.OnRangeChangeListener {

    @BindView(R.id.trimSlider)
    RangeSlider mTrimSlider;

    @BindView(R.id.trimFrom)
    TextView tvTrimFrom;

    @BindView(R.id.trimTo)
    TextView tvTrimTo;

    @BindView(R.id.trimLen)
    TextView tvTrimLen;

    GifFrameController player;
    String sourcePath;
    Handler handler;

    /**
     * Current bounds. previousStart and previousEnd hold the last applied ones, which decide
     * whether a change is recorded and become a BoundsTask's old bounds.
     */
    private int trimStart;
    private int trimEnd;
    private int previousStart;
    private int previousEnd;
    /**
     * Cleared while a task is replayed, so applyRange does not record the replay as a new task.
     */
    private boolean recordHistory = true;

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayhead();
        }
    };

    /**
     * When true, slider values are frame indices, the length counts both ends and seeks are
     * converted to time; when false, values are used as times directly.
     */
    private boolean frameMode = true;

    public void setFrameMode(boolean value) {
        frameMode = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_trim, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            // On later calls the range is re-read from the player. Previous and current bounds are
            // set equal first, so the applyRange reached through onRangeChanged records no task.
            if (frameMode) {
                previousStart = trimStart = player.getRangeStart();
                previousEnd = trimEnd = player.getRangeEnd();

                mTrimSlider.refreshDuration();
                mTrimSlider.setTrimRange(trimStart, trimEnd);

                onRangeChanged(mTrimSlider, trimStart, trimEnd);
            }
        }
        return rootView;
    }

    @Override
    protected void initView() {
        handler = new Handler();
        mTrimSlider.setRangeChangeListener(this);
        // setPlayer returns early while the slider is unmeasured, so the player is attached on the
        // first layout pass; the listener then removes itself.
        mTrimSlider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Inside EditorActivity the preview fragment from EditorController is the player;
                // elsewhere a player set earlier is passed in again now that sizes are known.
                if (getActivity() instanceof EditorActivity) {
                    setPlayer(EditorController.getInstance().getPreviewFragment());
                } else {
                    if (TrimFragment.this.player != null) {
                        setPlayer(TrimFragment.this.player);
                    }
                }
                mTrimSlider.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public boolean saveChanges2() {
        mTrimSlider.resetRange();
        return true;
    }

    @Override
    protected boolean hasChanges() {
        // Any range other than the full 0 to duration counts as a change.
        return trimStart != 0 || trimEnd != player.getDuration();
    }

    @Override
    public boolean discardChanges() {
        return true;
    }

    public void resetSlider() {
        mTrimSlider.clearFrames();
    }

    @Override
    public void onDragStart() {
        if (player != null && player.isPlaying()) {
            mTrimSlider.setTickVisible(false);
            player.stop();
        }
    }

    /**
     * Example in frame mode: start 2 and end 9 give a length label of 8. If only the end moved,
     * the player seeks to (9 - 2) * frame duration, e.g. 700 with 100 per frame.
     */
    private void applyRange(long start, long end) {
        long length = end - start;

        if (frameMode) {
            length += 1;
        }

        trimStart = (int) start;

        long seek;

        // seek to the end when the end bound moved, otherwise to the start
        if (trimEnd != end) {
            seek = end;
        } else {
            seek = trimStart;
        }

        // trimEnd is updated only after the seek target was chosen, because that choice compares
        // the new end with the old one.
        trimEnd = (int) end;

        tvTrimFrom.setText(formatTime(trimStart));
        tvTrimTo.setText(formatTime(trimEnd));
        tvTrimLen.setText(formatTime((int) length));

        player.setRange(trimStart, trimEnd);

        // Same-bounds calls add nothing to history.
        if (recordHistory) {
            if (previousStart != trimStart || previousEnd != trimEnd) {
                TaskManager.getInstance().addTask(new BoundsTask(trimStart, trimEnd, previousStart, previousEnd));
            }
        }

        previousStart = trimStart;
        previousEnd = trimEnd;

        if (player != null) {
            if (frameMode) {
                player.seekTo(((int) seek - trimStart) * EditorState.getInstance().getDocument().getFrameDuration());
            }
            else {
                player.seekTo((int) seek);
            }
        }
    }

    @Override
    public void onRangeChanged(RangeSlider slider, long lowerValue, long upperValue) {
        applyRange(lowerValue, upperValue);
    }

    private String formatTime(int time) {
        if (frameMode) {
            return time + "";
        } else {
            return AppConfig.formatDuration(time);
        }
    }

    @Override
    public void onTickChanged(RangeSlider slider, long tick) {
        player.seekTo((int) tick);
    }

    @Override
    public boolean onExecute(BaseTask task) {
        // Execute applies the task's old bounds; onUndo below applies the new ones.
        if (task instanceof BoundsTask) {
            recordHistory = false;
            BoundsTask boundsTask = (BoundsTask) task;
            // setRange moves the slider and applies only if the bounds differ; the applyRange that
            // follows updates labels, player and seek even when they already match.
            setRange(boundsTask.getOldStart(), boundsTask.getOldEnd());
            applyRange(boundsTask.getOldStart(), boundsTask.getOldEnd());
            mTrimSlider.invalidate();
            recordHistory = true;
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof BoundsTask) {
            recordHistory = false;
            BoundsTask boundsTask = (BoundsTask) task;
            setRange(boundsTask.getNewStart(), boundsTask.getNewEnd());
            applyRange(boundsTask.getNewStart(), boundsTask.getNewEnd());
            mTrimSlider.invalidate();
            recordHistory = true;
        }
        return true;
    }

    public void setRange(int start, int end) {
        mTrimSlider.setTrimRange(start, end);
        // Bounds set from outside (typed ones) become the range that labels and decoding use.
        if (start != trimStart || end != trimEnd) applyRange(start, end);
    }

    public int getTrimStart() {
        return trimStart;
    }

    public int getTrimEnd() {
        return trimEnd;
    }

    public GifFrameController getPlayer() {
        return player;
    }

    /**
     * The player is stored before the size check, so an early return still leaves it for the
     * layout listener to pass back in. A measured call resets the range to the whole clip.
     */
    public void setPlayer(GifFrameController player) {
        this.player = player;

        if (mTrimSlider.getMeasuredWidth() == 0 || mTrimSlider.getMeasuredHeight() == 0) {
            return;
        }

        mTrimSlider.invalidate();

        previousEnd = trimEnd = player.getDuration();
        trimStart = 0;
        previousStart = 0;

        tvTrimFrom.setText(formatTime(0));
        tvTrimTo.setText(formatTime(trimEnd));

        if (frameMode) {
            // Frame indices count both ends, e.g. a duration of 9 shows a length of 10.
            int duration = trimEnd + 1;
            tvTrimLen.setText(formatTime(duration));
        }
        else {
            tvTrimLen.setText(formatTime(trimEnd));
        }

        mTrimSlider.setFrameSource(player);
    }

    public void updatePlayhead() {
        if (player == null || !player.isPlaying()) {
            return;
        }

        int seek = player.getPosition();

        // Loops playback inside the range by jumping back to the start once the position reaches
        // the end; the tick is shown only from the start bound on.
        if (seek >= trimEnd) {
            player.seekTo(trimStart);
        }

        if (player.getPosition() >= trimStart) {
            mTrimSlider.setTickPosition(player.getPosition());
            mTrimSlider.setTickVisible(true);
        }

        // Each call schedules the next one 50 ms later, so a single call keeps the playhead moving
        // until playback stops.
        handler.postDelayed(progressUpdater, 50);
    }

    public void setPlayhead(int time) {
        mTrimSlider.setTickPosition(time);
    }

    public void setSliderActive(boolean active) {
        mTrimSlider.setTickVisible(active);
    }
}
