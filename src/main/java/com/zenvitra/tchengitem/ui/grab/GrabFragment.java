/*
 * Hosts the order-grabbing screen: a two-page pager of GrabListFragment lists, normal (TYPE_GRAB)
 * and high-quality (TYPE_GRAB_HIGHQUALITY), switched only by two tabs through changeStatus. A list
 * is refreshed when its page is selected, and the normal list is refreshed when the fragment is
 * shown again or a grab-refresh event arrives. initData builds the pages and asks the presenter
 * for a notice, which onGetNotice turns into a banner that opens a dialog on tap and copies its
 * text on long press.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.NoticeBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.dialog.NoticeDialog;
import com.zenvitra.tchengitem.ui.grab.presenter.GrabPresenter;
import com.zenvitra.util.NoScrollViewPager;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.SystemUtils;

/**
 * 抢单
 */
public class GrabFragment extends BaseFragment<GrabPresenter> implements View.OnClickListener, GrabPresenter.GrabView {
    /**
     * Each tab type is also the argument given to GrabListFragment.newInstance for its page.
     */
    public static final int TYPE_GRAB = 1;
    public static final int TYPE_GRAB_HIGHQUALITY = 2;

    /**
     * Pages in tab order, with index 0 the normal list and index 1 the high-quality list; it is
     * null until initFragment runs from initData.
     */
    private List<Fragment> fragments;
    private LinearLayout mLlNormal;
    private TextView mTvNormal;
    private View mVNormal;
    private LinearLayout mLlVip;
    private TextView mTvVip;
    private View mVVip;
    private NoScrollViewPager mViewPager;
    private LinearLayout mLlNotice;  //公告栏
    private TextView  tvNotice ;//公告
    /**
     * Set only by onGetNotice when content is non-empty; while null, tapping or long-pressing the
     * banner does nothing.
     */
    private NoticeBean  mNoticeBean;

    /**
     * On becoming visible the status bar turns white and the first (normal) list is refreshed,
     * whatever page is current; the null check covers a call before initFragment has built the
     * pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarColor(R.color.white);
            if(fragments!=null &&fragments.size()>0){
                ((GrabListFragment) fragments.get(0)).refreshData();//重新刷新 数据
            }
        }
    }

    @Override
    protected void initView(View view) {
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        // Pages change only through changeStatus, not by swiping.
        mViewPager.setNoScroll(true);
        mLlNormal = (LinearLayout) view.findViewById(R.id.ll_normal);
        mTvNormal = (TextView) view.findViewById(R.id.tv_normal);
        mVNormal = view.findViewById(R.id.v_normal);
        mLlVip = (LinearLayout) view.findViewById(R.id.ll_vip);
        mTvVip = (TextView) view.findViewById(R.id.tv_vip);
        mVVip = view.findViewById(R.id.v_vip);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        mLlNotice = (LinearLayout) view.findViewById(R.id.ll_notice);

        mLlNormal.setOnClickListener(this);
        mLlVip.setOnClickListener(this);
        mLlNotice.setOnClickListener(this);

        // Returning true consumes the long press, so it is not also handled as a tap that opens
        // the dialog.
        mLlNotice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mNoticeBean!=null  && !TextUtils.isEmpty(mNoticeBean.getContent())){
                    SystemUtils.copyToClipboard(getContext(), mNoticeBean.getContent() );
                }
                return true;
            }
        });


    }

    /**
     * Gives the chosen tab a visible button-colored underline and text, hides the other tab's
     * underline and turns its text black, then moves the pager; any other type changes nothing.
     */
    public void changeStatus(int type) {
        switch (type) {
            case TYPE_GRAB:
                mVNormal.setBackgroundResource(R.color.buttoncolor);
                mVNormal.setVisibility(View.VISIBLE);
                mTvNormal.setTextColor(getResources().getColor(R.color.buttoncolor));
                mVVip.setVisibility(View.GONE);
                mTvVip.setTextColor(getResources().getColor(R.color.black));
                // When this actually changes the page, the listener set in initFragment refreshes
                // the newly shown list.
                mViewPager.setCurrentItem(0);
                break;
            case TYPE_GRAB_HIGHQUALITY:
                mVVip.setBackgroundResource(R.color.buttoncolor);
                mVVip.setVisibility(View.VISIBLE);
                mTvVip.setTextColor(getResources().getColor(R.color.buttoncolor));
                mVNormal.setVisibility(View.GONE);
                mTvNormal.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(1);
                break;
        }

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        GrabListFragment grabFragment = GrabListFragment.newInstance(TYPE_GRAB);
        GrabListFragment grabHighQualityFragment = GrabListFragment.newInstance(TYPE_GRAB_HIGHQUALITY);
        fragments.add(grabFragment);
        fragments.add(grabHighQualityFragment);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Page index i matches the order of fragments, so each page change refreshes exactly the
        // list that became visible.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ( (GrabListFragment) fragments.get(i)).refreshData();//重新刷新 数据
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // The pages must exist before anything reads fragments; the notice result arrives later in
        // onGetNotice.
        initFragment();
        mPresenter.getNotice(1);//获取 公告
    }

    @Override
    protected GrabPresenter initPresenter() {
        return new GrabPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_grab;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; only the grab-refresh message is handled, returning to the normal
     * tab and refreshing its list. The explicit refresh covers the case where the normal tab was
     * already shown and the pager reports no page change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeStatus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_grab_refresh":
                changeStatus(TYPE_GRAB);
                ((GrabListFragment) fragments.get(0)).refreshData();//重新刷新 数据
                break;
        }
    }

    /**
     * The high-quality tab also logs an analytics event; the banner opens the notice dialog only
     * after a notice has been stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_normal:
                changeStatus(TYPE_GRAB);
                break;
            case R.id.ll_vip:
                changeStatus(TYPE_GRAB_HIGHQUALITY);
                UMengUtils.addEvent("event_grab_excellent");
                break;
            case R.id.ll_notice:
                if(mNoticeBean !=null){
                    NoticeDialog.newInstance(mNoticeBean.getContent()).show(getChildFragmentManager(),"noticeDialog");
                }
                break;
        }
    }


    @Override
    public void onGetNotice(NoticeBean noticeBean) {
        // A missing or empty notice hides the banner but leaves any earlier mNoticeBean in place,
        // so a tap or long press still acts on that earlier notice.
        if(noticeBean ==null || TextUtils.isEmpty( noticeBean.getContent() ) ){
            mLlNotice.setVisibility(View.GONE);
            return;
        }else{
            // Stored so the tap and long-press handlers can read the same content that is shown.
            this.mNoticeBean = noticeBean;
            mLlNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(noticeBean.getContent());
        }
    }
}
