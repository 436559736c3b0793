/*
 * Declares the three form-encoded POST calls to the ad service, each sending a token field; paths
 * resolve against the client's base URL.
 */
package com.bramerel.shape.editor;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("countads/")
    Call<Ad> setCount(@Field("token") String token,
                    @Field("adid") String adID);

    /**
     * The limit travels as a string; FragmentAds sends "10".
     */
    @FormUrlEncoded
    @POST("getads/")
    Call<Ad> getAds(@Field("token") String token,
                     @Field("adType") String adType,
                     @Field("package") String packageName,
                     @Field("limit") String limit);

    @FormUrlEncoded
    @POST("getadstype/")
    Call<AdType> GetAdsType(@Field("token") String token);
}
