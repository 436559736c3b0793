/*
 * Lazily creates one shared Retrofit client for the ad service, parsing replies with a lenient
 * Gson instance.
 */
package com.bramerel.shape.editor;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiClientAds {
    // member variables
    private static Retrofit retrofit = null;
    private static Gson gson = new GsonBuilder().setLenient().create();

    public static Retrofit getAdClient(Context context) {
        // object is null, then create an object
        if (retrofit==null) {
            // The base URL preference is read only on the first call; later changes to it do not
            // reach the cached client.
            retrofit = new Retrofit.Builder().baseUrl(Preferences.getADWebService(context))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

        return retrofit;
    }

}
