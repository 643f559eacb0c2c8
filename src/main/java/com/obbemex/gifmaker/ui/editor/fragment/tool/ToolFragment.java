/*
 * Lists the editor's tools horizontally. Types 9 and 15 act on the preview at once and push a
 * NoopTask or an IdleTask to TaskManager; that task's onExecute and onUndo callbacks then repeat
 * the action. Every other EditorTool goes to editor.notifyItemSelected.
 */
package com.obbemex.gifmaker.ui.editor.fragment.tool;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.customize.views.SpacingDecoration;
import com.obbemex.gifmaker.model.editor.EditorTool;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.idle.IdleTask;
import com.obbemex.gifmaker.task.noop.NoopTask;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;

/**
 * Horizontal list of editor tools; reverse and rotate are handled here as undoable tasks, and every
 * other tool goes to the editor.
 */
public class ToolFragment extends EditorFragment implements ItemClickListener {
    @BindView(R.id.rvTools)
    RecyclerView mRvTool;
    private SimpleListAdapter toolAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not cached, so each call inflates and binds afresh.
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        this.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        toolAdapter = new SimpleListAdapter(getActivity(), editor.getItems(), 1);
        SpacingDecoration spacingDecoration = new SpacingDecoration();
        mRvTool.setAdapter(toolAdapter);
        mRvTool.setLayoutManager(layoutManager);
        mRvTool.addItemDecoration(spacingDecoration);
        toolAdapter.setOnItemClickListener(this);
    }

    /**
     * The toast reads isReversed after saveChanges has run. The timeline is then refreshed and the
     * preview sent to frame 0, so it starts from the first frame in the new order.
     */
    private void toggleReverse() {
        editor.getPreviewView().saveChanges();
        if (EditorState.getInstance().getDocument().isReversed())
            Toast.makeText(MvpApp.getAppContext(), R.string.app_reverse_on, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(MvpApp.getAppContext(), R.string.app_reverse_off, Toast.LENGTH_SHORT).show();
        editor.getPreviewFragment().onTimelineChanged();
        editor.getPreviewFragment().seekToFrame(0);
    }

    private void rotatePreview() {
        editor.getPreviewView().rotate(false);
    }

    @Override
    public void onItemClick(int pos, RecyclerView.ViewHolder holder) {
        // Items that are not EditorTools are ignored.
        Object item = toolAdapter.getItems().get(pos);
        if (item instanceof EditorTool) {
            int type = ((EditorTool) item).getType();
            switch (type) {
                case 9:
                    toggleReverse();
                    // For NoopTask, both onExecute and onUndo call toggleReverse, since a second
                    // toggle restores the previous order.
                    TaskManager.getInstance().addTask(new NoopTask());
                    return;
                // Type 15 turns the preview a quarter counter-clockwise and records an IdleTask;
                // undo turns it back clockwise and redo counter-clockwise again.
                case 15:
                    rotatePreview();
                    TaskManager.getInstance().addTask(new IdleTask());
                    return;
            }
            editor.notifyItemSelected((EditorTool) item);
        }
    }

    @Override
    public boolean onExecute(BaseTask task) {
        // Undo for IdleTask turns the preview back, the opposite of what the click itself did.
        if (task instanceof IdleTask)
            editor.getPreviewView().rotate(true);
        else if (task instanceof NoopTask)
            toggleReverse();
        return true;
    }

    /**
     * IdleTask here calls rotate(false), the same call the click made, and NoopTask toggles
     * reverse again; the result is always true.
     */
    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof IdleTask)
            editor.getPreviewView().rotate(false);
        else if (task instanceof NoopTask)
            toggleReverse();
        return true;
    }

    @Override
    public boolean saveChanges2() {
        return true;
    }

    @Override
    public boolean discardChanges() {
        return true;
    }

    @Override
    protected boolean hasChanges() {
        return false;
    }
}
