/*
 * Shows the score history as a paged list with pull-to-refresh and load-more. The page field holds
 * the page last requested. Refresh resets it to 1 and replaces the adapter's rows through
 * onUpdateList, while load-more increments it and appends rows through onLoadMore. Each response
 * also sets mIsHasNext, which decides whether the next load-more asks for another page or only
 * shows a toast.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.ScoreEntitiy;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.adapter.ScoreListAdapter;
import com.zenvitra.tchengitem.ui.my.presenter.MyScoreRecordPresenter;
import com.zenvitra.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 积分明细
 */
public class MyScoreRecordActivity extends MvpActivity<MyScoreRecordPresenter> implements MyScoreRecordPresenter.MyScoreRecordView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ScoreListAdapter adapter;
    /**
     * Starts true, so the first load-more is allowed before any response has reported otherwise.
     */
    boolean mIsHasNext = true;
    private int page = 1;

    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, MyScoreRecordActivity.class));
    }

    @Override
    protected void initView() {
        initTitle("积分明细", true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        adapter = new ScoreListAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 reports isNext true, a pull-up sets page to 2 and requests
                // getScoreList(2). Once a response reports false, further pulls only show the
                // toast and end the loading indicator, without a request.
                if (mIsHasNext) {
                    page++;
                    loadData();
                } else {
                    ToastUtil.show("没有更多数据了");
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Initial load of page 1, made after the listener is set.
        loadData();
    }


    @Override
    public void onUpdateList(List<ScoreEntitiy> data, boolean isNext) {
        this.mIsHasNext = isNext;
        adapter.setNewData(data);
        refreshLayout.finishRefresh();
        // showEmpty is given the adapter's rows after replacement rather than the raw response.
        showEmpty(adapter.getData(), "没有更多数据");
    }

    @Override
    public void onLoadMore(List<ScoreEntitiy> data, boolean isNext) {
        this.mIsHasNext = isNext;
        adapter.addData(data);
        refreshLayout.finishLoadMore();
        showEmpty(adapter.getData(), "没有更多数据");
    }

    private void loadData() {
        mPresenter.getScoreList(page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_score_record;
    }

    @Override
    protected MyScoreRecordPresenter initPresenter() {
        return new MyScoreRecordPresenter();
    }
}
