/*
 * Runs exports through one ExternalLoader, choosing task type 0, 1 or 2 and starting it. As the
 * loader's DecodeListener it forwards completion, errors and progress to the attached view. After
 * completion the view reads results through getImagePaths and getSharePath. Deleting removes the
 * file's media store entry and the app's record, then rescans the path.
 */
package com.obbemex.gifmaker.ui.single_gif_preview;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.external.export.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.export.ExternalLoader;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class SingleGifPresenterImpl<V extends SingleGifView> extends BasePresenter<V> implements DecodeListener, SingleGifPresenter<V> {

    private ExternalLoader gifExporter;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // A new loader replaces the old one on every attach, using whatever path the view holds at
        // that moment, which may still be null.
        gifExporter = new ExternalLoader(getView().getGifPath(), this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void saveAsGif() {
        // The path is set again before each start because the loader may have been built while the
        // view's path was null.
        gifExporter.setPath(getView().getGifPath());
        gifExporter.setTaskType(0);
        gifExporter.start();
    }

    @Override
    public void saveAsFrames() {
        gifExporter.setPath(getView().getGifPath());
        // Task type 1 writes the frames as JPEG files; type 2, used by saveAsVideo, exports an MP4.
        gifExporter.setTaskType(1);
        gifExporter.start();
    }

    @Override
    public ArrayList<String> getImagePaths() {
        return gifExporter.getFrames();
    }

    @Override
    public void saveAsVideo() {
        // Resets the shared ShaderBuilder state before an MP4 export.
        ShaderBuilder.getInstance().reset();
        gifExporter.setPath(getView().getGifPath());
        gifExporter.setTaskType(2);
        gifExporter.start();
    }

    @Override
    public String getSharePath() {
        return gifExporter.getOutputPath();
    }

    @Override
    public void deleteGif() {
        String gifPath = getView().getGifPath();
        GalleryScanner.removeFromMediaStore(MvpApp.getInstance(), new File(gifPath));
        // Drops the app's own record of the GIF by path, after the media store entry is removed.
        MvpApp.getInstance().getDataManager().removeGif(getView().getGifPath());
        // Asks the media scanner to rescan the path; the completion callback only logs.
        MediaScannerConnection.scanFile(MvpApp.getInstance(), new String[]{getView().getGifPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Logger.logDebug("Scan: " + path + ", Uri: " + uri);
            }
        });
    }

    @Override
    public void cancelProcessing() {
        gifExporter.cancel();
    }

    @Override
    public void onComplete() {
        // Each of the three callbacks passes straight through to the view.
        getView().openNextScreen();
    }

    @Override
    public void onError() {
        getView().showError();
    }

    @Override
    public void onProgress(int progress, int frame, int frameCount) {
        getView().updateProgress(progress, frame, frameCount);
    }
}
