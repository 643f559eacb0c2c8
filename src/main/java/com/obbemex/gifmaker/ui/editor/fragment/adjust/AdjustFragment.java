/*
 * Color adjustment panel with a horizontal list of six adjustment items and a seek bar that edits
 * one slot of the shared ColorAdjustEffect at a time. Tapping an item selects a slot and swaps the
 * list for the seek bar, and dragging writes that slot's progress and redraws the preview. Each
 * completed drag, and each reset through saveChanges2, pushes an ArrayPairTask onto the
 * TaskManager. The task holds copies of all six progresses before and after the change. The task
 * callbacks write a stored array back into the effect. Returning to the title state shows the list
 * again only when the seek bar's hide animation ends.
 */
package com.obbemex.gifmaker.ui.editor.fragment.adjust;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.ui.adjust.AdjustItem;
import com.obbemex.gifmaker.ui.adjust.AdjustItemFactory;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.array.ArrayPairTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ColorAdjustEffect;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewControls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjustFragment extends EditorFragment implements Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, ItemClickListener {
    @BindView(R.id.rvAdjust)
    RecyclerView mRvAdjust;
    @BindView(R.id.layoutMain)
    View mLayoutMain;
    @BindView(R.id.viewSeekBar)
    View mViewSeekbar;
    @BindView(R.id.skProgress)
    SeekBar mSkValue;
    @BindView(R.id.adjust_value)
    TextView adjustValue;
    private List<Object> adjustItems;
    private SimpleListAdapter adapter;
    private Animation showAnimation;
    private Animation hideAnimation;
    private PreviewControls preview;
    private ColorAdjustEffect effect;
    /**
     * Copy of the six progresses taken when a drag starts; compared at drag end to decide whether
     * an undo step is needed.
     */
    private int[] savedValues;

    public AdjustFragment() {
        this.adjustItems = new ArrayList<Object>();
    }

    @Override
    public boolean saveChanges2() {
        // Copies are taken before and after resetAll so the two snapshots stay separate whatever
        // getProgresses returns; they become the two sides of one undo step, and no task is added
        // if the reset changed nothing.
        final int[] oldValues = new int[6];
        final int[] resetValues = new int[6];
        System.arraycopy(this.effect.getProgresses(), 0, oldValues, 0, 6);
        this.effect.resetAll();
        System.arraycopy(this.effect.getProgresses(), 0, resetValues, 0, 6);
        if (!Arrays.equals(resetValues, oldValues)) {
            TaskManager.getInstance().addTask(new ArrayPairTask(oldValues, resetValues));
        }
        this.preview.resetView();
        this.refreshValues();
        this.applyState(State.SHOW_TITLE);
        // Returns true, so confirmExit in EditorFragment goes on to commitExit.
        return true;
    }

    @Override
    public boolean discardChanges() {
        this.applyState(State.SHOW_TITLE);
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Fetched before inflating because initView, called from here, runs refreshValues, which
        // reads the effect.
        this.effect = ShaderBuilder.getInstance().getColorAdjust();
        final View view = layoutInflater.inflate(R.layout.fragment_adjust, viewGroup, false);
        ButterKnife.bind(this, view);
        this.initView();
        return view;
    }

    @Override
    protected void initView() {
        this.showAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.view_show);
        this.hideAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.view_hide);
        this.hideAnimation.setAnimationListener(this);
        this.adjustItems.clear();
        this.mRvAdjust.setVisibility(View.VISIBLE);
        this.mViewSeekbar.setVisibility(View.GONE);
        // Types 1 to 6 are added in this order; onItemClick maps each type to its effect slot.
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(1));
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(2));
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(3));
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(4));
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(5));
        this.adjustItems.add(AdjustItemFactory.createAdjustItem(6));
        this.adapter = new SimpleListAdapter(this.getActivity(), this.adjustItems, 2);
        this.mRvAdjust.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.mRvAdjust.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(this);
        this.mSkValue.setOnSeekBarChangeListener(this);
        // The progress range is 0 to 100 and is passed to the effect unchanged.
        this.mSkValue.setMax(100);
        this.refreshValues();
        // The preview comes from the controller, so onAttach must already have set editor before
        // the view is created.
        this.preview = this.editor.getPreviewFragment();
    }

    private void applyState(final State state) {
        switch (state) {
            case SHOW_ADJUST: {
                // The list hides at once while the seek bar animates in over the same area.
                this.mRvAdjust.setVisibility(View.GONE);
                this.mViewSeekbar.setVisibility(View.VISIBLE);
                this.mViewSeekbar.startAnimation(this.showAnimation);
                break;
            }
            case SHOW_TITLE: {
                // The seek bar goes away immediately, but the list reappears only in
                // onAnimationEnd, because hideAnimation is the only animation with this fragment
                // as its listener.
                this.mViewSeekbar.setVisibility(View.GONE);
                this.mViewSeekbar.startAnimation(this.hideAnimation);
                break;
            }
        }
    }

    private void refreshValues() {
        this.mSkValue.setProgress(this.effect.getSelectedProgress());
        this.adjustValue.setText(String.format("%.2f", this.effect.getSelectedValue()));
    }

    @OnClick(R.id.btnCancel)
    public void onCancel() {
        // Only the selected slot is reset and the other slots keep their values; no undo task is
        // recorded here.
        this.effect.resetSelected();
        this.refreshValues();
        this.preview.resetView();
        this.applyState(State.SHOW_TITLE);
    }

    @OnClick(R.id.btnDone)
    public void onDone() {
        // Keeps the value already written while dragging; its undo step was recorded when the drag
        // ended.
        this.preview.resetView();
        this.applyState(State.SHOW_TITLE);
    }

    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // setProgress calls from refreshValues arrive with fromUser false and are skipped, so
        // restoring values never writes back into the effect.
        if (fromUser) {
            this.effect.setSelectedProgress(progress);
            this.adjustValue.setText(String.format("%.2f", this.effect.getSelectedValue()));
            this.preview.resetView();
        }
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Taken at touch start so that one whole drag becomes a single undo step instead of one
        // step per progress change.
        System.arraycopy(this.effect.getProgresses(), 0, this.savedValues = new int[6], 0, 6);
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
        final int[] newValues = new int[6];
        System.arraycopy(this.effect.getProgresses(), 0, newValues, 0, 6);
        // A drag that ends on its starting values adds no task.
        if (!Arrays.equals(newValues, this.savedValues)) {
            TaskManager.getInstance().addTask(new ArrayPairTask(this.savedValues, newValues));
        }
    }

    @Override
    public boolean onExecute(final BaseTask baseTask) {
        if (baseTask instanceof ArrayPairTask) {
            this.applyValues(((ArrayPairTask)baseTask).getOldValues());
            this.preview.resetView();
        }
        return true;
    }

    @Override
    public boolean onUndo(final BaseTask baseTask) {
        if (baseTask instanceof ArrayPairTask) {
            this.applyValues(((ArrayPairTask)baseTask).getNewValues());
            this.preview.resetView();
        }
        return true;
    }

    /**
     * Shared by both task callbacks; refreshValues then moves the seek bar and label to the
     * selected slot of the new array.
     */
    public void applyValues(final int[] progresses) {
        this.effect.setProgresses(progresses);
        this.refreshValues();
    }

    @Override
    public void onItemClick(final int position, final RecyclerView.ViewHolder holder) {
        final Object item = this.adapter.getItems().get(position);
        if (item instanceof AdjustItem) {
            // Item types map to effect slots in a different order
            switch (((AdjustItem)item).getType()) {
                case 1: {
                    this.effect.setSelectedIndex(0);
                    break;
                }
                case 2: {
                    this.effect.setSelectedIndex(1);
                    break;
                }
                case 3: {
                    this.effect.setSelectedIndex(2);
                    break;
                }
                case 4: {
                    // Type 4 goes to slot 5, while types 5 and 6 go to slots 3 and 4.
                    this.effect.setSelectedIndex(5);
                    break;
                }
                case 5: {
                    this.effect.setSelectedIndex(3);
                    break;
                }
                case 6: {
                    this.effect.setSelectedIndex(4);
                    break;
                }
            }
            // A type outside 1 to 6 matches no case and keeps the previous slot, but the seek bar
            // still opens.
            this.applyState(State.SHOW_ADJUST);
            this.refreshValues();
        }
    }

    @Override
    protected boolean hasChanges() {
        // Uses the effect's own change flag, which decides whether confirmExit asks before
        // resetting.
        return this.effect.isChanged();
    }

    public void onAnimationStart(final Animation animation) {
    }

    public void onAnimationEnd(final Animation animation) {
        // Restores the list that SHOW_ADJUST hid, once the hide animation has run.
        this.mRvAdjust.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(final Animation animation) {
    }

    /**
     * SHOW_TITLE shows the item list and SHOW_ADJUST shows the seek bar.
     */
    private enum State
    {
        SHOW_TITLE,
        SHOW_ADJUST;

    }
}
