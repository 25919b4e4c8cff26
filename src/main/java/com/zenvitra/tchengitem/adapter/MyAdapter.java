package com.zenvitra.tchengitem.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitra.entity.FileInfo;

import java.io.File;
import java.util.List;

/**
 * A plain list of local files (file name per row). Callers mostly use its FileUtils: the
 * external-storage helpers for the photo folders.
 */
public class MyAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FileInfo> mList;

    public MyAdapter(Context context, List<FileInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getFilename());
        return convertView;
    }

    /**
     * External storage helpers: SDPATH is the storage root ending in "/".
     */
    public static class FileUtils {
        private final String SDPATH;

        public FileUtils() {
            SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }

        public String getSDPATH() {
            return SDPATH;
        }

        public boolean isSDCardMounted() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /** Creates SDPATH + dirName (and its parents). */
        public File createSDDir(String dirName) {
            File dir = new File(SDPATH + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        public boolean isDirectory(String path) {
            return new File(path).isDirectory();
        }

        public boolean isFileExist(String fileName) {
            return new File(SDPATH + fileName).exists();
        }
    }
}
