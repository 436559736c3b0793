package com.bramerel.shape.editor;

import android.content.Context;

import c.a.a.a_2;
import c.m;

import com.google.a.f;
import com.google.a.g;

public class ApiClientAds {
    // member variables
    private static m retrofit = null;
    private static f gson = new g().a().b();

    /**
     * The client is built once and cached in a static field. The base address read from
     * Preferences on the first call is used for every later call, whatever context is passed.
     */
    public static m getAdClient(Context context) {
        // object is null, then create an object
        if (retrofit==null) {
            retrofit = new m.a_2().a(Preferences.getADWebService(context))
                    .a(a_2.a(gson))
                    .a();
        }

        return retrofit;
    }

}
