/*
 * Retrofit declarations of GET requests for trending GIFs, tag search and search suggestions. Each
 * takes a result limit and an API key as query values. The paged variants add a pos query value to
 * continue a listing from a given position.
 */
package com.obbemex.gifmaker.giphy;

import com.obbemex.gifmaker.model.search.SearchResponse;
import com.obbemex.gifmaker.model.search.SearchTerms;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiphyApi {
    @GET("v1/trending")
    Call<SearchResponse> fetchTrending(@Query("limit") int limit, @Query("key") String apiKey);

    @GET("v1/search")
    Call<SearchResponse> searchGifs(@Query("tag") String tag, @Query("limit") int limit, @Query("key") String apiKey);

    /**
     * Same search as searchGifs, plus the pos value for continuing from an earlier result set.
     */
    @GET("v1/search")
    Call<SearchResponse> searchGifsPaged(@Query("pos") String pos, @Query("tag") String tag, @Query("limit") int limit, @Query("key") String apiKey);

    @GET("v1/trending")
    Call<SearchResponse> fetchTrendingAfter(@Query("pos") String pos, @Query("limit") int limit, @Query("key") String apiKey);

    @GET("v1/search_suggestions")
    Call<SearchTerms> fetchSuggestions(@Query("tag") String tag, @Query("limit") int limit, @Query("key") String apiKey);
}
