/*
 * Lets the user draw on the preview's shared DrawingView and turns the result into a sticker.
 * Three tabs pick color, brush size or eraser size; one seek bar sets the size for whichever of
 * draw or erase is active, and a color seek bar sets the stroke color. discardChanges wraps the
 * drawing's bitmap in a BitmapSticker that runs from frame 0 to the last document item. It
 * registers that sticker with StickerManager, queues a StickerListTask, clears the canvas and
 * keeps the sticker in pending. saveChanges2 only clears the canvas, while onExecute and onUndo
 * map to the drawing's undo and redo.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.customize.views.ColorPickerSeekBar;
import com.obbemex.gifmaker.overlay.sticker.BitmapSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.sticker.StickerListTask;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmedia.DrawingView;

import java.util.ArrayList;
import java.util.List;

public class DrawFormatFragment extends EditorFragment implements TabLayout.OnTabSelectedListener, SeekBar.OnSeekBarChangeListener, ColorPickerSeekBar.OnColorChangeListener {
    DrawingView drawingView;
    /**
     * Remembered draw and erase sizes, each kept in 10 to 110 because seek bar progress 0 to 100
     * is offset by 10.
     */
    private int drawSize;
    private int eraseSize;
    @BindView(R.id.colorPickerLayout)
    LinearLayout colorPickerLayout;
    @BindView(R.id.colorPickerSeekbar)
    ColorPickerSeekBar colorPickerSeekBar;
    @BindView(R.id.colorPicker)
    FrameLayout colorPreview;
    @BindView(R.id.drawFormatLayout)
    FrameLayout drawFormatLayout;
    @BindView(R.id.drawMaxContainer)
    View drawMaxContainer;
    @BindView(R.id.edit_frame)
    LinearLayout editFrame;
    @BindView(R.id.adjustseekbar)
    SeekBar editSeekbar;
    /**
     * Last chosen tab, kept so its icon can be reset to white when another tab is picked.
     */
    TabLayout.Tab selectedTab;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.drawMaxView)
    View maxDrawView;
    /**
     * Only its length of three is used, to bound the tab loop; the titles shown come from the
     * local array in initTabs.
     */
    int[] tabTitles = new int[]{R.string.app_draw_color, R.string.app_editor_tool_desc_draw, R.string.app_draw_erase};

    /**
     * 8 is also the type passed to StickerListTask below and the source type DrawStickerFragment
     * returns.
     */
    public DrawFormatFragment() {
        this.enterCode = 8;
        this.exitCode = 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched on every call, even when the root view is reused, so it follows the preview
        // fragment's current drawing view.
        this.drawingView = EditorController.getInstance().getPreviewFragment().getDrawingView();
        // Inflates and binds only once; later calls return the same root, so tabs are not added a
        // second time.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_draw_f, container, false);
            ButterKnife.bind(this, this.rootView);
            initView();
        }
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView() {
        // The tab listener is set before initTabs because TabLayout selects the first tab added,
        // and that selection must run onTabSelected to show the color picker.
        this.mTabLayout.setOnTabSelectedListener(this);
        this.editSeekbar.setOnSeekBarChangeListener(this);
        initTabs();
        this.maxDrawView.setBackground(MvpApp.getInstance().getAppConfig().createColorDrawable(MvpApp.getInstance().getAppConfig().getColor(R.color.white)));
        // Progress 0 to 100 maps to sizes 10 to 110.
        this.editSeekbar.setMax(100);
        // 10 matches progress 0, the seek bar's lowest point.
        this.drawSize = 10;
        this.eraseSize = 10;
        // The container is fixed at 110, the largest size, so the preview square of 10 to 110
        // always fits inside it.
        this.drawMaxContainer.getLayoutParams().width = 110;
        this.drawMaxContainer.getLayoutParams().height = 110;
        this.drawMaxContainer.requestLayout();
        initColorPicker();
    }

    private void initTabs() {
        int[] tabIcons = new int[]{R.drawable.ic_color_24dp, R.drawable.ic_draw_black_24dp, R.drawable.ic_draw_erase};
        int[] titles = new int[]{R.string.app_draw_color, R.string.app_editor_text_desc_size, R.string.app_draw_erase};
        // tabIcons, titles and tabTitles must all keep the same length, since one index walks all
        // three.
        for (int i = 0; i < this.tabTitles.length; i++) {
            View customTab = getActivity().getLayoutInflater().inflate(R.layout.view_custom_tab, null);
            ((ImageView) customTab.findViewById(R.id.tabIcon)).setImageResource(tabIcons[i]);
            ((TextView) customTab.findViewById(R.id.tvTabTitle)).setText(titles[i]);
            this.mTabLayout.addTab(this.mTabLayout.newTab().setCustomView(customTab));
        }
    }

    @Override
    public boolean saveChanges2() {
        // Only clears the canvas and drops pending; no sticker is made here.
        EditorController.getInstance().getPreviewFragment().clearDrawing();
        this.pending = null;
        return true;
    }

    @Override
    public boolean discardChanges() {
        List<Sticker> stickers = new ArrayList();
        Bitmap bitmap = this.drawingView.getBitmap();
        BitmapSticker sticker = new BitmapSticker(getActivity());
        stickers.add(sticker);
        TaskManager.getInstance().addTask(new StickerListTask(0, stickers, 8));
        sticker.setBitmap(bitmap);
        EditorController.getInstance().getPreviewFragment().clearDrawing();
        StickerManager.getInstance().addSticker(sticker);
        sticker.setStartFrame(0);
        // With 20 document items the sticker spans frames 0 to 19; an empty document gives an end
        // frame of -1.
        sticker.setEndFrame(EditorState.getInstance().getDocument().getItemCount() - 1);
        // pending holds the new sticker for the base editor flow.
        this.pending = sticker;
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Skipped on the first selection, when no tab was chosen yet.
        if (this.selectedTab != null) {
            ImageView selectedIcon = (ImageView) this.selectedTab.getCustomView().findViewById(R.id.tabIcon);
            // An opaque white color filter resets the previously selected icon.
            selectedIcon.setColorFilter(Color.WHITE);
        }
        ImageView ivIcon = (ImageView) tab.getCustomView().findViewById(R.id.tabIcon);
        ivIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        this.selectedTab = tab;
        // Hiding the picker first makes the draw and erase tabs show drawFormatLayout; the color
        // tab turns it back on.
        setColorPickerVisible(false);
        switch (position) {
            case 0:
                setColorPickerVisible(true);
                return;
            case 1:
                // Eraser mode is set before setProgress so that onProgressChanged, which checks
                // isEraserMode, writes the value into the right size field.
                this.drawingView.disableEraser();
                // Converts the stored size back to progress, e.g. a drawSize of 35 gives progress
                // 25.
                this.editSeekbar.setProgress(this.drawSize - 10);
                // Set directly as well because SeekBar does not notify its listener when the
                // progress does not change.
                this.drawingView.setSize(this.drawSize);
                this.editFrame.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.drawingView.enableEraser();
                this.editSeekbar.setProgress(this.eraseSize - 10);
                this.drawingView.setSize(this.eraseSize);
                this.editFrame.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar starts at zero while brush sizes start at 10.
        int realProgress = progress + 10;
        // Also runs for programmatic setProgress calls; the value goes to whichever of the two
        // modes is active.
        if (this.drawingView.isEraserMode()) {
            this.eraseSize = realProgress;
        } else {
            this.drawSize = realProgress;
        }
        // The preview square's side equals the brush size, e.g. progress 40 gives a 50 by 50
        // square.
        this.maxDrawView.getLayoutParams().width = realProgress;
        this.maxDrawView.getLayoutParams().height = realProgress;
        this.maxDrawView.requestLayout();
        this.drawingView.setSize(realProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
        // Keeps the preview swatch and the stroke color in step.
        ShapeDrawable border = AppConfig.createColorDrawable(color);
        this.colorPreview.setBackground(border);
        this.drawingView.setColor(color);
    }

    private void initColorPicker() {
        // Starts the preview as white, matching the icon reset color.
        ShapeDrawable border = AppConfig.createColorDrawable(Color.WHITE);
        this.colorPreview.setBackground(border);
        this.colorPickerSeekBar.setOnColorSeekbarChangeListener(this);
    }

    /**
     * Exactly one of the color picker and the size controls is shown at a time.
     */
    private void setColorPickerVisible(boolean visible) {
        if (visible) {
            // Exactly one of the two layouts is shown.
            this.colorPickerLayout.setVisibility(View.VISIBLE);
            this.drawFormatLayout.setVisibility(View.GONE);
            return;
        }
        this.colorPickerLayout.setVisibility(View.GONE);
        this.drawFormatLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onExecute(BaseTask task) {
        // Executing a task steps the drawing back one stroke; when there is nothing left to undo,
        // it asks to confirm leaving.
        boolean result = this.drawingView.undo();
        if (!result) {
            confirmExit();
        }
        return result;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        // Undoing that task redoes the stroke on the drawing.
        return this.drawingView.redo();
    }

    @Override
    protected boolean hasChanges() {
        // Always reports no changes.
        return false;
    }
}
