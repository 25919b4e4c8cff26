/*
 * Builds the leave ("请假") screen: two fragments in a NoScrollViewPager, three bottom tab layouts,
 * and a title-bar "记录" button that opens QingjiaListActivity. initView must run first, because
 * showFragment builds the fragment list, the adapter and the pager, and all of that uses the views
 * and mFragmentManager found there. Every tab change updates the same shared state: text colors,
 * the danciline/zhouqiline underline images, and the selected flags set by
 * updateBottomLinearLayoutSelect. That state is changed from onClick, from
 * ViewPagetOnPagerChangedLisenter.onPageSelected, and once at startup.
 */
package com.zenvitra.tchengitem.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.PersonInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.fragment.DanciFragment;
import com.zenvitra.tchengitem.ui.my.fragment.ZhouqiFragment;
import com.zenvitra.util.ACache;
import com.zenvitra.util.NoScrollViewPager;
import com.zenvitra.util.UpdateUtil;
import com.zenvitra.util.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class QingjiaActivity extends MvpActivity implements View.OnClickListener {
    private static final String TAG = "MessageActivity.TAG";
    /**
     * 请求外部存储的权限的 requestCode
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    ACache acache;
    LoginInfo loginInfo;
    int j = 0;
    public LinearLayout firstLinearLayout, secondLinearLayout, threeLinearLayout;
    /**
     * Static, so every instance shares this one reference and each initView overwrites it with its
     * own view. It is looked up but gets no listener here.
     */
    public static LinearLayout redlayout;
    /**
     * Only the length (3) is used here: it sizes the one-hot array in onPageSelected, so any page
     * index passed there must be 0, 1 or 2.
     */
    String[] titleName = {"订单", "消息", "我的"};
    // UI 相关
    NoScrollViewPager mViewPager;
    FragmentManager mFragmentManager;
    ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * Filled only by initFragmetList, which appends two fragments on every call; showFragment
     * calls it once, so the list holds exactly [DanciFragment, ZhouqiFragment].
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Always a freshly constructed PersonInfo, so the null check in initFragmetList always passes
     * and the second fragment always gets it.
     */
    PersonInfo personInfo = new PersonInfo();

    /**
     * Puts no extras on the intent, so the "flag" branch in showFragment is not taken and the
     * screen opens on page 0.
     */
    public static void jumpTo(Context context) {
        Intent it = new Intent(context, QingjiaActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qingjia;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Static flag shared across instances; this class only ever sets it to false.
        isForeground = false;

    }

    /**
     * 展示Fragment
     */
    private void showFragment() {
        // The order matters: the list must be filled before the adapter is built around it, and
        // the adapter must exist before initViewPager installs it.
        initFragmetList();   //初始化Fragment
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager, mFragmentList);
        initViewPager();

        Intent it = getIntent();
        // Any non-null "flag" extra, whatever its value, moves the pager from page 0 to page 1
        // after initViewPager has selected page 0. Page 1 belongs to the third tab, so the
        // highlight color goes to threeTextView and the selected flag to threeLinearLayout.
        if (it != null) {  // 带有 flag 时切换到第二页
            if (it.getStringExtra("flag") != null) {
                mViewPager.setCurrentItem(1);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                updateBottomLinearLayoutSelect(false, false, true);
            }

        }

    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to every attached fragment, skipping null entries, so a fragment that
        // asked for a permission receives the answer.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //初始化ViewPager事件
    public void initViewPager() {
        mViewPager.setOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
        mViewPager.setAdapter(mViewPagerFragmentAdapter);
        // A limit of 3 is above the two pages in the adapter, so both fragments stay attached
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);// 预加载3个界面
        mViewPager.setCurrentItem(0);
        // Sets the initial page-0 tab look directly, rather than leaving it to the page listener.
        firstTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
        danciline.setVisibility(View.VISIBLE);
        updateBottomLinearLayoutSelect(true, false, false);
    }

    public void initFragmetList() {
        // Only the second fragment gets an arguments bundle; its single key is "personInfo".
        Fragment oneFrag = new DanciFragment();
        Fragment twoFrag = new ZhouqiFragment();
        Bundle bundle = new Bundle();
        if (personInfo != null) {
            bundle.putParcelable("personInfo", personInfo);
        }
        twoFrag.setArguments(bundle);

        mFragmentList.add(oneFrag);
        mFragmentList.add(twoFrag);
    }

    private UpdateUtil updateUtil;

    @Override
    protected void initView() {
        initTitle("请假", true);
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText("记录");
        mTitleRightText.setOnClickListener(this);

        mViewPager = (NoScrollViewPager) this
                .findViewById(R.id.ViewPagerLayout);
        // Tab clicks that call setCurrentItem are the path that changes the page.
        mViewPager.setNoScroll(true);

        firstLinearLayout = (LinearLayout) findViewById(R.id.firstLinearLayout);
        firstLinearLayout.setOnClickListener(this);
        secondLinearLayout = (LinearLayout) findViewById(R.id.secondLinearLayout);
        secondLinearLayout.setOnClickListener(this);
        redlayout = (LinearLayout) findViewById(R.id.redlayout);
        threeLinearLayout = (LinearLayout) findViewById(R.id.threeLinearLayout);
        threeLinearLayout.setOnClickListener(this);
        firstTextView = (TextView) findViewById(R.id.firstTextView);
        secondTextView = (TextView) findViewById(R.id.secondTextView);
        threeTextView = (TextView) findViewById(R.id.threeTextView);
        zhouqiline = findViewById(R.id.zhouqiline);
        danciline = findViewById(R.id.danciline);
        mFragmentManager = getSupportFragmentManager();

        // Must come last: showFragment dereferences mViewPager, the text views, danciline and
        // mFragmentManager, all assigned above.
        showFragment();
    }

    private TextView secondTextView, firstTextView, threeTextView;
    private ImageView zhouqiline, danciline;
    public static boolean isForeground;
    String usernamestatic = "";
    private String workId = "";

    @Override
    public void onClick(View v) {
        // Tab 1 shows page 0 and tab 3 shows page 1. Each case sets the page, the text colors, the
        // underline visibility and the selected flags so they agree with each other.
        switch (v.getId()) {
            case R.id.firstLinearLayout:
                mViewPager.setCurrentItem(0);

                firstTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                danciline.setVisibility(View.VISIBLE);
                zhouqiline.setVisibility(View.GONE);
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
                updateBottomLinearLayoutSelect(true, false, false);
                break;

            case R.id.threeLinearLayout:
                danciline.setVisibility(View.GONE);
                zhouqiline.setVisibility(View.VISIBLE);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                mViewPager.setCurrentItem(1);
                updateBottomLinearLayoutSelect(false, false, true);
                break;
            case R.id.title_right_text:
                Log.w("zhixinghaha==", "haha");
                startActivity(new Intent(this, QingjiaListActivity.class));
                break;
        }
    }

    /**
     * Runs whenever the pager's selected page changes, including calls to setCurrentItem from
     * onClick and showFragment, so some tab styling is applied twice with the same values.
     */
    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d(TAG, "onPageScrollStateChanged");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            Log.d(TAG, "onPageSelected");
            // Builds a one-hot array sized by titleName. For example, arg0 = 1 gives {0,1,0};
            // page 1 belongs to the third tab, so threeLinearLayout is marked selected, and the
            // branch below colors threeTextView and shows zhouqiline.
            int[] selected = new int[titleName.length];
            for (int m = 0; m < selected.length; m++) {
                selected[m] = 0;
            }
            selected[arg0] = 1;
            updateBottomLinearLayoutSelect(selected[0] == 1, false, selected[1] == 1);
            if (arg0 == 0) {
                danciline.setVisibility(View.VISIBLE);
                zhouqiline.setVisibility(View.GONE);
                firstTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
            } else if (arg0 == 1) {
                danciline.setVisibility(View.GONE);
                zhouqiline.setVisibility(View.VISIBLE);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));

            }
        }
    }

    /**
     * 设置底部导航按钮的选中状态
     *
     * @param index  第一个 按钮
     * @param index2 第二个 按钮
     * @param index3 第三个 按钮
     */
    private void updateBottomLinearLayoutSelect(boolean index, boolean index2,
                                                boolean index3) {
        // Sets the View selected state on each tab layout. Every caller passes exactly one true.
        firstLinearLayout.setSelected(index);
        secondLinearLayout.setSelected(index2);
        threeLinearLayout.setSelected(index3);
    }
}
