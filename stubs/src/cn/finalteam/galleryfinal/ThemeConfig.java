/*
 * Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): stores the picker's theme;
 * the picker shows the preview background behind its grid and keeps its own colours.
 */
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

/**
 * Copies its builder's drawables and colours, with any colour left unset staying 0, and exposes
 * only the preview background through a package-private getter, whereas the library's ThemeConfig
 * has public getters for its colours.
 */
public class ThemeConfig {

    private final Drawable editPhotoBgTexture, previewBg;
    private final int titleBarTextColor, titleBarBgColor, titleBarIconColor;
    private final int checkSelectedColor, fabPressedColor;

    private ThemeConfig(Builder b) {
        editPhotoBgTexture = b.editPhotoBgTexture;
        previewBg = b.previewBg;
        titleBarTextColor = b.titleBarTextColor;
        titleBarBgColor = b.titleBarBgColor;
        titleBarIconColor = b.titleBarIconColor;
        checkSelectedColor = b.checkSelectedColor;
        fabPressedColor = b.fabPressedColor;
    }

    Drawable getPreviewBg() {
        return previewBg;
    }

    public static class Builder {
        private Drawable editPhotoBgTexture, previewBg;
        private int titleBarTextColor, titleBarBgColor, titleBarIconColor;
        private int checkSelectedColor, fabPressedColor;

        public Builder setEditPhotoBgTexture(Drawable drawable) {
            editPhotoBgTexture = drawable;
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            previewBg = drawable;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            titleBarIconColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
