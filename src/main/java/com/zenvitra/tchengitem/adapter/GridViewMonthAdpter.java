/*
 * Shows one grid cell per GridInfo, labelled with its 1-based position as a day number, with a
 * highlighted or grey background depending on the item's isSelected flag. The list from the
 * constructor is read directly, so changes made to it appear once the grid refreshes.
 */
package com.zenvitra.tchengitem.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvitra.entity.GridInfo;
import com.zenvitra.tchengitem.R;

import java.util.List;

public class GridViewMonthAdpter extends BaseAdapter {


    List<GridInfo> gridInfos;
    private Activity context ;
    private LayoutInflater inflater;
    private GridView gridView;


    /**
     * 按钮通信方法
     */
    public interface MyClickListener {
        public void clickListener(View v);
    }
    private int maxImages = 20;
    
    

    public GridViewMonthAdpter(Activity context, List<GridInfo> gridInfos) {
        this.context = context;
        inflater =  LayoutInflater.from(context);
        this.gridInfos=gridInfos;
    }


    @Override
    public int getCount() {
        // A null list makes this throw NullPointerException; an empty list gives an empty grid.
        return gridInfos.size();
    }

    @Override
    public GridInfo getItem(int position) {

        return gridInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    ViewHolder  viewHolder=null;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView=inflater.inflate(R.layout.grid_monthll,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Both backgrounds are set every time, so a recycled cell never keeps the previous item's
        // state.
        if(getItem(position).isSelected()){
            viewHolder.dayofmonth.setBackgroundResource(R.drawable.bg_month);
        }else {
            viewHolder.dayofmonth.setBackgroundResource(R.drawable.bg_month_hui);
        }
        // The label is the position plus one and is not read from GridInfo, so the 31st item shows
        // "31".
        viewHolder.dayofmonth.setText(Integer.toString(position+1));
        return convertView;
    }


    public class ViewHolder {

        public final TextView dayofmonth;

        public ViewHolder(View rootView) {
            dayofmonth = (TextView) rootView.findViewById(R.id.dayofmonth);
        }
    }

}
