package com.zenvitra.tchengitem.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.zenvitra.tchengitem.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Pay-proof picture grid of the feedback pages (FeedBackActivity, EditFeedBackActivity): cell 0 is the "add" cell, the
 * others show datas' "path" entries with a delete button. The add cell offers camera or album
 * and asks the one permission that needs (camera: CAMERA with code REQUEST_CAMERA = 1, album:
 * READ_EXTERNAL_STORAGE with code REQUEST_ALBUM = 2); the activity's onRequestPermissionsResult
 * opens the camera or the picker.
 */
public class GridViewAddImgesAdpter_feedbackpay extends BaseAdapter {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    private final Activity context;
    private final GridView gridView;
    private final MyClickListener mListener;
    private final LayoutInflater inflater;
    private List<Map<String, Object>> datas;
    private int maxImages = 20;

    /**
     * 按钮通信方法 (called when a picture is deleted, before it leaves datas)
     */
    public interface MyClickListener {
        void clickListener(View v);
    }

    public GridViewAddImgesAdpter_feedbackpay(List<Map<String, Object>> datas, Activity context, GridView gridView, MyClickListener mListener) {
        this.datas = datas;
        this.context = context;
        this.gridView = gridView;
        this.mListener = mListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据并刷新列表
     *
     * @param datas 新的数据
     */
    public void notifyDataSetChanged(List<Map<String, Object>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public GridView getGridView() {
        return gridView;
    }

    @Override
    public int getCount() {
        return datas == null ? 1 : datas.size() + 1;   //第一格总是添加按钮，其后是每张已选图片
    }

    @Override
    public Object getItem(int position) {
        return position == 0 || datas == null ? null : datas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.edittext.setVisibility(View.GONE);
        if (position == 0) { //添加图片
            Glide.with(context).load(R.mipmap.image_add).into(viewHolder.ivimage);
            viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.btdel.setVisibility(View.GONE);
            viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePicture();
                }
            });
        } else {
            File file = new File(datas.get(position - 1).get("path").toString());
            Glide.with(context).load(file).into(viewHolder.ivimage);
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.ivimage.setOnClickListener(null);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.clickListener(v);//点击事件回调
                    datas.remove(position - 1);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    private void choosePicture() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_ALBUM);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    static class ViewHolder {
        final ImageView ivimage;
        final TextView btdel;
        final TextView edittext;

        ViewHolder(View rootView) {
            ivimage = (ImageView) rootView.findViewById(R.id.iv_image);
            btdel = (TextView) rootView.findViewById(R.id.bt_del);
            edittext = (TextView) rootView.findViewById(R.id.edittext);
        }
    }
}
