/*
 * Puts the app's remote services behind one interface, so screens depend only on it; GifApiClient
 * implements it over Retrofit.
 */
package com.obbemex.gifmaker.api;

import com.obbemex.gifmaker.imgbb.ImgbbResponse;
import com.obbemex.gifmaker.imgur.ImgurResponse;
import com.obbemex.gifmaker.memegen.model.MemeResponse;
import com.obbemex.gifmaker.model.search.SearchResponse;
import com.obbemex.gifmaker.model.search.SearchTerms;

import retrofit2.Callback;

/**
 * The app's network calls: GIF search, meme lists and uploads. Every call is asynchronous and
 * answers through the callback.
 */
public interface GifApi {
    void getTrending(int limit, Callback<SearchResponse> callback);

    /**
     * Continues the trending list from pos, which goes to the service unchanged together with the
     * page limit.
     */
    void getNextTrending(String pos, int limit, Callback<SearchResponse> callback);

    void searchCategory(String tag, int limit, Callback<SearchResponse> callback);

    void getNextCategory(String pos, String tag, int limit, Callback<SearchResponse> callback);

    void searchSuggestions(String tag, int limit, Callback<SearchTerms> callback);

    /**
     * pageIndex and pageSize go straight to the meme service's own paging.
     */
    void getNewMemes(int pageIndex, int pageSize, Callback<MemeResponse> callback);

    void getPopularMemes(int pageIndex, int pageSize, Callback<MemeResponse> callback);

    void getTrendingMemes(Callback<MemeResponse> callback);

    /**
     * path is a local file path; the file travels as a multipart form part.
     */
    void uploadImgur(String path, Callback<ImgurResponse> callback);

    void uploadGifyu(String path, Callback<ImgbbResponse> callback);
}
