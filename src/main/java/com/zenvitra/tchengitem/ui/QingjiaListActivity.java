/*
 * Shows the user's leave records as a list that loads 10 at a time from getLeaveList. Page 1
 * replaces the adapter's data and later pages are appended. Pulling up at the end of the list asks
 * for the next page only while the last response reported hasNextPage.
 */
package com.zenvitra.tchengitem.ui;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.Leave;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.LeaveListAdapter;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class QingjiaListActivity extends MvpActivity {
    private PullToRefreshListView listview;
    private ArrayList<Leave> list;
    private ArrayList<Leave> mList;
    private LeaveListAdapter adapter;
    /**
     * 1-based page counter; onPullUpToRefresh raises it before requesting, and a failed request
     * sets it back to the page before.
     */
    int page = 1;
    /**
     * Starts true so the first pull-up is allowed; after that it copies hasNextPage from each
     * successful response that has data.
     */
    private boolean isHasNextPage = true;
    LoginInfo loginInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qingjia_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        initTitle("请假列表", true);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        initListView();
        mList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new LeaveListAdapter(this, mList);
        listview.setAdapter(adapter);
        // Only pulling from the end is enabled, so loading is driven by onPullUpToRefresh.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (isHasNextPage) {

                    page++;
                    initData();
                } else {
                    // No request is made in this case, so nothing else would end the refresh.
                    // Closing the footer is posted one second later, and a "no more data" toast is
                    // shown at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    }, 1000);

                    ToastUtil.show("没有更多数据了");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Requests whatever page the field holds right now, for example 3 after two pull-ups.
        netPost(page);
    }

    private void netPost(int page) {
        // The parameter hides the field, and the anonymous observer captures this value, so
        // onSuccess decides between replace and append using the page that was actually requested.
        RequestBody requestBody = RequestBodyBuilder.getBuilder().add("pageNo", page).add("pageSize", 10).build();
        ServiceManager.getApiService()
                .getLeaveList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<Leave>>>(this) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<Leave>> responseBean) {
                        // When data is null, neither the adapter nor isHasNextPage changes, but
                        // the refresh indicator below is still closed.
                        if (responseBean.getData() != null) {
                            isHasNextPage = responseBean.getData().isHasNextPage();
                            if (page == 1)
                                adapter.setNewData(responseBean.getData().getList());
                            else adapter.addLast(responseBean.getData().getList());
                        }
                        listview.onRefreshComplete();
                        QingjiaListActivity.this.showSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the page counter goes back before the failed page, so the
                        // next pull-up asks for it again; the refresh indicator is closed and
                        // handling goes to the base activity's onFailed.
                        QingjiaListActivity.this.page = page - 1;
                        listview.onRefreshComplete();
                        QingjiaListActivity.this.onFailed(e);
                    }
                });
    }


    private void initListView() {
        // (true, false) gives the header loading layout and (false, true) gives the footer, so
        // each gets its own labels.
        ILoadingLayout proxy = listview.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        proxy.setRefreshingLabel("正在载入...");// 刷新时
        proxy.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
        // 设置上拉刷新文本
        ILoadingLayout proxy2 = listview.getLoadingLayoutProxy(false, true);
        proxy2.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        proxy2.setRefreshingLabel("正在载入...");// 刷新时
        proxy2.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }
}
