/*
 * Shows one paged ticket list for the tab passed in the fragment arguments (1 unused, 2 expired)
 * inside a pull-to-refresh layout. Refresh and load-more requests go through the presenter, and
 * the results come back in onGetList, which tracks the page count and either replaces or appends
 * adapter data. Every successful response also posts the list's total count on EventBus under a
 * tab-specific type, so the hosting activity can update its tab label. Only the tab 1 instance
 * requests the volume info, and it forwards that info over EventBus as well.
 */
package com.zenvitra.tchengitem.ui.my.unfreezeticket.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.entity.UnfreezeTicketVolumeBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.adapter.TicketListAdapter;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.presenter.MyUnfreezeTicketPresenter;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletListActivity;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：解冻券列表
 */
public class UnfreezeTicketListFragment extends BaseFragment<MyUnfreezeTicketPresenter> implements MyUnfreezeTicketPresenter.MyUnfreezeTicketView {

    private RecyclerView rc;
    private TicketListAdapter mAdapter;
    /**
     * A one-based page number. Load-more increments it before sending the request, and onGetList
     * rolls it back if the request fails.
     */
    private int mPage = 1;
    /**
     * Defaults to 1, so load-more issues no request before the first response sets the real total.
     */
    int totalPages = 1;
    private SmartRefreshLayout mRefreshLayout;
    private int mCurTab;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unfreeze_ticket_list;
    }

    @Override
    protected void initView(View view) {
        rc = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mLoadingLayout = (ViewGroup) view.findViewById(R.id.fl_data);
    }

    @Override
    protected void initData() {
        // Falls back to tab 1 if no tab was stored, but it needs the arguments Bundle that
        // newInstance sets.
        mCurTab = getArguments().getInt("tab", 1);
        mAdapter = new TicketListAdapter();
        rc.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onGetList replace the adapter data instead of
                // appending to it.
                mPage = 1;
                mPresenter.requestList(mPage, mCurTab);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with mPage 2 and totalPages 3 this requests page 3; once mPage
                // reaches 3, it only ends the loading animation after 500 ms and shows a toast.
                if (mPage < totalPages) {
                    mPage++;
                    mPresenter.requestList(mPage, mCurTab);
                } else {
                    refreshLayout.finishLoadMore(500);
                    ToastUtil.show("没有更多数据了");
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.v_touse:// 去使用
                        UMengUtils.addEvent("ticket_to_use");
                        WalletListActivity.jumpTo(getContext(), 120);
                        break;
                }
            }
        });
        mPresenter.requestList(mPage, mCurTab);
        if (mCurTab == 1) {// 未使用的时候查询volume
            // Only one of the two fragments asks for volume info, so the activity receives a
            // single volume event.
            mPresenter.requestVolume();
        }
    }

    @Override
    protected MyUnfreezeTicketPresenter initPresenter() {
        return new MyUnfreezeTicketPresenter();
    }

    /**
     * 创建指定Tab的列表Fragment
     *
     * @param curTab 1 未使用，2 已失效
     */
    public static UnfreezeTicketListFragment newInstance(int curTab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", curTab);
        UnfreezeTicketListFragment fragment = new UnfreezeTicketListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onGetList(ListBean data, int page) {
        // A null result is treated as a failure. Both loading states are stopped, and a failed
        // page-3 load moves mPage back to 2 so the next load-more requests page 3 again.
        if (data == null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (page > 1) {
                mPage--;
            }
            showFailed("获取数据失败");
        } else {
            totalPages = data.getTotalPages();
            // The count is posted on every successful page, not only on page 1, so the activity
            // label follows the latest server total.
            if (mCurTab == 1) {
                EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_ticket_unuse_count", Integer.valueOf(data.getTotalCount())));
            } else {
                EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_ticket_disable_count", Integer.valueOf(data.getTotalCount())));
            }
            List list = data.getList();
            // Page 1 replaces the list or shows the tab's empty state; later pages append items,
            // and an empty later page only shows a toast while the list stays visible.
            if (page == 1) {
                mRefreshLayout.finishRefresh();
                if (list != null && !list.isEmpty()) {
                    mAdapter.setNewData(list);
                    showSuccess();
                } else {
                    if (mCurTab == 1)
                        showEmpty(R.drawable.empty_ticket, "暂时没有未使用的解冻券～");
                    else
                        showEmpty(R.drawable.empty_ticket_gray, "暂时没有已失效的解冻券～");
                }
            } else {
                mRefreshLayout.finishLoadMore();
                if (list != null && !list.isEmpty()) {
                    mAdapter.addData(list);
                } else {
                    ToastUtil.show("没有更多数据了");
                }
                showSuccess();
            }
        }
    }

    @Override
    public void onGetVolume(UnfreezeTicketVolumeBean volumeBean) {
        // A null bean posts nothing, so the activity's help icon stays hidden.
        if (volumeBean != null) {
            EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_ticket_volume", volumeBean));
        }
    }
}
