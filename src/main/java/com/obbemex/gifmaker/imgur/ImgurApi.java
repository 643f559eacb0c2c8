/*
 * Retrofit multipart POST to the image path with one image part, adding a fixed Client-ID
 * Authorization header to every call.
 */
package com.obbemex.gifmaker.imgur;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImgurApi {
    @Headers({"Authorization: Client-ID YOUR_IMGUR_CLIENT_ID"})
    @Multipart
    @POST("image")
    Call<ImgurResponse> uploadImage(@Part MultipartBody.Part image);
}
