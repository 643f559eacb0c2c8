/*
 * Shows one GIF, decoded on a background thread, with tap-to-pause, a control button to resume and
 * a three-column grid of actions below it. The path comes from an INTENT_KEY_GIF_PATH extra or
 * from a VIEW/SEND intent's data or stream Uri. The "fragment_arg_action" extra picks which save
 * action is offered and which screen opens once the presenter reports completion. Save actions
 * show a progress dialog and start the presenter, which reads the path back through getGifPath and
 * answers through updateProgress, showError or openNextScreen. The presenter is attached in
 * onCreate and onResume and detached in onPause, where the dialog is also dismissed.
 */
package com.obbemex.gifmaker.ui.single_gif_preview;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.ui.action.ActionItem;
import com.obbemex.gifmaker.ui.action.ActionItemFactory;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.imageviewer.ImageViewerActivity;
import com.obbemex.gifmaker.ui.share.ShareActivity;
import com.obbemex.gifmaker.helper.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Preview screen for one GIF that can save it as GIF, frames or MP4, share it or delete it,
 * depending on the "fragment_arg_action" extra.
 */
public class SingleGifActivity extends BaseActivity implements DialogInterface.OnCancelListener, ItemClickListener, SingleGifView {

    @BindView(R.id.gifView) GifImageView mGifPreview;
    @BindView(R.id.adContainer) ViewGroup mAdContainerView;
    @BindView(R.id.rvAction) RecyclerView mRvAction;
    @BindView(R.id.gif_control) ImageView gifControlButton;
    private String gifPath;
    /**
     * Becomes true only on the UI thread, after the decoded drawable is on screen; both tap
     * handlers check it so they never touch a null gifDrawable.
     */
    private boolean gifLoaded = false;
    /**
     * Written by the decode thread in initView and used on the UI thread for pause, resume and
     * release.
     */
    private GifDrawable gifDrawable;
    private NativeAdController adBanner;
    /**
     * Read from "fragment_arg_action" with default 0; values 0, 1 and 2 choose the offered save
     * item and the screen openNextScreen starts.
     */
    private int action;
    private ProgressDialogWrapper progressDialog;
    private SimpleListAdapter actionAdapter;
    private SingleGifPresenter presenter;

