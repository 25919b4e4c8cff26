/*
 * Shows a paged order list that can be pulled down to reload page 1 or pulled up to load the next
 * page, with the shared page field choosing both the request and how its result is merged. The
 * presenter answers through onUpdateData, which replaces the list on page 1 and appends to it
 * otherwise, then ends the refresh animation and shows an empty message stamped with the current
 * time. Tapping a row opens GrabOrderDetailActivity with the order and type 2.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.grab.adapter.LeagueAdapter;
import com.zenvitra.tchengitem.ui.grab.presenter.ManagerPresenter;
import com.zenvitra.util.TimeStampUtil;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class LeagueListFragment extends BaseFragment<ManagerPresenter> implements
		ManagerPresenter.ManagerView {

	private PullToRefreshListView listview;
	private LeagueAdapter adapter;
	private List<OrderBean> mList;
	private int page = 1;
	/**
	 * Current HH:mm time at creation, refreshed on every data update and placed in the empty-list
	 * message.
	 */
	String time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());
	
	public static LeagueListFragment newInstance() {
		Bundle bundle = new Bundle();
		LeagueListFragment f = new LeagueListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected void initView(View v) {
		LogUtils.d(TAG, "initView()");
		listview = (PullToRefreshListView) v.findViewById(R.id.listview);
		mLoadingLayout = v.findViewById(R.id.fl_data);
		initListView();
		mList = new ArrayList<>();
		adapter = new LeagueAdapter(getActivity(), mList);
		listview.setAdapter(adapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				adapter.notifyDataSetChanged();
				page = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, so onUpdateData sees a page above 1 and
				// appends; retry reuses this same page.
				page++;
				initData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						GrabOrderDetailActivity.class);
				// The pull-to-refresh list counts its header row as position 0, so one is
				// subtracted to reach the adapter item.
				intent.putExtra("orderInfo", adapter.getItem(position - 1));
				// Type 2 hides the margin level row on the detail screen.
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});

	}

	/**
	 * The proxy for (true, false) sets the header labels used when pulling down, and (false, true)
	 * sets the footer labels used when pulling up.
	 */
	private void initListView() {
		// 设置显示更新的文字
		ILoadingLayout proxy = listview.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel("下拉刷新...");// 下拉刷新...
		proxy.setRefreshingLabel("正在载入...");// 正在载入...
		proxy.setReleaseLabel("放开刷新...");// 放开刷新...

		// 设置显示更新的文字
		ILoadingLayout proxy_down = listview.getLoadingLayoutProxy(false, true);
		proxy_down.setPullLabel("上拉刷新...");
		proxy_down.setRefreshingLabel("正在载入...");// 正在载入...
		proxy_down.setReleaseLabel("放开刷新...");// 放开刷新...
	}

	@Override
	protected void initData() {
		mPresenter.getList(page);
	}

	/**
	 * Can run before the fragment has built its presenter, so it creates one and attaches this
	 * view first; it always reloads page 1.
	 */
	public void refreshData() {
		page = 1;
		if (mPresenter == null) {
			mPresenter = initPresenter();
			mPresenter.addView(this);
		}
		mPresenter.getList(page);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_league_list;
	}

	@Override
	protected ManagerPresenter initPresenter() {
		return new ManagerPresenter();
	}

	@Override
	public void onUpdateData(List<OrderBean> orderList) {
		// A null result leaves the list unchanged, but the refresh still ends and the empty check
		// still runs.
		if (orderList != null) {
			if (page == 1) {
				if (mList == null) {
					mList = new ArrayList<>();
				} else {
					mList.clear();
				}
				mList.addAll(orderList);
			} else {
				if (mList == null) {
					mList = new ArrayList<>();
				}
				mList.addAll(orderList);
			}
		}
		adapter.notifyDataSetChanged();
		listview.onRefreshComplete();
		time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());
		showEmpty(mList, getString(R.string.grab_empty,time));
	}

	@Override
	public void onFailed(Throwable throwable) {
		listview.onRefreshComplete();
		super.onFailed(throwable);
	}

	@Override
	public void retry() {
		super.retry();
		// Requests whatever page was last set, so a failed pull-up is retried for the same page.
		mPresenter.getList(page);
	}

}
