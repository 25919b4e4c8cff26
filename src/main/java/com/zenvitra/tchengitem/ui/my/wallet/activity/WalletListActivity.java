/*
 * Lists wallet detail records for one type code taken from the launching Intent, with
 * pull-to-refresh and per-record unfreezing. The fields page and type form the shared request
 * state. The first load, a pull down, retry and a successful unfreeze all reset page to 1 and call
 * WalletListPresenter.getWalletList, and results come back through onGetList. A row's unfreeze
 * button calls thawWallet with that record's id. The presenter answers with onUnfreezeSuccess,
 * which reloads and shows a success dialog, or with onUnfreezeFailed, which offers a ticket screen
 * for code 205 and otherwise shows a toast.
 */
package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityWalletListBinding;
import com.zenvitra.tchengitem.ui.grab.TicketOrderListActivity;
import com.zenvitra.tchengitem.ui.my.wallet.adapter.WalletListAdapter;
import com.zenvitra.tchengitem.ui.my.wallet.presenter.WalletListPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import java.util.List;

/**
 * 钱包明细
 */
public class WalletListActivity extends MvpNewActivity<WalletListPresenter, ActivityWalletListBinding>
        implements View.OnClickListener, WalletListPresenter.RecordView {

    /**
     * Detail type code from the Intent, defaulting to 0 when absent; every list request sends it
     * unchanged.
     */
    int type;
    /**
     * One-based page of the most recent request; the presenter passes it back to onGetList.
     */
    int page = 1;
    LoginInfo loginInfo;
    private WalletListAdapter adapter;

    /**
     * The type extra selects which records are requested. WalletActivity passes codes such as 1, 5
     * or 120, and the success dialog here passes 0.
     */
    public static void jumpTo(Context from, int type) {
        Intent intent = new Intent(from, WalletListActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        initTitle("明细", true);
        // Sets the base class's loading layout to the binding's data frame before any request is
        // made.
        mLoadingLayout = mBinding.flData;
        initListView();
    }

    @Override
    protected void initData() {
        adapter = new WalletListAdapter(this);
        mBinding.listview.setAdapter(adapter);
        // Only pulling from the start is enabled, and that path resets page to 1 before
        // requesting.
        mBinding.listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mBinding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                mPresenter.getWalletList(page, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances page before requesting, so the presenter gets the next page number,
                // e.g. 1 becomes 2.
                page++;
                mPresenter.getWalletList(page, type);
            }
        });

        adapter.setOnItemChildClickListener(new WalletListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_unfreeze:
                        UMengUtils.addEvent("wallet_unfreeze");
                        // Looks up the tapped row's record by position to send its id to
                        // thawWallet.
                        WorkerWallet model = adapter.getItem(position);
                        mPresenter.thawWallet(model.getId());
                        break;
                    default:
                        break;
                }
            }
        });

        // The initial load runs only after the adapter and listeners are in place, because
        // onGetList writes into the adapter.
        page = 1;
        mPresenter.getWalletList(page, type);
    }

    @Override
    protected WalletListPresenter initPresenter() {
        return new WalletListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_list;
    }

    @Override
    public void retry() {
        super.retry();
        // A retry restarts from the first page rather than repeating the last page number.
        page = 1;
        mPresenter.getWalletList(page, type);
    }

    private void initListView() {
        // getLoadingLayoutProxy(true, false) targets the header and (false, true) the footer, so
        // each gets its own pull, refreshing and release labels.
        ILoadingLayout startLabels = mBinding.listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = mBinding.listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }


    @Override
    public void onGetList(List<WorkerWallet> list, int page) {
        // Only a page-1 result replaces the adapter data. The refresh indicator is stopped in
        // every case. The empty view depends on what the adapter holds afterwards, so a page 1
        // with no records shows the no-records-of-this-type message.
        if (page == 1) {
            adapter.setNewData(list);
        }
        mBinding.listview.onRefreshComplete();
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            showSuccess();
        } else {
            showEmpty("您还没有此类型明细");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnfreezeSuccess() {
        // Reloads page 1 so the list reflects the unfreeze. It then reuses the failure layout with
        // the success icon and text, whose link opens the type 0 detail list and closes the
        // dialog.
        page = 1;
        mPresenter.getWalletList(page, type);
        new CustomDialog.Builder()
                .setLayoutResId(R.layout.dialog_unfreeze_failed)
                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(CustomDialog customDialog, View view) {
                        ImageView ivTicketToast = view.findViewById(R.id.iv_ticket_toast);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        ivTicketToast.setImageResource(R.drawable.icon_unfreeze_success);
                        tvTitle.setText("解冻成功");
                        tvContent.setText("查看解冻明细  >>");
                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WalletListActivity.jumpTo(WalletListActivity.this, 0);
                                customDialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setShowClose(true)
                .build()
                .show(getSupportFragmentManager(), "dialog_unfreeze_success");
    }

    @Override
    public void onUnfreezeFailed(int code, String msg) {
        // Code 205 gets a dialog linking to TicketOrderListActivity, which also closes on tap. Any
        // other code only shows the server message as a toast.
        switch (code) {
            case 205: //没有解冻券
                new CustomDialog.Builder()
                        .setLayoutResId(R.layout.dialog_unfreeze_failed)
                        .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                            @Override
                            public void bindView(CustomDialog customDialog, View view) {
                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                TextView tvContent = view.findViewById(R.id.tv_content);
                                tvTitle.setText("您还没有解冻券，赶紧去抢券吧！ ");
                                tvContent.setText("\n去抢券  >>");
                                tvContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TicketOrderListActivity.jumpTo(WalletListActivity.this);
                                        customDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setShowClose(true)
                        .build()
                        .show(getSupportFragmentManager(), "dialog_unfreeze_failed");
                break;
            default:
                showToast(msg);
                break;
        }
    }
}
