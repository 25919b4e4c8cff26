/*
 * Lists the logged-in worker's withdrawn orders and explains the withdrawal penalty rules.
 * initData asks RejectOrderPresenter.getList(true) for the list. updateList puts the result into a
 * RejectOrderAdapter, ends the refresh indicator and hands the rows to showEmpty with the empty
 * message. Refresh and load-more are off, so the list is fetched once per screen. The title-bar
 * icon becomes a help button whose click opens a dialog with the penalty text.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.adapter.RejectOrderAdapter;
import com.zenvitra.tchengitem.ui.my.presenter.RejectOrderPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.UserManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的退单
 * */
public class MyRejectOrderListActivity extends MvpActivity<RejectOrderPresenter> implements RejectOrderPresenter.RejectOrderView, View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RejectOrderAdapter adapter;
    LoginInfo loginInfo;



    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, MyRejectOrderListActivity.class));
    }


    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initTitle("我的退单", true);
        // Turns the inherited title icon into a visible help button. onClick tells it apart by its
        // view id iv_title_icon.
        mTitleIv.setVisibility(View.VISIBLE);
        mTitleIv.setImageResource(R.drawable.wallet_help);
        mLoadingLayout = (ViewGroup) findViewById(R.id.fl_data);
        adapter = new RejectOrderAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mTitleIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void updateList(List<OrderBean> list) {
        // Replaces all rows with the new list before showEmpty reads the adapter's data, so the
        // empty check reflects this response rather than earlier rows.
        adapter.setNewData(list);
        refreshLayout.finishRefresh();
        showEmpty(adapter.getData(), "您还没有退单数据");
    }

    private void refresh() {
        mPresenter.getList(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reject_order_list;
    }

    @Override
    protected RejectOrderPresenter initPresenter() {
        return new RejectOrderPresenter();
    }

    @Override
    public void onClick(View v) {
        // Because of the id check, any other view given this listener does nothing when clicked.
        if (v.getId() == R.id.iv_title_icon){
            //退单说明
            new CustomDialog.Builder()
                    .setContent("工人抢单退单后会根据情况进行罚款：\n1、当退单时间离服务时间大于4小时,罚金5元；\n2、当退单时间离服务时间大于2时小于4小时,罚金20元；\n3、当退单时间离服务时间小于2小时,罚金30元；\n4、当工人迟到时退单,罚金80元(迟到罚金+退单罚金)。")
                    .setTitle("退单说明")
                    .setShowClose(true)
                    .setCanceledOnTouchOutside(true)
                    .build()
                    .show(getSupportFragmentManager(), "ticket_ex_dialog");
        }
    }
}
