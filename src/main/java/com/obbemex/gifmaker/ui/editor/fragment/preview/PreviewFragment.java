/*
 * Shows the edited GIF with playback controls and stacks the crop view, frame overlay, stickers
 * and meme text on top of it. Playback runs through PlaybackHandler: play, stop and seek messages
 * update currentMs, and each one goes through playerListener to the seekbar and labels and through
 * frameListener to a frame index for the renderer. While playing, a tick repeats every 10 ms. The
 * shared MovieTimeline from EditorState supplies frames, frame duration and selection, and its
 * observer callbacks rescale or reset the position. Crop changes go through the presenter, which
 * updates the renderer and display size; the before and after rects are then stored as
 * RectPairTask history unless recordHistory is off. initView must run after view binding, because
 * the other methods use the renderer, model and dialog it sets up.
 */
package com.obbemex.gifmaker.ui.editor.fragment.preview;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.FragmentFactory;
import com.obbemex.gifmaker.customize.views.StrokeEditText;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.rect.RectPairTask;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.external.PreviewGlRenderer;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.crop.custom.AspectRatio;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.meme.MemeFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerTransformListener;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmedia.DrawingView;
import com.obbemex.gifmedia.GifView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the seekbar listener so user drags set the position, MemeHost so the meme fragment
 * gets its text fields, and MovieObserver so timeline changes reach playback.
 */
