/*
 * Decodes a GIF file on an IO thread and, depending on taskType, either stores each frame in the
 * shared image cache and the editor document (tasks other than 1), or writes each frame as a JPEG
 * file and records its path (task 1). Task 2 then also exports the document as MP4 on the same
 * thread. start either decodes at once or first clears the document and closes the cache, in which
 * case decoding resumes from onClose. Progress, completion and errors reach the DecodeListener on
 * the main thread. cancel sets a flag that start and onClose check, and disposes the running
 * decode.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.gifcodec.ndkgif.GifDecoder;
import com.obbemex.gifmaker.imageloader.BaseImageLoader;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.external.TextureRender;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ExternalLoader
        implements BaseImageLoader.OnCloseListener, GifExporter.ExportListener {

    /**
     * Shared app image loader; this object registers as its close listener in the constructor, so
     * closeCacheInBackground in start leads back to onClose here.
     */
    private BaseImageLoader frameCache;
    private DecodeListener listener;
    private MovieTimeline editorModel;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the decoder's frame count at each decode; -1 before that.
     */
    private int frameCount;
    /**
     * Set by cancel and cleared by start; checked both on the direct decode path and in onClose.
     */
    private boolean cancelled;
    private String path;

    private MovieTimeline exportModel;

    private EditorState.OpenMode openMode;
    /**
     * 1 saves frames as files and leaves the document alone; 2 clears the document, decodes into
     * it and exports MP4; any other value decodes into the document, clearing it first only in
     * CREATE_NEW mode.
     */
    private int taskType;
    private ArrayList<String> frames;

    /**
     * Reset to null when each decode begins and set only by the task 2 export.
     */
    private String lastOutputPath;

    public ExternalLoader(String path, DecodeListener listener) {
        frameCache = MvpApp.getInstance().getImageLoader();
        editorModel = EditorState.getInstance().getDocument();
        frameCount = -1;
        cancelled = false;
        exportModel = EditorState.getInstance().getDocument();
        openMode = EditorState.getInstance().getMode();
        taskType = 0;

        frames = new ArrayList<>();
        this.path = path;
        this.listener = listener;

        frameCache.setListener(this);
    }

    private void resetState() {
        frameCount = -1;
        cancelled = false;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void start() {
        resetState();
        // Only task 1 fills the frame path list, so only it starts from an empty list.
        if (taskType == 1) {
            frames.clear();
        }
        // Example: task 0 in CREATE_NEW mode, or any task 2, clears the document and waits for
        // onClose before decoding; task 1, or task 0 in another mode, decodes straight away into
        // the existing document.
        if ((taskType == 0 && openMode == EditorState.OpenMode.CREATE_NEW) ||
                taskType == 2) {
            editorModel.clear();
            frameCache.closeCacheInBackground();
        } else {
            decodeIfNotCancelled();
        }
    }

    /**
     * Cache close callback: continues the deferred path from start unless cancel came in between.
     */
    @Override
    public void onClose() {
        if (cancelled) {
            Logger.logDebug("Decode cancel: onClearedCache");
        } else {
            decodeIfNotCancelled();
        }
    }

    private void decodeIfNotCancelled() {
        if (cancelled) {
            Logger.logDebug("Decode cancel: onClearedCache");
        } else {
            startDecoding();
        }
    }

    /**
     * Work runs on an IO thread and observer callbacks on the main thread; the disposable is kept
     * so cancel can stop it.
     */
    private void startDecoding() {
        disposables.add(createDecodeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver()));
    }

    /**
     * Disposing makes the emitter report disposed, so the frame loop closes the decoder and stops
     * before its next frame; the document is cleared only in CREATE_NEW mode.
     */
    public void cancel() {
        cancelled = true;
        disposables.clear();

        if (openMode == EditorState.OpenMode.CREATE_NEW) {
            editorModel.clear();
        }
    }

    private Observable<Progress> createDecodeObservable() {
        return Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(ObservableEmitter<Progress> emitter) {

                GifDecoder gifDecoder = new GifDecoder();
                boolean readSuccess = gifDecoder.load(path);
                lastOutputPath = null;

                // Frame count and frame rate are read before the load result is checked; the rate
                // goes into the document for every task except 1.
                frameCount = gifDecoder.frameNum();
                if (taskType != 1) {
                    exportModel.setFrameRate(gifDecoder.getFrameRate());
                }
                // A failed load ends the stream with an error, which reaches the listener's
                // onError.
                if (!readSuccess) {
                    emitter.onError(new Throwable("gifDecoder.load failed"));
                    return;
                }

                for (int i = 0; i < frameCount; i++) {
                    // Checked before each frame so a cancel mid-decode releases the decoder and
                    // ends without onComplete.
                    if (emitter.isDisposed()) {
                        gifDecoder.close();
                        return;
                    }
                    // Example: path "a.gif" and i 3 give "a.gif_frame3"; the same key links the
                    // cache entry to the document item.
                    String key = path + "_frame" + i;

                    Bitmap bmp = gifDecoder.frame(i);

                    if (taskType != 1) {
                        frameCache.addBitmapToCache(key, bmp);
                        exportModel.addItem(new CachedImage(key));
                    } else {
                        saveFrame(bmp, i);
                    }
                    bmp.recycle();

                    // Integer percent after each frame; with 8 frames, i 2 gives 3 * 100 / 8 = 37.
                    int progress = (i + 1) * 100 / frameCount;
                    emitter.onNext(new Progress(progress, i + 1, frameCount));
                }

                if (taskType != 1) {
                    // The document's source width and height carry the GIF size here. The
                    // MP4 export below reads them back as the output size.
                    exportModel.setSourceWidth(gifDecoder.width());
                    exportModel.setSourceHeight(gifDecoder.height());
                }
                gifDecoder.close();

                // The export runs after decoding on the same IO thread, so onComplete fires only
                // once the MP4 is written, sized from the GIF dimensions stored above.
                if (taskType == 2) {
                    ExportParameter parameter = new ExportParameter();
                    parameter.setFormat(ExportParameter.Format.MP4);
                    parameter.setWidth(exportModel.getSourceWidth());
                    parameter.setHeight(exportModel.getSourceHeight());
    
                    GifExporter exporter = GifExporterFactory.create(parameter.getFormat());
                    exporter.setParameter(parameter);
                    // Exporter progress is routed through onExportProgress to the same listener that
                    // gets decode progress.
                    exporter.setListener(ExternalLoader.this);
                    exporter.setRenderMode(TextureRender.RenderMode.FAST_CONVERT);
                    lastOutputPath = exporter.export();
                }

                emitter.onComplete();
            }
        });
    }

    /**
     * Non-null only after a task 2 run has finished its export.
     */
    public String getOutputPath() {
        return lastOutputPath;
    }

    /**
     * Called by the exporter directly rather than through the emitter, so it runs on whatever
     * thread the exporter calls from, not via observeOn.
     */
    @Override
    public void onExportProgress(int progress, int currentFrame, int totalFrames) {
        if (listener != null) {
            listener.onProgress(progress, currentFrame, totalFrames);
        }
    }

    /**
     * Writes a JPEG at quality 90 to the app's frame path for this index, asks the media scanner
     * to index it, then records the path; the path is added even if writing threw, since the
     * exception is caught.
     */
    private void saveFrame(Bitmap bmp, int frameNum) {

        String appFile = MvpApp.getInstance().getAppConfig()
                .createFramePath("jpg", frameNum);

        // Save frame to gallery
        File savedImageFile = new File(appFile);
        try {
            FileOutputStream out = new FileOutputStream(savedImageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MvpApp.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(appFile))));

        frames.add(appFile);
    }

    public ArrayList<String> getFrames() {
        return frames;
    }

    private DisposableObserver<Progress> createObserver() {
        // Raw observer type, so onNext receives Object and casts it back to Progress.
        return new DisposableObserver() {

            @Override
            public void onNext(Object t) {
                reportProgress((Progress) t);
            }

            public void reportProgress(Progress progress) {
                if (listener != null) {
                    listener.onProgress(progress.progress, progress.current, progress.total);
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            // Errors, including a failed load, reach the listener's onError instead of onComplete.
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError();
                }
            }
        };
    }

    /**
     * Value holder for integer percent, 1-based frame number and total frames.
     */
    private class Progress {
        public int progress;
        public int current;
        public int total;

        Progress(int progress, int current, int total) {
            this.progress = progress;
            this.current = current;
            this.total = total;
        }
    }
}
