/*
 * Runs every CollageEditorTest case on FiveCollageFrame with five slots and layout position 0,
 * keeping the base Text request code of 1, under the same screen and native graphics settings.
 */
package com.bramerel.shape.editor.collage;

import android.app.Activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiveCollageFrameTest extends CollageEditorTest {

    @Override
    Class<? extends Activity> editor() {
        return FiveCollageFrame.class;
    }

    @Override
    int slots() {
        return 5;
    }

    @Override
    int position() {
        return 0;
    }
}
