package com.bramerel.shape.editor.bost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerel.shape.editor.R;

/**
 * Values and helpers shared by the screens.
 */
public class AllStaticData {

    public static int BackgroundImage = R.drawable.background_image;

    /**
     * Base address of the content server (downloadable backgrounds, overlays and stickers); it ends
     * with '/'. The stand-in in stubs/contentserver listens here.
     */
    public static String IP_Adderss = "http://127.0.0.1:8081/";

    public static boolean HaveNetworkConnection(Context context) {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }
}
