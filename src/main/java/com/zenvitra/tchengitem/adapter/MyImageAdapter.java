/*
 * Supplies a ViewPager with one zoomable PhotoView page per entry in a list of maps, each naming
 * an image by a "path" string or a "fileinfo" object. instantiateItem picks the source, loads it
 * into a new view, adds the view to the pager and returns it as the page key. destroyItem and
 * isViewFromObject rely on that key being the view itself.
 */
package com.zenvitra.tchengitem.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenvitra.entity.FileInfo;
import com.zenvitra.util.PhotoView;
import com.zenvitra.util.PhotoViewAttacher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class MyImageAdapter extends PagerAdapter {

    public static final String TAG = "MyImageAdapter";
    private List<Map<String, Object>> imagepaths;
    private Activity activity;

    public MyImageAdapter(List<Map<String, Object>> imagepaths, Activity activity) {
        this.imagepaths = imagepaths;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Map<String, Object> stringMapMap = imagepaths.get(position);
        String path = (String) stringMapMap.get("path");
        String img_path = null;
        // A non-null "path" wins; otherwise the FileInfo path is used, and its filename serves
        // only when that path is null.
        if (path == null) {
            FileInfo fileinfo = (FileInfo) stringMapMap.get("fileinfo");
            if (fileinfo != null) {
                if (fileinfo.getPath() != null) {
                    path = fileinfo.getPath();
                }
                img_path = fileinfo.getFilename();
            }
        }

        PhotoView iv = new PhotoView(activity);
        if (path != null) {
            Glide.with(activity).load(path).into(iv);
        } else if (img_path != null) {
            // The filename is read as a local file path. An IOException is only printed, leaving
            // that page without an image.
            Uri data = Uri.fromFile(new File(img_path));
            try (InputStream in = activity.getContentResolver().openInputStream(data)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                iv.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        container.addView(iv);
        // Tapping anywhere on the photo closes the hosting activity.
        iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                activity.finish();
            }
        });
        return iv;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return imagepaths != null ? imagepaths.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so edits to
        // the list appear.
        return POSITION_NONE;
    }


}
