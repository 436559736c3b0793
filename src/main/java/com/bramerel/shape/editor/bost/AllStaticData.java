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

    // Editors' built-in background, overlay and sticker sets. The category strips give fixed
    // meanings to the positions: backgrounds 0 gallery, 1 colour, 2 set One, 3 set Two; overlays
    // 0 none, 1 set One, 2 set Two; stickers 0 set One, 1 set Two. Item thumbs and originals are
    // parallel; sticker originals are decoded with BitmapFactory, so they are raster.
    public static Integer[] RBackgtoundCatagoryThumb = {R.drawable.bg_cat_gallery, R.drawable.bg_cat_colour,
            R.drawable.bg_cat_one, R.drawable.bg_cat_two};
    public static Integer[] RBackgtoundOneThumb = {R.drawable.bg_one_thumb_1, R.drawable.bg_one_thumb_2, R.drawable.bg_one_thumb_3};
    public static Integer[] RBackgtoundOneOrignal = {R.drawable.bg_one_1, R.drawable.bg_one_2, R.drawable.bg_one_3};
    public static Integer[] RBackgtoundTwoThumb = {R.drawable.bg_two_thumb_1, R.drawable.bg_two_thumb_2, R.drawable.bg_two_thumb_3};
    public static Integer[] RBackgtoundTwoOrignal = {R.drawable.bg_two_1, R.drawable.bg_two_2, R.drawable.bg_two_3};

    public static Integer[] ROverlayCatagoryThumb = {R.drawable.ov_cat_none, R.drawable.ov_cat_one, R.drawable.ov_cat_two};
    public static Integer[] ROverlayOneThumb = {R.drawable.ov_one_thumb_1, R.drawable.ov_one_thumb_2, R.drawable.ov_one_thumb_3};
    public static Integer[] ROverlayOneOrignal = {R.drawable.ov_one_1, R.drawable.ov_one_2, R.drawable.ov_one_3};
    public static Integer[] ROverlayTwoThumb = {R.drawable.ov_two_thumb_1, R.drawable.ov_two_thumb_2, R.drawable.ov_two_thumb_3};
    public static Integer[] ROverlayTwoOrignal = {R.drawable.ov_two_1, R.drawable.ov_two_2, R.drawable.ov_two_3};

    public static Integer[] RStickerCatagoryThumb = {R.drawable.st_cat_one, R.drawable.st_cat_two};
    public static Integer[] RStickerOneThumb = {R.drawable.st_one_thumb_1, R.drawable.st_one_thumb_2, R.drawable.st_one_thumb_3};
    public static Integer[] RStickerOneOrignal = {R.drawable.st_one_1, R.drawable.st_one_2, R.drawable.st_one_3};
    public static Integer[] RStickerTwoThumb = {R.drawable.st_two_thumb_1, R.drawable.st_two_thumb_2, R.drawable.st_two_thumb_3};
    public static Integer[] RStickerTwoOrignal = {R.drawable.st_two_1, R.drawable.st_two_2, R.drawable.st_two_3};
}
