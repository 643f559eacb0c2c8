/*
 * Picks a decorative frame overlay for the preview from a horizontal list built from FrameFactory.
 * Each click that changes the selection records a StatePairTask(new, old) with the TaskManager and
 * updates the preview overlay. When the task manager runs a task, onExecute shows the task's old
 * item, and onUndo shows its new item again. Saving resets the selection to the first list item
 * through the same task mechanism. Discarding restores the sticker counter from the last real
 * frame shown.
 */
package com.obbemex.gifmaker.ui.editor.fragment.frame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.model.frame.FrameFactory;
import com.obbemex.gifmaker.model.frame.FrameItem;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.frame.StatePairTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewControls;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

import java.util.ArrayList;
import java.util.List;

public class FrameFragment extends EditorFragment implements ItemClickListener {

    @BindView(R.id.rvFrame)
    RecyclerView mRvFrame;

    private List<Object> frames = new ArrayList<>();
    private SimpleListAdapter frameAdapter;
    private PreviewControls previewController;
    FrameItem selectedFrame;
    private StickerManager stickerManager = StickerManager.getInstance();
    /**
     * The icon resource of the last frame that was not the none frame, as set in updatePreview; it
     * stays 0 until such a frame is shown.
     */
    private int lastFrameRes;

    @Override
    public boolean saveChanges2() {
        // The first list item is the baseline selection set in initView, compared by identity;
        // saving while it is selected records nothing.
        if (selectedFrame == frameAdapter.getItems().get(0)) {
            return true;
        } else {
            FrameItem previousFrame = selectedFrame;
            selectedFrame = (FrameItem) frameAdapter.getItems().get(0);
            // The reset is recorded like a click, with the first item as the new state and the
            // prior choice as the old one, so it can be reverted.
            TaskManager.getInstance().addTask(new StatePairTask(selectedFrame, previousFrame));
            updatePreview();
            return true;
        }
    }

    @Override
    public boolean discardChanges() {
        stickerManager.setStickerCounter(lastFrameRes);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_frame, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected boolean hasChanges() {
        // Any frame other than the one with the none icon counts as a change.
        return selectedFrame.getIconRes() != R.drawable.frame_none;
    }

    @Override
    protected void initView() {
        frames.clear();
        frames.addAll(FrameFactory.getFrames());
        frameAdapter = new SimpleListAdapter(getActivity(), frames, 4);
        mRvFrame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvFrame.setAdapter(frameAdapter);
        frameAdapter.setOnItemClickListener(this);
        previewController = EditorController.getInstance().getPreviewView();
        // The panel starts on the first item, which saveChanges2 also treats as the unchanged
        // state.
        selectedFrame = (FrameItem) frameAdapter.getItems().get(0);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        FrameItem clickedFrame = (FrameItem) frameAdapter.getItems().get(position);
        // Clicking the frame that is already selected records no task and leaves the preview
        // alone.
        if (selectedFrame == clickedFrame)
            return;
        TaskManager.getInstance().addTask(new StatePairTask(clickedFrame, selectedFrame));
        selectedFrame = clickedFrame;
        updatePreview();
    }

    private void updatePreview() {
        // The none frame removes the overlay instead of drawing it, and it is never stored in
        // lastFrameRes.
        if (selectedFrame.getIconRes() != R.drawable.frame_none) {
            lastFrameRes = selectedFrame.getIconRes();
            previewController.setFrameOverlay(selectedFrame.getIconRes());
        } else {
            previewController.removeFrameOverlay();
        }
    }

    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof StatePairTask) {
            // Executing a task restores its old item, reverting the click; the identity check
            // skips a redundant preview update.
            if (selectedFrame != ((StatePairTask) task).getOldItem()) {
                selectedFrame = ((StatePairTask) task).getOldItem();
                updatePreview();
            }
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof StatePairTask) {
            // Undoing reapplies the clicked item.
            if (selectedFrame != ((StatePairTask) task).getNewItem()) {
                selectedFrame = ((StatePairTask) task).getNewItem();
                updatePreview();
            }
        }
        return true;
    }
}
