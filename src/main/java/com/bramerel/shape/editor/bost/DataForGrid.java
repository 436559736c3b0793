/*
 * Holds one item shown in a category's grid: its id, its thumbnail and original file names, the
 * category type and the category id. GridAdepterForBOST switches on the type (0 background, 1
 * overlay, 2 sticker) to pick the thumbnail folder.
 */
package com.bramerel.shape.editor.bost;

import java.util.ArrayList;

class DataForGrid extends ArrayList<DataForGrid> {
    private String ID;
    private String ImageThumb;
    private String ImageOrignal;
    /**
     * Boxed, so a null type throws NullPointerException when the adapter's switch unboxes it.
     */
    private Integer CatagoryType;

    private String CatagoryID;


    public String getID() {
        return ID;
    }

    String getImageThumb() {
        return ImageThumb;
    }

    String getImageOrignal() {
        return ImageOrignal;
    }

    Integer getCatagoryType() {
        return CatagoryType;
    }

    String getCatagoryID() {
        return CatagoryID;
    }


    public void setID(String ID) {
        this.ID = ID;
    }

    void setImageThumb(String imageThumb) {
        ImageThumb = imageThumb;
    }

    void setImageOrignal(String imageOrignal) {
        ImageOrignal = imageOrignal;
    }

    void setCatagoryType(Integer catagoryType) {
        CatagoryType = catagoryType;
    }

    void setCatagoryID(String catagoryID) {
        CatagoryID = catagoryID;
    }








}
