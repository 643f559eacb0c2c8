/*
 * Media picker that feeds the editor. The intent's media type (video, photo or existing GIF
 * frames) and action are passed to a MediaFragment, and photo mode adds an ImageSelectFragment for
 * the picked images. When the selection is done, a progress dialog opens and the presenter
 * processes the items. The presenter reports back through showProgress, then showEditor or
 * onFramesAdded. The presenter is attached in onCreate and onResume and detached in onPause. In
 * video mode a camera button records a clip and sends its file path to TrimActivity.
 */
package com.obbemex.gifmaker.ui.gallery;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.gallery.anim.ResizeAnimation;
import com.obbemex.gifmaker.ui.gallery.fragment.MediaFragment;
import com.obbemex.gifmaker.ui.gallery.fragment.select.ImageSelectFragment;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;
import com.obbemex.gifmaker.ui.trim.TrimActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GalleryActivity extends BaseActivity implements DialogInterface.OnCancelListener,
        GalleryView, ImageSelectFragment.ExpandListener {

    /**
     * Request code that onActivityResult uses to recognise the video-capture result.
     */
    private static final int REQUEST_CODE_CAMERA = 100;

    private GalleryPresenter presenter;
    private MediaFragment mediaFragment;

    private int mediaType, action;
    /**
     * Shared editor state, read only to learn the open mode when the selection is confirmed.
     */
    private EditorState editorState = EditorState.getInstance();
    private ImageSelectFragment selectFragment;
    private ProgressDialogWrapper progressDialog;
    @BindView(R.id.btnCamera)
    FloatingActionButton mBtnCamera;
    @BindView(R.id.containerSelect)
    View mViewSelectContainer;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_done)
    View mToolbarDone;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        presenter = FragmentFactory.getInstance().createGalleryPresenter();
        presenter.attachView(this);
        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without the media-type extra, mediaType and action keep their field default of 0, which
        // initView treats as video mode.
        if (intent != null && intent.hasExtra("fragment_arg_media_type")) {
            mediaType = intent.getIntExtra("fragment_arg_media_type", 1);
            action = intent.getIntExtra("fragment_arg_action", 0);
        }
    }

    @Override
    protected void initView() {
        // The toolbar's navigation button goes through the same back handling as the system back
        // key.
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
        // INVISIBLE rather than GONE keeps the done button's space in the toolbar until
        // setImageSelectionMode shows it.
        mToolbarDone.setVisibility(View.INVISIBLE);
        updateToolbarTitle();
        mediaFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the type and action under the same keys the intent used.
        bundle.putInt("fragment_arg_media_type", mediaType);
        bundle.putInt("fragment_arg_action", action);
        mediaFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerMedia, mediaFragment).commit();
        // 0: video, 1: photo, 2: existing GIF frames
        switch (mediaType) {
            case 0:
                mViewSelectContainer.setVisibility(View.GONE);
                updateCameraButton();
                break;
            case 1:
                mBtnCamera.setVisibility(View.GONE);
                // selectFragment exists only in photo mode, so onSelectionDone, getItems and
                // selectItem rely on this mode.
                selectFragment = new ImageSelectFragment();
                selectFragment.setExpandListener(this);
                getSupportFragmentManager().beginTransaction().replace(R.id.containerSelect, selectFragment).commit();
                break;
            case 2:
                mBtnCamera.setVisibility(View.GONE);
                mViewSelectContainer.setVisibility(View.GONE);
                break;
        }
        // Horizontal dialog with a maximum of 100; cancelling it reaches onCancel, which stops
        // processing.
        progressDialog = new ProgressDialogWrapper(this, getString(R.string.app_common_label_processing), 100, ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(this);
    }

    private void updateCameraButton() {
        // The button shows only in video mode with camera permission granted. onResume calls this
        // again, so a permission granted while paused takes effect.
        if (mediaType != 0) {
            mBtnCamera.setVisibility(View.GONE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mBtnCamera.setVisibility(View.VISIBLE);
        } else {
            mBtnCamera.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed and the presenter detached while paused, so progress updates
        // don't reach a paused view.
        progressDialog.dismiss();
        presenter.detachView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.showIfNeeded();
        // Reattaching here pairs with the detach in onPause; the attach in onCreate covers the
        // first start.
        presenter.attachView(this);
        updateCameraButton();
    }

    @Override
    public void onSelectionDone() {
        // A new project needs at least two picked items. With one item, the snackbar shows the
        // warning with 2 filled in and processing does not start.
        if (editorState.getMode() == EditorState.OpenMode.CREATE_NEW
                && selectFragment.getItems().size() < 2) {
            final String message = getString(R.string.app_common_warning_when_select_photo, 2);
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            presenter.startProcessing();
        }
    }

    @OnClick(R.id.toolbar_done)
    public void addAllPictureInFolder() {
        // The toolbar done button hands the whole current folder to the media fragment instead of
        // waiting for single picks.
        mediaFragment.processAllMedia();
    }

    private void handleBackPress() {
        // Inside a folder, back returns to the album list; only from the album list does it close
        // the screen.
        if (mediaFragment.getDisplayMode() == MediaFragment.DisplayMode.ALBUM) {
            finish();
        } else {
            mediaFragment.setDisplayMode(MediaFragment.DisplayMode.ALBUM);
        }
    }

    public void updateToolbarTitle() {
        // Titles follow the media type codes used in initView: 0 video, 1 photo, 2 GIF frames.
        switch (mediaType) {
            case 0:
                mToolbarTitle.setText(getString(R.string.app_common_video));
                break;
            case 1:
                mToolbarTitle.setText(getString(R.string.app_common_photo));
                break;
            case 2:
                mToolbarTitle.setText(getString(R.string.app_main_title_gif_studio));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public void selectItem(GifItem entry) {
        selectFragment.addImage(entry);
    }

    @Override
    public void onExpandChanged(boolean expand) {
        Animation resizeAnimation;
        if (expand) {
            // Expanding animates the height to four times the current measured height; collapsing
            // animates back to a quarter, so the bar and its buttons stay on screen.
            resizeAnimation = new ResizeAnimation(mViewSelectContainer, mViewSelectContainer.getMeasuredHeight(), mViewSelectContainer.getMeasuredHeight() * 4);
        } else {
            resizeAnimation = new ResizeAnimation(mViewSelectContainer, mViewSelectContainer.getMeasuredHeight(), mViewSelectContainer.getMeasuredHeight() / 4);
        }
        resizeAnimation.setInterpolator(new AccelerateInterpolator());
        // The size change runs over 300 ms and speeds up toward the end.
        resizeAnimation.setDuration(300);
        mViewSelectContainer.setAnimation(resizeAnimation);
        mViewSelectContainer.startAnimation(resizeAnimation);
    }

    @Override
    public List<Object> getItems() {
        return selectFragment.getItems();
    }

    @Override
    public void showProgress(int value, int currentProgress, int maxProgress) {
        // value drives the dialog's main bar, which has a maximum of 100, and the two counts go to
        // its frame counter.
        progressDialog.setProgress(value);
        progressDialog.setFrameProgress(currentProgress, maxProgress);
    }

    @Override
    public void showEditor() {
        // The dialog is reset before leaving. finish removes this screen, so back from the editor
        // does not return to the picker.
        progressDialog.dismissAndReset();
        Intent intent = new Intent(this, EditorActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onFramesAdded() {
        progressDialog.dismissAndReset();
        // Returns RESULT_OK to the activity that opened the picker instead of opening the editor.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        progressDialog.dismissAndReset();
        // Cancelling the dialog also stops the presenter's work in progress.
        presenter.cancelProcessing();
    }

    @OnClick(R.id.btnCamera)
    public void onCameraClicked() {
        try {
            // Asks any installed recorder for a video; the result comes back to onActivityResult
            // under REQUEST_CODE_CAMERA.
            Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException anfe) {
            //display an error message
            Toast.makeText(this, R.string.app_camera_no_recorder, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and cancelled recordings, are ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            Uri videoUri = data.getData();
            if (videoUri == null) {
                return;
            }
            // The content Uri is turned into a file path. If no Uri or no path is found, the
            // recording is dropped without a message.
            String path = AppConfig.getRealPathFromUri(GalleryActivity.this, videoUri);

            if (path == null) {
                return;
            }
            Intent trimIntent = new Intent(this, TrimActivity.class);
            trimIntent.putExtra("intent_key_movie_path", path);
            startActivity(trimIntent);
        }
    }

    @Override
    protected Collection<String> getPermissions() {
        // Camera and storage permissions that this screen hands to BaseActivity.
        Collection<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    public void setImageSelectionMode(boolean visible) {
        // true shows the done button for picking a whole folder; false hides it but keeps its
        // space.
        mToolbarDone.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected String getRationaleMessage() {
        // Text that BaseActivity receives to explain the camera request.
        return "GIF Maker needs to access your camera to capture video.";
    }
}
