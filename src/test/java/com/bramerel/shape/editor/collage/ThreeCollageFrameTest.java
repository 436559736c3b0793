/*
 * Runs the shared CollageEditorTest checks against ThreeCollageFrame with three slots, layout
 * position 1 and text request code 50. It adds one test for layout 0, which has no background
 * layer.
 */
package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.view.View;

import com.bramerel.shape.editor.EditorSteps;
import com.bramerel.shape.editor.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.bramerel.shape.editor.EditorSteps.choose;
import static com.bramerel.shape.editor.EditorSteps.items;
import static com.bramerel.shape.editor.EditorSteps.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreeCollageFrameTest extends CollageEditorTest {

    @Override
    Class<? extends Activity> editor() {
        return ThreeCollageFrame.class;
    }

    @Override
    int slots() {
        return 3;
    }

    @Override
    int position() {
        // layout 2, which has a background
        return 1;
    }

    @Override
    int textRequest() {
        // This is the request code used when the editor starts the text screen; the single-photo
        // editor uses 1.
        return 50;
    }

    @Test
    public void firstLayoutHasNoBackgroundLayerAndNoBlurEntry() {
        // Collages.editor opens layout 0 with the first three photos from Collages.photos.
        Activity editor = Collages.editor(ThreeCollageFrame.class, 0, Collages.photos(0, 1, 2));
        assertEquals(View.GONE, editor.findViewById(R.id.rlout_background).getVisibility());
        // the shorter menu moves Delete and Rotate up one place
        SubsamplingScaleImageView second = editor.findViewById(R.id.img_main2);
        assertArrayEquals(new String[] {"Edit", "Change", "Delete", "Rotate"}, items(longPress(second)));
        ShadowDialog.getLatestDialog().dismiss();
        // With the blur entry gone, Delete and Rotate must still act on their own labels. Delete
        // hides the second photo and shows its own placeholder, and Rotate turns the third to 90
        // degrees while leaving it visible.
        choose(second, "Delete");
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_main_select2).getVisibility());
        SubsamplingScaleImageView third = editor.findViewById(R.id.img_main3);
        choose(third, "Rotate");
        assertEquals(90, third.getOrientation());
        assertEquals(View.VISIBLE, third.getVisibility());
    }
}
