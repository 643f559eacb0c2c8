/*
 * Retrofit GET requests for lists of meme generators sorted by newest, trending or popular, each
 * passing an API key. The new and popular lists are paged with pageIndex and pageSize, while
 * trending takes no paging values.
 */
package com.obbemex.gifmaker.memegen;

import com.obbemex.gifmaker.memegen.model.MemeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemeApi {
    @GET("Generators_Select_ByNew")
    Call<MemeResponse> fetchNewGenerators(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("apiKey") String key);

    @GET("Generators_Select_ByTrending")
    Call<MemeResponse> fetchTrendingGenerators(@Query("apiKey") String key);

    @GET("Generators_Select_ByPopular")
    Call<MemeResponse> fetchPopularGenerators(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("apiKey") String key);
}
