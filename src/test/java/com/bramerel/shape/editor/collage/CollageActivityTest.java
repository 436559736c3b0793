package com.bramerel.shape.editor.collage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static com.bramerel.shape.editor.collage.CollageEditorTest.MAIN;
import static com.bramerel.shape.editor.collage.CollageEditorTest.SELECT;
import static com.bramerel.shape.editor.collage.Collages.COLOURS;
import static com.bramerel.shape.editor.collage.EditorSteps.assertColour;
import static com.bramerel.shape.editor.collage.EditorSteps.fileColour;
import static com.bramerel.shape.editor.collage.EditorSteps.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    private CollageActivity home;

    @Before
    public void open() throws Exception {
        Collages.photos();
        // as the home's "Photo Collage" tile opens it
        home = Robolectric.buildActivity(CollageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private GridView tab(int page) {
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return tab.getView().findViewById(R.id.art_grid_view);
    }

    /** Taps a layout, picks the photos; returns the editor start it led to. */
    private Intent tapAndPick(int page, int position, int... photos) {
        GridView grid = tab(page);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        pick(photos);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void sixTabsListTheLayoutsForOneToSixPhotos() {
        ViewPager pager = home.findViewById(R.id.pager);
        String[] titles = {"One", "Two", "Three", "Four", "Five", "Six"};
        int[] layouts = {28, 44, 40, 40, 32, 40};
        assertEquals(6, pager.getAdapter().getCount());
        for (int page = 0; page < 6; page++) {
            assertEquals(titles[page], pager.getAdapter().getPageTitle(page));
            assertEquals(layouts[page], tab(page).getCount());
        }
        // the four-photo thumbnails are listed out of number order
        GridView four = tab(3);
        assertEquals(R.drawable.thumb_c4_11, four.getAdapter().getItem(10));
        assertEquals(R.drawable.thumb_c4_33, four.getAdapter().getItem(11));
        assertEquals(R.drawable.thumb_c4_12, four.getAdapter().getItem(19));
    }

    @Test
    public void aLayoutOpensThePickerThenItsEditorWithThePhotosInTheirSlots() throws Exception {
        // the twelfth four-photo layout is four_collage_frame33
        Intent start = tapAndPick(3, 11, 2, 0, 5, 1);
        assertEquals(FourCollageFrame.class.getName(), start.getComponent().getClassName());
        assertEquals(11, start.getIntExtra("Position", -1));
        assertArrayEquals(Collages.photos(2, 0, 5, 1), start.getStringArrayExtra("Path"));

        Activity editor = Collages.loaded(Robolectric.buildActivity(FourCollageFrame.class, start).setup().get());
        View layout = LayoutInflater.from(editor).inflate(R.layout.four_collage_frame33, null);
        for (int k = 0; k < 4; k++) {
            View slot = (View) editor.findViewById(MAIN[k]).getParent();
            View expected = (View) layout.findViewById(MAIN[k]).getParent();
            assertEquals(expected.getLayoutParams().width, slot.getLayoutParams().width);
            assertEquals(expected.getLayoutParams().height, slot.getLayoutParams().height);
            assertEquals(View.GONE, editor.findViewById(SELECT[k]).getVisibility());
            assertColour(COLOURS[new int[] {2, 0, 5, 1}[k]], fileColour(AllStaticData.StoredPath[k]));
        }
        Collages.shows(editor, MAIN, 2, 0, 5, 1);
    }

    @Test
    public void fewerPhotosLeavePlaceholdersThatPickOne() throws Exception {
        Intent start = tapAndPick(5, 39, 4, 3);
        assertEquals(SixCollageFrame.class.getName(), start.getComponent().getClassName());
        assertEquals(39, start.getIntExtra("Position", -1));
        assertArrayEquals(Collages.photos(4, 3), start.getStringArrayExtra("Path"));

        Activity editor = Collages.loaded(Robolectric.buildActivity(SixCollageFrame.class, start).setup().get());
        for (int k = 0; k < 6; k++) {
            assertEquals("photo " + k, k < 2 ? View.VISIBLE : View.GONE, editor.findViewById(MAIN[k]).getVisibility());
            assertEquals("placeholder " + k, k < 2 ? View.GONE : View.VISIBLE, editor.findViewById(SELECT[k]).getVisibility());
        }
        editor.findViewById(SELECT[4]).performClick();
        pick(6);
        assertEquals(View.VISIBLE, editor.findViewById(MAIN[4]).getVisibility());
        assertEquals(View.GONE, editor.findViewById(SELECT[4]).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(SELECT[3]).getVisibility());
        assertColour(COLOURS[6], fileColour(AllStaticData.StoredPath[4]));
        Collages.shows(editor, new int[] {MAIN[0], MAIN[1], MAIN[4]}, 4, 3, 6);
    }
}
