package com.bramerel.shape.editor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the app. The two ad flags only store what the callers flip; the token and the
 * ad backend addresses have no setter, so their built-in defaults are always read.
 */
public class Preferences {

    private static final String NAME = "photo_shape_editor";
    private static final String BANNER_ADMOB = "BannerIsAdmob";
    private static final String INTERSTITIAL_ADMOB = "InterstitialIsAdmob";
    private static final String INTERSTITIAL_COUNT = "InterstitialCount";

    // The ad backend stand-in in stubs/ listens here; both addresses end with a slash.
    private static final String AD_WEB_SERVICE = "http://127.0.0.1:8082/api/";
    private static final String AD_RES = "http://127.0.0.1:8082/res/";
    private static final String TOCKEN = "local-stub-token";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isBannerIsAdmob(Context context) {
        return get(context).getBoolean(BANNER_ADMOB, false);
    }

    public static void setBannerAdmob(Context context, boolean admob) {
        get(context).edit().putBoolean(BANNER_ADMOB, admob).apply();
    }

    public static boolean isInterstitialIsAdmob(Context context) {
        return get(context).getBoolean(INTERSTITIAL_ADMOB, false);
    }

    public static void setInterstitialAdmob(Context context, boolean admob) {
        get(context).edit().putBoolean(INTERSTITIAL_ADMOB, admob).apply();
    }

    public static void setInterstitialCount(Context context, int count) {
        get(context).edit().putInt(INTERSTITIAL_COUNT, count).apply();
    }

    public static String getTocken(Context context) {
        return TOCKEN;
    }

    public static String getADWebService(Context context) {
        return AD_WEB_SERVICE;
    }

    public static String getADRes(Context context) {
        return AD_RES;
    }
}