public class PreviewFragment extends EditorFragment implements SeekBar.OnSeekBarChangeListener,
        MemeFragment.MemeHost, PreviewControls, PreviewView, MovieTimeline.MovieObserver {

    @BindView(R.id.gifView)
    GifView mGifView;
    @BindView(R.id.gifBtnPlay)
    ImageView mBtnPlay;
    @BindView(R.id.viewMediaController)
    View mViewMediaController;
    @BindView(R.id.gifSeekbar)
    SeekBar mSeekbar;
    @BindView(R.id.tvPlayedTime)
    TextView mPlayedTime;
    @BindView(R.id.tvRemainTime)
    TextView mRemainTime;
    @BindView(R.id.frame_view)
    ImageView mFrameView;
    @BindView(R.id.memeContainer)
    FrameLayout memeContainer;
    @BindView(R.id.tvTopText)
    StrokeEditText mEdtTopText;
    @BindView(R.id.tvBottomText)
    StrokeEditText mEdtBottomText;
    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;
    @BindView(R.id.btnRepeat)
    ImageView mBtnRepeat;
    /**
     * Last applied crop, or null when none is applied; it becomes the 'before' value of history
     * tasks, and startCrop restores it into the crop view.
     */
    Rect cropRect;
    /**
     * When true, reaching the end wraps playback to the start instead of pausing.
     */
    boolean repeatEnabled = false;
    private MovieTimeline editorModel;
    private com.obbemex.gifmedia.GifRenderer renderer;
    private ProgressDialogWrapper progressDialog;
    /**
     * Guards startPlayback and stop, and decides whether MSG_PLAY schedules the next tick.
     */
    private boolean playing = false;
    /**
     * Wall-clock time of the last tick; on each tick the gap to now is added to currentMs.
     */
    private long startTimeMs;
    /**
     * Playback position in milliseconds; seeks set it, ticks advance it, and the seekbar and
     * labels read it.
     */
    private int currentMs;
    private PreviewPresenter presenter;
    private Handler playbackHandler = new PlaybackHandler();
    /**
     * setCropArea clears this so that applyCrop and resetCrop add no RectPairTask history entries.
     */
    private boolean recordHistory = true;
    private com.obbemex.gifmedia.FrameListener frameListener = new com.obbemex.gifmedia.FrameListener() {
        @Override
        public void onTick() {
            playing = true;
            Logger.logDebug("Current ms = " + currentMs);
            // With a frame duration of 100 ms, currentMs 350 gives frame 3; with 5 frames, 520 ms
            // gives index 5, which is past the end and triggers the wrap below.
            int frameIndex = currentMs / editorModel.getFrameDuration();
            if (frameIndex >= editorModel.getItemCount() || frameIndex < 0) {
                // Past the end the position wraps to 0. Without repeat, the pause callback clears
                // playing, so MSG_PLAY stops scheduling ticks; with repeat, playing stays true and
                // the loop continues from frame 0.
                currentMs = 0;
                //end,  pause.
                if (!repeatEnabled) {
                    playerListener.onPlaybackPaused();
                }
                playerListener.updateProgress();
                Logger.logDebug("Preview - end, pause");
                frameIndex = 0;
            }
            // Redraws only when the frame index changes, so ticks every 10 ms do not re-render the
            // same frame; the model's drawn frame holds the last drawn index.
            if (frameIndex != editorModel.getDrawnFrame()) {
                renderer.drawFrame(frameIndex);
                editorModel.setDrawnFrame(frameIndex);
            }
        }

        @Override
        public void onStopped() {
            playing = false;
        }

        @Override
        public void onSeekTo(int ms) {
            // Clamps rather than wraps: with 100 ms frames and 20 items, a seek to 5000 ms gives
            // index 50, which is drawn as frame 19, and negative times draw frame 0. Unlike
            // onTick, it redraws even when the index is unchanged.
            int index = ms / editorModel.getFrameDuration();
            if (index >= editorModel.getItemCount()) {
                index = editorModel.getItemCount() - 1;
            }
            if (index < 0)
                index = 0;
            editorModel.setDrawnFrame(index);
            Logger.logDebug("gotoFrame " + index);
            renderer.drawFrame(index);
        }
    };
    /**
     * Keeps the play button icon, seekbar and time labels in step with playback.
     */
    private com.obbemex.gifmedia.PlaybackListener playerListener = new com.obbemex.gifmedia.PlaybackListener() {
        @Override
        public void updateProgress() {
            int duration = editorModel.getDuration();
            int max = mSeekbar.getMax();
            if (duration <= 0) return;
            // Progress is the position scaled to the bar's max, which initView sets to 1000: 1500
            // ms of a 3000 ms timeline gives 500. A zero or negative duration returns before any
            // update.
            int progress = (currentMs * max) / duration;
            mSeekbar.setProgress(progress);
            mPlayedTime.setText(AppConfig.formatTime(currentMs));
            mRemainTime.setText(AppConfig.formatTime(duration));
        }

        @Override
        public void onPlaybackPaused() {
            playing = false;
            mBtnPlay.setImageResource(R.drawable.ic_play_white_24dp);
        }

        @Override
        public void onPlaybackStarted() {
            playing = true;
            mBtnPlay.setImageResource(R.drawable.ic_pause_white_24dp);
            updateProgress();
        }

        @Override
        public void onSeek(int ms) {
            // The argument is a time in ms, because MSG_GOTO passes
            // currentMs. The float cast keeps the product from overflowing int.
            int progress = editorModel.getDuration() > 0 ?
                    (int) ((float) ms * mSeekbar.getMax() / editorModel.getDuration()) : 0;
            mSeekbar.setProgress(progress);
        }

    };
    int rotation = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before attaching the presenter and before initView, since both read
        // the bound views.
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        ButterKnife.bind(this, view);
        presenter = FragmentFactory.getInstance().createPreviewPresenter();
        presenter.attachView(this);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        progressDialog.showIfNeeded();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        progressDialog.dismiss();
        presenter.detachView();

    }

    @Override
    public int getPosition() {
        return editorModel.getDrawnFrame();
    }

    @Override
    public int getDuration() {
        List<CachedImage> frames = editorModel.getVisibleItems();
        return frames != null ? frames.size() - 1 : 0;
    }

    @Override
    public void onDestroy() {
        // Releases the GL renderer only if the view and its renderer are still set.
        super.onDestroy();
        if (mGifView != null && mGifView.getRenderer() != null) {
            mGifView.getRenderer().release();
        }
    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public boolean discardChanges() {
        return true;
    }

    @Override
    public boolean saveChanges2() {
        return true;
    }

    /**
     * CROP shows only the crop view; PREVIEW and FRAME show the GIF, frame overlay and controls;
     * STICKER shows the GIF alone.
     */
    public void setDisplayMode(DisplayMode mode) {
        switch (mode) {
            case CROP:
                mGifView.setVisibility(View.GONE);
                mViewMediaController.setVisibility(View.GONE);
                mCropImageView.setVisibility(View.VISIBLE);
                mFrameView.setVisibility(View.GONE);
                break;
            case PREVIEW:
                mGifView.setVisibility(View.VISIBLE);
                mViewMediaController.setVisibility(View.VISIBLE);
                mCropImageView.setVisibility(View.GONE);
                mFrameView.setVisibility(View.VISIBLE);
                break;
            case FRAME:
                mGifView.setVisibility(View.VISIBLE);
                mFrameView.setVisibility(View.VISIBLE);
                mViewMediaController.setVisibility(View.VISIBLE);
                mCropImageView.setVisibility(View.GONE);
                break;
            case STICKER:
                mGifView.setVisibility(View.VISIBLE);
                mFrameView.setVisibility(View.GONE);
                mViewMediaController.setVisibility(View.GONE);
                mCropImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the transform arrays filled by CropImageView.getCropRect to the renderer.
     */
    public void setTransformPoints(float[] pt, float[] textureCrop) {
        renderer.updateMatrix(pt, textureCrop);
    }

    public void setGifSize(int width, int height) {
        mGifView.setGifSize(width, height);
    }

    @Override
    protected void initView() {
        playing = false;
        editorModel = EditorState.getInstance().getDocument();
        // Registers for the frame-rate and timeline change callbacks below.
        editorModel.addObserver(this);
        renderer = new PreviewGlRenderer();
        mGifView.setRenderer(renderer);
        // The source width and height are passed as the content width and height; resetCrop does
        // the same.
        mGifView.setGifSize(editorModel.getSourceWidth(), editorModel.getSourceHeight());
        mGifView.getStickerView().setStickerEventListener(StickerTransformListener.getInstance());
        mSeekbar.setProgress(0);
        // A max of 1000 makes progress the position in thousandths of the duration.
        mSeekbar.setMax(1000);
        mSeekbar.setOnSeekBarChangeListener(this);
        updateTimeLabels();
        // Draws frame 0 and sets the seekbar to the start through the same MSG_GOTO path that user
        // seeks take.
        seekTo(0);
        setDisplayMode(DisplayMode.PREVIEW);
        mCropImageView.setMultiTouchEnabled(false);
        // Created here because onResume and onPause use it; it has a max of 100 and horizontal
        // style.
        progressDialog = new ProgressDialogWrapper(activity,
                getString(R.string.app_common_label_cropping),
                100,
                ProgressDialog.STYLE_HORIZONTAL);
    }

    private void updateTimeLabels() {
        // Posted with runOnUiThread so observer callbacks can update the labels from whatever
        // thread calls them.
        editorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPlayedTime.setText(AppConfig.formatTime(currentMs));
                mRemainTime.setText(
                        AppConfig.formatTime(editorModel.getDuration()));
            }
        });
    }

    public GifView getGifView() {
        return mGifView;
    }

    @OnClick(R.id.gifBtnPlay)
    public void onPlayClick() {
        if (!playing) {
            // Resets the tick clock so the first tick adds almost no elapsed time, rather than the
            // time since the last pause.
            startTimeMs = System.currentTimeMillis();
            startPlayback();
        } else {
            stop();
        }
    }

    @OnClick(R.id.btnRepeat)
    public void toggleRepeat() {
        // XOR with true flips the flag.
        repeatEnabled ^= true;
        if (repeatEnabled) {
            mBtnRepeat.setColorFilter(AppConfig.getAttrColor(R.attr.colorAccent));
            Toast.makeText(getActivity(), R.string.app_editor_repeat_on, Toast.LENGTH_SHORT).show();
        } else {
            mBtnRepeat.setColorFilter(AppConfig.getAttrColor(R.attr.media_controller_icon));
            Toast.makeText(getActivity(), R.string.app_editor_repeat_off, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stop() {
        // handleMessage is called directly, so the message is handled at once on the calling
        // thread rather than queued.
        if (playing) {
            playbackHandler.handleMessage(playbackHandler.obtainMessage(PlaybackHandler.MSG_STOP));
        }
    }

    public void startPlayback() {
        // The playing guard keeps a second play from starting a parallel tick chain.
        if (!playing) {
            playbackHandler.handleMessage(playbackHandler.obtainMessage(PlaybackHandler.MSG_PLAY));
        }
    }

    @Override
    public void seekTo(int ms) {
        playbackHandler.handleMessage(playbackHandler.obtainMessage(PlaybackHandler.MSG_GOTO, ms, 0));
    }

    @Override
    public int getRangeEnd() {
        return editorModel.getSelectionEnd();
    }

    public void seekToFrame(int frameIndex) {
        // Frame 4 with 100 ms frames seeks to 400 ms.
        seekTo(frameIndex * editorModel.getFrameDuration());
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public Bitmap getFrameBitmap(long time) {
        // The time argument is used as an index into the visible items.
        CachedImage frame = editorModel.getVisibleItem((int) time);
        return frame.loadBitmap();
    }

    @Override
    public int getRangeStart() {
        return editorModel.getSelectionStart();
    }

    @Override
    public void setRange(int start, int end) {
        editorModel.setSelection(start, end);
    }

    @Override
    public void rotate(boolean cw) {
        if (cw)
            rotation += 90;
        else
            rotation -= 90;
        // Java's remainder keeps the sign, so the angle stays within -270 to 270: 270 plus 90
        // gives 0, and 0 minus 90 gives -90.
        rotation = rotation % 360;
        // The angle goes to the renderer, the view and the model, and then the overlays are
        // resized to match.
        mGifView.getRenderer().setRotation(rotation);
        mGifView.setRotation(rotation);
        editorModel.setRotation(rotation);
        syncFrameView();
        prepareForEditing();
    }

    @Override
    public void resetView() {
        mGifView.getRenderer().resetTransform();
    }

    /**
     * Synchronizes the frame view size with the gif view size.
     * <p>
     * Call when the gif view is resized
     * </p>
     */
    public void syncFrameView() {
        ViewGroup.LayoutParams layoutParams = mGifView.getStickerView().getLayoutParams();
        ViewGroup.LayoutParams frameLayoutParams = mFrameView.getLayoutParams();
        frameLayoutParams.width = layoutParams.width;
        frameLayoutParams.height = layoutParams.height;
        mFrameView.setLayoutParams(frameLayoutParams);
    }

    @Override
    public void setFrameOverlay(int resId) {
        // Sizes the overlay image to the sticker view before showing it so it covers the GIF area;
        // the resource id also goes to StickerManager's cache, which is switched on.
        ViewGroup.LayoutParams layoutParams = mGifView.getStickerView().getLayoutParams();
        ViewGroup.LayoutParams frameLayoutParams = mFrameView.getLayoutParams();
        frameLayoutParams.width = layoutParams.width;
        frameLayoutParams.height = layoutParams.height;
        mFrameView.setVisibility(View.VISIBLE);
        mFrameView.setLayoutParams(frameLayoutParams);
        mFrameView.setImageResource(resId);
        setDisplayMode(DisplayMode.PREVIEW);
        StickerManager.getInstance().setCacheFrame(resId);
        StickerManager.getInstance().setCacheEnabled(true);
    }

    @Override
    public void removeFrameOverlay() {
        setDisplayMode(DisplayMode.PREVIEW);
        // setDisplayMode(PREVIEW) makes the frame view visible, so hiding it must come after that
        // call.
        mFrameView.setVisibility(View.GONE);
        StickerManager.getInstance().setCacheEnabled(false);
    }

    @Override
    public void startCrop() {
        setDisplayMode(PreviewFragment.DisplayMode.CROP);
        // Uses the first model item; if it fails to load, the view stays in crop mode with no new
        // image.
        Bitmap srcBitmap = editorModel.getItem(0).loadBitmap();
        if (srcBitmap == null) return;
        // The view gets the frame turned as the preview shows it; the loaded copy is recycled.
        Bitmap rotatedBitmap = com.obbemex.bitmaploading.BitmapUtils.rotate(srcBitmap, rotation);   // update rotate
        srcBitmap.recycle();
        mCropImageView.setImageBitmap(rotatedBitmap);
        // Restores the last applied crop rect into the crop view.
        mCropImageView.setCropRect(cropRect);
    }

    public void showPreview() {
        setDisplayMode(DisplayMode.PREVIEW);
    }

    @Override
    public void setCropArea(Rect cropRect) {
        // History is off while this runs, so applying the given rect, or resetting when it is
        // null, adds no RectPairTask.
        recordHistory = false;
        if (cropRect == null) {
            resetCrop();
        } else {
            mCropImageView.setCropRect(cropRect);
            applyCrop();
        }
        recordHistory = true;
    }

    @Override
    public void applyCrop() {
        // Saves the previous rect before the presenter applies the crop view's selection to the
        // renderer and display size; the new rect is then read back from the crop view, and both
        // go into a history task.
        Rect before = this.cropRect;
        presenter.updateCropState();
        this.cropRect = mCropImageView.getCropRect(null, null);
        if (recordHistory) {
            TaskManager.getInstance().addTask(new RectPairTask(before, this.cropRect));
        }

        // The overlays follow the gif view's new size.
        syncFrameView();
        prepareForEditing();
    }

    @Override
    public void resetCrop() {
        if (recordHistory) {
            // Pairs the current rect with null so the reset becomes a history step.
            TaskManager.getInstance().addTask(new RectPairTask(cropRect, null));
        }
        cropRect = null;
        // Restores the transform, gif size and display size to the full source, clears the flips
        // in both the shader and the crop view, and resets the renderer's view transform before
        // resizing the overlays.
        setTransformPoints(new float[]{-1, -1}, new float[]{2, 2});
        setGifSize(editorModel.getSourceWidth(), editorModel.getSourceHeight());
        editorModel.setDisplayWidth(editorModel.getSourceWidth());
        editorModel.setDisplayHeight(editorModel.getSourceHeight());
        showPreview();
        ShaderBuilder.getInstance().setFlip(false, false);
        mCropImageView.setFlippedHorizontally(false);
        mCropImageView.setFlippedVertically(false);
        resetView();
        syncFrameView();
        prepareForEditing();
    }

    @Override
    public boolean hasCrop() {
        // Counts a crop that is either applied or only pending in the crop view.
        return cropRect != null || (mCropImageView != null && mCropImageView.isCropped());
    }

    @Override
    public void setFlipHorizontal(boolean flip) {
        // Flips only mark the crop view; they reach the shader through the presenter when a
        // non-null crop is applied.
        mCropImageView.setFlippedHorizontally(flip);
    }

    @Override
    public void setFlipVertical(boolean flip) {
        mCropImageView.setFlippedVertically(flip);
    }

    @Override
    public void setCropAspect(AspectRatio ratio) {
        // The ratio's width and height are cast to int before use.
        int x = (int) ratio.getWidth();
        int y = (int) ratio.getHeight();
        // A negative width or height in the aspect ratio frees the crop frame's ratio.
        if (x >= 0 && y >= 0)
            mCropImageView.setAspectRatio(x, y);
        else
            mCropImageView.clearAspectRatio();

    }

    @Override
    public void saveChanges() {
        // Delegates to the presenter, which calls reverse on the editor model.
        presenter.saveAdjustments();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags move the position: progress 250 of 1000 on a 4000 ms timeline gives
            // 1000 ms. The setProgress call in onSeek arrives with fromUser false, so it does not
            // loop back here.
            currentMs = (progress * editorModel.getDuration()) / seekBar.getMax();
            mPlayedTime.setText(AppConfig.formatTime(currentMs));
            seekTo(currentMs);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging stops playback so ticks do not overwrite the dragged position.
        stop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void addSticker(Sticker sticker) {
        // The sticker is added to the sticker view and then attached to it.
        mGifView.getStickerView().addSticker(sticker);
        sticker.attach(mGifView.getStickerView());
    }

    public void addStickerOverlay(Sticker sticker) {
        // Inserts the sticker rather than appending it, then attaches it.
        mGifView.getStickerView().insertSticker(sticker, 100);
        sticker.attach(mGifView.getStickerView());
    }

    public void removeSticker(Sticker sticker) {
        mGifView.getStickerView().removeSticker(sticker);
    }

    @Override
    public void onFrameRateChanged(int originalRate, int newRate) {
        // Scales the position by the rate ratio: 1000 ms, with the rate going from 10 to 20,
        // becomes 1000 / 2 = 500 ms.
        currentMs = (int) (currentMs / ((float) newRate / originalRate));
        updateTimeLabels();
    }

    /* main frame list changed */
    @Override
    public void onTimelineChanged() {
        Logger.logDebug("onFrameListChanged gotoFrame ");
        // A changed frame list refreshes the labels and restarts the position at time 0.
        updateTimeLabels();
        seekTo(0);
    }

    @Override
    public View getCropImageView() {
        return mCropImageView;
    }

    @Override
    public MovieTimeline getEditorModel() {
        return editorModel;
    }

    /**
     * The fragment calls handleMessage directly; only the tick loop goes through the message
     * queue, by posting tickRunnable.
     */
    class PlaybackHandler extends Handler {
        public static final int MSG_STOP = 101;
        public static final int MSG_GOTO = 102;
        public static final int MSG_PLAY = 100;
        /**
         * Each tick re-enters MSG_PLAY, forming a loop that ends when playing is false or MSG_STOP
         * removes the pending runnable.
         */
        private Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                handleMessage(obtainMessage(PlaybackHandler.MSG_PLAY));
            }
        };

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PLAY:
                    // Each tick reports playback started, which sets playing and the pause icon
                    // and refreshes progress; it then draws the frame for currentMs before adding
                    // the elapsed time.
                    playerListener.onPlaybackStarted();
                    frameListener.onTick();
                    int ms = (int) (System.currentTimeMillis() - startTimeMs);
                    startTimeMs = System.currentTimeMillis();
                    // onTick may have cleared playing at the end of the timeline, and then no
                    // further tick is posted.
                    if (playing) {
                        currentMs += ms;
                        playbackHandler.postDelayed(tickRunnable, 10);
                    }
                    break;
                case MSG_STOP:
                    // Removing the pending tick ends the loop.
                    playbackHandler.removeCallbacks(tickRunnable);
                    playerListener.onPlaybackPaused();
                    frameListener.onStopped();
                    break;
                case MSG_GOTO:
                    // arg1 carries the target time in ms.
                    currentMs = msg.arg1;
                    playerListener.onSeek(currentMs);
                    frameListener.onSeekTo(currentMs);
                    break;
            }
        }
    }

    public DrawingView getDrawingView() {
        return mGifView.addDrawingView();
    }

    public DrawingView setMemeMode(boolean enable) {
        // INVISIBLE keeps the layout space while hidden; the returned drawing view comes from the
        // eraser toggle.
        int visibility = enable ? View.INVISIBLE : View.VISIBLE;
        mFrameView.setVisibility(visibility);
        memeContainer.setVisibility(visibility);
        return mGifView.setEraserEnabled(enable);
    }

    public void clearDrawing() {
        mGifView.removeDrawingView();
    }


    public enum DisplayMode {
        PREVIEW, CROP, FRAME, STICKER
    }

    public void onMemeHidden() {

    }

    @Override
    public StrokeEditText getEditText(int index) {
        // Index 0 gives the top text; any other index gives the bottom text.
        return index == 0 ? mEdtTopText : mEdtBottomText;
    }


    public void undoDrawing() {
        try {
            // Removes the drawing layer and then resizes the overlays to the gif view.
            mGifView.removeDrawingView();
            prepareForEditing();
            syncFrameView();
        } catch (Exception e) {
        }
    }

    public ArrayList<Path> getErasePathList() {
        return mGifView.getErasePaths();
    }

    public ArrayList<Paint> getErasePaintList() {
        return mGifView.getErasePaints();
    }

    @Override
    public void prepareForEditing() {
        // Matches the meme container's size to the sticker view so the text overlays line up with
        // the GIF.
        ViewGroup.LayoutParams glLayoutParams = mGifView.getStickerView().getLayoutParams();
        ViewGroup.LayoutParams canvasLayoutParams = memeContainer.getLayoutParams();
        canvasLayoutParams.width = glLayoutParams.width;
        canvasLayoutParams.height = glLayoutParams.height;
        memeContainer.setLayoutParams(canvasLayoutParams);
    }

    public boolean hasText() {
        // True when either text field holds non-empty text.
        if (mEdtTopText.getText() != null && !mEdtTopText.getText().toString().equals(""))
            return true;
        else if (mEdtBottomText.getText() != null && !mEdtBottomText.getText().toString().equals(""))
            return true;
        else
            return false;
    }

    public Bitmap captureMeme() {
        memeContainer.setDrawingCacheEnabled(true);
        memeContainer.buildDrawingCache(true);
        Bitmap cache = memeContainer.getDrawingCache(true);
        // Copies the drawing cache before it is recycled and disabled; without a cache (no size
        // yet) there is nothing to capture.
        Bitmap ret = cache == null ? null : Bitmap.createBitmap(cache);
        if (cache != null && !cache.isRecycled()) {
            cache.recycle();
        }
        // The cache is disabled once the copy is made.
        memeContainer.setDrawingCacheEnabled(false);
        return ret;
    }

}
