package com.obbemex.gifmaker.ui.gallery.source;

import android.content.Context;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.ui.gallery.media.GalleryScanner;

import io.reactivex.c_2;
import io.reactivex.d_2;
import io.reactivex.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists GIF files found by the gallery scanner as a single emission, then completion.
 */
public class LocalImageListSource implements ImageListSource {
    private Context context;

    public LocalImageListSource() {
        context = MvpApp.getInstance();
    }

    @Override
    public c_2<List<Object>> loadImageList() {
        return c_2.a(new e_2<List<Object>>() {
            @Override
            public void a(d_2<List<Object>> e) {
                try {
                    List<Object> list = new ArrayList<>();
                    list.addAll(GalleryScanner.listAllGifFiles(context));
                    e.a(list);
                    e.V_();
                } catch (Exception ec) {
                    // Errors from scanning are passed to the subscriber rather than thrown.
                    e.a(ec);
                }
            }
        });
    }
}
