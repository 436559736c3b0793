/*
 * Stand-in for GalleryFinal's picker screen (cn.finalteam.galleryfinal.PhotoSelectActivity): a
 * grid of the image files on external storage (Pictures, then DCIM, then the other folders that
 * are not hidden, searched recursively), each drawn through the configured ImageLoader. Single
 * pick: a tap picks. Multi pick: taps tick up to maxSize photos, OK confirms. Either way the
 * screen finishes and the callback gets the photos in pick order; back gives no callback. When
 * storage is missing or holds no image, the callback gets onHanlderFailure at once.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.shape.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

public class PhotoSelectActivity extends Activity {

    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};

    private final List<String> photos = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private GridView grid;
    private Button confirm;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        final int requestCode = GalleryFinal.requestCode;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fail(callback, requestCode, "No storage found");
            return;
        }
        // The stub finds images by walking these folders and matching file extensions, unlike
        // GalleryFinal, which gets its photo list from a MediaStore images query.
        File root = Environment.getExternalStorageDirectory();
        collect(new File(root, Environment.DIRECTORY_PICTURES));
        collect(new File(root, Environment.DIRECTORY_DCIM));
        File[] others = root.listFiles();
        if (others != null) {
            Arrays.sort(others);
            for (File f : others) {
                String name = f.getName();
                if (!name.equals(Environment.DIRECTORY_PICTURES) && !name.equals(Environment.DIRECTORY_DCIM)
                        && !name.equals("Android")) {
                    collect(f);
                }
            }
        }
        if (photos.isEmpty()) {
            fail(callback, requestCode, "No photos found");
            return;
        }

        setContentView(R.layout.gf_activity_photo_select);
        CoreConfig config = GalleryFinal.coreConfig;
        if (config.getThemeConfig() != null && config.getThemeConfig().getPreviewBg() != null) {
            findViewById(R.id.gf_root).setBackground(config.getThemeConfig().getPreviewBg());
        }
        confirm = (Button) findViewById(R.id.gf_confirm);
        confirm.setVisibility(GalleryFinal.muti ? View.VISIBLE : View.GONE);
        updateConfirm();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(callback, requestCode);
            }
        });

        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        grid = (GridView) findViewById(R.id.gf_grid);
        grid.setAdapter(new PhotoAdapter());
        if (config.getPauseOnScrollListener() != null) {
            if (config.getPauseOnScrollListener() instanceof PauseOnScrollListener) {
                ((PauseOnScrollListener) config.getPauseOnScrollListener()).setActivity(this);
            }
            grid.setOnScrollListener(config.getPauseOnScrollListener());
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (!GalleryFinal.muti) {
                    picked.add(path);
                    deliver(callback, requestCode);
                } else if (picked.remove(path)) {
                    updateConfirm();
                } else if (picked.size() < GalleryFinal.maxSize) {
                    picked.add(path);
                    updateConfirm();
                } else {
                    Toast.makeText(PhotoSelectActivity.this,
                            "You can pick up to " + GalleryFinal.maxSize + " photos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        CoreConfig config = GalleryFinal.coreConfig;
        if (config != null && config.getPauseOnScrollListener() instanceof PauseOnScrollListener) {
            ((PauseOnScrollListener) config.getPauseOnScrollListener()).setActivity(null);
        }
        super.onDestroy();
    }

    private void collect(File file) {
        if (file.getName().startsWith(".")) return;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) return;
            Arrays.sort(children);
            for (File child : children) collect(child);
            return;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String ext : EXTENSIONS) {
            if (name.endsWith(ext) && !photos.contains(file.getAbsolutePath())) {
                photos.add(file.getAbsolutePath());
                return;
            }
        }
    }

    private void fail(GalleryFinal.OnHanlderResultCallback callback, int requestCode, String message) {
        finish();
        if (callback != null) callback.onHanlderFailure(requestCode, message);
    }

    private void deliver(GalleryFinal.OnHanlderResultCallback callback, int requestCode) {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : picked) result.add(new PhotoInfo(path));
        finish();
        if (callback != null) callback.onHanlderSuccess(requestCode, result);
    }

    private void updateConfirm() {
        confirm.setEnabled(!picked.isEmpty());
        confirm.setText("OK (" + picked.size() + "/" + GalleryFinal.maxSize + ")");
        if (grid != null) ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            if (cell == null) {
                cell = getLayoutInflater().inflate(R.layout.gf_photo_item, parent, false);
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
            }
            String path = photos.get(position);
            GFImageView image = (GFImageView) cell.findViewById(R.id.gf_photo);
            GalleryFinal.coreConfig.getImageLoader().displayImage(PhotoSelectActivity.this, path, image,
                    new ColorDrawable(0xFF9E9E9E), cellSize, cellSize);
            TextView check = (TextView) cell.findViewById(R.id.gf_check);
            int order = picked.indexOf(path);
            check.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            check.setText(String.valueOf(order + 1));
            return cell;
        }
    }
}
