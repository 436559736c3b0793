/*
 * Stand-in for Google Mobile Ads (play-services-ads): the listener type; no ad ever loads, so its
 * callbacks are never called by the stand-in.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
