/*
 * Base screen for managing one kind of sticker on the preview: it keeps the stickers added through
 * this screen, shows them in a vertical list with a count, and records additions and removals as
 * StickerListTask entries for undo and redo. onCreateView runs on every show, inflating the layout
 * once but re-registering with the preview's sticker view and taking in any sticker returned from
 * another screen. Deletion on the preview or a tap on a list row removes one sticker from
 * StickerManager and the list, and saveChanges2 removes them all in one task. Subclasses supply
 * the source type stored in each task.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerView;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.sticker.StickerListTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class StickerFragment extends EditorFragment implements ItemClickListener, StickerView.StickerListener, Sticker.OnStickerRemovedListener {
    protected Sticker activeSticker;
    /**
     * Position passed to the editor's selectItem and updateItem; it stays -1 unless set elsewhere.
     */
    protected int insertPosition = -1;
    @BindView(R.id.tvExpandDone)
    TextView addTv;
    @BindView(R.id.imgExpand)
    ImageView expandBtn;
    protected SimpleListAdapter stickerAdapter;
    @BindView(R.id.stickerRecycleView)
    RecyclerView stickerRecyclerView;
    /**
     * Stickers added through this screen and not yet saved; hasChanges is true while this list is
     * non-empty.
     */
    protected ArrayList<Sticker> stickers = new ArrayList();
    protected StickerView stickerView;
    @BindView(R.id.tvExpandCount)
    TextView mTxtStickerCount;
    protected int countPluralRes = R.plurals.sticker_quantity;
    /**
     * Set by insertSticker so the next onDetach keeps this fragment registered as a sticker
     * listener; onCreateView clears it again.
     */
    private boolean skipRemoval;
    /**
     * Mode given to the sticker view while this screen is shown; onDetach sets the view back to 0.
     */
    protected int stickerMode = 0;

    protected abstract int getStickerSourceType();

    @Override
    public boolean discardChanges() {
        // Only deselects the active sticker; stickers added through this screen stay in the list
        // and on the preview.
        if (this.activeSticker != null) {
            this.activeSticker.setSelected(false);
            this.activeSticker = null;
        }
        return true;
    }

    @Override
    public boolean saveChanges2() {
        // The list is copied before it is cleared so the task keeps the stickers. Each one is
        // removed from StickerManager and the preview, and a single index-1 task records the whole
        // batch. With an empty list no task is recorded, but the list and adapter are still reset.
        if (this.stickers.size() != 0) {
            List<Sticker> list = new ArrayList();
            StickerManager sm = StickerManager.getInstance();
            list.addAll(this.stickers);
            for (Sticker item : this.stickers) {
                sm.removeSticker(item);
            }
            TaskManager.getInstance().addTask(new StickerListTask(1, list, getStickerSourceType()));
        }
        this.stickers.clear();
        this.stickerAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused; later calls skip straight to
        // re-attaching to the preview.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_sticker, container, false);
            ButterKnife.bind(this, this.rootView);
            initView();
        }
        this.skipRemoval = false;
        this.stickerView = EditorController.getInstance().getPreviewFragment().getGifView().getStickerView();
        this.stickerView.addStickerListener(this);
        this.stickerView.setStickerMode(this.stickerMode);
        // A sticker handed back by another screen goes to the front of the list and is recorded as
        // an index-0 task. A null result, or one already in the list, is ignored, so the same
        // result never appears twice.
        Sticker resultSticker = (Sticker) consumeResult();
        if (!(resultSticker == null || this.stickers.contains(resultSticker))) {
            List<Sticker> list = new ArrayList();
            // This fragment becomes the sticker's listener so it hears when the sticker is
            // removed.
            resultSticker.setInteractive(false);
            resultSticker.setStickerListener(this);
            this.stickers.add(0, resultSticker);
            list.add(resultSticker);
            TaskManager.getInstance().addTask(new StickerListTask(0, list, getStickerSourceType()));
        }
        this.stickerAdapter.setItems(this.stickers);
        updateCountText();
        return this.rootView;
    }

    private void updateCountText() {
        // The count serves as both the plural selector and the format argument; 3 stickers picks
        // the plural form for 3 and fills in 3.
        this.mTxtStickerCount.setText(AppConfig.getQuantityString(this.countPluralRes, this.stickers.size(), this.stickers.size()));
    }

    @Override
    protected boolean hasChanges() {
        return this.stickers.size() != 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The preview chain may not be reachable during teardown; any exception here is swallowed
        // so that detaching still completes.
        try {
            this.stickerView = EditorController.getInstance().getPreviewFragment().getGifView().getStickerView();
            if (this.stickerView != null) {
                if (!this.skipRemoval) {
                    this.stickerView.removeStickerListener(this);
                }
                this.stickerView.setStickerMode(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        this.addTv.setText(R.string.app_common_label_add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager's vertical orientation.
        layoutManager.setOrientation(1);
        this.stickerRecyclerView.setLayoutManager(layoutManager);
        this.stickerAdapter = new SimpleListAdapter(getActivity(), new ArrayList(), 15);
        this.stickerAdapter.setOnItemClickListener(this);
        this.stickerRecyclerView.setAdapter(this.stickerAdapter);
        updateCountText();
    }

    @OnClick({R.id.imgExpand})
    void onExpandClick() {
        this.editorActivity.onExpandClick(this.expandBtn);
    }

    @OnClick({R.id.tvExpandDone})
    void onAddStickerClick() {
        this.editor.selectItem(this.insertPosition);
    }

    protected void insertSticker(Sticker sticker) {
        // Keeps this fragment registered as a sticker listener through the next onDetach, then
        // passes the sticker to the editor at insertPosition.
        this.skipRemoval = true;
        this.editor.updateItem(this.insertPosition, sticker);
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerMoveFinished(Sticker sticker) {
    }

    @Override
    public void onStickerRotated(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerTouchDown(Sticker sticker) {
    }

    @Override
    public void onStickerScaleFinished(Sticker sticker) {
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        // Unlike onStickerDeleted, this records no task and leaves the count text as it is;
        // stickers not added through this screen are ignored.
        if (this.stickers.contains(sticker)) {
            StickerManager.getInstance().removeSticker(sticker);
            this.stickers.remove(sticker);
            this.stickerAdapter.setItems(this.stickers);
        }
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // Same removal as a row tap: the sticker leaves StickerManager and the list, and a
        // one-sticker index-1 task is recorded.
        if (this.stickers.contains(sticker)) {
            StickerManager.getInstance().removeSticker(sticker);
            List<Sticker> list = new ArrayList();
            list.add(sticker);
            this.stickers.remove(sticker);
            this.stickerAdapter.setItems(this.stickers);
            TaskManager.getInstance().addTask(new StickerListTask(1, list, getStickerSourceType()));
            updateCountText();
        }
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // The adapter's items come from the stickers list, so the tapped row maps to a sticker; a
        // sticker not in that list is ignored.
        Sticker sticker = (Sticker) this.stickerAdapter.getItems().get(position);
        if (this.stickers.contains(sticker)) {
            StickerManager.getInstance().removeSticker(sticker);
            List<Sticker> list = new ArrayList();
            list.add(sticker);
            this.stickers.remove(sticker);
            this.stickerAdapter.setItems(this.stickers);
            TaskManager.getInstance().addTask(new StickerListTask(1, list, getStickerSourceType()));
            updateCountText();
        }
    }

    /**
     * Works on a copy of the adapter's items, so the stickers field itself is left unchanged. Each
     * given sticker is also removed from StickerManager, and stickers not currently shown are
     * skipped.
     */
    private void removeStickers(List<Sticker> pStickers) {
        StickerManager sm = StickerManager.getInstance();
        List<Sticker> stickers = new ArrayList();
        stickers.addAll((List) this.stickerAdapter.getItems());
        for (Sticker sticker : pStickers) {
            sm.removeSticker(sticker);
            if (stickers.contains(sticker)) {
                stickers.remove(sticker);
            }
        }
        this.stickerAdapter.setItems(stickers);
        updateCountText();
        this.stickerAdapter.notifyDataSetChanged();
    }

    /**
     * Re-adds each sticker through StickerManager.addGifSticker and appends it to a copy of the
     * adapter's items; the stickers field is left unchanged.
     */
    private void restoreStickers(List<Sticker> pStickers) {
        StickerManager sm = StickerManager.getInstance();
        List<Sticker> stickers = new ArrayList();
        stickers.addAll((List) this.stickerAdapter.getItems());
        for (Sticker sticker : pStickers) {
            sm.addGifSticker(sticker);
            stickers.add(sticker);
        }
        this.stickerAdapter.setItems(stickers);
        updateCountText();
    }

    // Task index 0 records added stickers, 1 records removed ones
    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof StickerListTask) {
            StickerListTask listTask = (StickerListTask) task;
            // Executing an index-0 task removes its stickers and any other index restores them;
            // onUndo swaps the branches and removes on index 1.
            if (listTask.getIndex() == 0) {
                removeStickers(listTask.getStickers());
            } else {
                restoreStickers(listTask.getStickers());
            }
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof StickerListTask) {
            StickerListTask listTask = (StickerListTask) task;
            if (listTask.getIndex() == 1) {
                removeStickers(listTask.getStickers());
            } else {
                restoreStickers(listTask.getStickers());
            }
        }
        return true;
    }
}
