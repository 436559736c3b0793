/*
 * Holds one category entry: a drawable resource id and a path for its thumbnail, a string id and a
 * Boolean type flag. It extends the raw ArrayList, but its own state lives in these fields, and
 * each of them stays null until its setter is called.
 */
package com.bramerel.shape.editor.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTCatagory extends ArrayList {
    private Integer drawableThumb;
    Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;


    public String getPathThumb() {
        return pathThumb;
    }

    public void setPathThumb(String pathThumb) {
        this.pathThumb = pathThumb;
    }

    private String pathThumb;

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    private Boolean type;
}
