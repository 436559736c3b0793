/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal): a small working photo picker. init keeps
 * the CoreConfig; the open calls start PhotoSelectActivity, which lists the image files on
 * external storage and hands the tapped photo (single) or the ticked photos (multi, at most
 * maxSize, in pick order) to the callback.
 */
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;
    static int maxSize;
    static boolean muti;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, coreConfig.getFunctionConfig(), callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, maxSize, true, callback);
    }

    private static void open(int code, int max, boolean multi, OnHanlderResultCallback cb) {
        requestCode = code;
        maxSize = max;
        muti = multi;
        callback = cb;
        Intent intent = new Intent(coreConfig.getContext(), PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.getContext().startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
