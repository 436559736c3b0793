/*
 * Holds one category row for the category grid: its id, name, numeric type, download count and
 * thumbnail file name. GridAdepterForB reads these fields to fill a row. It parses the id with
 * Integer.parseInt and appends the thumb name to the server image path, so the id must be a
 * decimal integer string.
 */
package com.bramerel.shape.editor.bost;

import java.util.ArrayList;

class Data extends ArrayList<Data> {
    public static final String A4="KEY_PART_PLACEHOLDER";
    private String CatagoryID;
    private String CatagoryName;
    private Integer CatagoryType;
    private Integer DownloadCount;
    private String ImageThumb;


    String getCatagoryID() {
        return CatagoryID;
    }
    String getCatagoryName() {
        return CatagoryName;
    }
    Integer getCatagoryType() {
        return CatagoryType;
    }

    Integer getDownloadCount() {
        return DownloadCount;
    }

    String getImageThumb() {
        return ImageThumb;
    }


    void setCatagoryID(String catagoryID) {
        CatagoryID = catagoryID;
    }
    void setCatagoryName(String catagoryName) {
        CatagoryName = catagoryName;
    }

    void setCatagoryType(Integer catagoryType) {
        CatagoryType = catagoryType;
    }

    void setDownloadCount(Integer downloadCount) {
        DownloadCount = downloadCount;
    }

    void setImageThumb( String imageThumb) {
        ImageThumb = imageThumb;
    }
}
