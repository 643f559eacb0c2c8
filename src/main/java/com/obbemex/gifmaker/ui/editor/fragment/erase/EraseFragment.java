/*
 * Runs the erase tool panel, which turns the shared preview into a drawing surface and sets the
 * eraser's brush size. Each time the view is created, the preview fragment is put into meme mode,
 * and the DrawingView it returns becomes the canvas for this panel. The seek bar drives the brush
 * size on that canvas and on an on-screen sample square. Saving and discarding both only leave
 * meme mode. Task execute and undo map onto the canvas's own undo and redo.
 */
package com.obbemex.gifmaker.ui.editor.fragment.erase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmedia.DrawingView;

public class EraseFragment extends EditorFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.adjustseekbar)
    SeekBar editSeekbar;
    @BindView(R.id.drawMaxView)
    View maxDrawView;
    @BindView(R.id.drawMaxContainer)
    View drawMaxContainer;
    /**
     * Replaced on every onCreateView, so it always points at the canvas returned by the latest
     * setMemeMode(true) call.
     */
    DrawingView drawingView;
    private int brushSize;

    public EraseFragment() {
        enterCode = 100;
        exitCode = 100;
    }

    @Override
    protected void initView() {
        editSeekbar.setOnSeekBarChangeListener(this);
        maxDrawView.setBackground(MvpApp.getInstance().getAppConfig().createColorDrawable(MvpApp.getInstance().getAppConfig().getColor(R.color.white)));

        // The seek bar runs from 0 to 100 and onProgressChanged adds 10, so the brush is 10 to
        // 110; the 110 container below fits the largest sample square.
        editSeekbar.setMax(100);
        brushSize = 10;

        drawMaxContainer.getLayoutParams().width = 110;
        drawMaxContainer.getLayoutParams().height = 110;
        drawMaxContainer.requestLayout();
    }

    @Override
    public boolean saveChanges2() {
        EditorController.getInstance().getPreviewFragment().setMemeMode(false);
        return true;
    }

    @Override
    public boolean discardChanges() {
        EditorController.getInstance().getPreviewFragment().setMemeMode(false);
        return true;
    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_erase, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        // This sits outside the rootView null check, so a cached view still re-enters meme mode
        // and picks up the current canvas each time it is shown.
        drawingView = EditorController.getInstance().getPreviewFragment().setMemeMode(true);
        return rootView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 40 gives a 50 px sample square and a brush size of 50.
        brushSize = progress + 10;
        maxDrawView.getLayoutParams().width = brushSize;
        maxDrawView.getLayoutParams().height = brushSize;
        maxDrawView.requestLayout();
        drawingView.setSize(brushSize);
    }

    @Override
    public boolean onExecute(BaseTask task) {
        // Executing a task undoes the last stroke; with none left, the editor exits instead and
        // false is returned.
        boolean result = drawingView.undo();
        if (!result) {
            confirmExit();
        }
        return result;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        // Undoing a task redoes the stroke that onExecute took back, and it returns the canvas's
        // own result.
        return drawingView.redo();
    }
}
