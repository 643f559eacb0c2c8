/*
 * Shows a chosen media item's image under a text container, fits that container to the picture and
 * renders the whole meme frame to a PNG file. onCreateView binds the views, reads the MediaSource
 * from the arguments and calls initView. initView starts the Glide load behind a progress
 * indicator and adds a layout listener; both of these paths call prepareForEditing. saveMeme
 * captures mMemeImage on the main thread and writes the bitmap on an RxJava io thread. Back on the
 * main thread, it gives the file path to the MemeController and moves to the SHARE step;
 * handleBack returns to CHOOSE.
 */
package com.obbemex.gifmaker.ui.meme.fragment.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.StrokeEditText;
import com.obbemex.gifmaker.model.media.MediaSource;
import com.obbemex.gifmaker.ui.editor.fragment.meme.MemeFragment;
import com.obbemex.gifmaker.ui.meme.MemeBaseFragment;
import com.obbemex.gifmaker.ui.meme.MemeController;
import com.obbemex.gifmaker.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Declared as a MemeFragment.MemeHost, so code holding that interface can reach this fragment's
 * text fields and container through the overridden methods below.
 */
public class MemeEditFragment extends MemeBaseFragment implements MemeFragment.MemeHost {

    /**
     * The whole frame captured by saveMeme; anything drawn inside it ends up in the PNG.
     */
    @BindView(R.id.memeImage)
    FrameLayout mMemeImage;

    @BindView(R.id.imgThumb)
    ImageView mImage;

    /**
     * Sized by prepareForEditing to match mImage, so whatever it holds lines up with the fitted
     * picture rather than the whole frame.
     */
    @BindView(R.id.memeContainer)
    FrameLayout memeContainer;

    @BindView(R.id.tvTopText)
    StrokeEditText mEdtTopText;

    @BindView(R.id.tvBottomText)
    StrokeEditText mEdtBottomText;

    /**
     * Shown while the image loads and while a save runs; hidden when Glide reports success or
     * failure, and when saving ends or fails.
     */
    @BindView(R.id.savingProgress)
    View mSavingProgressBar;

    /**
     * Set in initView from getMemeController; the saving and back paths check it for null before
     * using it.
     */
    private MemeController controller;

    /**
     * Stays null when there are no arguments or no MEME_KEY entry; then no image is loaded and
     * only the layout listener runs.
     */
    private MediaSource meme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meme_edit, container, false);
        ButterKnife.bind(this, rootView);
        // Must come before initView, which decides from meme whether to load an image.
        loadArguments();
        initView();
        return rootView;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            meme = args.getParcelable("MEME_KEY");
        }
    }

    @Override
    protected void initView() {
        controller = getMemeController();

        if (meme != null) {
            mSavingProgressBar.setVisibility(View.VISIBLE);

            // RESULT keeps the fitted, transformed image in the disk cache. Both listener
            // callbacks return false, so Glide still sets the drawable, or handles the error, on
            // mImage after they run.
            Glide.with(getActivity()).load(meme.getUri()).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).listener(new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    mSavingProgressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mSavingProgressBar.setVisibility(View.GONE);
                    // The view may not be laid out yet here and so have zero size;
                    // prepareForEditing then does nothing, and the layout listener below fits the
                    // container later.
                    prepareForEditing();
                    return false;
                }
            }).into(mImage);
        }

        // The picture is laid out only after Glide has set it: the text container takes its size
        // then, once that layout pass is over (a size set during it would be dropped).
        mImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        prepareForEditing();
                    }
                });
            }
        });

        // Runs whether or not a meme was loaded.
        controller.showMemeTools();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Draws v into a new ARGB_8888 bitmap of its current size, at four bytes per pixel: a 720x720
     * view takes 2,073,600 bytes. The view must be laid out first, since createBitmap rejects a
     * zero width or height.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private String saveBitmapToFile(Bitmap bitmap) {
        // A fresh output path with a png extension comes from the app config.
        String strOutputPath = MvpApp.getInstance().getAppConfig().createOutputPath("png");
        File file = new File(strOutputPath);
        FileOutputStream stream;

        try {
            stream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

            stream.close();
        } catch (FileNotFoundException e) {
            Logger.logDebug("File not found: " + e.getMessage());
        } catch (IOException e) {
            Logger.logDebug("Error accessing file: " + e.getMessage());
        } finally {
            // Recycled in every case, so the caller cannot draw or reuse the bitmap after this
            // call.
            bitmap.recycle();
        }

        return strOutputPath;
    }

    private void exportMeme(final View v) {
        // Hide the cursors so they are not drawn into the captured image; the views are drawn
        // here, on the main thread, before the file is written in the background.
        mEdtTopText.setCursorVisible(false);
        mEdtBottomText.setCursorVisible(false);
        mSavingProgressBar.setVisibility(View.VISIBLE);
        // Captured before subscribing, so the image shows the views as they are now, with the
        // cursors already hidden.
        final Bitmap output = captureView(v);
        Observable<String> saveObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Exceptions that saveBitmapToFile does not catch itself reach the observer's
                // onError instead of escaping on the io thread.
                try {
                    emitter.onNext(saveBitmapToFile(output));

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });

        // File writing runs on the background scheduler; results arrive on the main thread, where
        // the views can be touched.
        saveObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(String output) {
                onSaved(output);
            }

            @Override
            public void onError(Throwable e) {
                mSavingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }

            // Not part of Observer; onNext calls it with the saved file path.
            public void onSaved(String output) {
                mSavingProgressBar.setVisibility(View.GONE);

                // The progress bar is hidden even when no controller is set; only the hand-off to
                // the share step depends on one.
                if (controller != null) {
                    controller.setMemePath(output);
                    controller.showStep(MemeController.MemeStep.SHARE);
                }
            }
        });
    }

    /**
     * Entry point for saving; it exports the whole mMemeImage frame, not only the text.
     */
    public void saveMeme() {
        exportMeme(mMemeImage);
    }

    @Override
    public void handleBack() {
        if (controller != null) {
            controller.showStep(MemeController.MemeStep.CHOOSE);
        }
    }

    @Override
    public StrokeEditText getEditText(int position) {
        // Position 0 gives the top field; every other value, such as 1 or -1, gives the bottom
        // field.
        if (position == 0) {
            return mEdtTopText;
        }

        return mEdtBottomText;
    }

    // Resizes the text container to the size of the loaded image
    @Override
    public void prepareForEditing() {
        ViewGroup.LayoutParams params = memeContainer.getLayoutParams();

        int width = mImage.getWidth();
        int height = mImage.getHeight();

        // Before the first layout pass both sizes are zero, and copying them would shrink the
        // container to nothing, so the update is skipped. For an image laid out at 1080x608, the
        // container becomes 1080x608.
        if (width != 0 && height != 0) {
            params.height = height;
            params.width = width;

            memeContainer.setLayoutParams(params);
        }
    }
}
