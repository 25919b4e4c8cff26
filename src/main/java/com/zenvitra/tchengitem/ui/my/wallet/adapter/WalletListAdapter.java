/*
 * Binds wallet records (WorkerWallet) to ListView rows through BaseAdapter, caching each row's
 * child views in a ViewHolder. setNewData replaces the list and addLast appends a page, and both
 * then call notifyDataSetChanged. getView fills each row from the record's type, remark, frozen
 * status and order fields, and reports taps on the unfreeze button to the OnItemChildClickListener
 * together with the row position.
 */
package com.zenvitra.tchengitem.ui.my.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.OrderUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletListAdapter extends  BaseAdapter {

    private Context context;
    /**
     * Backing list; null until setNewData or addLast is first called, a state getCount and getItem
     * treat as empty.
     */
    private List<WorkerWallet> mList;

    /**
     * Returns the live list rather than a copy, so position values from the click listener index
     * straight into it.
     */
    public List<WorkerWallet> getData() {
        return mList;
    }

    BaseQuickAdapter adapter;
    private OnItemChildClickListener mOnItemChildClickListener;

    public WalletListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * A null argument is stored as an empty list, so the view shows no rows instead of holding
     * null.
     */
    public void setNewData(List<WorkerWallet> mList) {
        this.mList = mList==null ? new ArrayList<WorkerWallet>() : mList;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, then appends in order; the argument must be non-null because
     * addAll is called on it.
     */
    public void addLast(List<WorkerWallet> mList) {
        if(this.mList==null){
            this.mList=new ArrayList<WorkerWallet>();
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList!=null ? mList.size(): 0;
    }

    @Override
    public WorkerWallet getItem(int i) {
        return mList!=null ?mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot rather than the record.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        //加载布局为一个视图
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.walletadapter, null);
            viewHolder.info_content = (TextView) view.findViewById(R.id.info_content);
            viewHolder.info_time = (TextView) view.findViewById(R.id.info_time);
            viewHolder.info_title = (TextView) view.findViewById(R.id.info_title);
            viewHolder.info_rmb = (TextView) view.findViewById(R.id.info_rmb);
            viewHolder.info_reason = (TextView) view.findViewById(R.id.info_reason);
            viewHolder.llReason = (LinearLayout) view.findViewById(R.id.ll_reason);
            viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tvFee = (TextView) view.findViewById(R.id.tv_fee);
            viewHolder.llFee = (LinearLayout) view.findViewById(R.id.ll_fee);
            viewHolder.llOrderAddress = (LinearLayout) view.findViewById(R.id.ll_order_address);
            viewHolder.tvOrderAddress = (TextView) view.findViewById(R.id.tv_order_address);
            viewHolder.llOrderType = (LinearLayout) view.findViewById(R.id.ll_order_type);
            viewHolder.tvOrderType = (TextView) view.findViewById(R.id.tv_order_type);
            viewHolder.llUnfreezingTime = (LinearLayout) view.findViewById(R.id.ll_unfreezing_time);
            viewHolder.tvUnfreezingTime = (TextView) view.findViewById(R.id.tv_unfreezing_time);
            viewHolder.tvUnfreeze = (TextView) view.findViewById(R.id.btn_unfreeze);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        WorkerWallet info = getItem(position);
        //时间（Create_time）	金额（amount）
        String createTime = info.getCreateTime();
        viewHolder.info_time.setText("时间：" + createTime.substring(0,createTime.lastIndexOf(":")));
        viewHolder.info_rmb.setText("金额：￥" + info.getAmount());

        //类型
        switch (info.getType()){
            case 1://报酬
                if(TextUtils.isEmpty(info.getTypeStr())){
                    viewHolder.tvType.setText("类别：" + "报酬");
                }else{
                    viewHolder.tvType.setText("类别：" + info.getTypeStr());
                }
                viewHolder.llFee.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 7:
            default://其他
                viewHolder.tvType.setText("类别：" + info.getTypeStr());
                viewHolder.llFee.setVisibility(View.GONE);
                break;
            case 5:
            case 6:
                viewHolder.tvType.setText("类别：" + info.getTypeStr());
                //服务费
                if(TextUtils.isEmpty(info.getServiceCharge())){
                    viewHolder.llFee.setVisibility(View.GONE);
                }else {
                    viewHolder.llFee.setVisibility(View.VISIBLE);
                    viewHolder.tvFee.setText("¥"+info.getServiceCharge());
                }
                break;
            case 8://缴纳保证金
            case 9:
                viewHolder.llFee.setVisibility(View.GONE);
                if(TextUtils.isEmpty(info.getTypeStr())){
                    viewHolder.tvType.setText("类别：" + "缴纳保证金");
                }else{
                    viewHolder.tvType.setText("类别：" + info.getTypeStr());
                }
                break;
            case 10://退还保证金
                viewHolder.llFee.setVisibility(View.GONE);
                if(TextUtils.isEmpty(info.getTypeStr())){
                    viewHolder.tvType.setText("类别：" + "退还保证金");
                }else{
                    viewHolder.tvType.setText("类别：" + info.getTypeStr());
                }
                break;
        }


        // The remark row is hidden when empty and filled otherwise, set on every bind for the same
        // recycling reason.
        if (TextUtils.isEmpty(info.getRemark())) {
            viewHolder.llReason.setVisibility(View.GONE);
        } else {
            viewHolder.llReason.setVisibility(View.VISIBLE);
            viewHolder.info_reason.setText(info.getRemark() );
        }

        //判断是否冻结
        if(info.getFrozenStatus()==1){
            viewHolder.tvUnfreeze.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(info.getPaymentDate())){
                viewHolder.llUnfreezingTime.setVisibility(View.GONE);
            }else{
                viewHolder.tvUnfreezingTime.setText(info.getPaymentDate());
                viewHolder.llUnfreezingTime.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.tvUnfreeze.setVisibility(View.GONE);
            viewHolder.llUnfreezingTime.setVisibility(View.GONE);
        }


        //如果类型是报酬
        if(info.getType() == 1){
            if(TextUtils.isEmpty(info.getService())){
                viewHolder.llOrderType.setVisibility(View.GONE);
            }else {
                viewHolder.tvOrderType.setText(info.getService());
                viewHolder.llOrderType.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(info.getAddress())){
                viewHolder.llOrderAddress.setVisibility(View.GONE);
            }else {
                OrderUtils utils = new OrderUtils();
                viewHolder.tvOrderAddress.setText(utils.getHideAddress(info.getAddress()));
                viewHolder.llOrderAddress.setVisibility(View.VISIBLE);
            }
        }else {
            viewHolder.llOrderType.setVisibility(View.GONE);
            viewHolder.llOrderAddress.setVisibility(View.GONE);
        }


        // A new listener is attached on each bind so the position it reports matches the record
        // now in this row, not the one the recycled view showed before; with no listener set the
        // tap is ignored.
        viewHolder.tvUnfreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemChildClickListener!=null){
                    mOnItemChildClickListener.onItemChildClick(v,position);
                }
            }
        });


        return view;
    }

    /**
     * 优化listView
     */
    class ViewHolder {
        TextView info_content;
        TextView info_time;
        TextView info_title;
        TextView info_rmb;
        TextView info_reason;// 备注

        LinearLayout llReason;

        TextView tvType;
        LinearLayout llFee;
        TextView tvFee;

        LinearLayout llOrderAddress;
        TextView tvOrderAddress;

        LinearLayout llOrderType;
        TextView tvOrderType;

        LinearLayout llUnfreezingTime;
        TextView tvUnfreezingTime;
        TextView tvUnfreeze;
    }

    /**
     * Implemented by the owner to handle the unfreeze button, receiving the tapped view and the
     * row position within getData.
     */
    public interface OnItemChildClickListener{
        void onItemChildClick(View view, int position);
    }

}
