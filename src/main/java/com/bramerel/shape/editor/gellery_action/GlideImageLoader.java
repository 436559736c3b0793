/*
 * Adapts the gallery library's loader contract to Glide. Each displayImage call starts one request
 * tied to the activity's lifecycle and aimed at the given view. clearMemoryCache does nothing,
 * leaving Glide to manage its own caches.
 */
package com.bramerel.shape.editor.gellery_action;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * The photo picker's thumbnail loader: draws a local image file into the picker's cell with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The default drawable covers both loading and failure; override decodes at the cell's
        // size and centerCrop fills it.
        Glide.with(activity)
                .load(new File(path))
                .apply(new RequestOptions()
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable)
                        .override(width, height)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
