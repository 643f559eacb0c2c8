/*
 * Shows the device's albums of one media type, then the items of a chosen album, in a single
 * RecyclerView, and acts on the item the user taps. The presenter scans storage off the main
 * thread and calls back showAlbums or showMedia, which swap the adapter and layout manager through
 * setDisplayMode. A tap on a media item branches on mediaType: videos are checked for a video
 * track and sent to trimming, images have only their header decoded and are handed to the gallery
 * activity, and GIFs are either previewed or loaded through the presenter behind a progress
 * dialog. The presenter's progress, error and completion callbacks drive that dialog and close the
 * activity.
 */
package com.obbemex.gifmaker.ui.gallery.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.adapter.viewholder.AlbumViewHolder;
import com.obbemex.gifmaker.adapter.viewholder.MediaViewHolder;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.model.gif.Album;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BaseFragment;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifActivity;
import com.obbemex.gifmaker.ui.trim.TrimActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the click listener of both adapters and the progress dialog's
 * cancel listener, so all three route back into this one instance.
 */
public class MediaFragment extends BaseFragment implements DialogInterface.OnCancelListener, ItemClickListener, MediaView {

    @BindView(R.id.rvMedia)
    RecyclerView mRvMedia;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;
    private SimpleListAdapter albumAdapter;
    private SimpleListAdapter mediaAdapter;
    /**
     * Package-private; created and attached in onCreateView before any load is requested.
     */
    MediaPresenter<MediaView> presenter;
    /**
     * Which adapter currently backs mRvMedia; it is changed only through setDisplayMode.
     */
    private DisplayMode displayMode;
    private RecyclerView.LayoutManager albumLayoutManager;
    private RecyclerView.LayoutManager mediaLayoutManager;
    /**
     * Stays 0 unless the arguments carry fragment_arg_media_type; it picks both the scan the
     * presenter runs and how a tapped item is handled.
     */
    private int mediaType;
    /**
     * Not used here except to be forwarded to the GIF preview screen.
     */
    private int action;
    private NativeAdController adLoader;
    private GalleryActivity galleryActivity;
    private ProgressDialogWrapper progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        ButterKnife.bind(this, view);
        // The presenter is attached before initView so that the album load started there can call
        // back into this view.
        presenter = FragmentFactory.getInstance().createMediaPresenter();
        presenter.attachView(this);
        // Arguments and layout managers must be ready before initView, which loads albums with
        // mediaType and calls setDisplayMode using albumLayoutManager.
        readArguments();
        initLayoutManagers();
        initView();
        setupAd();
        return view;
    }

    private void initLayoutManagers() {
        // Albums use a vertical list and media a vertical grid of 3 columns; both are kept so
        // switching modes reuses them.
        albumLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mediaLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
    }

    private void readArguments() {
        // With no bundle or no media-type key, both fields keep 0, which openMedia treats as
        // video.
        if (getArguments() != null && getArguments().containsKey("fragment_arg_media_type")) {
            mediaType = getArguments().getInt("fragment_arg_media_type", 1);
            action = getArguments().getInt("fragment_arg_action", 0);
        }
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
        // The host must be a GalleryActivity; setDisplayMode below already relies on this field.
        galleryActivity = (GalleryActivity) getActivity();
        // 13: album rows, 14: media grid cells
        albumAdapter = new SimpleListAdapter(activity, new ArrayList<Object>(), 13);
        albumAdapter.setOnItemClickListener(this);

        mediaAdapter = new SimpleListAdapter(activity, new ArrayList<Object>(), 14);
        mediaAdapter.setOnItemClickListener(this);

        // Disabling change animations stops updated cells from cross-fading when their content
        // changes.
        RecyclerView.ItemAnimator animator = mRvMedia.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Starts in album mode, which also turns image selection mode off in the activity.
        setDisplayMode(DisplayMode.ALBUM);

        // Without read permission no scan is started; this is the only place albums are loaded.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            presenter.loadAlbums(mediaType);
        } else {
            Toast.makeText(getActivity(), "GIFShop needs storage permission to view video/photo",
                    Toast.LENGTH_LONG).show();
        }


        // Built once per view; finishWithPath shows it and the presenter's callbacks update or
        // dismiss it. Cancelling it calls onCancel, which cancels the presenter's loader.
        progressDialog = new ProgressDialogWrapper(getActivity(), getString(R.string.app_common_label_processing), 100,
                ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(this);
    }

    private void setupAd() {
        adLoader = new NativeAdController(getActivity(), mAdContainer, "YOUR_FACEBOOK_PLACEMENT_ID",
                R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.loadAdWithPriority(2, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Adapter and layout manager are swapped together so each list keeps its own layout.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        switch (this.displayMode) {
            case ALBUM:
                mRvMedia.setAdapter(albumAdapter);
                mRvMedia.setLayoutManager(albumLayoutManager);
                break;
            case MEDIA:
                mRvMedia.setAdapter(mediaAdapter);
                mRvMedia.setLayoutManager(mediaLayoutManager);
                break;
        }

        // Image selection mode is on only while the contents of an image album are shown; album
        // mode, or any other media type, turns it off.
        if (displayMode == DisplayMode.MEDIA && mediaType == 1) {
            galleryActivity.setImageSelectionMode(true);
        } else {
            galleryActivity.setImageSelectionMode(false);
        }
    }

    @Override
    public void onItemClick(int p, RecyclerView.ViewHolder holder) {
        if (holder instanceof AlbumViewHolder) {
            onAlbumSelected(albumAdapter.getItems().get(p));
        } else if (holder instanceof MediaViewHolder) {
            openMedia(mediaAdapter.getItems().get(p));
        }
    }

    //region Process Media
    public void openMedia(Object mediaItem) {
        // Items of the media adapter are GifItem objects; a mediaType outside 0 to 2 makes a tap
        // do nothing.
        GifItem item = (GifItem) mediaItem;
        // media type: 0 = video, 1 = image, 2 = GIF
        switch (mediaType) {
            case 0:
                openVideo(item);
                break;
            case 1:
                selectImage(item);
                break;
            case 2:
                chooseMediaItem(item);
                break;
        }
    }

    /**
     * Only the header is decoded (inJustDecodeBounds), so no pixels are loaded; a width or height
     * that is not above zero (-1 when the file can't be decoded) means the file could not be read
     * as an image and is not selected.
     */
    private void selectImage(GifItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The item's name is used as the file path; for a 1920×1080 JPEG this sets outWidth to
        // 1920 and outHeight to 1080, which are stored on the item before it is selected.
        BitmapFactory.decodeFile(item.getName(), options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            item.setDimensions(options.outWidth, options.outHeight);
            galleryActivity.selectItem(item);
        } else {
            Toast.makeText(getActivity(), R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseMediaItem(GifItem item) {
        // In CREATE_NEW mode the GIF opens in the preview screen with the caller's action;
        // otherwise it is loaded through the presenter and the gallery finishes with a result once
        // the load completes.
        if (EditorState.getInstance().getMode() == EditorState.OpenMode.CREATE_NEW) {
            Intent intent = new Intent(getActivity(), SingleGifActivity.class);
            intent.putExtra("INTENT_KEY_GIF_PATH", item.getName());
            intent.putExtra("fragment_arg_action", action);
            startActivity(intent);
        } else {
            finishWithPath(item.getName());
        }
    }

    private void finishWithPath(String path) {
        progressDialog.show();
        presenter.startMediaLoad(path);
    }

    private void openVideo(GifItem item) {
        String moviePath = item.getName();
        if (!isVideoSupported(moviePath)) {
            Toast.makeText(getActivity(), R.string.app_error_video_not_support, Toast.LENGTH_SHORT).show();
            return;
        }

        // A result is awaited only outside CREATE_NEW mode; request code 100 is matched in
        // onActivityResult to finish the gallery with RESULT_OK.
        Intent trimIntent = new Intent(activity, TrimActivity.class);
        trimIntent.putExtra("intent_key_movie_path", moviePath);
        if (EditorState.getInstance().getMode() == EditorState.OpenMode.CREATE_NEW) {
            startActivity(trimIntent);
        } else {
            startActivityForResult(trimIntent, 100);
        }
    }

    /**
     * A video counts as supported when the file is readable and holds at least one track whose
     * MIME type starts with video/; a file the extractor cannot open counts as unsupported.
     */
    boolean isVideoSupported(String moviePath) {
        File file = new File(moviePath);
        if (!file.canRead()) {
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        int trackIndex = findVideoTrack(extractor);
        return trackIndex != -1;
    }

    /**
     * Returns the index of the first video track, or -1 if there is none; an audio-only file whose
     * one track is audio/mp4a-latm yields -1.
     */
    private int findVideoTrack(MediaExtractor extractor) {
        int trackCount = extractor.getTrackCount();
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = extractor.getTrackFormat(index);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return index;
            }
        }
        return -1;
    }
    //endregion

    /**
     * Load media files from specific album after an album thumbnail is selected
     **/
    private void onAlbumSelected(Object item) {
        // Entries of the album list that are not Album objects are ignored.
        if (item instanceof Album) {
            Album album = (Album) item;
            presenter.loadMedia(album, mediaType);
        }
    }

    //region View Callback
    @Override
    public void showAlbums(List<Object> itemList) {
        // Switching back to album mode first makes the result land in the album list; an empty
        // scan shows the empty state and leaves the adapter's items as they were.
        setDisplayMode(DisplayMode.ALBUM);
        if (itemList.isEmpty()) {
            mProgressFrameLayout.showEmpty(R.drawable.ic_empty, getString(R.string.app_giphy_empty_text), null);
        } else {
            albumAdapter.setItems(itemList);
            mProgressFrameLayout.showContent();
        }
    }

    @Override
    public void showMedia(List<GifItem> itemList) {
        // The grid is cleared before switching so it never shows the previous album's items, which
        // matters when the new result is empty and setItems below is skipped.
        mediaAdapter.setItems(new ArrayList<Object>());
        setDisplayMode(DisplayMode.MEDIA);
        if (itemList.isEmpty()) {
            mProgressFrameLayout.showEmpty(R.drawable.ic_empty, getString(R.string.app_giphy_empty_text), null);
        } else {
            mediaAdapter.setItems(itemList);
            mProgressFrameLayout.showContent();
        }
    }

    @Override
    public void finishSelection() {
        // The activity may already be gone when the loader completes, hence the null checks; in
        // CREATE_NEW mode it simply closes, otherwise RESULT_OK tells the caller an item was
        // loaded.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (EditorState.getInstance().getMode() == EditorState.OpenMode.CREATE_NEW) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    @Override
    public void showError() {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateProgress(int min, int current, int total) {
        // min drives the dialog's main bar, while current and total feed its frame counter.
        progressDialog.setProgress(min);
        progressDialog.setFrameProgress(current, total);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        presenter.cancel();
    }


    //endregion

    public void processAllMedia() {
        // Runs selectImage on every item in the current media list, so each readable image is
        // selected and each unreadable one shows a toast; the double cast reads the Object list as
        // GifItems.
        for (GifItem item : (List<GifItem>) (List) mediaAdapter.getItems()) {
            selectImage(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the gallery open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            galleryActivity.setResult(resultCode);
            galleryActivity.finish();
        }
    }

    /**
     * ALBUM lists the buckets of the chosen media type; MEDIA lists the items of one bucket.
     */
    public enum DisplayMode {
        ALBUM, MEDIA
    }
}
