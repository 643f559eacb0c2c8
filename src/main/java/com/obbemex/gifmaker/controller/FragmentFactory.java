/*
 * Builds presenter objects for the app's screens: gallery, media, trim, preview, crop, single GIF
 * preview, Tenor main, detail and search, and meme chooser. One lazily created instance serves all
 * callers. Every create method returns a new presenter, so no presenter is shared between callers.
 * Each method fixes the view type in its return type and lets the diamond infer the same type
 * argument for the implementation.
 */
package com.obbemex.gifmaker.controller;

import com.obbemex.gifmaker.ui.editor.fragment.crop.CropBasePresenter;
import com.obbemex.gifmaker.ui.editor.fragment.crop.CropPresenter;
import com.obbemex.gifmaker.ui.editor.fragment.crop.CropView;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewPresenter;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewPresenterImpl;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewView;
import com.obbemex.gifmaker.ui.gallery.GalleryPresenter;
import com.obbemex.gifmaker.ui.gallery.GalleryPresenterImpl;
import com.obbemex.gifmaker.ui.gallery.GalleryView;
import com.obbemex.gifmaker.ui.gallery.fragment.MediaPresenter;
import com.obbemex.gifmaker.ui.gallery.fragment.MediaPresenterImpl;
import com.obbemex.gifmaker.ui.gallery.fragment.MediaView;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChoosePresenter;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChoosePresenterImpl;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChooseView;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifPresenter;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifPresenterImpl;
import com.obbemex.gifmaker.ui.single_gif_preview.SingleGifView;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailPresenter;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailPresenterImpl;
import com.obbemex.gifmaker.ui.tenor.activity.detail.TenorDetailView;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorPresenter;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorPresenterImpl;
import com.obbemex.gifmaker.ui.tenor.activity.main.TenorView;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchPresenter;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchPresenterImpl;
import com.obbemex.gifmaker.ui.tenor.activity.search.TenorSearchView;
import com.obbemex.gifmaker.ui.trim.TrimPresenter;
import com.obbemex.gifmaker.ui.trim.TrimPresenterImpl;
import com.obbemex.gifmaker.ui.trim.TrimView;

public class FragmentFactory {

    private static FragmentFactory instance;

    private FragmentFactory() {

    }

    /**
     * Created on the first call. The factory has no field besides this one, so the single instance
     * carries no state between calls.
     */
    public static FragmentFactory getInstance() {
        if (instance == null) {
            instance = new FragmentFactory();
        }
        return instance;
    }


    /**
     * Returns a new object on each call; a screen that must keep its presenter has to hold the
     * reference itself.
     */
    public MediaPresenter<MediaView> createMediaPresenter() {
        return new MediaPresenterImpl<>();
    }

    /**
     * Two calls give two independent trim presenters, so state set on one is not seen by the
     * other.
     */
    public TrimPresenter<TrimView> createTrimPresenter() {
        return new TrimPresenterImpl<>();
    }

    public PreviewPresenter<PreviewView> createPreviewPresenter() {
        return new PreviewPresenterImpl<>();
    }

    /**
     * The class built here is CropBasePresenter rather than a name ending in Impl, so searching
     * for the usual naming pattern will miss the crop implementation.
     */
    public CropPresenter<CropView> createCropPresenter() {
        return new CropBasePresenter<>();
    }

    public SingleGifPresenter<SingleGifView> createSingleGifPresenter() {
        return new SingleGifPresenterImpl<>();
    }

    /**
     * The main Tenor screen's presenter; detail and search each get their own separate class from
     * the two methods below.
     */
    public TenorPresenter<TenorView> createTenorPresenter() {
        return new TenorPresenterImpl<>();
    }

    public TenorDetailPresenter<TenorDetailView> createTenorDetailPresenter() {
        return new TenorDetailPresenterImpl<>();
    }

    /**
     * The diamond infers TenorSearchView, so the returned presenter only accepts a view of that
     * type.
     */
    public TenorSearchPresenter<TenorSearchView> createTenorSearchPresenter() {
        return new TenorSearchPresenterImpl<>();
    }

    /**
     * The gallery screen uses GalleryPresenterImpl; changing the implementation here switches it for
     * every caller.
     */
    public GalleryPresenter<GalleryView> createGalleryPresenter() {
        return new GalleryPresenterImpl<>();
    }

    /**
     * Built fresh per call like every other method here; nothing is cached between calls.
     */
    public MemeChoosePresenter<MemeChooseView> createMemeChoosePresenter() {
        return new MemeChoosePresenterImpl<>();
    }
}
