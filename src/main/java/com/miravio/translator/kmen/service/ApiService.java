/*
 * Declares the Retrofit REST calls for registering a device, translating text and fetching a
 * banner. Methods that take a CustomCallback return void and deliver their result through it
 * asynchronously. authenticate instead returns its response directly, so it blocks the calling
 * thread.
 */
package com.miravio.translator.kmen.service;

import com.miravio.translator.kmen.model.AuthenticateResponse;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.model.BaseResponse;
import com.miravio.translator.kmen.model.TranslationData;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiService {


    /**
     * Posts to the same register endpoint as register and differs only in being synchronous.
     */
    @FormUrlEncoded
    @POST("/register")
    AuthenticateResponse authenticate(@Field("app_id") String appId, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("/register")
    void register(@Field("app_id") String appId, @Field("device_id") String deviceId, CustomCallback<AuthenticateResponse> callback);

    @GET("/translate")
    void translate(@Query("target") String target,
                   @Query("source") String source,
                   @Query("q") String query,
                   CustomCallback<BaseResponse<TranslationData>> callback);

    /**
     * The appId fills the {appId} path segment, while osVersion and location go as query
     * parameters.
     */
    @GET("/banner/{appId}")
    void requestBanner(@Path("appId") String appId,
                       @Query("os_version") String osVersion,
                       @Query("location") String location,
                       CustomCallback<BannerModel> callback);

}
