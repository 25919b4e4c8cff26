/*
 * Shows leave records in a ListView by inflating a row layout and reusing rows through a
 * ViewHolder kept in each row's tag. setNewData replaces the list and addLast appends to it, and
 * both ask the list to redraw. getView fills in the start and end time, leave type, rule, reason
 * and approval state for each row. Tapping a row opens QinajiaDetailActivity with that record's
 * fields as extras.
 */
package com.zenvitra.tchengitem.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.entity.Leave;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.QinajiaDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** ListView项目请假Adapter */
public class LeaveListAdapter extends BaseAdapter {
	private List<Leave> mList;
	private Context context;

	/**
	 * One holder field is shared by all getView calls and reset on each call, so it only refers to
	 * the row being bound at that moment.
	 */
	ViewHolder viewHolder = null;
	/**
	 * A weekly rule digit n maps to week[n-1], so "1" gives 周一 and "7" gives 周日.
	 */
	String[] week={"周一","周二","周三","周四","周五","周六","周日"};

	// 填充数据
	public void setNewData(List<Leave> tasks) {
		// A null list is stored as an empty list, so getCount then returns 0.
		this.mList = tasks == null ? new ArrayList<Leave>() : tasks;
		this.notifyDataSetChanged();
	}

	public void addLast(List<Leave> tasks) {
		if (mList == null)
			mList = new ArrayList<Leave>();
		mList.addAll(tasks);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Leave getItem(int position) {
		// Returns null while no list has been set, and getView skips filling the row in that case.
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			viewHolder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.qingjiaadapter, null);
			viewHolder.info_content = (TextView) view
					.findViewById(R.id.info_content);
			viewHolder.info_time = (TextView) view
					.findViewById(R.id.info_time);
			viewHolder.info_title = (TextView) view
					.findViewById(R.id.info_title);
			viewHolder.info_rmb = (TextView) view.findViewById(R.id.info_rmb);
			viewHolder.info_shenpi = (TextView) view.findViewById(R.id.info_shenpi);
			viewHolder.info_rule=(TextView)view.findViewById(R.id.info_rule);
			
			view.setTag(viewHolder);
		} else {
			view = convertView;
			// A recycled row already holds its ViewHolder in its tag, so no new findViewById
			// lookups are needed.
			viewHolder = (ViewHolder) view.getTag();
		}
		final Leave task = getItem(position);
		if (task != null) {
			viewHolder.info_title.setText("开始时间："+task.getBeginTime());
			if(task.getType()==1){
				viewHolder.info_time.setText("请假类型：单次");
				viewHolder.info_rule.setVisibility(View.GONE);
			}else if (task.getType()==2){
				viewHolder.info_time.setText("请假类型：天");
				viewHolder.info_rule.setVisibility(View.GONE);
			}else if (task.getType()==3){
				viewHolder.info_rule.setVisibility(View.VISIBLE);
				viewHolder.info_time.setText("请假类型：周");
				// For weekly leave, the rule "1,3,5" becomes "请假规则：周一,周三,周五", with no comma after
				// the last day.
				String[] s=task.getRule().split(",");
				StringBuilder sb=new StringBuilder();
				sb.append("请假规则：");
				for(int i=0;i<s.length;i++){
					if(i==s.length-1){
						sb.append(week[Integer.parseInt(s[i])-1]);
					}else{
						sb.append(week[Integer.parseInt(s[i])-1]+",");
					}
				}
				viewHolder.info_rule.setText(sb.toString());
			}else if(task.getType()==4){
				viewHolder.info_rule.setVisibility(View.VISIBLE);
				viewHolder.info_time.setText("请假类型：月");
				// For monthly leave, the rule "1,15" becomes "请假规则：1号,15号".
				String[] s=task.getRule().split(",");
				StringBuilder sb=new StringBuilder();
				sb.append("请假规则：");
				for(int i=0;i<s.length;i++){
					if(i==s.length-1){
						sb.append(s[i]+"号");
					}else{
						sb.append(s[i]+"号,");
					}
				}
				viewHolder.info_rule.setText(sb.toString());
			}
			
			viewHolder.info_rmb.setText("请假原因："+task.getReason());
			viewHolder.info_content.setText("结束时间："+task.getEndTime());
			// Approval codes are 1 for pending, 2 for approved and 3 for not approved.
			if(task.getIsApprove()==1){
				viewHolder.info_shenpi.setText("是否批准：待批准");
			}else if(task.getIsApprove()==2){
				viewHolder.info_shenpi.setText("是否批准：已批准");
			}else if(task.getIsApprove()==3){
				viewHolder.info_shenpi.setText("是否批准：未批准");
			}
		}

		// The listener is set again on every bind so that it captures the task of the current
		// position, not the one from an earlier recycled use of the row.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						QinajiaDetailActivity.class);
				intent.putExtra("begintime", task.getBeginTime());
				intent.putExtra("endtime", task.getEndTime());
				intent.putExtra("qingjiatype", task.getType());
				intent.putExtra("qingjiarule",task.getRule());
				intent.putExtra("qingjiareason", task.getReason());
				intent.putExtra("ispizhun", task.getIsApprove());
				context.startActivity(intent);
			}
		});
		return view;
	}

	class ViewHolder {
		TextView info_title, info_time, info_content, info_rmb, info_shenpi,info_rule;
		ImageView info_arrow;
	}

	/**
	 * The list is stored as given and may be null, which getCount and getItem handle.
	 */
	public LeaveListAdapter(Context context, ArrayList<Leave> tasks) {
		this.context = context;
		mList = tasks;
	}
}
