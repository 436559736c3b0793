/*
 * Adds a connected Wi-Fi network to Robolectric's connectivity shadow. It then gives every network
 * the manager reports a type name taken from its type constant, so code reading type names sees
 * what it would on a device.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** A connected Wi-Fi; Robolectric's networks have no type name, which a device's always have. */
public class Network {

    public static void connectWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // NetworkInfo has no public setter for the type name, so the private field is set by
            // reflection.
            ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(info.getType()));
        }
    }
}
