/*
 * Runs gallery scans on AsyncTasks and forwards their results, along with an ExternalLoader's
 * progress, error and completion, to the attached view. loadAlbums and loadMedia each start a new
 * task whose result is posted on the main thread to showAlbums or showMedia. startMediaLoad
 * replaces mediaLoader with a new loader that reports back through the DecodeListener methods, and
 * cancel acts on the loader from the latest startMediaLoad.
 */
package com.obbemex.gifmaker.ui.gallery.fragment;

import android.os.AsyncTask;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.model.gif.Album;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.external.export.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.export.ExternalLoader;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * @see MediaFragment - Present a screen, a view, fragment, activity... is part of M-V-P pattern.
 * This class combine {@link BasePresenter} with implementation {@link MediaPresenter} to show Albums and Media list.
 */

public class MediaPresenterImpl<V extends MediaView> extends
        BasePresenter<V> implements DecodeListener, MediaPresenter<V> {
    /**
     * Holds only the most recent loader; each startMediaLoad replaces the reference.
     */
    private ExternalLoader mediaLoader;

    @Override
    public void loadAlbums(int mediaType) {
        new AlbumLoadTask().execute(mediaType);
    }

    @Override
    public void loadMedia(Album album, int mediaType) {
        new MediaLoadTask(album).execute(mediaType);
    }

    @Override
    public void startMediaLoad(String moviePath) {
        mediaLoader = new ExternalLoader(moviePath, this);
        mediaLoader.start();
    }

    @Override
    public void cancel() {
        mediaLoader.cancel();
    }

    @Override
    public void onComplete() {
        // The three DecodeListener callbacks pass straight through to the view, which dismisses or
        // updates its progress dialog.
        getView().finishSelection();
    }

    @Override
    public void onError() {
        getView().showError();
    }

    @Override
    public void onProgress(int minIndex, int current, int total) {
        getView().updateProgress(minIndex, current, total);
    }

    private class AlbumLoadTask extends AsyncTask<Integer, Void, List<Object>> {

        @Override
        protected List<Object> doInBackground(Integer... params) {
            // Expects exactly one argument, the media type passed by loadAlbums.
            int mediaType = params[0];
            List<Object> mediaList = new ArrayList<>();

            // media type: 0 = video, 1 = image, 2 = GIF
            switch (mediaType) {
                // Each type merges external-storage buckets first, then internal ones, into one
                // list; an unknown type returns an empty list, which the view shows as the empty
                // state.
                case 0:
                    mediaList.addAll(GalleryScanner.listVideoBuckets(MvpApp.getAppContext(),
                            GalleryScanner.externalVideosUri, GalleryScanner.videoProjectionExternal));
                    mediaList.addAll(GalleryScanner.listVideoBuckets(MvpApp.getAppContext(),
                            GalleryScanner.internalVideosUri, GalleryScanner.videoProjectionInternal));
                    break;
                case 1:
                    mediaList.addAll(GalleryScanner.listImageBuckets(MvpApp.getAppContext(),
                            GalleryScanner.externalImagesUri, GalleryScanner.imageProjectionExternal));
                    mediaList.addAll(GalleryScanner.listImageBuckets(MvpApp.getAppContext(),
                            GalleryScanner.internalImagesUri, GalleryScanner.imageProjectionInternal));
                    break;
                case 2:
                    mediaList.addAll(GalleryScanner.listGifBuckets(MvpApp.getAppContext(),
                            GalleryScanner.externalImagesUri, GalleryScanner.imageProjectionExternal));
                    mediaList.addAll(GalleryScanner.listGifBuckets(MvpApp.getAppContext(),
                            GalleryScanner.internalImagesUri, GalleryScanner.imageProjectionInternal));
                    break;
            }
            return mediaList;
        }

        @Override
        protected void onPostExecute(List<Object> mediaList) {
            // Runs on the main thread, so the view can update its adapters directly.
            getView().showAlbums(mediaList);
        }
    }

    private class MediaLoadTask extends AsyncTask<Integer, Void, List<GifItem>> {

        /**
         * Only its bucket id is used, to scope the query to this album.
         */
        private Album album;


        MediaLoadTask(Album album) {
            this.album = album;
        }

        @Override
        protected List<GifItem> doInBackground(Integer... params) {
            int mediaType = params[0];
            List<GifItem> mediaList = new ArrayList<>();
            // The type mapping matches AlbumLoadTask, so a bucket found by one scan is listed with
            // the matching per-bucket query.
            switch (mediaType) {
                case 0:
                    mediaList.addAll(GalleryScanner.listVideosInBucket(MvpApp.getAppContext(), album.getBucketId()));
                    break;
                case 1:
                    mediaList.addAll(GalleryScanner.listImagesInBucket(MvpApp.getAppContext(), album.getBucketId()));
                    break;
                case 2:
                    mediaList.addAll(GalleryScanner.listGifsInBucket(MvpApp.getAppContext(), album.getBucketId()));
                    break;
            }
            return mediaList;
        }

        @Override
        protected void onPostExecute(List<GifItem> result) {
            getView().showMedia(result);
        }
    }
}
