/*
 * Base for panels that place a sticker overlay on the preview. It builds one tab for each sticker
 * pack of stickerType and a horizontal list of that pack's items. It also keeps a current sticker
 * in the preview's StickerView. Each time the view is created, setupSticker either creates a new
 * sticker or takes an existing one passed in through setResult. A new sticker comes from the
 * subclass's createSticker, is filled with the first item of the first tab and spans every frame.
 * Tapping an item changes the sticker's content, and the sticker view's done event commits the
 * exit.
 */
package com.obbemex.gifmaker.ui.editor.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.model.sticker.StickerGroup;
import com.obbemex.gifmaker.overlay.sticker.ImageSticker;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerView;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ItemSelectFragment extends EditorFragment implements TabLayout.OnTabSelectedListener, ItemClickListener, StickerView.StickerListener {
    /**
     * Not assigned in this class; loadTabs and the tab callbacks pass it to StickerManager to
     * choose which packs and items load.
     */
    protected StickerManager.StickerType stickerType;
    @BindView(R.id.sticker_item_recycleview)
    RecyclerView mStickerRecyclerView;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    /**
     * Inflated view kept across onCreateView calls, so the tabs and adapter are built once per
     * instance.
     */
    View selectView;
    StickerManager stickerManager;
    HashMap<String, StickerManager.StickerPack> stickerGroups;
    SimpleListAdapter stickerAdapter;
    Context context;
    /**
     * True when the sticker came from consumeResult; decides whether saveChanges2 removes the
     * sticker or keeps it.
     */
    boolean editingExisting;
    protected StickerView stickerView;
    protected Sticker currentSticker;

    public ItemSelectFragment() {
        this.stickerManager = StickerManager.getInstance();
        this.stickerGroups = null;
        this.context = MvpApp.getInstance();
    }

    @Override
    public boolean discardChanges() {
        // pending is set to the current sticker so that goBack's commitEnter hands it to the
        // controller; editing mode ends but the sticker stays.
        this.pending = this.currentSticker;
        if (this.currentSticker != null) {
            this.currentSticker.setEditing(false);
        }
        return true;
    }

    @Override
    public boolean saveChanges2() {
        if (!this.editingExisting) {
            // A sticker that setupSticker added is taken off the manager and dropped.
            StickerManager.getInstance().removeSticker(this.currentSticker);
            this.currentSticker = null;
        }
        else {
            this.currentSticker.setEditing(false);
        }
        return true;
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflation and binding happen once, while the sticker setup below runs on every view
        // creation.
        if (this.selectView == null) {
            this.selectView = layoutInflater.inflate(R.layout.fragment_sticker_select, viewGroup, false);
            ButterKnife.bind(this, this.selectView);
            this.initViews();
        }
        // Registers for sticker events such as onStickerDone; onDetach removes the listener again.
        this.stickerView = EditorController.getInstance().getPreviewFragment().getGifView().getStickerView();
        this.stickerView.addStickerListener(this);
        this.setupSticker();
        return this.selectView;
    }

    private void initViews() {
        this.mTabLayout.setOnTabSelectedListener(this);
        this.loadTabs();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(0);
        this.mStickerRecyclerView.setLayoutManager(layoutManager);
        this.stickerAdapter = new SimpleListAdapter(this.getActivity(), new ArrayList<>(), 16);
        this.stickerAdapter.setOnItemClickListener(this);
        this.mStickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mStickerRecyclerView.setAdapter(this.stickerAdapter);
    }

    private void setupSticker() {
        // Needs at least one pack tab; the first tab is selected on every view creation, which
        // resets the list to its items.
        final TabLayout.Tab tabLayout = this.mTabLayout.getTabAt(0);
        tabLayout.select();
        final List<StickerGroup> loadStickerItems = this.stickerManager.loadStickerItems((String) tabLayout.getTag(), this.stickerType);
        if (this.stickerAdapter != null) {
            this.stickerAdapter.setItems(loadStickerItems);
        }
        // A result set before showing means an existing sticker is edited; without one a new
        // sticker is created.
        final Object consumeResult = this.consumeResult();
        if (consumeResult == null) {
            this.editingExisting = false;
            this.currentSticker = this.createSticker();
            // Takes the first item of the first pack, so that pack must hold at least one item.
            this.currentSticker.setContent(loadStickerItems.get(0).getName());
            StickerManager.getInstance().addSticker(this.currentSticker);
            this.currentSticker.setStartFrame(0);
            // Spans every frame: with 20 frames the range is 0 to 19.
            this.currentSticker.setEndFrame(EditorState.getInstance().getDocument().getItemCount() - 1);
            this.stickerView.setStickerMode(4);
        }
        else {
            this.currentSticker = (Sticker)consumeResult;
            this.editingExisting = true;
            if (this.currentSticker instanceof ImageSticker) {
                this.stickerView.setStickerMode(1);
            }
            else {
                this.stickerView.setStickerMode(3);
            }
        }
        if (this.currentSticker != null) {
            this.currentSticker.setEditing(true);
        }
    }

    private void loadTabs() {
        // A null map leaves the tab layout empty.
        this.stickerGroups = this.stickerManager.loadStickerGroups(this.stickerType);
        if (this.stickerGroups == null) {
            return;
        }
        // Each tab's tag holds the pack key, which onTabSelected and setupSticker read back to
        // load that pack's items; tab order follows HashMap iteration order.
        for (final Map.Entry<String, StickerManager.StickerPack> entry : this.stickerGroups.entrySet()) {
            final View tabView = this.getActivity().getLayoutInflater().inflate(R.layout.view_sticker_tab, null);
            final Uri iconUri = entry.getValue().getIconUri();
            // Glide loads the pack icon into the tab, and RESULT disk caching stores the
            // center-cropped image.
            Glide.with(this.getActivity()).load(iconUri).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView)tabView.findViewById(R.id.iconStickerTab));
            this.mTabLayout.addTab(this.mTabLayout.newTab().setCustomView(tabView).setTag(entry.getKey()));
        }
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
        // Resets the sticker view to mode 0 when the panel leaves.
        this.stickerView.removeStickerListener(this);
        this.stickerView.setStickerMode(0);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Replaces the item list with the selected pack's items; the current sticker is left
        // unchanged.
        final List<StickerGroup> groups = this.stickerManager.loadStickerItems((String) tab.getTag(), this.stickerType);
        if (this.stickerAdapter != null) {
            this.stickerAdapter.setItems(groups);
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    protected boolean hasChanges() {
        // Always false, so confirmExit never shows its dialog and goes straight to saveChanges2.
        return false;
    }

    @Override
    public void onStickerMoveFinished(final Sticker sticker) {
    }

    @Override
    public void onStickerScaleFinished(final Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(final Sticker sticker) {
    }

    @Override
    public void onStickerTouchDown(final Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(final Sticker sticker) {
    }

    @Override
    public void onStickerClicked(final Sticker sticker) {
    }

    @Override
    public void onStickerAdded(final Sticker sticker) {
    }

    @Override
    public void onStickerDone(final Sticker sticker) {
        // Done on the sticker view ends the panel through commitExit, sending pending to the
        // controller with exitCode.
        this.commitExit();
    }

    public abstract Sticker createSticker();

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Rebuild the tabs when the request 100 returns RESULT_OK
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // All tabs are dropped first so loadTabs does not add packs twice.
            this.mTabLayout.removeAllTabs();
            this.loadTabs();
        }
    }

    public void onItemClick(final int position, final RecyclerView.ViewHolder holder) {
        final StickerGroup stickerGroup = (StickerGroup)this.stickerAdapter.getItems().get(position);
        StickerManager.GroupLocation groupLocation;
        // Only ASSET and CACHE items change the content, both by name; items from any other
        // location are ignored.
        if ((groupLocation = stickerGroup.getLocation()) == StickerManager.GroupLocation.ASSET) {
            this.currentSticker.setContent(stickerGroup.getName());
        }
        else if (groupLocation == StickerManager.GroupLocation.CACHE) {
            this.currentSticker.setContent(stickerGroup.getName());
        }
    }
}
