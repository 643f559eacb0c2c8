/*
 * Retrofit multipart POST that uploads one image part, sends the API key as its own form part, and
 * returns an ImgbbResponse.
 */
package com.obbemex.gifmaker.imgbb;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImgbbApi {
    @Multipart
    @POST("/api/1/upload")
    Call<ImgbbResponse> uploadImage(@Part("key") RequestBody key, @Part MultipartBody.Part image);
}
