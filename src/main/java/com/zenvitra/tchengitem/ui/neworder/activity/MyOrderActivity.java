/*
 * Shows the user's placed orders in a paged list with pull-to-refresh and load-more. refresh
 * resets to page 1 and asks the presenter for replacement data, while load-more asks for the next
 * page. The presenter answers through updateList or loadMore, which also record whether another
 * page exists; that flag gates the next load-more. Tapping an item opens its detail for a result,
 * and cancelling an order asks for confirmation. Both a successful cancel and any RESULT_OK reload
 * from page 1.
 */
package com.zenvitra.tchengitem.ui.neworder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.neworder.adapter.MyOrderAdapter;
import com.zenvitra.tchengitem.ui.neworder.presenter.MyOrderPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import widget.CommonDialog;

public class MyOrderActivity extends MvpActivity<MyOrderPresenter> implements View.OnClickListener,
    MyOrderPresenter.OrderView {

  private RecyclerView recyclerView;
  private MyOrderAdapter adapter;
  private SmartRefreshLayout refreshLayout;
  /**
   * Page last requested; raised before each load-more and set back to 1 by refresh.
   */
  private int page = 1;
  private static final int REQUEST_CODE_ORDERMODIFY = 100;
  /**
   * Taken from the latest response; when false, load-more makes no request.
   */
  boolean mIsHasNext=true;
  LoginInfo loginInfo;

  public static void jumpTo(Context context) {
    Intent intent = new Intent(context, MyOrderActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    initTitle("下单记录", true);
    loginInfo = UserManage.getInstance().getLoginUserInfo();
    recyclerView = findViewById(R.id.recyclerView);
    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mLoadingLayout = findViewById(R.id.fl_data);
    adapter = new MyOrderAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean order = (OrderBean) adapter.getItem(position);
        if (order != null) {
          MyOrderDetailActivity.jumpToForResult(MyOrderActivity.this,order,REQUEST_CODE_ORDERMODIFY);
        }
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped order is captured here and used later by the dialog's confirm callback.
        OrderBean order = (OrderBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_cancel) {
          CommonDialog dialog = CommonDialog.newInstance("是否确认取消此订单？");
          dialog.showNow(getSupportFragmentManager(),"cancelOrder");
          dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override public void onConfirmClick(DialogFragment dialogFragment) {
              dialogFragment.dismiss();
              // On success the presenter calls oncancelOrderSuccess, which reloads the list.
              mPresenter.cancelOrder(order.getOrderNum());
            }
          });
        }
      }
    });
    //上拉加载下拉刷新
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mIsHasNext) {
          page++;
          loadMore(page);
        }else {
          ToastUtil.show("没有更多数据了");
          refreshLayout.finishLoadMore();
        }
      }
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
      }
    });


  }

  @Override
  protected void initData() {
    refresh();
  }

  //刷新 /加载更多
  private void refresh() {
    // Starting again from page 1 keeps later load-more requests counting on from the fresh data.
    page = 1;
    mPresenter.getList(page, true);
  }

  private void loadMore(int page) {
    mPresenter.getList(page, false);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_my_order;
  }

  @Override
  protected MyOrderPresenter initPresenter() {
    return new MyOrderPresenter();
  }

  @Override
  public void updateList(List<OrderBean> data,boolean hasNext) {
    this.mIsHasNext = hasNext;
    // Replaces all rows, then stops the refresh indicator and shows the empty state if nothing
    // came back.
    adapter.setNewData(data);
    refreshLayout.finishRefresh();
    showEmpty(adapter.getData(), "没有更多数据");
  }

  @Override
  public void loadMore(List<OrderBean> data,boolean hasNext) {
    this.mIsHasNext = hasNext;
    // Appends the page to the rows already shown instead of replacing them.
    adapter.addData(data);
    refreshLayout.finishLoadMore();
    showEmpty(adapter.getData(), "没有更多数据");
  }

  @Override public void oncancelOrderSuccess() {
    refresh();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK reloads from page 1, whatever the request code.
    if (resultCode==RESULT_OK) {
      refresh();
    }
  }
}
