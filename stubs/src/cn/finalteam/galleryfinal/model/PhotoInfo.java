/*
 * Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal.model): one picked photo, by
 * the absolute path of its file.
 */
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
