/*
 * Shows the logged-in user's sharing records as a single list of strings. initData calls
 * InvitePresenter.getList(true), and the reply arrives in updateList. updateList replaces the
 * ShareRecordAdapter rows, ends the refresh indicator and passes the rows to showEmpty with the
 * empty-state message. Refresh and load-more are switched off, so that request is the only load.
 * The screen shares InvitePresenter and its view interface with the invited-worker list, but
 * answers through updateList and leaves onGetWorkerList with no body.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.InviteEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.adapter.ShareRecordAdapter;
import com.zenvitra.tchengitem.ui.my.presenter.InvitePresenter;
import com.zenvitra.util.UserManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的分销记录
 * */
public class MyShareRecordListActivity extends MvpActivity<InvitePresenter> implements InvitePresenter.InviteRecordView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShareRecordAdapter adapter;
    LoginInfo loginInfo;



    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, MyShareRecordListActivity.class));
    }


    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initTitle("我的分销记录", true);
        // Points the inherited mLoadingLayout at fl_data from the layout shared with the
        // reject-order list.
        mLoadingLayout = (ViewGroup) findViewById(R.id.fl_data);
        adapter = new ShareRecordAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void updateList(List<String> list) {
        // Rows are replaced before showEmpty reads them back from the adapter.
        adapter.setNewData(list);
        refreshLayout.finishRefresh();
        showEmpty(adapter.getData(), "您还没有分销记录");
    }

    private void refresh() {
        mPresenter.getList(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reject_order_list;
    }

    @Override
    protected InvitePresenter initPresenter() {
        return new InvitePresenter();
    }


    @Override
    public void onGetWorkerList(InviteEntity data) {

    }
}
