/*
 * Shows a horizontal list of filters and applies the chosen one to the preview through
 * ShaderBuilder. A tap moves the selection, rebuilds the filter state and records a PairTask with
 * the previous and new item so the editor can run or undo the change. Saving switches to the first
 * item when another one is selected.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect;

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
import com.obbemex.gifmaker.model.filter.FilterFactory;
import com.obbemex.gifmaker.model.filter.FilterItem;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.filter.PairTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.NoFilter;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewControls;

import java.util.ArrayList;
import java.util.List;

public class EffectFragment extends EditorFragment implements ItemClickListener {

    @BindView(R.id.filterRecycleView)
    RecyclerView mRvEffect;
    private SimpleListAdapter adapter;

    private List<Object> effects = new ArrayList<>();
    private PreviewControls previewControls;
    /**
     * The current filter item; initView sets it to the first item, and later code reads it without
     * a null check.
     */
    FilterItem selectedItem = null;

    @Override
    protected boolean hasChanges() {
        // Any selected filter other than NoFilter counts as a change.
        return !(selectedItem.getEffect() instanceof NoFilter);
    }

    @Override
    public boolean saveChanges2() {
        // The first item is treated as the default, so saving selects it and records that switch
        // as a task.
        FilterItem afterItem = (FilterItem) adapter.getItems().get(0);
        if (selectedItem != afterItem) {
            FilterItem beforeItem = selectedItem;
            selectedItem.setSelected(false);
            selectedItem = afterItem;
            updateSelection();

            TaskManager.getInstance().addTask(new PairTask(beforeItem, selectedItem));
        }
        return true;
    }

    @Override
    public boolean discardChanges() {

        return true;
    }

    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof PairTask) {
            // Running a PairTask selects its before item.
            selectBefore((PairTask) task);
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof PairTask) {
            // Undoing a PairTask selects its after item.
            selectAfter((PairTask) task);
        }
        return true;
    }

    private void selectBefore(PairTask pair) {
        // The old item is deselected first so that only one item stays marked.
        selectedItem.setSelected(false);
        selectedItem = pair.getBefore();
        updateSelection();
    }

    public void selectAfter(PairTask pair) {
        selectedItem.setSelected(false);
        selectedItem = pair.getAfter();
        updateSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls return the cached view, so
        // initView does not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_effect, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initView() {
        previewControls = EditorController.getInstance().getPreviewView();

        effects.clear();
        effects.addAll(FilterFactory.getEffects());
        ((FilterItem) effects.get(0)).setSelected(true);

        mRvEffect.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SimpleListAdapter(getActivity(), effects, 3);
        adapter.setOnItemClickListener(this);
        mRvEffect.setAdapter(adapter);
        // Picks the same first item that was marked selected above.
        selectedItem = (FilterItem) adapter.getItems().get(0);
    }

    private void updateSelection() {
        selectedItem.setSelected(true);
        // Hands the effect to the shared shader builder, then resets the preview so it picks up
        // the new shader.
        ShaderBuilder.getInstance().setFilter(selectedItem.getEffect());
        previewControls.resetView();
        // The whole list is refreshed so both the old and the new item redraw their selection
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        FilterItem beforeItem = selectedItem;
        FilterItem afterItem = (FilterItem) adapter.getItems().get(position);

        // Tapping the item that is already selected does nothing and records no task.
        if (beforeItem == afterItem) {
            return;
        }

        selectedItem.setSelected(false);
        selectedItem = afterItem;
        updateSelection();

        // Records the change only after it has been applied, with the item from before the tap as
        // before.
        TaskManager.getInstance().addTask(new PairTask(beforeItem, selectedItem));
    }
}
