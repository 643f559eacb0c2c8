/*
 * Supplies the gallery's image list as an Observable of every GIF in the external media store. It
 * reads them through GalleryScanner with the application context taken at construction.
 */
package com.obbemex.gifmaker.ui.gallery.data;

import android.content.Context;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;
import com.obbemex.gifmaker.ui.gallery.source.ImageListSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumProvider implements ImageListSource {
    private Context context;

    public AlbumProvider() {
        context = MvpApp.getInstance();
    }

    @Override
    public Observable<List<Object>> loadImageList() {
        // The query runs only when the Observable is subscribed, on the subscriber's thread or
        // scheduler. It emits one list of MediaSource items and then completes.
        return Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> e) {
                try {
                    List<Object> list = new ArrayList<>();
                    list.addAll(GalleryScanner.listAllGifFiles(context));
                    e.onNext(list);
                    e.onComplete();
                } catch (Exception ec) {
                    // Any exception from the query reaches the subscriber as onError instead of
                    // escaping subscribe.
                    e.onError(ec);
                }
            }
        });
    }
}