    @Override
    protected Collection<String> getPermissions() {
        // Storage read and write, used to open the GIF and to write the exported files.
        Collection<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    @Override
    protected String getRationaleMessage() {
        return "GIFFY needs read and write permission to access to save GIFs on your phone.";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_gif);
        ButterKnife.bind(this);
        presenter = FragmentFactory.getInstance().createSingleGifPresenter();
        // This runs before readIntentExtras, so the presenter sees a null path here; each save
        // call in the presenter sets the path again before starting.
        presenter.attachView(this);
        readIntentExtras();
        initView();
        loadAd();
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed before detaching so it is not left over the paused screen;
        // onResume calls showIfNeeded on it again.
        progressDialog.dismiss();
        presenter.detachView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.showIfNeeded();
        presenter.attachView(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog, registered as its cancel listener in initView, stops the
        // running export.
        presenter.cancelProcessing();
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // Action ids: 0 save GIF, 1 share, 2 delete, 3 save frames, 4 save MP4.
        ActionItem item = (ActionItem) actionAdapter.getItems().get(position);
        // action ids: 0 save GIF, 1 share, 2 delete, 3 save frames, 4 save MP4
        switch (item.getActionId()) {
            case 0:
                saveAsGif();
                break;
            case 1:
                shareGif();
                break;
            case 2:
                deleteGif();
                break;
            case 3:
                saveAsFrames();
                break;
            case 4:
                saveAsVideo();
                break;
        }

    }

    /**
     * Fills mAdContainerView with a native ad laid out by item_album_ad; onCreate calls it after
     * initView.
     */
    private void loadAd() {
        adBanner = new NativeAdController(this, mAdContainerView, "YOUR_FACEBOOK_PLACEMENT_ID", R.layout.item_album_ad, "YOUR_ADMOB_AD_UNIT_ID");
        adBanner.loadAdWithPriority(2, null);
    }

    @Override
    protected void initView() {
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(R.drawable.ic_gif_control).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(gifControlButton);
        // The maximum of 100 matches the overall progress value passed to updateProgress.
        progressDialog = new ProgressDialogWrapper(this, getString(R.string.app_common_label_processing), 100, ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(this);
        // Decoding runs off the main thread; a null path leaves the preview empty and gifLoaded
        // false, and any decoding exception shows the broken-image toast and closes the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gifPath != null) {
                        gifDrawable = new GifDrawable(gifPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGifPreview.setImageDrawable(gifDrawable);
                                // The control button is hidden while the GIF plays, so its
                                // visibility also records the playback state.
                                gifControlButton.setVisibility(View.INVISIBLE);
                                gifLoaded = true;
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SingleGifActivity.this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }).start();
        // action 0 offers save GIF; 1 offers save frames; 2 offers save MP4. Share and delete are
        // always the other two. Any other action value leaves items null.
        List<Object> items = null;
        switch (action) {
            case 0:
                items = ActionItemFactory.createActions(0, 1, 2);
                break;
            case 1:
                items = ActionItemFactory.createActions(3, 1, 2);
                break;
            case 2:
                items = ActionItemFactory.createActions(4, 1, 2);
                break;
        }
        actionAdapter = new SimpleListAdapter(this, items, 22);
        actionAdapter.setOnItemClickListener(this);
        // Three columns fit the three action items created above on one row.
        mRvAction.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvAction.setAdapter(actionAdapter);
    }

    @OnClick(R.id.gifView)
    void onGifViewClick() {
        // Acts only while playing (button hidden): pauses and shows the button, which
        // onGifControlClick hides again after resuming.
        if (gifLoaded && gifControlButton.getVisibility() == View.INVISIBLE) {
            pausePlayback();
            gifControlButton.setVisibility(View.VISIBLE);
        }
    }

    private void pausePlayback() {
        gifDrawable.pause();
    }

    @OnClick(R.id.gif_control)
    void onGifControlClick() {
        if (gifLoaded) {
            resumePlayback();
            gifControlButton.setVisibility(View.INVISIBLE);
        }
    }

    private void resumePlayback() {
        gifDrawable.start();
    }


    public void readIntentExtras() {
        Intent intent = getIntent();
        // Without the extra the action defaults to 0, which offers save GIF and opens the editor
        // on completion.
        action = intent.getIntExtra("fragment_arg_action", 0);
        // An explicit path extra wins; only without it are VIEW and SEND intents read.
        if (intent.hasExtra("INTENT_KEY_GIF_PATH")) {
            gifPath = intent.getStringExtra("INTENT_KEY_GIF_PATH");
        } else if (intent.getAction().equals(Intent.ACTION_VIEW) || intent.getAction().equals(Intent.ACTION_SEND)) {
            // The data Uri is tried first and EXTRA_STREAM only when it is null; if both are
            // missing the screen finishes, though onCreate still goes on to initView and loadAd.
            Uri data = intent.getData();
            if (data == null) {
                if (intent.getExtras() != null) {
                    data = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                }
            }
            if (data == null) {
                finish();
                return;
            }
            // If the Uri cannot be resolved to a file path, the toast from checkGifAvailable is
            // shown and the screen stays open with no preview.
            gifPath = AppConfig.getRealPathFromUri(this, data);
            checkGifAvailable();
        }
    }

    /**
     * Returns true, after a long toast, when no path is known, so callers return early; it does
     * not check that the file exists.
     */
    private boolean checkGifAvailable() {
        if (gifPath == null) {
            Toast.makeText(this, "Your GIF can't open", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    public void shareGif() {
        if (checkGifAvailable())
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/gif");
        try {
            // The content Uri uses the authority packageName + ".provider"; FileProvider throws
            // IllegalArgumentException when the file lies outside its configured paths, which the
            // catch turns into a toast.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MvpApp.getInstance(), MvpApp.getInstance().getPackageName() + ".provider", new File(gifPath)));
            // Lets the app chosen in the chooser read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share my gif"));
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "There was an error when opening GIF file. Please check by open directly in GIFShop", Toast.LENGTH_LONG).show();
        }
    }

    public void saveAsFrames() {
        if (checkGifAvailable())
            return;

        // The dialog stays open until the presenter calls openNextScreen or showError, or the user
        // cancels it.
        progressDialog.show();
        presenter.saveAsFrames();
    }

    public void saveAsVideo() {
        if (checkGifAvailable())
            return;

        progressDialog.show();
        presenter.saveAsVideo();
    }

    public void saveAsGif() {
        if (checkGifAvailable())
            return;

        progressDialog.show();
        presenter.saveAsGif();
    }

    public void deleteGif() {
        if (checkGifAvailable())
            return;

        presenter.deleteGif();
        // Finishes right after the presenter call, without waiting for the media scan it starts.
        finish();
    }

    @Override
    public void openNextScreen() {
        // Runs on completion of whichever export was started; since each action offers one save
        // item, action 1 pairs with the frame export and action 2 with the MP4 export.
        progressDialog.dismissAndReset();
        if (action == 0) {
            startActivity(new Intent(this, EditorActivity.class));
        } else
        if (action == 1) {
            Intent intent = new Intent(this, ImageViewerActivity.class);
            // Frame file paths from the finished frame export.
            intent.putStringArrayListExtra("images", presenter.getImagePaths());
            startActivity(intent);
        } else
        if (action == 2) {
            Intent intent = new Intent(this, ShareActivity.class);
            // Output path of the finished MP4 export.
            intent.putExtra("intent_key_gif_path", presenter.getSharePath());
            startActivity(intent);
        }
    }

    @Override
    public void showError() {
        progressDialog.dismissAndReset();
        Toast.makeText(this, R.string.app_error_image_broken, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateProgress(final int progress, final int frame, final int frameCount) {
        // Dialog updates are posted to the UI thread so the exporter can report from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
                progressDialog.setFrameProgress(frame, frameCount);
            }
        });
    }

    @Override
    public String getGifPath() {
        return gifPath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gifDrawable is still null if decoding failed, never ran or has not finished; the catch
        // ignores that case.
        try {
            gifDrawable.stop();
            gifDrawable.recycle();
        } catch (Exception ignored) {}
    }
}
