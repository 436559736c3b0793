/*
 * Plain holder for one locally built ad entry: title, remote icon path, description, link and an
 * optional local icon resource.
 */
package com.bramerel.shape.editor;

class Ads {
    private String Title;
    private String Icon;

    String getDisc() {
        return Disc;
    }

    void setDisc(String disc) {
        Disc = disc;
    }

    private String Disc;

    String getLink() {
        return Link;
    }

    void setLink(String link) {
        Link = link;
    }

    private String Link;

    Integer getRIcon() {
        return RIcon;
    }

    void setRIcon(Integer RIcon) {
        this.RIcon = RIcon;
    }

    /**
     * Null means no local resource, and AdepterForAds then loads Icon after the ADRes prefix
     * instead.
     */
    private Integer RIcon;

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getIcon() {
        return this.Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
    }

}
