/*
 * Fetches meme lists for the choose screen, either from the network API (new, popular and
 * trending) or from the device's media albums, and hands each batch to the attached view. Network
 * results are turned from MemeItem into MediaSource using the full and thumbnail URLs. New and
 * popular keep separate page counters; each is sent to the view as the page index and then
 * advanced. Trending and local photos always report page 0, so the view replaces its list. Every
 * callback checks getView(), because the view may be gone when a response arrives.
 */
package com.obbemex.gifmaker.ui.meme.fragment.choose;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.api.GifApi;
import com.obbemex.gifmaker.memegen.model.MemeItem;
import com.obbemex.gifmaker.memegen.model.MemeResponse;
import com.obbemex.gifmaker.model.media.MediaSource;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.gallery.data.AlbumProvider;
import com.obbemex.gifmaker.ui.gallery.loader.AlbumLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemeChoosePresenterImpl<V extends MemeChooseView> extends BasePresenter<V> implements MemeChoosePresenter<V> {
    /**
     * Taken from the app singleton when the presenter is constructed.
     */
    private GifApi apiService = MvpApp.getInstance().getGifApi();
    /**
     * One buffer reused by every load and cleared at the start of each response, so the view must
     * copy the entries before the next response arrives; the fragment does this with addAll.
     */
    private List<Object> memes = new ArrayList<>();
    /**
     * Number of items requested per page for the new and popular feeds.
     */
    private int pageSize = 20;
    /**
     * Next page to request for the new feed; resetPages sets it back to 0.
     */
    private int newPage = 0;
    private int popularPage = 0;

    @Override
    public void loadNew() {
        this.apiService.getNewMemes(newPage, pageSize, new Callback<MemeResponse>() {
            @Override
            public void onResponse(Call<MemeResponse> call, Response<MemeResponse> response) {
                memes.clear();
                // A null response, body or result still sends an empty batch to the view, which
                // ends its loading state and shows the content view.
                if (response != null && response.body() != null) {
                    List<MemeItem> items = response.body().getResult();
                    if (items != null) {
                        for (MemeItem item : items) {
                            String imgUrl = item.getFullUrl();
                            String thumbUrl = item.getThumbnailUrl();
                            memes.add(new MediaSource(imgUrl, thumbUrl));
                        }
                    }
                }

                if (getView() != null) {
                    // Post-increment sends the page just fetched and then advances: the first call
                    // reports 0 (the view replaces its list) and the next request asks for page 1.
                    // The counter advances only while a view is attached.
                    getView().onMemesLoaded(memes, newPage++);
                }
            }

            @Override
            public void onFailure(Call<MemeResponse> call, Throwable throwable) {
                if (getView() != null) {
                    getView().onError(throwable);
                }
            }
        });
    }

    @Override
    public void resetPages() {
        this.popularPage = 0;
        this.newPage = 0;
    }

    @Override
    public void loadMyPhotos() {
        AlbumProvider albumProvider = new AlbumProvider();
        // The album query runs on an I/O thread and results are delivered on the main thread,
        // where the view updates its widgets.
        new AlbumLoader(albumProvider).loadMedia()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Object items) {
                    // The emitted object is cast unchecked, on the expectation that it is a list
                    // of media items.
                    onPhotosLoaded((List<Object>) items);
                }

                public void onPhotosLoaded(List<Object> items) {
                    memes.clear();
                    memes.addAll(items);
                    if (getView() != null) {
                        // Local photos come in a single batch, so page 0 always replaces what the
                        // view shows.
                        getView().onMemesLoaded(items, 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
    }

    @Override
    public void loadPopular() {
        this.apiService.getPopularMemes(popularPage, pageSize, new Callback<MemeResponse>() {
            @Override
            public void onResponse(Call<MemeResponse> call, Response<MemeResponse> response) {
                memes.clear();
                if (response != null && response.body() != null) {
                    List<MemeItem> items = response.body().getResult();
                    if (items != null) {
                        for (MemeItem item : items) {
                            String imgUrl = item.getFullUrl();
                            String thumbUrl = item.getThumbnailUrl();
                            memes.add(new MediaSource(imgUrl, thumbUrl));
                        }
                    }
                }

                if (getView() != null) {
                    // Same paging as loadNew, but with a counter of its own, so switching feeds
                    // keeps each feed's position until resetPages.
                    getView().onMemesLoaded(memes, popularPage++);
                }
            }

            @Override
            public void onFailure(Call<MemeResponse> call, Throwable throwable) {
                if (getView() != null) {
                    getView().onError(throwable);
                }
            }
        });
    }

    @Override
    public void loadTrending() {
        this.apiService.getTrendingMemes(new Callback<MemeResponse>() {
            @Override
            public void onResponse(Call<MemeResponse> call, Response<MemeResponse> response) {
                memes.clear();
                if (response != null && response.body() != null) {
                    List<MemeItem> items = response.body().getResult();
                    if (items != null) {
                        for (MemeItem item : items) {
                            String imgUrl = item.getFullUrl();
                            String thumbUrl = item.getThumbnailUrl();
                            memes.add(new MediaSource(imgUrl, thumbUrl));
                        }
                    }
                }

                if (getView() != null) {
                    // Trending has no page parameter, so each response is reported as page 0 and
                    // replaces the list.
                    getView().onMemesLoaded(memes, 0);
                }
            }

            @Override
            public void onFailure(Call<MemeResponse> call, Throwable throwable) {
                if (getView() != null) {
                    getView().onError(throwable);
                }
            }
        });
    }
}
