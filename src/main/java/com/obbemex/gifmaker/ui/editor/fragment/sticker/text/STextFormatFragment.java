/*
 * Lets the user format one text sticker on the preview: choose a font from a horizontal list, and
 * set its color, shade and transparency with bars spread over four tabs. Each onCreateView takes
 * any pending sticker from consumeResult(). If there is none, it builds a new white, centered
 * sticker with the first font and adds it to StickerManager. The fragment also listens to the
 * preview's StickerView: selecting another text sticker switches which sticker the controls edit,
 * while deselecting, or selecting anything else, calls commitExit(). A drag on the shade or
 * transparency bar is pushed to TaskManager as one StickerStateCommand, holding the color from
 * touch start and touch end.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.customize.views.ColorPickerSeekBar;
import com.obbemex.gifmaker.model.font.FontFactory;
import com.obbemex.gifmaker.model.font.FontItem;
import com.obbemex.gifmaker.overlay.command.StickerStateCommand;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerColor;
import com.obbemex.gifmaker.overlay.sticker.StickerView;
import com.obbemex.gifmaker.overlay.sticker.TextSticker;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for tabs, seek bars, font clicks, hue changes and sticker
 * events, so all input lands in the methods below and acts on currentSticker.
 */
public class STextFormatFragment extends EditorFragment implements TabLayout.OnTabSelectedListener, SeekBar.OnSeekBarChangeListener, ItemClickListener, ColorPickerSeekBar.OnColorChangeListener, StickerView.StickerListener {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.text_recycleview)
    RecyclerView mTextRecyclerView;
    @BindView(R.id.textFormatLayout)
    LinearLayout textFormatLayout;
    @BindView(R.id.colorPickerLayout)
    LinearLayout colorPickerLayout;
    @BindView(R.id.colorPickerSeekbar)
    ColorPickerSeekBar colorPickerSeekBar;
    @BindView(R.id.transparentPicker)
    ColorPickerSeekBar transparentPickerSeekbar;
    @BindView(R.id.darkPicker)
    ColorPickerSeekBar darkPickerSeekbar;

    /**
     * False when setupSticker built the sticker here. True when one was passed in or another text
     * sticker was selected. saveChanges2 reads it to choose between removing and only deselecting.
     */
    boolean editingExisting;
    /**
     * Kept so the previous tab's icon can be tinted back to white when another tab is chosen.
     */
    TabLayout.Tab selectedTab;
    /**
     * Looked up in onCreateView and again in onDetach, where this fragment's listener is removed.
     */
    StickerView stickerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Page index: 0 is the font list, 1 color, 2 shade, 3 transparency. showPage stores it, and
     * initViews reopens it if the view is built again.
     */
    private int currentPage = 0;
    /**
     * Filled from FontFactory and shared with textAdapter, so positions from onItemClick index
     * into these fonts.
     */
    private List<Object> fontList = new ArrayList<>();
    private SimpleListAdapter textAdapter;
    /**
     * The sticker every control edits. It can be null after saveChanges2 drops a new one, which is
     * why each handler checks it.
     */
    private TextSticker currentSticker;
    /**
     * Color captured when a drag starts, used as the undo state when the drag ends.
     */
    private StickerColor stateBeforeChange;


    @Override
    public boolean saveChanges2() {
        // A sticker built here is removed from StickerManager and dropped, while an existing one
        // is only deselected; the result is true either way.
        if (!editingExisting) {
            StickerManager.getInstance().removeSticker(currentSticker);
            currentSticker = null;
        } else if (currentSticker != null) {
            currentSticker.setSelected(false);
        }
        return true;
    }

    @Override
    public boolean discardChanges() {
        // The current sticker, possibly null, is left in pending and deselected.
        pending = currentSticker;
        if (currentSticker != null) currentSticker.setSelected(false);
        return true;
    }

    public STextFormatFragment() {
        enterCode = 7;
        exitCode = 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initViews run only while rootView is null, so a later call reuses
        // the view and does not add tabs or listeners twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_text_format, container, false);
            ButterKnife.bind(this, rootView);
            initViews(rootView);
        }
        // Runs on every call, paired with removeStickerListener in onDetach; setupSticker also
        // runs each time and consumes any new pending result.
        stickerView = EditorController.getInstance().getPreviewFragment().getGifView().getStickerView();
        stickerView.addStickerListener(this);

        // Setup text sticker
        setupSticker();

        return rootView;
    }

    /**
     * loadFonts must create textAdapter before showPage can attach it, and setupSticker later
     * reads its first font.
     */
    private void initViews(View view) {
        mTabLayout.setOnTabSelectedListener(this);
        layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        loadFonts();
        bindColorListeners();
        setupTabs();
        showPage(currentPage);
    }

    private void setupSticker() {
        // The cast assumes any pending result is a TextSticker.
        TextSticker existingSticker = (TextSticker) consumeResult();
        if (existingSticker == null) {
            this.editingExisting = false;
            currentSticker = new TextSticker(getActivity());
            currentSticker.setText("Input Text Here");
            currentSticker.setColor(new StickerColor(Color.WHITE, 0));
            // The default typeface is the first font, so FontFactory must supply at least one, or
            // get(0) throws.
            currentSticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), ((FontItem) textAdapter.getItems().get(0)).getPath()));
            currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            currentSticker.updateLayout();
            StickerManager.getInstance().addSticker(currentSticker);
            currentSticker.setLayer(0);
            // The new sticker is given the document's full duration.
            currentSticker.setDuration(EditorState.getInstance().getDocument().getDuration());
            // New and existing stickers put the sticker view in different modes; onDetach sets it
            // back to 0.
            stickerView.setStickerMode(4);
        } else {
            currentSticker = existingSticker;
            this.editingExisting = true;
            stickerView.setStickerMode(2);
        }
        // Both paths mark the sticker selected; saveChanges2 and discardChanges clear it again.
        currentSticker.setSelected(true);
    }

    private void loadFonts() {
        fontList.clear();
        fontList.addAll(FontFactory.getFonts());
        textAdapter = new SimpleListAdapter(getActivity(), fontList, 5);
        textAdapter.setOnItemClickListener(this);
        // The adapter and layoutManager are attached in showPage(0), not here.
        mTextRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The hue bar reports through onColorChanged; the shade and transparency bars report through
     * onProgressChanged and the touch-tracking methods.
     */
    private void bindColorListeners() {
        colorPickerSeekBar.setOnColorSeekbarChangeListener(this);
        transparentPickerSeekbar.setOnSeekBarChangeListener(this);
        darkPickerSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * The font panel is shown first, then pages 1 to 3 switch to their own bar after syncing it
     * from the sticker. Any other index keeps the font panel and is still stored.
     */
    private void showPage(int index) {
        setPanelVisibility(0);
        switch (index) {
            case 0:
                mTextRecyclerView.setLayoutManager(this.layoutManager);
                mTextRecyclerView.setAdapter(textAdapter);
                break;
            case 1:
                setPanelVisibility(1);
                if (currentSticker != null)
                    colorPickerSeekBar.setProgress(currentSticker.getColorProgress());
                break;
            case 2:
                setPanelVisibility(2);
                if (currentSticker != null) {
                    darkPickerSeekbar.setColor(currentSticker.getColor().color);
                    darkPickerSeekbar.setProgress(currentSticker.getShadeProgress());
                }
                break;
            case 3:
                setPanelVisibility(3);
                if (currentSticker != null) {
                    // Forcing alpha to full gives an opaque preview of the text color; for
                    // example, RGB 0x336699 becomes 0xff336699.
                    transparentPickerSeekbar.setColor(0xff000000 | currentSticker.getRgb());
                    transparentPickerSeekbar.setProgress(currentSticker.getAlphaProgress());
                }
                break;
        }
        this.currentPage = index;
    }

    /**
     * One custom tab per icon, in page order, so onTabSelected can map a tab's position straight
     * to showPage.
     */
    private void setupTabs() {
        int[] tabIcons = {
                R.drawable.ic_text_font_24dp,
                R.drawable.ic_color_24dp,
                R.drawable.ic_bright_picker_white_24dp,
                R.drawable.ic_adjust_contrast
        };
        for (int i = 0; i < tabIcons.length; i++) {
            View tab = getActivity().getLayoutInflater().inflate(R.layout.view_custom_tab, null);
            ImageView tabIcon = tab.findViewById(R.id.tabIcon);
            tabIcon.setImageResource(tabIcons[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Looks the sticker view up again, drops this listener and resets its mode. Any exception from
     * the lookup chain is swallowed, so detaching still goes ahead.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            stickerView = EditorController.getInstance().getPreviewFragment().getGifView().getStickerView();
            if (stickerView != null) {
                stickerView.removeStickerListener(this);
                stickerView.setStickerMode(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The old tab's icon goes back to white and the new one takes the accent tint; positions 0
        // to 3 then open the matching page, and other positions only change tints.
        int index = tab.getPosition();
        if (selectedTab != null) {
            ImageView tabIcon = selectedTab.getCustomView().findViewById(R.id.tabIcon);
            tabIcon.setColorFilter(Color.WHITE);
        }
        ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabIcon);
        tabIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        selectedTab = tab;
        switch (index) {
            case 0:
                showPage(0);
                break;
            case 1:
                showPage(1);
                break;
            case 2:
                showPage(2);
                break;
            case 3:
                showPage(3);
                break;
        }
    }

    /**
     * Mode 0 shows the font panel. Any other mode shows the color panel with one bar: hue for 1,
     * shade for 2, and transparency for anything else.
     */
    private void setPanelVisibility(int mode) {
        if (mode == 0) {
            textFormatLayout.setVisibility(ViewGroup.VISIBLE);
            colorPickerLayout.setVisibility(ViewGroup.GONE);
        } else {
            colorPickerLayout.setVisibility(ViewGroup.VISIBLE);
            textFormatLayout.setVisibility(ViewGroup.GONE);
            if (mode == 1) {
                colorPickerSeekBar.setVisibility(ViewGroup.VISIBLE);
                transparentPickerSeekbar.setVisibility(ViewGroup.GONE);
                darkPickerSeekbar.setVisibility(ViewGroup.GONE);
            } else if (mode == 2) {
                colorPickerSeekBar.setVisibility(ViewGroup.GONE);
                darkPickerSeekbar.setVisibility(ViewGroup.VISIBLE);
                transparentPickerSeekbar.setVisibility(ViewGroup.GONE);
            } else {
                colorPickerSeekBar.setVisibility(ViewGroup.GONE);
                darkPickerSeekbar.setVisibility(ViewGroup.GONE);
                transparentPickerSeekbar.setVisibility(ViewGroup.VISIBLE);
            }
        }
    }

    /**
     * Setup happens in initViews, called from onCreateView, so this hook stays empty.
     */
    @Override
    protected void initView() {
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Selecting a different text sticker retargets the controls and marks it as existing, so
        // saveChanges2 will not remove it; selecting the same sticker again does nothing.
        if (sticker != null && sticker instanceof TextSticker) {
            if (currentSticker != sticker) {
                currentSticker = (TextSticker) sticker;
                editingExisting = true;
                colorPickerSeekBar.setProgress(currentSticker.getColorProgress());
                transparentPickerSeekbar.setColor(0xff000000 | currentSticker.getRgb());
                transparentPickerSeekbar.setProgress(currentSticker.getAlphaProgress());
                darkPickerSeekbar.setProgress(currentSticker.getShadeProgress());
            }
        } else {
            commitExit();
        }
    }

    @Override
    public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
        // Only user drags change the sticker, so setProgress calls in showPage do not rewrite its
        // color; the bar's progress is stored with the color for getColorProgress to return.
        if (fromUser && currentSticker != null)
            currentSticker.setColor(new StickerColor(color, seekBar.getProgress()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Transparency drives setAlpha and shade drives setShade; any other bar is ignored here.
        if (fromUser && currentSticker != null) {
            if (seekBar == transparentPickerSeekbar)
                currentSticker.setAlpha(progress);
            else if (seekBar == darkPickerSeekbar)
                currentSticker.setShade(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No start state is captured while the sticker reports busy.
        if (currentSticker != null && !currentSticker.isBusy())
            stateBeforeChange = currentSticker.getColor();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The after and before colors go to TaskManager as one command, so a whole drag undoes in
        // one step.
        if (currentSticker != null && stateBeforeChange != null && !currentSticker.isBusy()) {
            StickerColor stateAfterChange = currentSticker.getColor();
            TaskManager.getInstance().addTask(new StickerStateCommand(currentSticker, stateAfterChange, stateBeforeChange));
        }

    }

    @Override
    public void onStickerTapped(Sticker sticker) {
        // Only a tap on the sticker being edited opens its edit(); taps on others are ignored.
        if (sticker == currentSticker) {
            currentSticker.edit(getActivity());
        }
    }

    @Override
    public void onStickerDeselected(Sticker sticker) {
        // Deselecting any sticker ends this screen.
        commitExit();
    }

    @Override
    public void onItemClick(int pos, RecyclerView.ViewHolder holder) {
        if (currentSticker != null) {
            // pos indexes the adapter's items, which are fontList, so the cast assumes the list
            // holds only FontItems.
            FontItem font = (FontItem) textAdapter.getItems().get(pos);
            currentSticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), font.getPath()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * These sticker events need no response while formatting text.
     */
    @Override
    public void onStickerDragStart(Sticker sticker) {

    }

    @Override
    public void onStickerCntrClick(Sticker sticker) {

    }

    @Override
    public void onStickerClipped(Sticker sticker) {

    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public void onStickerLayerChanged(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

}
