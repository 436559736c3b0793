/*
 * Holds the reply of the getads and countads calls, filled by Gson through the @SerializedName
 * keys: a numeric success flag, a count and the ad list under the JSON key "adsdata". The outer
 * class has only getters, so its values come from parsing alone, while each AdData entry can also
 * be changed through setters. FragmentAds hands the list to AdsAdepter, which shows title, rating,
 * downloads, description and icon, and copies the remaining fields into the intent it starts on a
 * tap.
 */
package com.bramerel.shape.editor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ad {

    public int getSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public List<AdData> getData() {
        return data;
    }

    /**
     * Gson leaves a key missing from the JSON at the field default, so success and count read 0
     * and data reads null.
     */
    @SerializedName("success")
    private int success;

    @SerializedName("count")
    private int count;

    /**
     * The Java name differs from the JSON key, so this annotation alone decides which JSON array
     * fills the list.
     */
    @SerializedName("adsdata")
    private List<AdData> data;

    /**
     * Static, so Gson can build each element without an enclosing Ad instance.
     */
    public static class AdData {

        /**
         * Kept as a string, yet FragmentAds turns it into an int with Integer.parseInt, so it must
         * hold a decimal integer such as "42".
         */
        @SerializedName("ID")
        private String ID;

        @SerializedName("AdTypeID")
        private String AdTypeID;

        @SerializedName("AdLink")
        private String AdLink;

        @SerializedName("AdClick")
        private String AdClick;

        @SerializedName("AdDownload")
        private String AdDownload;

        @SerializedName("AdTitle")
        private String AdTitle;

        @SerializedName("AdDesc")
        private String AdDesc;

        /**
         * A path relative to the ADRes preference; AdsAdepter appends it to that prefix with no
         * separator, so "res/" and "7.png" load "res/7.png".
         */
        @SerializedName("AdIcon")
        private String AdIcon;

        @SerializedName("AdBanner")
        private String AdBanner;

        @SerializedName("AdBigBanner")
        private String AdBigBanner;

        /**
         * AdStar and AdDownload go into TextViews exactly as received, so any formatting has to
         * arrive in the JSON.
         */
        @SerializedName("AdStar")
        private String AdStar;

        @SerializedName("ViewFlag")
        private String ViewFlag;

        @SerializedName("Enable")
        private String Enable;

        @SerializedName("AdOrder")
        private String AdOrder;

        /**
         * These last three fields carry no annotation, so Gson matches them to JSON keys spelled
         * exactly like the field names.
         */
        private String IconType;

        /**
         * Boxed so that null can mean no value, which a primitive int could not express.
         */
        private Integer RIcon;

        private Integer Background;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAdTypeID() {
            return AdTypeID;
        }

        public void setAdTypeID(String adTypeID) {
            AdTypeID = adTypeID;
        }

        public String getAdLink() {
            return AdLink;
        }

        public void setAdLink(String adLink) {
            AdLink = adLink;
        }

        public String getAdClick() {
            return AdClick;
        }

        public void setAdClick(String adClick) {
            AdClick = adClick;
        }

        public String getAdDownload() {
            return AdDownload;
        }

        public void setAdDownload(String adDownload) {
            AdDownload = adDownload;
        }

        public String getAdTitle() {
            return AdTitle;
        }

        public void setAdTitle(String adTitle) {
            AdTitle = adTitle;
        }

        public String getAdDesc() {
            return AdDesc;
        }

        public void setAdDesc(String adDesc) {
            AdDesc = adDesc;
        }

        public String getAdIcon() {
            return AdIcon;
        }

        public void setAdIcon(String adIcon) {
            AdIcon = adIcon;
        }

        public String getAdBanner() {
            return AdBanner;
        }

        public void setAdBanner(String adBanner) {
            AdBanner = adBanner;
        }

        public String getAdBigBanner() {
            return AdBigBanner;
        }

        public void setAdBigBanner(String adBigBanner) {
            AdBigBanner = adBigBanner;
        }

        public String getAdStar() {
            return AdStar;
        }

        public void setAdStar(String adStar) {
            AdStar = adStar;
        }

        public String getViewFlag() {
            return ViewFlag;
        }

        public void setViewFlag(String viewFlag) {
            ViewFlag = viewFlag;
        }

        public String getEnable() {
            return Enable;
        }

        public void setEnable(String enable) {
            Enable = enable;
        }

        public String getAdOrder() {
            return AdOrder;
        }

        public void setAdOrder(String adOrder) {
            AdOrder = adOrder;
        }

        public String getIconType() {
            return IconType;
        }

        public void setIconType(String iconType) {
            IconType = iconType;
        }

        public Integer getRIcon() {
            return RIcon;
        }

        public void setRIcon(Integer RIcon) {
            this.RIcon = RIcon;
        }

        public Integer getBackground() {
            return Background;
        }

        public void setBackground(Integer background) {
            Background = background;
        }
    }
}
