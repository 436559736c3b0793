/*
 * Stand-in for Facebook Audience Network, which is not served here: ad services are not rebuilt,
 * so no ad ever loads. Only the members the app calls.
 */
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
