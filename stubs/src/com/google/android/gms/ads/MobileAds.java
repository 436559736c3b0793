/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: ad services are
 * not rebuilt, so no ad ever loads. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
