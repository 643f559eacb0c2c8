/*
 * Builds the crop editor panel, a row of aspect-ratio buttons and two flip buttons, and forwards
 * every choice to the preview through PreviewControls. onCreateView binds the views, creates and
 * attaches the presenter, then runs initView, which fetches the preview from the editor, starts
 * crop mode and builds the ratio row. onResume and onPause reattach and detach the presenter. The
 * editor's change and undo hooks either move the preview's crop state or, for a RectPairTask, set
 * one of its two rects as the crop area.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.rect.RectPairTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.crop.custom.AspectRatio;
import com.obbemex.gifmaker.ui.editor.fragment.crop.custom.AspectRatioTextView;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewControls;

import java.util.ArrayList;
import java.util.List;

public class CropFragment extends EditorFragment implements CropView {

    @BindView(R.id.layout_aspect_ratio)
    LinearLayout wrapperAspectRatioList;
    private CropPresenter<CropView> presenter;
    private PreviewControls previewPresenter;
    /**
     * Holds each ratio button's FrameLayout in the same order as aspectRatios, so a list index
     * identifies the same ratio in both lists.
     */
    private List<ViewGroup> aspectRatioViews = new ArrayList<>();
    private List<AspectRatio> aspectRatios = new ArrayList<>();
    /**
     * Current flip state, toggled locally because the preview only receives the new value.
     */
    private boolean flippedX = false, flippedY = false;
    /**
     * Starts on the third entry, the free-form CUSTOM ratio.
     */
    private int selectedRatioIndex = 2;

    @Override
    protected boolean hasChanges() {
        // There are unsaved changes whenever the preview reports that a crop is set.
        return previewPresenter.hasCrop();
    }

    @Override
    public boolean saveChanges2() {
        previewPresenter.resetCrop();
        return true;
    }

    @Override
    public boolean discardChanges() {
        previewPresenter.applyCrop();
        return true;
    }

    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof RectPairTask) {
            RectPairTask pair = (RectPairTask) task;
            // A RectPairTask carries two rects; running the task puts its old rect into the
            // preview.
            previewPresenter.setCropArea(pair.getOldRect());
        }
        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof RectPairTask) {
            RectPairTask pair = (RectPairTask) task;
            // Undoing the task puts its new rect into the preview.
            previewPresenter.setCropArea(pair.getNewRect());
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        ButterKnife.bind(this, view);
        // Must run before onResume and onPause, which use presenter without a null check.
        presenter = FragmentFactory.getInstance().createCropPresenter();
        presenter.attachView(this);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void initView() {
        // Needs editor to be set, since initView is called from onCreateView and uses it straight
        // away.
        previewPresenter = editor.getPreviewFragment();
        previewPresenter.startCrop();
        setupAspectRatios();
    }

    private void setupAspectRatios() {
        // Only the view list is cleared; the ratio list is rebuilt only when it is empty, so a
        // filled list keeps its entries.
        aspectRatioViews.clear();
        if (aspectRatios == null || aspectRatios.isEmpty()) {
            // Index 2 is the free-form CUSTOM entry
            selectedRatioIndex = 2;
            aspectRatios = new ArrayList<>();
            aspectRatios.add(new AspectRatio(null, 1, 1));
            aspectRatios.add(new AspectRatio(null, 3, 4));
            aspectRatios.add(new AspectRatio("CUSTOM", -1, -1));
            aspectRatios.add(new AspectRatio(null, 3, 2));
            aspectRatios.add(new AspectRatio(null, 16, 9));
        }

        // A zero width with weight 1, shared by every button, splits the row evenly: with five
        // ratios each button gets one fifth of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        for (AspectRatio item : aspectRatios) {
            // Inflated with no parent, so the layout params have to be set by hand on the next
            // line.
            FrameLayout frameLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio, null);
            frameLayout.setLayoutParams(params);
            // The inflated layout must have an AspectRatioTextView as its first child, or this
            // cast fails.
            AspectRatioTextView aspectButton = (AspectRatioTextView) frameLayout.getChildAt(0);
            aspectButton.setActiveColor(AppConfig.getAttrColor(R.attr.editor_crop_text_active));
            aspectButton.setAspectRatio(item);
            wrapperAspectRatioList.addView(frameLayout);
            aspectRatioViews.add(frameLayout);
        }

        // The preselected index must be below the number of ratios, or this throws.
        aspectRatioViews.get(selectedRatioIndex).setSelected(true);

        for (int i = 0; i < aspectRatioViews.size(); i++) {
            // The loop index is copied into a final local so each listener keeps its own position.
            final int index = i;
            aspectRatioViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ratio is sent to the preview on every click, even when the button is
                    // already selected.
                    previewPresenter.setCropAspect(aspectRatios.get(index));

                    // When a new button is picked, only the clicked view is marked selected; a
                    // click on the current button leaves the selection as it is.
                    if (!v.isSelected())
                        for (ViewGroup item : aspectRatioViews)
                            item.setSelected(item == v);
                }
            });
        }
    }

    @OnClick(R.id.flipX)
    public void onFlipX() {
        // Flips the stored flag and passes the new value, so the first click sends true.
        previewPresenter.setFlipHorizontal(flippedX = !flippedX);
    }

    @OnClick(R.id.flipY)
    public void onFlipY() {
        previewPresenter.setFlipVertical(flippedY = !flippedY);
    }
}
