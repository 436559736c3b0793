package com.bramerel.shape.editor.shape;

import android.content.Intent;

import com.bramerel.shape.editor.PickGridActivity;
import com.bramerel.shape.editor.R;

/**
 * Grid of photo shapes. Tapping one opens the gallery, and a successful pick starts
 * PhotoShapeFrameActivity with the photo path and the shape's mask, foreground and background.
 */
public class PhotoShapeGridActivity extends PickGridActivity {

    /**
     * One entry per shape in each array, in grid order. The photo shows where the mask is opaque;
     * 0 means the shape has no foreground or no background, and that extra is not sent.
     */
    public Integer[] mThumbIds = {R.drawable.shape_thumb_circle, R.drawable.shape_thumb_square,
            R.drawable.shape_thumb_triangle, R.drawable.shape_thumb_diamond};
    public Integer[] mMaskIds = {R.drawable.shape_mask_circle, R.drawable.shape_mask_square,
            R.drawable.shape_mask_triangle, R.drawable.shape_mask_diamond};
    public Integer[] mForgroundIds = {R.drawable.shape_fg_circle, 0, R.drawable.shape_fg_triangle, 0};
    public Integer[] mBackgroundIds = {R.drawable.shape_bg_circle, 0, 0, R.drawable.shape_bg_diamond};

    @Override
    protected String title() {
        return "Photo Shape";
    }

    @Override
    protected Integer[] thumbIds() {
        return mThumbIds;
    }

    @Override
    protected Intent editor(int position, String path) {
        Intent intent = new Intent(this, PhotoShapeFrameActivity.class);
        intent.putExtra("Path", path);
        intent.putExtra("Mask", (int) mMaskIds[position]);
        if (mForgroundIds[position] != 0) {
            intent.putExtra("Forground", (int) mForgroundIds[position]);
        }
        if (mBackgroundIds[position] != 0) {
            intent.putExtra("Background", (int) mBackgroundIds[position]);
        }
        return intent;
    }
}
