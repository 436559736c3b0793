/*
 * Stand-in for Facebook Audience Network: a full-screen ad that never loads, so it is never shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
