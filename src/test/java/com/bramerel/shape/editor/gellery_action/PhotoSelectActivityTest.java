/*
 * Exercises GalleryFinal's PhotoSelectActivity with the app's GlideImageLoader and
 * GlidePauseOnScrollListener wired in. The @Before step marks external storage as mounted and
 * initialises GalleryFinal with a theme, a function config and a core config. The test then writes
 * small photos under external storage, opens a single-pick gallery, and builds the picker from the
 * intent the application started. It checks which files the grid lists, that thumbnails get
 * drawables, how scroll states pause Glide, and that a tap finishes the picker and reports exactly
 * one success to the callback, which records each call into results.
 */
package com.bramerel.shape.editor.gellery_action;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.shape.editor.R;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker as the editors and the home open it: GlideImageLoader draws its grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One line per callback call. Comparing the whole list catches a missing call, an extra call
     * or a failure call.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Success lines read "success <request code>" followed by each picked path. Failures record
     * only "failure <request code>".
     */
    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            StringBuilder paths = new StringBuilder("success " + reqeustCode);
            for (PhotoInfo photo : resultList) paths.append(' ').append(photo.getPhotoPath());
            results.add(paths.toString());
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            results.add("failure " + requestCode);
        }
    };
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void initLikeTheCallers() {
        // Set before init so external storage reads as available when the picker lists the photos
        // the test writes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThemeConfig theme = new ThemeConfig.Builder()
                .setPreviewBg(app.getResources().getDrawable(R.drawable.background_image))
                .setTitleBarTextColor(R.color.white)
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false).setEnableEdit(true).setEnableRotate(true).setEnablePreview(true)
                .build();
        // GalleryFinal.init must run before any openGallery call, so each test gets this
        // configuration first.
        CoreConfig coreConfig = new CoreConfig.Builder(app, new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Returns the absolute path because the grid's items are compared against these exact strings.
     */
    private String photo(String path) throws Exception {
        File file = new File(ext, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The picker the last open call started. */
    private PhotoSelectActivity picker() {
        // The picker is started from the application context, which is why the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    private static void tap(GridView grid, int position) {
        // Builds a fresh item view and clicks it, passing the position as both the position and
        // the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void singlePickHandsTheTappedPhotoToTheCallback() throws Exception {
        String a = photo("Pictures/a.jpg");
        String b = photo("DCIM/Camera/b.jpeg");
        String c = photo("Download/c.png");
        // The working copy and the text file are written but must not appear, which the count of 3
        // below confirms.
        photo(".photoshapetemp/IMG1.jpeg");
        new File(ext, "Pictures/notes.txt").createNewFile();

        GalleryFinal.openGallerySingle(2000, callback);
        PhotoSelectActivity picker = picker();
        GridView grid = picker.findViewById(R.id.gf_grid);
        // The grid order must be a, b, c.
        assertEquals(Arrays.asList(a, b, c), Arrays.asList(grid.getAdapter().getItem(0),
                grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));
        assertEquals(3, grid.getAdapter().getCount());
        ImageView thumb = grid.getAdapter().getView(1, null, grid).findViewById(R.id.gf_photo);
        // A drawable on the thumbnail shows that GlideImageLoader actually loaded the photo into
        // the cell.
        assertNotNull(thumb.getDrawable());

        // GlidePauseOnScrollListener(false, true): a fling pauses Glide, a touch scroll does not
        AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(Glide.with(picker).isPaused());
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(picker).isPaused());
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(picker).isPaused());

        // In single-pick mode one tap both finishes the picker and reports only the tapped photo b
        // with request code 2000.
        tap(grid, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("success 2000 " + b), results);
    }
}
