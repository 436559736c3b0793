package com.bramerel.shape.editor.bost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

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

    // Text screen (text_formet): fonts under assets/ (index 0 is the default), the colour grid
    // (entry 0 stands for the picker cell and is never parsed) and the colour dialogs' ids.
    public static String[] FontList = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSans-ExtraLight.ttf"};
    public static String[] gridColor = {"picker", "#FFFFFF", "#000000", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B",
            "#FF9800", "#795548", "#9E9E9E", "#607D8B"};
    public static final int DIALOG_BORDER_COLOR = 1;
    public static final int DIALOG_TEXT_COLOR = 2;
    public static final int DIALOG_OUTER_SHODOW_COLOR = 3;

    // Working copies of the editors' photos; slot k is <ext>/.photoshapetemp/IMG(k+1).jpeg.
    public static String[] StoredPath = {
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG1.jpeg",
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG2.jpeg",
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG3.jpeg",
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG4.jpeg",
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG5.jpeg",
            Environment.getExternalStorageDirectory() + "/.photoshapetemp/IMG6.jpeg"};
}
