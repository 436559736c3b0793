/*
 * Stand-in for Google Mobile Ads (play-services-ads): an ad request carries nothing, since no ad
 * ever loads.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
