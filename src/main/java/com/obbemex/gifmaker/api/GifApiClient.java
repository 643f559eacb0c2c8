/*
 * Implements each GifApi call by building the matching request on one of four Retrofit service
 * interfaces and enqueuing it with the caller's callback, so Gson parses the replies into the
 * response models. The four services are built when the client is constructed, each with its own
 * Retrofit instance and base URL. The search and meme calls pass their service's key as an
 * argument. The upload calls first turn a local path into a multipart file part.
 */
package com.obbemex.gifmaker.api;

import com.obbemex.gifmaker.giphy.GiphyApi;
import com.obbemex.gifmaker.imgbb.ImgbbApi;
import com.obbemex.gifmaker.imgbb.ImgbbResponse;
import com.obbemex.gifmaker.imgur.ImgurApi;
import com.obbemex.gifmaker.imgur.ImgurResponse;
import com.obbemex.gifmaker.memegen.MemeApi;
import com.obbemex.gifmaker.memegen.model.MemeResponse;
import com.obbemex.gifmaker.model.search.SearchResponse;
import com.obbemex.gifmaker.model.search.SearchTerms;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * GifApi over Retrofit and Gson. Each service's base URL is the real one unless its system
 * property (gifmaker.tenor.url, gifmaker.memegen.url, gifmaker.imgur.url, gifmaker.gifyu.url)
 * names another.
 */
public class GifApiClient implements GifApi {
    /**
     * Keys sent with the calls to their service: the Tenor key with each search call, the meme key
     * with each list call and the Gifyu key as a form part of the upload.
     */
    private static final String TENOR_KEY = "YOUR_TENOR_API_KEY";
    private static final String MEMEGEN_KEY = "YOUR_MEMEGEN_API_KEY";
    private static final String GIFYU_KEY = "YOUR_GIFYU_API_KEY";

    /**
     * These are instance fields, so each new GifApiClient builds four Retrofit instances; a base
     * URL given through a property must end in a slash, as Retrofit requires.
     */
    private final GiphyApi giphyApi = create("gifmaker.tenor.url", "https://api.tenor.com/", GiphyApi.class);
    private final MemeApi memeApi = create("gifmaker.memegen.url", "http://version1.api.memegenerator.net/", MemeApi.class);
    private final ImgurApi imgurApi = create("gifmaker.imgur.url", "https://api.imgur.com/3/", ImgurApi.class);
    private final ImgbbApi imgbbApi = create("gifmaker.gifyu.url", "https://gifyu.com/", ImgbbApi.class);

    /**
     * System.getProperty returns defaultUrl when the property is unset, so setting the property
     * before the client is built sends that service to another host.
     */
    private static <T> T create(String property, String defaultUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(property, defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    private static MultipartBody.Part filePart(String name, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    @Override
    public void getTrending(int limit, Callback<SearchResponse> callback) {
        giphyApi.fetchTrending(limit, TENOR_KEY).enqueue(callback);
    }

    @Override
    public void getNextTrending(String pos, int limit, Callback<SearchResponse> callback) {
        giphyApi.fetchTrendingAfter(pos, limit, TENOR_KEY).enqueue(callback);
    }

    @Override
    public void searchCategory(String tag, int limit, Callback<SearchResponse> callback) {
        giphyApi.searchGifs(tag, limit, TENOR_KEY).enqueue(callback);
    }

    @Override
    public void getNextCategory(String pos, String tag, int limit, Callback<SearchResponse> callback) {
        giphyApi.searchGifsPaged(pos, tag, limit, TENOR_KEY).enqueue(callback);
    }

    @Override
    public void searchSuggestions(String tag, int limit, Callback<SearchTerms> callback) {
        giphyApi.fetchSuggestions(tag, limit, TENOR_KEY).enqueue(callback);
    }

    @Override
    public void getNewMemes(int pageIndex, int pageSize, Callback<MemeResponse> callback) {
        memeApi.fetchNewGenerators(pageIndex, pageSize, MEMEGEN_KEY).enqueue(callback);
    }

    @Override
    public void getPopularMemes(int pageIndex, int pageSize, Callback<MemeResponse> callback) {
        memeApi.fetchPopularGenerators(pageIndex, pageSize, MEMEGEN_KEY).enqueue(callback);
    }

    @Override
    public void getTrendingMemes(Callback<MemeResponse> callback) {
        memeApi.fetchTrendingGenerators(MEMEGEN_KEY).enqueue(callback);
    }

    @Override
    public void uploadImgur(String path, Callback<ImgurResponse> callback) {
        imgurApi.uploadImage(filePart("image", path)).enqueue(callback);
    }

    @Override
    public void uploadGifyu(String path, Callback<ImgbbResponse> callback) {
        // The Gifyu upload sends the key as a plain-text part next to the file part named source.
        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), GIFYU_KEY);
        imgbbApi.uploadImage(key, filePart("source", path)).enqueue(callback);
    }
}
