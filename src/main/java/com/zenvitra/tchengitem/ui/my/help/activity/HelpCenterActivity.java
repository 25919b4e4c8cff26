/*
 * Shows the help center: a three-column grid listing top-level help categories and frequently used
 * questions under two title rows, plus a contact-service button. On start it asks
 * HelpCenterPresenter for contact-service data and for the help list. The two requests run
 * independently, so either callback may arrive first. onGetHelpData regroups the flat list before
 * handing it to the adapter, onGetHelpServiceData stores the entity the contact button needs, and
 * an EventBus message of type eventmsg_help_finish closes the screen.
 */
package com.zenvitra.tchengitem.ui.my.help.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.help.HelpServerDialog;
import com.zenvitra.tchengitem.ui.my.help.adapter.HelpCenterIndexAdapter;
import com.zenvitra.tchengitem.ui.my.help.presenter.HelpCenterPresenter;
import com.zenvitra.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 帮助中心
 */
public class HelpCenterActivity extends MvpActivity<HelpCenterPresenter> implements View.OnClickListener, HelpCenterPresenter.HelpCenterView {

    private RecyclerView mRc;

    private HelpCenterIndexAdapter mAdapter;
    private LinearLayout mLlContactService;

    /**
     * Stays null until onGetHelpServiceData runs. It is never set when the presenter skips the
     * request for a logged-out user, or when the response carries no data.
     */
    private HelpServiceEntity mServicdeEntity;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HelpCenterPresenter initPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle("帮助中心", true);
        mRc = findViewById(R.id.rc);
        mLoadingLayout = (ViewGroup) findViewById(R.id.fl_data);
        mLlContactService = findViewById(R.id.ll_contact_service);

        // The span count 3 must match the span sizes in HelpCenterIndexAdapter, which returns 3
        // for full-width rows and 1 for category cells. The layout manager is set before the
        // adapter so that the adapter finds a GridLayoutManager when it attaches.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRc.setLayoutManager(gridLayoutManager);
        mAdapter = new HelpCenterIndexAdapter(null);
        mRc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event is logged on every click, including taps on title rows, which the
                // switch below ignores.
                UMengUtils.addEvent("help_category");
                HelperBaseEntity item = (HelperBaseEntity) adapter.getItem(position);
                // 2: category, 3: common question
                switch (item.getItemType()) {
                    case 2:
                        HelpCategoryDetailActivity.jumpTo(HelpCenterActivity.this, item);
                        break;
                    case 3:
                        HelpAnswerDetailActivity.jumpTo(HelpCenterActivity.this, item);
                        break;

                }
            }
        });
        mLlContactService.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getHelpServiceData();
        mPresenter.getHelpData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_service:
                UMengUtils.addEvent("help_to_call");
                // Without service data the tap only logs the event and opens nothing.
                if (mServicdeEntity != null) {
                    HelpServerDialog serverDialog = HelpServerDialog.newInstance(mServicdeEntity);
                    serverDialog.show(getSupportFragmentManager(), "helpdialog");
                }


                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBusMsg(BaseEventMsg msg) {
        String type = msg.getType();
        switch (type) {
            case "eventmsg_help_finish":
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetHelpData(List<HelperBaseEntity> helperList) {
        List<HelperBaseEntity> listFinal = new ArrayList<>();
        List<HelperBaseEntity> listCategory = new ArrayList<>();
        List<HelperBaseEntity> listCommon = new ArrayList<>();
        if (helperList != null && !helperList.isEmpty()) {
            for (int i = 0; i < helperList.size(); i++) {
                HelperBaseEntity entity = helperList.get(i);
                // Entries with parentId below 1 count as categories. Child entries are kept only
                // when isUsed is the string "1"; the rest are dropped.
                if (entity.getParentId() < 1) {
                    listCategory.add(entity);
                } else if ("1".equals(entity.getIsUsed())) {
                    listCommon.add(entity);
                }
            }
        }
        // The two title rows are added even when the response is null or empty, so the grid then
        // shows both headings with nothing under them. Example: input A (parentId 0), B (parentId
        // 5, isUsed "1") and C (parentId 5, isUsed "0") gives 问题分类, A, 常见问题, B.
        listFinal.add(new HelperBaseEntity("问题分类", 1));
        listFinal.addAll(listCategory);
        listFinal.add(new HelperBaseEntity("常见问题", 1));
        listFinal.addAll(listCommon);
        mAdapter.setNewData(listFinal);
    }

    @Override
    public void onGetHelpServiceData(HelpServiceEntity helpServiceEntity) {
        this.mServicdeEntity = helpServiceEntity;
    }
}
