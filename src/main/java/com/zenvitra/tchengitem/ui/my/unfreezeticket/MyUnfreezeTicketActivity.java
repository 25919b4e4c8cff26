/*
 * Shows the user's unfreeze tickets as two swipeable pages: page 0 is the unused list (tab 1) and
 * page 1 is the expired list (tab 2). Swiping the pager or tapping a tab label changes the page,
 * and onPageSelected restyles the labels through setSelTab. The list fragments report their data
 * back over EventBus rather than through direct calls: they post the total counts, which are
 * written into the tab labels, and the volume bean. The volume bean reveals the title help icon,
 * and tapping that icon opens a dialog with the explanation text.
 */
package com.zenvitra.tchengitem.ui.my.unfreezeticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.entity.UnfreezeTicketVolumeBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityMyUnfreezeTicketBinding;
import com.zenvitra.tchengitem.ui.grab.TicketOrderListActivity;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.activity.UnfreezeTicketListFragment;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.presenter.MyUnfreezeTicketPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解冻券界面
 */
public class MyUnfreezeTicketActivity extends MvpNewActivity<BasePresenter, ActivityMyUnfreezeTicketBinding> implements View.OnClickListener {

    /**
     * Index 0 holds the tab 1 fragment and index 1 holds the tab 2 fragment, matching the
     * position-to-tab mapping in onPageSelected.
     */
    private List<Fragment> fragments;
    /**
     * Starts at -1 so the first setSelTab call never matches the guard and always applies the
     * initial styling.
     */
    private int curTab = -1;
    /**
     * Stays null until an eventmsg_ticket_volume event arrives, and the help icon click does
     * nothing while it is null.
     */
    private UnfreezeTicketVolumeBean mVolumeBean;
    /**
     * Pixel sizes read from dimension resources, and setSelTab needs them loaded before it runs.
     */
    float bigFont, smallFont;

    /**
     * 界面跳转
     *
     * @param context
     */
    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, MyUnfreezeTicketActivity.class));
    }

    @Override
    protected MyUnfreezeTicketPresenter initPresenter() {
        return new MyUnfreezeTicketPresenter();
    }

    @Override
    protected void initView() {
        UMengUtils.addEvent("unfreeze_ticket");
        initTitle("我的解冻券", true);
        mTitleRightText.setText("抢券中心");
        mTitleRightText.setVisibility(View.VISIBLE);
        // getDimension already returns pixels scaled from sp, so setSelTab passes COMPLEX_UNIT_PX
        // to avoid scaling the size twice.
        bigFont = getResources().getDimension(R.dimen.sp18);
        smallFont = getResources().getDimension(R.dimen.sp16);
        // The listener is attached now, but the icon is only made visible once volume data arrives
        // in getTicketCount.
        mTitleIv.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
        mBinding.tvDisable.setOnClickListener(this);
        mBinding.tvEnable.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        UnfreezeTicketListFragment fragment1 = UnfreezeTicketListFragment.newInstance(1);
        UnfreezeTicketListFragment fragment2 = UnfreezeTicketListFragment.newInstance(2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        mBinding.viewpager.setAdapter(adapter);
        mBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager position to tab number as position plus one: page 0 is tab 1 and page
                // 1 is tab 2.
                switch (position) {
                    case 0:
                        setSelTab(1);
                        break;
                    case 1:
                        setSelTab(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the starting tab directly, because the pager opens on page 0 without a selection
        // change from this listener.
        setSelTab(1);
    }

    /**
     * 切换Tab
     *
     * @param tab
     */
    private void setSelTab(int tab) {
        // Skips restyling when the tab is already current, which also covers repeated
        // page-selection callbacks for the same page.
        if (curTab != tab) {
            curTab = tab;
            if (tab == 1) {
                mBinding.tvEnable.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigFont);
                mBinding.tvDisable.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFont);
                mBinding.tvEnable.setSelected(true);
                mBinding.tvDisable.setSelected(false);
                mBinding.tvEnable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBinding.tvDisable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBinding.vEnableLine.setVisibility(View.VISIBLE);
                mBinding.vDisableLine.setVisibility(View.GONE);
            } else {
                // Any tab value other than 1 takes this branch and highlights the expired label.
                mBinding.tvDisable.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigFont);
                mBinding.tvEnable.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFont);
                mBinding.tvDisable.setSelected(true);
                mBinding.tvEnable.setSelected(false);
                mBinding.tvDisable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBinding.tvEnable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBinding.vEnableLine.setVisibility(View.GONE);
                mBinding.vDisableLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_unfreeze_ticket;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tab label clicks only move the pager, and the label styling then follows through
        // onPageSelected.
        switch (v.getId()) {
            case R.id.title_right_text:// 抢券中心
                TicketOrderListActivity.jumpTo(this);
                break;
            case R.id.iv_title_icon:// 说明
                // The dialog's content comes from the volume bean, so nothing opens until a
                // fragment has posted one.
                if (mVolumeBean != null) {
                    new CustomDialog.Builder().setContent(mVolumeBean.getExplain())
                            .setTitle("解冻券说明").setShowClose(true).setCanceledOnTouchOutside(true).build().show(getSupportFragmentManager(), "ticket_ex_dialog");
                }
                break;
            case R.id.tv_enable:// 未使用
                mBinding.viewpager.setCurrentItem(0);
                break;
            case R.id.tv_disable:// 已失效
                mBinding.viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views, wherever the fragment posted the event
     * from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTicketCount(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_ticket_unuse_count":
                // For example, a posted count of 3 sets the label to "未使用(3)"; each response from
                // the list fragment overwrites the label.
                mBinding.tvEnable.setText("未使用(" + msg.getData() + ")");
                break;
            case "eventmsg_ticket_disable_count":
                mBinding.tvDisable.setText("已失效(" + msg.getData() + ")");
                break;
            case "eventmsg_ticket_volume":
                mTitleIv.setVisibility(View.VISIBLE);
                mTitleIv.setImageResource(R.drawable.wallet_help);
                // The cast relies on the fragment's onGetVolume posting an
                // UnfreezeTicketVolumeBean under this type.
                mVolumeBean = (UnfreezeTicketVolumeBean) msg.getData();
                break;
        }
    }
}
