/*
 * Lists the child entries of one help category in a three-column grid. jumpTo passes the category
 * entry under "category", and initData puts its label in the title and asks the presenter for the
 * children of its node id. The children arrive in onGetHelpData, which either fills the adapter or
 * shows an empty-state message. Tapping a type-3 child logs an event and opens
 * HelpAnswerDetailActivity, and the finish message posted from that screen's title button closes
 * this one too.
 */
package com.zenvitra.tchengitem.ui.my.help.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.help.adapter.HelpCenterIndexAdapter;
import com.zenvitra.tchengitem.ui.my.help.presenter.HelpCenterPresenter;
import com.zenvitra.util.UMengUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpCategoryDetailActivity extends MvpActivity<HelpCenterPresenter> implements HelpCenterPresenter.HelpCenterView {
    private RecyclerView mRc;
    private HelperBaseEntity mHelpEntity;
    private HelpCenterIndexAdapter mAdapter;

    public static void jumpTo(Context context, HelperBaseEntity helperEntity) {
        Intent intent = new Intent(context, HelpCategoryDetailActivity.class);
        intent.putExtra("category", helperEntity);
        context.startActivity(intent);
    }

    @Override
    protected HelpCenterPresenter initPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_category_detail;
    }

    @Override
    protected void initView() {
        // The title starts empty and is filled from the category's label in initData.
        initTitle("", true);
        mRc = findViewById(R.id.rc);
        mLoadingLayout =  findViewById(R.id.fl_data);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRc.setLayoutManager(layoutManager);
        mAdapter = new HelpCenterIndexAdapter(null);
        mRc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelperBaseEntity itemEntity = (HelperBaseEntity) adapter.getItem(position);
                // Only type-3 items are answers and open the detail screen; taps on other types do
                // nothing.
                if (itemEntity.getItemType() == 3) {
                    UMengUtils.addEvent("help_category");
                    HelpAnswerDetailActivity.jumpTo(HelpCategoryDetailActivity.this, itemEntity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The extra is expected to have been set by jumpTo; its label and node id are read
        // straight away.
        mHelpEntity = (HelperBaseEntity) getIntent().getSerializableExtra("category");
        mTitleText.setText(mHelpEntity.getLabelName());
        mPresenter.getHelpChildList(mHelpEntity.getNodeId());
    }

    /**
     * Finishes on the same message posted by the answer screen's title button, so closing from an
     * answer also removes this category list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBusMsg(BaseEventMsg baseEventMsg) {
        String type = baseEventMsg.getType();
        switch (type) {
            case "eventmsg_help_finish":
                finish();
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetHelpData(List<HelperBaseEntity> helpBaseList) {
        // For a null or empty list, the adapter is left untouched and the empty-state text is
        // shown instead.
        if (helpBaseList != null && !helpBaseList.isEmpty()) {
            mAdapter.setNewData(helpBaseList);
        } else {
            showEmpty("暂时没有相关内容");
        }
    }

    @Override
    public void onGetHelpServiceData(HelpServiceEntity helpServiceEntity) {

    }
}
