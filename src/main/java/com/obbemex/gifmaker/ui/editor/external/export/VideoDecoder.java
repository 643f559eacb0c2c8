/*
 * Extracts frames from a video file between set start and end frame indices at a set size, running
 * FrameExtractor on an IO thread and reporting progress, completion or error to a DecodeListener
 * on the main thread. Path, range and size setters must be called before start, because
 * startExtraction reads them. In CREATE_NEW mode start clears the document and closes the image
 * cache, and extraction begins from onClose; otherwise it begins at once. The cancelled flag is
 * checked on both paths, and pending stays true until a run completes.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.imageloader.BaseImageLoader;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VideoDecoder implements BaseImageLoader.OnCloseListener {

    private BaseImageLoader frameCache;

    private FrameExtractor extractor;

    private MovieTimeline editorModel;

    private String path;

    private int currentFrame;

    private int startFrame;
    private int endFrame;
    private int width;
    private int height;

    /**
     * Set by cancel and cleared by each start; checked before extraction begins.
     */
    private boolean cancelled;

    /**
     * True from construction and each start; cleared only when extraction completes, not on error
     * or cancel.
     */
    private boolean pending;

    private EditorState state;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private DecodeListener listener;

    public VideoDecoder(String path, DecodeListener listener) {
        frameCache = MvpApp.getInstance().getImageLoader();
        editorModel = EditorState.getInstance().getDocument();
        currentFrame = -1;
        cancelled = false;
        pending = true;
        state = EditorState.getInstance();
        // Both stay -1 until set and are passed to FrameExtractor unchanged.
        this.startFrame = -1;
        this.endFrame = -1;
        this.path = path;
        this.listener = listener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    /**
     * Left at 0 if never called; the values go to the extractor and into the document's source
     * size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Registers as the cache's close listener on every start, so the close started below calls
     * back into this decoder.
     */
    private void reset() {
        frameCache.setListener(this);
        currentFrame = -1;
        cancelled = false;
        pending = true;
    }

    public boolean isPending() {
        return pending;
    }

    public void start() {
        reset();

        // Same branch as ExternalLoader task 0: only CREATE_NEW waits for the cache to close.
        if (state.getMode() == EditorState.OpenMode.CREATE_NEW) {
            editorModel.clear();
            frameCache.closeCacheInBackground();
        } else {
            extractIfNotCancelled();
        }
    }

    /**
     * Disposing stops emissions to the observer; in CREATE_NEW mode the cache is also cleared and
     * the document emptied.
     */
    public void cancel() {
        cancelled = true;
        disposables.clear();

        if (state.getMode() == EditorState.OpenMode.CREATE_NEW) {
            frameCache.clearCacheInBackground();
            editorModel.clear();
        }
    }

    @Override
    public void onClose() {
        if (cancelled) {
            Logger.logDebug("Decode cancel: onClearedCache");
        } else {
            extractIfNotCancelled();
        }
    }

    private void extractIfNotCancelled() {
        if (cancelled) {
            Logger.logDebug("Decode cancel: extractFrame");
        } else {
            startExtraction();
        }
    }

    /**
     * A new extractor is built on each start from the current setter values.
     */
    private void startExtraction() {
        extractor = new FrameExtractor(path, width, height, startFrame, endFrame);

        // As in ExternalLoader, the document's source width and height hold the output width and
        // height.
        EditorState.getInstance().getDocument().setSourceWidth(width);
        EditorState.getInstance().getDocument().setSourceHeight(height);

        disposables.add(createExtractObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver()));
    }

    private Observable<Progress> createExtractObservable() {
        return Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> emitter) {
                // Runs on the extraction thread; example: current 15 of total 60 gives 25 percent.
                extractor.setFrameCallback(new FrameExtractor.FrameCallback() {
                    @Override
                    public void onProgress(int current, int total) {
                        int progress = current * 100 / total;
                        emitter.onNext(new Progress(progress, current, total));
                    }
                });

                // Any throwable from extraction is logged and sent as an error; tryOnError drops
                // it if the stream is already disposed instead of raising it elsewhere.
                try {
                    extractor.extract();
                    emitter.onComplete();
                } catch (Throwable e) {
                    Logger.logError(e.getMessage());
                    emitter.tryOnError(e);
                }
            }
        });
    }

    private DisposableObserver<Progress> createObserver() {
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
                // Cleared before notifying, so the listener already sees isPending false in
                // onComplete.
                pending = false;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError();
                }
            }
        };
    }

    public void onStart() {
    }

    public void onStop() {

    }

    private class Progress {
        public int progress;
        public int current;
        public int total;

        public Progress(int progress, int current, int total) {
            this.progress = progress;
            this.current = current;
            this.total = total;
        }
    }
}
