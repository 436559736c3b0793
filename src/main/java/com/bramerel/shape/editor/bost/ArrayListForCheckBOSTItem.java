/*
 * Holds one item entry with paired original and thumbnail images, each given both as a drawable
 * resource id and as a path string, plus a string id and a Boolean type flag. It extends the raw
 * ArrayList, but its own state lives only in these fields, and every field stays null until its
 * setter is called.
 */
package com.bramerel.shape.editor.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTItem extends ArrayList {

    public Integer getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(Integer drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }

    private Integer drawableOrignal;
    /**
     * Package-private, unlike the other getters, so only code in this package can read the
     * thumbnail drawable.
     */
    Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    private Integer drawableThumb;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;


    public String getPathOrignal() {
        return pathOrignal;
    }

    public void setPathOrignal(String pathOrignal) {
        this.pathOrignal = pathOrignal;
    }

    private String pathOrignal;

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
