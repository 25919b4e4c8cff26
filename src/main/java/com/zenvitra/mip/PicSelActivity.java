package com.zenvitra.mip;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenvitra.tchengitem.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture selector. Lists the device's images (MediaStore, newest first) for multiple choice;
 * "完成" returns RESULT_OK with the chosen file paths as a String ArrayList under
 * RESULT_PICS_ARRAY. "相册" (or an empty MediaStore, at once) opens the system picker instead;
 * its answer is returned the same way (a content Uri without a file path is copied into the
 * app's cache first). At most EXTRA_MAX_COUNT (default 9) pictures.
 */
public class PicSelActivity extends AppCompatActivity {

    public static final String RESULT_PICS_ARRAY = "RESULT_PICS_ARRAY";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final int REQUEST_SYSTEM_PICK = 0x5e1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private int maxCount = 9;
    private PicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_pic_sel);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        GridView grid = findViewById(R.id.shell_pic_grid);
        adapter = new PicAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        findViewById(R.id.shell_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.shell_pic_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        findViewById(R.id.shell_pic_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSystemPicker();
            }
        });
        loadImages();
        adapter.notifyDataSetChanged();
        updateTitle();
        if (images.isEmpty()) {
            findViewById(R.id.shell_pic_empty).setVisibility(View.VISIBLE);
            if (savedInstanceState == null) {
                openSystemPicker();
            }
        }
    }

    /** The listed image paths (newest first). */
    public List<String> getImages() {
        return images;
    }

    /** The chosen paths, in the order they were chosen. */
    public ArrayList<String> getChosen() {
        return chosen;
    }

    /** Chooses or un-chooses the image at position. */
    public void toggle(int position) {
        if (position < 0 || position >= images.size()) {
            return;
        }
        String path = images.get(position);
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        TextView done = findViewById(R.id.shell_pic_done);
        done.setText(chosen.isEmpty() ? getString(R.string.shell_util_pic_done)
                : getString(R.string.shell_util_pic_done) + "(" + chosen.size() + "/" + maxCount + ")");
    }

    private void loadImages() {
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + ">0", null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media provider: the system picker is offered instead
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void openSystemPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            startActivityForResult(intent, REQUEST_SYSTEM_PICK);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            if (images.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>(chosen);
        for (Uri uri : uris) {
            if (paths.size() >= maxCount) {
                break;
            }
            String path = pathOf(uri);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        finishWith(paths);
    }

    /** A file path for the Uri: its own path, the MediaStore DATA column, or a cache copy. */
    public String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        File dir = new File(getCacheDir(), "picsel");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "pic_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(RESULT_PICS_ARRAY, new ArrayList<>(paths));
        setResult(RESULT_OK, result);
        finish();
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.shell_item_pic_sel, parent, false);
            String path = images.get(position);
            ImageView image = view.findViewById(R.id.shell_pic_image);
            Glide.with(PicSelActivity.this).load(new File(path)).into(image);
            boolean isChosen = chosen.contains(path);
            ((CheckBox) view.findViewById(R.id.shell_pic_check)).setChecked(isChosen);
            view.findViewById(R.id.shell_pic_mask).setVisibility(isChosen ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
