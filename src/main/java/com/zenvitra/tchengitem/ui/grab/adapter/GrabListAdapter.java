/*
 * Binds a list of orders into rows of an AdapterView, filling each row with type, time, place,
 * wage, deposit level, distances, transit and e-bike estimates, payment date, score and priority
 * requirements. Route estimates come from two maps keyed by order number; the constructor keeps
 * them by reference, and they are read only when a row is bound, so entries added later appear
 * after notifyDataSetChanged. Every button tap in a row goes to one OnItemChildClickListener
 * together with the row position. Distances are measured from the device location until
 * updateLocation supplies another point.
 */
package com.zenvitra.tchengitem.ui.grab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.blankj.utilcode.util.SpanUtils;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.OrderUtils;
import com.zenvitra.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.TimeDataUtils;

public class GrabListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBean> datas;
    /**
     * Resolved once in the constructor; setText paints titles with black9 and contents with black.
     */
    int           black;
    int           black9;
    /**
     * Stored by reference and keyed by order number; showBus and showRide look up the bound order
     * here, and a missing key shows the empty placeholder.
     */
    private Map<String, BusRouteResult>  busRouteResultMap;
    private Map<String, RideRouteResult> rideRouteResultMap;

    /**
     * Null until updateLocation is called; while set, the second distance line is measured from
     * this point and uses the chosen-location label instead of the current-location one.
     */
    private LatLng latLng;

    public GrabListAdapter(Context context, Map<String, BusRouteResult> busRouteResultMap, Map<String, RideRouteResult> rideRouteResultMap) {
        this.context = context;
        this.busRouteResultMap = busRouteResultMap;
        this.rideRouteResultMap = rideRouteResultMap;
        black = ContextCompat.getColor(context, R.color.black);
        black9 = ContextCompat.getColor(context, R.color.black9);
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public OrderBean getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grab_list, null);
            holder.info_address = (TextView) convertView.findViewById(R.id.info_address);
            holder.info_time = (TextView) convertView.findViewById(R.id.info_time);
            holder.info_title = (TextView) convertView.findViewById(R.id.info_title);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvWage = (TextView) convertView.findViewById(R.id.tv_wage);
            holder.ivWageHelp = (ImageView) convertView.findViewById(R.id.iv_wage_help);
            holder.tvGrab = (TextView) convertView.findViewById(R.id.tv_grab);
            holder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            holder.info_content = (TextView) convertView.findViewById(R.id.info_content);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tvCurDistance = (TextView) convertView.findViewById(R.id.tv_cur_distance);
            holder.tvRide = (TextView) convertView.findViewById(R.id.tv_ride);
            holder.tvBus = (TextView) convertView.findViewById(R.id.tv_bus);
            holder.tvWalkDistance = (TextView) convertView.findViewById(R.id.tv_walk_distance);
            holder.tvBusLine = (TextView) convertView.findViewById(R.id.tv_bus_line);
            holder.llBusLine = (LinearLayout) convertView.findViewById(R.id.ll_bus_line);
            holder.tvPaymentDate = (TextView) convertView.findViewById(R.id.tv_payment_date);
            holder.tvMarginLevel = (TextView) convertView.findViewById(R.id.tv_margin_level);
            holder.tvRequire = (TextView) convertView.findViewById(R.id.tv_require);
            holder.ivTicketFlag = (ImageView) convertView.findViewById(R.id.iv_unfreeze_ticket_flag);
            holder.tvTimeRemark = (TextView) convertView.findViewById(R.id.tv_time_remark);
            holder.llTimeRemark = (LinearLayout) convertView.findViewById(R.id.ll_time_remark);
            // The holder is stored under a keyed tag, so the reuse branch below must read it with
            // the same key.
            convertView.setTag(R.id.tag_viewholder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_viewholder);
        }

        OrderBean orderBean = getItem(position);
        String orderTypeName = TextUtils.isEmpty(orderBean.getOrderTypeDesc()) ? "其他" : orderBean.getOrderTypeDesc();


        OrderUtils orderUtils = new OrderUtils(orderBean);
        setText(holder.info_title, "类型：", orderTypeName);
        setText(holder.info_time, "时间：", orderUtils.getServiceTime());
        setText(holder.info_address, "地点：", orderUtils.getGrabAddress());

        String wage = orderUtils.getEvaluateWage();
        // Any "+" in the wage text from OrderUtils shows the help icon; the else branch hides it
        // again, so a recycled row does not keep an icon from an earlier order.
        if (wage.contains("+")) {
            holder.ivWageHelp.setVisibility(View.VISIBLE);
        } else {
            holder.ivWageHelp.setVisibility(View.GONE);
        }
        setText(holder.tvWage, "到手价：", wage, R.color.c_5e851c);

        // Scans remarks for the first key containing the time-requirement text, shows that pair
        // and stops; if no key matches, the last iteration hides the block, so every bind
        // overwrites what a recycled row showed.
        if (orderBean.getDynamicRemark() != null && !orderBean.getDynamicRemark().isEmpty()) {
            for (int i = 0; i < orderBean.getDynamicRemark().size(); i++) {
                String key = orderBean.getDynamicRemark().get(i).getKey();
                String value = orderBean.getDynamicRemark().get(i).getValue();
                if (!TextUtils.isEmpty(key) && key.contains("时间要求")) {
                    holder.llTimeRemark.setVisibility(View.VISIBLE);
                    setText(holder.tvTimeRemark, key + "：", value, R.color.c_5e851c);
                    break;
                } else if (i == orderBean.getDynamicRemark().size() - 1) {
                    holder.llTimeRemark.setVisibility(View.GONE);
                }
            }
        } else {
            holder.llTimeRemark.setVisibility(View.GONE);
        }

        int marginLevel = orderBean.getMarginLevel();
        setText(holder.tvMarginLevel, "需要保证金：", marginLevel + "级");

        int address2int = MapUtils.getDistanceByAddress(orderBean.getLatitude(), orderBean.getLongitude());
        // Integer division drops the remainder: 999 gives "999米", 2500 gives "2公里".
        if (address2int < 1000) {
            setText(holder.info_content, "距离宿舍：", address2int + "米");
        } else {
            setText(holder.info_content, "距离宿舍：", address2int / 1000 + "公里");
        }

        if (latLng == null) {
            LatLng curLatLng = MapManager.getInstance().getCurLatLng();
            int distance = MapUtils.getDistance(curLatLng, orderBean.getLatitude(), orderBean.getLongitude());
            // A non-positive distance hides the line, for example when MapUtils cannot produce
            // one.
            if (distance > 0) {
                holder.tvCurDistance.setVisibility(View.VISIBLE);
                if (distance < 1000) {
                    setText(holder.tvCurDistance, "距当前位置：", distance + "米");
                } else {
                    setText(holder.tvCurDistance, "距当前位置：", distance / 1000 + "公里");
                }
            } else {
                holder.tvCurDistance.setVisibility(View.GONE);
            }
        } else {
            int distance = MapUtils.getDistance(latLng, orderBean.getLatitude(), orderBean.getLongitude());
            if (distance > 0) {
                holder.tvCurDistance.setVisibility(View.VISIBLE);
                if (distance < 1000) {
                    setText(holder.tvCurDistance, "距选择位置：", distance + "米");
                } else {
                    setText(holder.tvCurDistance, "距选择位置：", distance / 1000 + "公里");
                }
            } else {
                holder.tvCurDistance.setVisibility(View.GONE);
            }
        }

        // Grabbing is enabled only for an undispatched order with no alliance id (null or 0); any
        // other order shows the already-grabbed text and a disabled button.
        if (orderBean.getOrderStatus() == OrderStatusEnum.UNDISPATCH.getKey() && (orderBean.getAllianceIds() == null || orderBean.getAllianceIds() == 0)) {
            holder.tvGrab.setText("抢单");
            holder.tvGrab.setEnabled(true);
        } else {
            holder.tvGrab.setText("已抢");
            holder.tvGrab.setEnabled(false);
        }
        holder.tvGrab.setVisibility(View.VISIBLE);

        // Listeners are attached again on every bind, so a recycled view reports this row's final
        // position and not the one it was created for; the listener field is read at click time,
        // so one set after binding still receives taps.
        holder.tvGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position);
                }
            }
        });

        holder.ivTicketFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    // The analytics event is recorded only when a listener is present.
                    UMengUtils.addEvent("ticket_click");
                    mOnItemChildClickListener.onItemChildClick(v, position);
                }
            }
        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position);
                }
            }
        });

        holder.ivWageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(v, position);
                }
            }
        });

        // Both helpers overwrite every route text on each bind, either with data or with the empty
        // placeholder.
        showBus(orderBean.getOrderNum(), holder);
        showRide(orderBean.getOrderNum(), holder);

        // The bus-line container is hidden on every bind, whatever showBus wrote into tvBusLine.
        holder.llBusLine.setVisibility(View.GONE);

        if (TextUtils.isEmpty(orderBean.getPaymentDate())) {
            setText(holder.tvPaymentDate, "打款日期：", "");
        } else {
            String paymentDate = orderBean.getPaymentDate();
            long paymentDateLong = TimeDataUtils.stringToLong(orderBean.getPaymentDate(), "yyyy-MM-dd");
            long beginTimeLong = TimeDataUtils.stringToLong(orderBean.getBeginTime(), "yyyy-MM-dd");
            // Milliseconds in one day, 86,400,000.
            long day = 60 * 60 * 24 * 1000;

            // Rounding tolerates gaps that are not exact days: a payment one day after the begin
            // date gives 1, and a 23-hour gap also rounds to 1, which shows the next-day label in
            // green. Otherwise chars 5 to 10 of a "yyyy-MM-dd" value give "MM-dd" in black.
            if (Math.round((paymentDateLong - beginTimeLong) / (double) day) == 1) {
                holder.tvPaymentDate.setTextColor(ContextCompat.getColor(context, R.color.c_5e851c));
                setText(holder.tvPaymentDate, "打款日期：", "次日打款");
            } else {
                holder.tvPaymentDate.setTextColor(ContextCompat.getColor(context, R.color.black));
                setText(holder.tvPaymentDate, "打款日期：", paymentDate.substring(5, 10));
            }
        }

        // Zero hides the score; a positive score shows the reward label; a negative one shows the
        // cost label with its absolute value, so -5 shows "5".
        if (orderBean.getOrderTypeScore() == 0) {
            holder.tvScore.setVisibility(View.GONE);
        } else if (orderBean.getOrderTypeScore() > 0) {
            holder.tvScore.setVisibility(View.VISIBLE);
            setText(holder.tvScore, "积分奖励：", orderBean.getOrderTypeScore() + "");
        } else {
            holder.tvScore.setVisibility(View.VISIBLE);
            setText(holder.tvScore, "积分消耗：", Math.abs(orderBean.getOrderTypeScore()) + "");
        }

        if (orderUtils.isCashPay()) {
            holder.tvAmount.setVisibility(View.VISIBLE);
            setText(holder.tvAmount, "金额：", orderBean.getAmount());
        } else {
            holder.tvAmount.setVisibility(View.GONE);
        }

        // Requirements are appended in a fixed order (work clothes, tool kit, order volume) and
        // joined with a full-width comma; the volume threshold is isQuantity times 10, so 3 shows
        // "单量大于30". An empty result hides the line.
        String require = "";
        if (orderBean.getIsClothes() == 1) {
            require = "配备【工服】优先抢单";
        }
        if (orderBean.getIsTool() == 1) {
            require += require.isEmpty() ? "配备【工具包】优先抢单" : "，" + "配备【工具包】优先抢单";
        }
        if (orderBean.getIsQuantity() > 0) {
            String quantity = "【单量大于" + orderBean.getIsQuantity() * 10 + "】 优先抢单";
            require += require.isEmpty() ? quantity : "，" + quantity;
        }

        if (TextUtils.isEmpty(require)) {
            holder.tvRequire.setVisibility(View.GONE);
        } else {
            holder.tvRequire.setVisibility(View.VISIBLE);
            holder.tvRequire.setText(require);
        }

        // The ticket flag shows only for a non-null, non-zero activeVolumeId.
        if (orderBean.getActiveVolumeId() == null || orderBean.getActiveVolumeId() == 0) {
            holder.ivTicketFlag.setVisibility(View.GONE);
        } else {
            holder.ivTicketFlag.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Uses only the first bus path: tvBus gets its duration and formatted distance, and tvBusLine
     * gets the line names of all steps. Names within a step are joined with "/" and steps with
     * "→", so steps with lines "A(x)", "B" and then "C" give "A/B→C".
     */
    private void showBus(String orderNum, ViewHolder viewHolder) {
        BusRouteResult busRouteResult = busRouteResultMap.get(orderNum);
        if (busRouteResult != null) {
            List<BusPath> busPaths = busRouteResult.getPaths();
            if (busPaths != null && !busPaths.isEmpty()) {
                BusPath busPath = busPaths.get(0);
                viewHolder.tvBus.setText(TimeDataUtils.second2Str(busPath.getDuration()) + "    " + MapUtils.formatDistance((long) busPath.getDistance()));
                List<BusStep> busSteps = busPath.getSteps();
                if (busSteps != null && !busSteps.isEmpty()) {
                    String buslinename = "";
                    for (int i = 0; i < busSteps.size(); i++) {
                        List<RouteBusLineItem> routeBusLineItems = busSteps.get(i).getBusLines();
                        // Steps with no bus lines add neither a name nor an arrow.
                        if (i != 0 && routeBusLineItems.size() > 0) {
                            buslinename += "→";
                        }
                        for (int j = 0; j < routeBusLineItems.size(); j++) {
                            String name = routeBusLineItems.get(j).getBusLineName();
                            if (name.startsWith("地铁")) {
                                name = name.replace("地铁", "");
                            }
                            // A leading "地铁" prefix is removed and everything from the first "("
                            // on is dropped, leaving the bare line name.
                            name = name.split("\\(")[0];
                            if (j == routeBusLineItems.size() - 1) {
                                buslinename += name;
                            } else {
                                buslinename += name + "/";
                            }
                        }
                    }
                    viewHolder.tvBusLine.setText(buslinename);
                } else {
                    viewHolder.tvBusLine.setText("暂无");
                }
            } else {
                viewHolder.tvBus.setText("暂无");
                viewHolder.tvBusLine.setText("暂无");
            }
        } else {
            viewHolder.tvBus.setText("暂无");
            viewHolder.tvBusLine.setText("暂无");
        }
    }

    /**
     * Uses only the first ride path and shows its duration and formatted distance; a missing
     * result or an empty path list shows the placeholder.
     */
    private void showRide(String orderNum, ViewHolder viewHolder) {
        RideRouteResult rideRouteResult = rideRouteResultMap.get(orderNum);
        if (rideRouteResult != null) {
            List<RidePath> rides = rideRouteResult.getPaths();
            if (rides != null && !rides.isEmpty()) {
                RidePath ride = rides.get(0);
                setText(viewHolder.tvRide, "电动车耗时：", TimeDataUtils.second2Str(ride.getDuration()) + "    " + MapUtils.formatDistance((long) ride.getDistance()));
            } else {
                setText(viewHolder.tvRide, "电动车耗时：", "暂无");
            }
        } else {
            setText(viewHolder.tvRide, "电动车耗时：", "暂无");
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Returns the live internal list, which is null until the first setNewData or addDatas.
     */
    public List<OrderBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the same list instance by clearing it and copying the new items in, so a list obtained
     * earlier from getDatas stays in step with the adapter.
     */
    public void setNewData(List<OrderBean> newData) {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    public void addDatas(List<OrderBean> list) {
        if (datas == null) datas = new ArrayList<>();
        // Appends after the existing rows, so positions of earlier rows do not change.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void updateLocation(LatLng latLng) {
        // Passing null returns the distance line to the device location and its current-location
        // label.
        this.latLng = latLng;
        notifyDataSetChanged();
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);
    }

    /**
     * 设置TextView[黑色 - 内容为空时默认显示一个空格，保证格式统一]
     */
    private void setText(TextView textView, String title, String content) {
        content = TextUtils.isEmpty(content) ? " " : content;
        textView.setText(new SpanUtils()
                .append(title).setForegroundColor(black9)
                .append(content).setForegroundColor(black)
                .create());
    }

    /**
     * 设置TextView
     *
     * @param title    前标题
     * @param content  后内容
     * @param color    后内容颜色
     */
    private void setText(TextView textView, String title, String content, @ColorRes int color) {
        content = TextUtils.isEmpty(content) ? " " : content;
        textView.setText(new SpanUtils()
                .append(title).setForegroundColor(black9)
                .append(content).setForegroundColor(ContextCompat.getColor(context, color))
                .create());
    }

    class ViewHolder {
        TextView     info_title;
        TextView     info_address;
        TextView     info_time;
        TextView     info_content;
        TextView     tvScore;
        TextView     tvAmount;
        TextView     tvWage;
        ImageView    ivWageHelp;
        TextView     tvBus;
        TextView     tvWalkDistance;
        TextView     tvBusLine;
        TextView     tvRide;
        TextView     tvGrab;
        TextView     tvShare;
        TextView     tvCurDistance;
        LinearLayout llBusLine;
        TextView     tvPaymentDate;
        TextView     tvMarginLevel;
        TextView     tvRequire;
        ImageView    ivTicketFlag;
        TextView     tvTimeRemark;
        LinearLayout llTimeRemark;
    }
}
