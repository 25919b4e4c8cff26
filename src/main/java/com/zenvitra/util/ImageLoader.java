/*
 * Keeps downloaded bitmaps in an in-memory cache keyed by image name and puts them into ImageViews
 * found by tag under a root view. loadImages checks the cache for each index; on a miss it starts
 * a NewsAsyncTask, which downloads from the URL, stores the bitmap under the name, and sets it on
 * the tagged view when done. cancelAllTasks stops pending tasks, and showImageByAsyncTask only
 * reads the cache, falling back to a raw resource. loadImages and finished tasks look views up
 * through mGridView, so they need the one-argument constructor with a non-null view.
 */
package com.zenvitra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class ImageLoader {
    /**
     * Root view searched for the ImageView whose tag equals an image name; it stays null with the
     * no-argument constructor.
     */
    private View mGridView;
    /**
     * 正在获取图片资源的任务列表
     */
    private Set<NewsAsyncTask> mTask;
    /**
     * Bitmap 缓存类
     */
    private LruCache<String, Bitmap> mCaches;

    public ImageLoader() {
        this(null);
    }

    public ImageLoader(View mGridView) {
        this.mGridView = mGridView;
        mTask = new HashSet<NewsAsyncTask>();
        // The cache budget is a quarter of the maximum heap, counted in bytes because sizeOf
        // returns each bitmap's byte count.
        int memory = (int) Runtime.getRuntime().maxMemory() / 4;
        mCaches = new LruCache<String, Bitmap>(memory) {
            //获取单个bitmap 的内存大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * 加载Bitmap 到缓存中,判断缓存存不存在
     */
    private void addBitmapToCache(String key, Bitmap bitmap) {
        // The first bitmap stored for a name is kept, so a later download of the same name does
        // not replace it.
        if (getBitmapFromCache(key) == null) {
            mCaches.put(key, bitmap);
        }
    }

    /**
     * 从缓存中获取图片
     */
    private Bitmap getBitmapFromCache(String key) {
        return mCaches.get(key);
    }

    /**
     * 取消之前的所有任务
     */
    public void cancelAllTasks() {
        if (mTask != null) {
            for (NewsAsyncTask task : mTask) {
                // cancel(false) does not interrupt a download already running, so it can still be
                // cached; a cancelled task gets no onPostExecute call, so it is not removed from
                // mTask there.
                task.cancel(false);
            }
        }
    }

    /**
     * 加载图片
     */
    public void loadImages(int firstVisiableItem, int visiableItemCount, String[] urls, String[] names) {
        // Indices run from firstVisiableItem up to but not including visiableItemCount, so both
        // arrays need at least visiableItemCount entries.
        for (int i = firstVisiableItem; i < visiableItemCount; i++) {
            String url = urls[i];
            String name = names[i];
            Bitmap bitmap = getBitmapFromCache(name);
            //调用AsyncTask 获取图片（也就是移动到Gridview 的那个Item）
            if (bitmap == null) {
                // The task fetches by URL but caches and looks up its view by name, so urls and
                // names must line up index for index.
                NewsAsyncTask task = new NewsAsyncTask(url, name);
                task.execute(url);
                mTask.add(task);
            } else {
                ImageView imageView = (ImageView) mGridView.findViewWithTag(name);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 获取真正的的Bitmap 对象 采用BitmapFactory 的decodeStream 来解决
     *
     * @param url 图片的url 地址
     */
    public Bitmap getBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            is = new BufferedInputStream(connection.getInputStream());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // Halving width and height and using 2-byte RGB_565 pixels shrinks memory: a 400x300
            // image decodes to 200x150, which is 60,000 bytes instead of 480,000 at full size in
            // ARGB_8888.
            opts.inSampleSize = 2;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            connection.disconnect();
        } catch (IOException e) {
            // Any failure leaves bitmap null, which the task treats as nothing to cache or show.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void showImageByAsyncTask(String name, ImageView imgHp, Context context, int defaultImg) {
        Bitmap bitmap = getBitmapFromCache(name);
        if (bitmap == null) {
            // 缓存中没有时显示默认图片
            InputStream inStream = context.getResources().openRawResource(defaultImg);
            // The default image is decoded from the raw resource on every call and is never
            // cached.
            bitmap = new BitmapDrawable(inStream).getBitmap();
            imgHp.setImageBitmap(bitmap);
        } else {
            imgHp.setImageBitmap(bitmap);
        }
    }

    private class NewsAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private String mUrl;
        private String mname;

        public NewsAsyncTask(String url, String name) {
            mUrl = url;
            this.mname = name;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = getBitmapFromUrl(url);
            if (bitmap != null) {
                addBitmapToCache(mname, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the UI thread, and the view is looked up again by tag at this point, so an
            // item that now shows a different name is left alone.
            ImageView imageView = (ImageView) mGridView.findViewWithTag(mname);
            if (imageView != null && result != null) {
                imageView.setImageBitmap(result);
            }
            // Completed tasks leave the set, so cancelAllTasks only reaches ones still pending.
            mTask.remove(this);
        }
    }

}
