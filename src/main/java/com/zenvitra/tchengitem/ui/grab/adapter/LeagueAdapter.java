/*
 * Binds a list of orders into rows showing service type, address, time, amount and distance, plus
 * a distance from the current location under one condition. The list comes only from the
 * constructor and is kept by reference, with no setter, so changes must be made to that list
 * followed by notifyDataSetChanged. The grab button is hidden on every bind, but it is still wired
 * to the OnItemChildClickListener with the row position.
 */
package com.zenvitra.tchengitem.ui.grab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.UserManage;

import java.util.List;

public class LeagueAdapter extends BaseAdapter {
    private List<OrderBean> list;
    private Context         context;

    public LeagueAdapter(Context context,List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public OrderBean getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_league_list, null);
            holder.info_arrow = (ImageView) convertView.findViewById(R.id.info_arrow);
            holder.info_address = (TextView) convertView.findViewById(R.id.info_address);
            holder.info_time = (TextView) convertView.findViewById(R.id.info_time);
            holder.info_title = (TextView) convertView.findViewById(R.id.info_title);
            holder.info_rmb = (TextView) convertView.findViewById(R.id.info_rmb);
            holder.tvGrab = (TextView) convertView.findViewById(R.id.tv_grab);
            holder.info_content = (TextView) convertView.findViewById(R.id.info_content);
            holder.tvCurDistance = (TextView) convertView.findViewById(R.id.tv_cur_distance);
            // Uses the view's plain tag, which the reuse branch below reads back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderBean orderBean = getItem(position);
        String orderTypeName = TextUtils.isEmpty(orderBean.getOrderTypeDesc()) ? "其他" : orderBean.getOrderTypeDesc();
        holder.info_title.setText("服务类型：" + orderTypeName);
        holder.info_address.setText("地点：" + orderBean.getAddress());
        String beginTime = orderBean.getBeginTime();
        // Drops the first five chars and everything from the last colon on, so a value shaped like
        // "yyyy-MM-dd HH:mm:ss" shows "MM-dd HH:mm".
        holder.info_time.setText("时间：" + beginTime.substring(5, beginTime.lastIndexOf(":")));
        holder.info_rmb.setText("金额：￥" + orderBean.getAmount());

        int address2int = MapUtils.getDistanceByAddress(orderBean.getLatitude(), orderBean.getLongitude());
        // Integer division: 1800 gives "1公里".
        if (address2int < 1000) {
            holder.info_content.setText("距离：" + address2int + "米");
        } else {
            holder.info_content.setText("距离：" + address2int / 1000 + "公里");
        }

        LatLng curLatLng = MapManager.getInstance().getCurLatLng();
        // The logged-in user's stored coordinates are strings, parsed to doubles before the
        // distance is measured from the current location.
        int toMeDistance = MapUtils.getDistance(curLatLng,
                Double.parseDouble(UserManage.getInstance().getLoginUserInfo().getLatitude()), Double.parseDouble(UserManage.getInstance().getLoginUserInfo().getLongitude()));

        int curDistance = MapUtils.getDistance(curLatLng, orderBean.getLatitude(), orderBean.getLongitude());
        // The current-location line shows only when the device is more than 1000 m from the user's
        // stored point and the order distance is positive; within 1000 m it stays hidden.
        if (toMeDistance > 1000 && curDistance > 0) {
            holder.tvCurDistance.setVisibility(View.VISIBLE);
            if (curDistance < 1000) {
                holder.tvCurDistance.setText("距当前位置：" + curDistance + "米");
            } else {
                holder.tvCurDistance.setText("距当前位置：" + curDistance / 1000 + "公里");
            }
        } else {
            holder.tvCurDistance.setVisibility(View.GONE);
        }

        // The button is hidden on every bind, yet the listener is still re-attached with this
        // row's position.
        holder.tvGrab.setVisibility(View.GONE);
        holder.tvGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position);
                }
            }
        });

        return convertView;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);
    }

    class ViewHolder {
        ImageView info_arrow;
        TextView  info_title;
        TextView  info_address;
        TextView  info_time;
        TextView  info_content;
        TextView  info_rmb;
        TextView  tvGrab;
        TextView  tvCurDistance;

    }
}
