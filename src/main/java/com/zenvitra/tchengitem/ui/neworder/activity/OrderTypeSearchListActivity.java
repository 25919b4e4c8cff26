/*
 * Lets the user pick a service type and returns it to the caller. initData builds three lists: a
 * two-column hot grid, a filtered search list and a full list. It then asks the presenter for
 * config data. onGetOrderTypeList fills the hot grid from its first list, and both the search and
 * full lists from its second. Typing swaps the scrolling hot-and-full view for the filtered search
 * list. Tapping an entry in any list sets RESULT_OK with the chosen ConfigBean under "orderType"
 * and finishes.
 */
package com.zenvitra.tchengitem.ui.neworder.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.neworder.adapter.HotOrderTypeAdapter;
import com.zenvitra.tchengitem.ui.neworder.adapter.OrderTypeAdapter;
import com.zenvitra.tchengitem.ui.neworder.presenter.OrderTypeListPresenter;

import java.util.List;

import utils.SystemUtils;

/**
 * 服务类型列表
 */
public class OrderTypeSearchListActivity extends MvpActivity<OrderTypeListPresenter> implements OrderTypeListPresenter.OrderTypeView, View.OnClickListener {

    private ImageView mIvSearch;
    private ImageView mIvClear;
    private EditText mEtSearch;
    private LinearLayout mLlHot;
    private RecyclerView mRcHot;
    private RecyclerView mRcSearch;
    private RecyclerView mRcAll;
    /**
     * Scroll container holding the hot and full lists; it is shown whenever the search text is
     * empty.
     */
    private NestedScrollView mNscv;
    private HotOrderTypeAdapter mHotAdapter;
    /**
     * Holds the same full list as mAllAdapter and narrows it by the typed text.
     */
    private OrderTypeAdapter mSearchAdapter;
    private OrderTypeAdapter mAllAdapter;

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult rather than
     * to its host activity.
     */
    public static void jumpTo(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), OrderTypeSearchListActivity.class), requestCode);
    }

    public static void jumpTo(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderTypeSearchListActivity.class), requestCode);
    }

    @Override
    protected OrderTypeListPresenter initPresenter() {
        return new OrderTypeListPresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ordertype_list;
    }

    @Override
    protected void initView() {
        initTitle("服务类型", true);
        mIvSearch = findViewById(R.id.iv_search);
        mIvClear = findViewById(R.id.iv_clear);
        mEtSearch = findViewById(R.id.et_search);
        mLlHot = findViewById(R.id.ll_hot);
        mRcHot = findViewById(R.id.rc_hot);
        mRcSearch = findViewById(R.id.rc_search);
        mRcAll = findViewById(R.id.rc_all);
        mNscv = findViewById(R.id.nscv);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text replaces the scroll view with the search results, and empty text
                // brings the scroll view back.
                if (s.length() > 0) {
                    mRcSearch.setVisibility(View.VISIBLE);
                    mNscv.setVisibility(View.GONE);
                } else {
                    mRcSearch.setVisibility(View.GONE);
                    mNscv.setVisibility(View.VISIBLE);
                }
                // mSearchAdapter is created only in initData, so this relies on no text change
                // arriving before initData runs. The filter receives the text even when it is
                // empty.
                mSearchAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is text to clear.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mIvClear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRcHot.setLayoutManager(gridLayoutManager);
        mRcHot.addItemDecoration(new MyDecoration());
        mHotAdapter = new HotOrderTypeAdapter();
        mRcHot.setAdapter(mHotAdapter);
        mSearchAdapter = new OrderTypeAdapter();
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The same divider decoration instance is added to both the search list and the full list.
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_01));
        mRcSearch.addItemDecoration(dividerDecoration);
        mRcSearch.setAdapter(mSearchAdapter);
        mAllAdapter = new OrderTypeAdapter();
        mRcAll.addItemDecoration(dividerDecoration);
        mRcAll.setAdapter(mAllAdapter);
        // The answer arrives in onGetOrderTypeList. The adapters are created above so that
        // callback has somewhere to put the data.
        mPresenter.requestConfigData();
        // All three click listeners behave the same way, so a choice from the hot grid, the search
        // results or the full list returns identically.
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemUtils.hideSoftKeyboard(OrderTypeSearchListActivity.this);
                ConfigBean item = (ConfigBean) adapter.getItem(position);
                Intent data = new Intent();
                // The caller reads the chosen ConfigBean from the "orderType" extra.
                data.putExtra("orderType", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemUtils.hideSoftKeyboard(OrderTypeSearchListActivity.this);
                ConfigBean item = (ConfigBean) adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("orderType", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemUtils.hideSoftKeyboard(OrderTypeSearchListActivity.this);
                ConfigBean item = (ConfigBean) adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("orderType", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onGetOrderTypeList(List<ConfigBean> listH, List<ConfigBean> listAll) {
        // A null full list leaves the search and full lists unchanged. Otherwise both get the same
        // list object.
        if (listAll != null) {
            mSearchAdapter.setNewData(listAll);
            mAllAdapter.setNewData(listAll);
        }
        // A null or empty hot list hides the whole hot section, and nothing in this screen shows
        // it again.
        if (listH == null || listH.isEmpty()) {
            mLlHot.setVisibility(View.GONE);
        } else {
            mHotAdapter.setNewData(listH);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            // Clearing the text fires the watcher. It hides the search list, shows the scroll
            // view, hides the clear icon and filters with the empty text.
            mEtSearch.setText("");
        }
    }

    /**
     * Gives every hot cell 10 px on each side. Two neighbouring cells in the grid end up 20 px
     * apart, and outer cells sit 10 px from the list edge.
     */
    class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(10, 10, 10, 10);
        }
    }
}
