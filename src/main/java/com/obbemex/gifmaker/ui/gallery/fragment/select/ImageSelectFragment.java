/*
 * Holds the user's picked frames as an ordered five-column grid that can be dragged to reorder,
 * filled one image at a time through addImage and read back through getItems. Tapping a cell
 * removes that image, and the clear button empties the grid after a confirmation dialog. After
 * every change to the list, updateCount refreshes the count label. The expand and done buttons
 * only forward to the ExpandListener, so until a listener is set they do nothing. initView must
 * run, through onCreateView, before any other method, because it creates the adapter and the touch
 * helper that the rest of the class uses.
 */
package com.obbemex.gifmaker.ui.gallery.fragment.select;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ReorderableListAdapter;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.adapter.touch.ItemTouchHelperCallback;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BaseFragment;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectFragment extends BaseFragment implements ItemClickListener,
        DragStartListener {
    @BindView(R.id.rvSelect)
    RecyclerView mRvSelect;
    @BindView(R.id.tvExpandCount)
    TextView mTvCount;

    private ReorderableListAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Nullable listener: while unset, onExpandClick and onDoneClick return without effect, and the
     * expand state does not change.
     */
    ExpandListener expandListener;

    @BindView(R.id.imgExpand)
    ImageView expandBtn;

    /**
     * Reset to false on each view creation and flipped only when a listener exists, so the arrow
     * rotation and the state reported to the listener stay in step.
     */
    boolean isExpanded;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is built in initView, so a drag can start only after the view has been
        // created.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // Builds a new list and removes the tapped index from it, so the list returned by getItems
        // is not changed in place. For example, [A, B, C] with position 1 becomes [A, C], and the
        // label then shows 2.
        List<Object> items = new ArrayList<>();
        items.addAll(adapter.getItems());
        items.remove(position);
        adapter.setItems(items);
        updateCount();
    }

    public interface ExpandListener {
        void onExpandChanged(boolean isExpand);

        void onSelectionDone();
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_select, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every cell and the label when the fragment comes back into view.
        adapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug("ImageSelect onPause");
    }

    @Override
    protected void initView() {
        isExpanded = false;
        // Clears any earlier filter before tinting the expand arrow white.
        expandBtn.clearColorFilter();
        expandBtn.setColorFilter(Color.WHITE);
        mTvCount.setTextColor(AppConfig.getAttrColor(R.attr.editor_image_select_text));

        ArrayList<Object> items = new ArrayList<>();

        // Starts empty; the grid fills only through addImage.
        adapter = new ReorderableListAdapter(getActivity(), items,
                202, this, null);
        adapter.setOnItemClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);

        mRvSelect.setLayoutManager(layoutManager);
        mRvSelect.setAdapter(adapter);
        mRvSelect.setItemAnimator(new DefaultItemAnimator());

        // The callback gets the adapter so that drag gestures act on the adapter's own list;
        // attaching the helper is what turns the gestures on.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRvSelect);

        updateCount();
    }

    public void addImage(GifItem image) {
        // Stop adding once the configured frame limit is reached
        int maxFrames = MvpApp.getInstance().getPrefStore()
                .getInt(AppConfig.getString(R.string.app_setting_pref_maxframes), 150);
        // The limit is read from preferences on every call and falls back to 150. With a limit of
        // 150, a grid of 149 grows to 150, and the next call returns without adding anything or
        // updating the label.
        if (adapter.getItemCount() >= maxFrames) {
            return;
        }
        List<Object> items = new ArrayList<>();
        items.addAll(adapter.getItems());
        items.add(image);
        adapter.setItems(items);
        updateCount();
    }

    private void updateCount() {
        // The count both picks the plural form and fills the format argument, so 1 and 3 get
        // different wording.
        mTvCount.setText(
                AppConfig.getQuantityString(R.plurals.photo_quantity, adapter.getItemCount(),
                        adapter.getItemCount()));
    }

    /**
     * Returns the adapter's current list, so its order reflects any drags.
     */
    public List<Object> getItems() {
        return adapter.getItems();
    }

    @OnClick(R.id.imgExpand)
    void onExpandClick() {
        if (expandListener != null) {
            isExpanded = !isExpanded;
            // Rotation is 0 when expanded and 180 when collapsed.
            expandBtn.setRotation(isExpanded ? 0 : 180);
            expandListener.onExpandChanged(isExpanded);
        }
    }

    @OnClick(R.id.tvExpandDone)
    void onDoneClick() {
        if (expandListener != null) {
            expandListener.onSelectionDone();
        }
    }

    @OnClick(R.id.tvExpandClear)
    void onClearClick() {
        // With no images there is nothing to clear, so no dialog is shown.
        if (adapter.getItemCount() <= 0) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.app_editor_clear_iamges)
                .positiveText(android.R.string.ok)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                      @Override
                      public void onClick(MaterialDialog dialog, DialogAction which) {
                          // Only the OK button empties the grid; cancel leaves the items
                          // untouched.
                          ArrayList<Object> items = new ArrayList<>();
                          adapter.setItems(items);
                          updateCount();
                      }
                  }
                )
                .show();
    }
}
