package com.bramerel.shape.editor.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.ShareActivitySingle;
import com.bramerel.shape.editor.bost.AllStaticData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Photo Edit: the photo under a colour filter chosen from a few. Done writes the filtered photo to
 * a new JPEG. Started for a result, it returns that file as "ImageUri"; with module 1 (the home's
 * Photo Edit tile) it saves a creation in PhotoShapeEditor and opens the share screen.
 */
public class FilterActivity extends AppCompatActivity {

    /** Colour matrices of the filters, in the order of the buttons: none, grey, sepia, invert. */
    static final float[][] FILTERS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0,
                    0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    Toolbar toolbar;
    ImageView BackgroundBlurLayer;
    ImageView img_filter;
    Bitmap bitmap;
    int filter;
    int module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Photo Edit");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);

        // The editors and the home send a plain path as "image"; ShareActivity sends a file URI
        // as "ImageUri".
        String path = getIntent().getStringExtra("image");
        if (path == null) {
            path = Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        }
        module = getIntent().getIntExtra("module", 0);
        bitmap = decodeSampled(path, 1280);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        img_filter.setImageBitmap(bitmap);

        int[] buttons = {R.id.filter_none, R.id.filter_grey, R.id.filter_sepia, R.id.filter_invert};
        for (int k = 0; k < buttons.length; k++) {
            final int index = k;
            findViewById(buttons[k]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filter = index;
                    img_filter.setColorFilter(new ColorMatrixColorFilter(FILTERS[index]));
                }
            });
        }
    }

    /** Decodes the photo with the smallest power-of-two sampling that fits it into size x size. */
    private static Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > size || options.outHeight / options.inSampleSize > size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_done && bitmap != null) {
            done();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the filtered photo. For a caller waiting for the result, into a new file in the cache
     * (never over the input: ShareActivity copies the result over the original); with module 1,
     * as a creation under PhotoShapeEditor, then the share screen opens.
     */
    private void done() {
        Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(FILTERS[filter]));
        new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
        FileOutputStream out = null;
        try {
            if (module == 1) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                String filename = df.format(new Date()) + ".jpeg";
                String mPath = Environment.getExternalStorageDirectory() + "/" + "PhotoShapeEditor" + "/" + filename;
                out = new FileOutputStream(mPath);
                filtered.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                File imageFile = new File(mPath);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(imageFile));
                sendBroadcast(mediaScanIntent);
                Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, ShareActivitySingle.class);
                intent.putExtra("ImagePath", mPath);
                intent.putExtra("FileName", filename);
                startActivity(intent);
            } else {
                File file = File.createTempFile("filter_", ".jpeg", getCacheDir());
                out = new FileOutputStream(file);
                filtered.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("ImageUri", Uri.fromFile(file).toString()));
            }
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }
}
