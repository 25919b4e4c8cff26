/*
 * Fills a grid of chosen images in which cell 0 is always an add button and cell n shows the file
 * at datas[n-1]'s "path", loaded with Glide. datas and fileList are expected to stay aligned by
 * index. Tapping an image's delete view first calls the listener, then removes the same index from
 * both lists and redraws the grid. notifyDataSetChanged(List) replaces datas only and keeps the
 * fileList given to the constructor.
 */
package com.zenvitra.tchengitem.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvitra.tchengitem.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GridViewAddImgesAdpter extends BaseAdapter {

    public static final int MAX_SEL_ENABLE = 5;


    List<GridItem> imgmembers = new ArrayList<GridItem>();
    private Activity context ;
    private MyClickListener mListener;
    private LayoutInflater inflater;
    List<String> fileList;
    private List<Map<String, Object>> datas;
    private Dialog dialog;
    private Button dialogBtn;
    private ImageView dialog_img;

    //0:未录像，1：正在录像，2：已经录像完成
    protected int RECODE_STATE = 0;
    private int RECORD_NO = 0;
    private int RECORD_ING = 1;
    private int RECODE_ED = 2;
    private static int MAX_TIME = 60; // 最长录制时间
    private static int MIX_TIME = 1; // 最短录制时间

    public Thread recordThread;
    public double voiceValue;
    public boolean ismic = false;
    protected boolean playState;
    protected float recodeTime;
    private MediaPlayer mediaPlayer;
    public String voiceFileName = "";

    private int maxImages = 20;

    /**
     * 更新数据并刷新列表
     *
     * @param datas 新的数据
     */
    public void notifyDataSetChanged(List<Map<String, Object>> datas){
        // fileList is left unchanged here, so a caller that swaps datas must keep fileList in step
        // itself.
        this.datas = datas;
        notifyDataSetChanged();
    }

    
/**
 * 按钮通信方法
 */
    public interface MyClickListener {
        /**
         * Called with the tapped delete view before the adapter removes the image, so the callback
         * still sees both lists at their old length.
         */
        public void clickListener(View v);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public GridViewAddImgesAdpter(Activity context,  List<Map<String, Object>> datas, List<String> fileList, MyClickListener mListener) {
        this.datas = datas;
        this.context = context;
        this.fileList = fileList;
        inflater =  LayoutInflater.from(context);
        this.mListener=mListener;
    }


    /**
     * A null datas still gives one cell, the add button; three images give four cells.
     */
    @Override
    public int getCount() {
        //第一格总是添加按钮，其后是每张已选图片
        return datas==null ? 1 : datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // The adapter exposes no items: every position returns null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private int publicposition=0;
    ViewHolder viewHolder=null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with the parent but without attaching lets the grid's layout params apply
            // without adding the view twice.
            convertView=inflater.inflate(R.layout.item_published_grida,parent,false);

            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (position == 0) { //设置第一个图片样式，背景
            // Cells are recycled, so both branches set the delete view's visibility; otherwise a
            // reused image cell could keep a visible delete view on the add cell.
            Glide.with(context).load(R.mipmap.image_add).into(viewHolder.ivimage);
            viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.btdel.setVisibility(View.GONE);
            viewHolder.edittext.setVisibility(View.GONE);
        } else {
            //其他的背景
            viewHolder.edittext.setVisibility(View.GONE);
            publicposition = position;
            // position-1 skips the add cell, so position 3 shows datas[2]. The "path" value is
            // converted with toString, so a missing key throws NullPointerException.
            file=new File(datas.get(position-1).get("path").toString());


            Glide.with(context).load(file).into(viewHolder.ivimage);
            viewHolder.btdel.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind, including cell 0 where the view is hidden. It
        // captures this bind's position, so the index removed is the one from when the cell was
        // last drawn.
        viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v);//点击事件回调
                // Removes index position-1 from fileList and then from datas; if either list is
                // shorter than that, remove throws IndexOutOfBoundsException.
                fileList.remove(position-1);
                datas.remove(position-1);
                // Calls the adapter's no-argument refresh, so datas stays the same list object,
                // now shorter.
                GridViewAddImgesAdpter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /** 根据系统时间生成时间字符串
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Month, day, hour, minute and second each take two digits, then milliseconds; SS pads the
        // milliseconds to at least two digits but never truncates them, so the result is 12 or 13
        // characters long.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Holds the image, delete and text views of item_published_grida, looked up once per inflated
     * cell.
     */
    public class ViewHolder {
        public final ImageView ivimage;
        public final TextView btdel;
        public final TextView edittext;
        public final View root;

        public ViewHolder(View rootView) {
            ivimage = (ImageView) rootView.findViewById(R.id.iv_image);
            btdel = (TextView) rootView.findViewById(R.id.bt_del);
            edittext = (TextView) rootView.findViewById(R.id.edittext);
            this.root = rootView;

        }
    }







    File file;

    class GridItem {
        int itemtype;
        Uri imguri;
        String imgstr;
        String filepath;
        void GridItem() {
            itemtype=0;
        }
    }


}
