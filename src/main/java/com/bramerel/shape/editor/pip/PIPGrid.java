package com.bramerel.shape.editor.pip;

import android.content.Intent;

import com.bramerel.shape.editor.PickGridActivity;
import com.bramerel.shape.editor.R;

/**
 * Grid of the picture-in-picture frames. Tapping one opens the gallery, and a successful pick
 * starts PIPFrame with the tapped position and the photo path.
 */
public class PIPGrid extends PickGridActivity {

    /**
     * Cell i previews PIPFrame.mLayoutFrame[i], so the order follows that array. pip_frameN is
     * laid out like one_collage_frameN, whose thumbnail is thumb_c1_N.
     */
    public Integer[] mThumbIds = {R.drawable.thumb_c1_10, R.drawable.thumb_c1_12, R.drawable.thumb_c1_9, R.drawable.thumb_c1_11,
            R.drawable.thumb_c1_23, R.drawable.thumb_c1_21, R.drawable.thumb_c1_24, R.drawable.thumb_c1_22,
            R.drawable.thumb_c1_15, R.drawable.thumb_c1_13, R.drawable.thumb_c1_16, R.drawable.thumb_c1_14,
            R.drawable.thumb_c1_3, R.drawable.thumb_c1_2, R.drawable.thumb_c1_4, R.drawable.thumb_c1_1,
            R.drawable.thumb_c1_20, R.drawable.thumb_c1_18, R.drawable.thumb_c1_19, R.drawable.thumb_c1_17,
            R.drawable.thumb_c1_6, R.drawable.thumb_c1_7, R.drawable.thumb_c1_5, R.drawable.thumb_c1_8};

    @Override
    protected String title() {
        return "PIP";
    }

    @Override
    protected Integer[] thumbIds() {
        return mThumbIds;
    }

    @Override
    protected Intent editor(int position, String path) {
        Intent intent = new Intent(this, PIPFrame.class);
        intent.putExtra("position", position);
        intent.putExtra("Path", path);
        return intent;
    }
}
