/*
 * Lets the user pick a higher margin level from a list and opens MarginPayActivity for it, next to
 * a list of rule texts. The level list comes from the MarginListBean passed in the intent or, when
 * none is passed, from the presenter: onGetMyMarginLevel saves the user's current level and then
 * onGetMarginAll delivers the list. setData checks the entry that matches the target level, fills
 * both adapters and, for targets above 5, scrolls the selected row into view after a delay. Rows
 * at or below the current level cannot be selected, and the screen closes when a margin payment
 * success event arrives.
 */
package com.zenvitra.tchengitem.ui.my.margin.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.MarginListBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.margin.adapter.MarginLevelAdapter;
import com.zenvitra.tchengitem.ui.my.margin.adapter.MarginRuleAdapter;
import com.zenvitra.tchengitem.ui.my.margin.presenter.MyMarginPresenter;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarginUpgradeActivity extends MvpActivity<MyMarginPresenter> implements MyMarginPresenter.MyMarginView {
    private RecyclerView mRcLevel;
    private RecyclerView mRcRule;
    private Button mBtnTopay;


    private MarginLevelAdapter mAdapter;
    /**
     * Level chosen for payment; 0 until setData finds the target or the user taps a row, and the
     * pay button only proceeds when it exceeds mCurLevel.
     */
    private int mSelLevel = 0;
    /**
     * Index of the target level in the list, used by the delayed scroll in setData.
     */
    private int mSelPosition = 0;
    private MarginListBean mMarginListBean;
    /**
     * Level to preselect; defaults to mCurLevel + 1 when the intent has none, so current level 2
     * preselects level 3.
     */
    private int mTargetLevel;
    private int mCurLevel;

    private MarginRuleAdapter mRuleAdapter;
    private NestedScrollView mNscView;


    /**
     * Used when the caller already has the current level and the full list, so setData runs
     * without a network load.
     */
    public static void jumpTo(Context context, int curLevel, MarginListBean data) {
        Intent intent = new Intent(context, MarginUpgradeActivity.class);
        intent.putExtra("curLevel", curLevel);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Used when only a target is known; curLevel then defaults to 1 and the list is fetched
     * through the presenter.
     */
    public static void jumpTo(Context context, int targetLevel) {
        Intent intent = new Intent(context, MarginUpgradeActivity.class);
        intent.putExtra("targetLevel", targetLevel);
        context.startActivity(intent);
    }

    @Override
    protected MyMarginPresenter initPresenter() {
        return new MyMarginPresenter();
    }

    @Override
    protected void initView() {
        initTitle("选择保证金级别", true);
        mNscView = findViewById(R.id.nsc);
        mRcLevel = findViewById(R.id.rc_level);
        mRcRule = findViewById(R.id.rc_rule);
        mBtnTopay = findViewById(R.id.btn_topay);
        mBtnTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.addEvent("margin_topay_click");
                // A selection at or below the current level, including 0 when nothing matched,
                // leaves the button without effect.
                if (mSelLevel > mCurLevel) {
                    MarginPayActivity.jumpTo(MarginUpgradeActivity.this, mSelLevel);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mCurLevel = getIntent().getIntExtra("curLevel", 1);
        mMarginListBean = (MarginListBean) getIntent().getSerializableExtra("data");
        // Read after mCurLevel because the default target is derived from it.
        mTargetLevel = getIntent().getIntExtra("targetLevel", mCurLevel + 1);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_white_10));
        mRcLevel.addItemDecoration(decoration);

        mAdapter = new MarginLevelAdapter(mCurLevel);
        mRcLevel.setAdapter(mAdapter);

        // The same decoration instance is shared by both lists.
        mRcRule.addItemDecoration(decoration);
        mRuleAdapter = new MarginRuleAdapter();
        mRcRule.setAdapter(mRuleAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MarginBean item = (MarginBean) adapter.getItem(position);
                // Taps on rows at or below the current level are ignored; otherwise only the
                // tapped row is checked and every other row is unchecked, like a single-choice
                // group.
                if (item != null && item.getLevel() > mCurLevel) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (position == i) {
                            ((MarginBean) adapter.getItem(i)).setChecked(true);
                        } else {
                            ((MarginBean) adapter.getItem(i)).setChecked(false);
                        }
                    }
                    mSelLevel = item.getLevel();
                    // Full refresh because every row's checked flag may have changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Without a list from the intent, data loads in two steps through onGetMyMarginLevel and
        // then onGetMarginAll.
        if (mMarginListBean == null) {
            mPresenter.getMyMarginLevel();
        } else {
            setData();
        }

    }

    private void setData() {
        // If no entry's level equals mTargetLevel, every row ends unchecked and mSelLevel keeps
        // its previous value.
        for (int i = 0; i < mMarginListBean.getMarginLevelList().size(); i++) {
            if (mMarginListBean.getMarginLevelList().get(i).getLevel() == mTargetLevel) {
                mSelLevel = mMarginListBean.getMarginLevelList().get(i).getLevel();
                mSelPosition = i;
                mMarginListBean.getMarginLevelList().get(i).setChecked(true);
            } else {
                mMarginListBean.getMarginLevelList().get(i).setChecked(false);
            }
        }
        mAdapter.setNewData(mMarginListBean.getMarginLevelList());
        mRuleAdapter.setNewData(mMarginListBean.getMarginInstructionsList());
        // Scrolling is tried only for target levels above 5; the 800 ms delay gives the list time
        // to lay out before the row's position is read.
        if (mTargetLevel > 5) {
            mRcLevel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View viewByPosition = mAdapter.getViewByPosition(mRcLevel, mSelPosition, R.id.rl_level);
                    int[] locations = new int[2];
                    viewByPosition.getLocationOnScreen(locations);
                    // Scrolls only when the row's top is more than 150 px down the screen, leaving
                    // room for the status bar and 90 dp; for example at y = 1000 with a 60 px
                    // status bar and 90 dp equal to 270 px, it scrolls to 670.
                    if (locations[1] > 150) {
                        mNscView.smoothScrollTo(0, locations[1] - ViewUtils.getStatusBarHeight() - ViewUtils.dip2px(MarginUpgradeActivity.this, 90));
                    }
                }
            }, 800);
        }
    }

    /**
     * Closes this screen once a margin payment succeeds, so it drops out of the back stack after
     * paying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(BaseEventMsg msg) {
        String type = msg.getType();
        switch (type) {
            case "eventmsg_margin_pay_success":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upgrade_margin;
    }


    @Override
    public void onGetMyMarginLevel(MarginBean bean) {
        if (bean != null) {
            LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
            // Writes the fresh level into the saved login user before this screen uses it.
            userInfo.setMarginLevel(bean.getLevel());
            UserManage.getInstance().saveLoginUser(userInfo);
            mCurLevel = bean.getLevel();
            // Keeps the adapter's current level in step with mCurLevel, which the tap filter also
            // reads, before the list is requested.
            mAdapter.setCurLevel(mCurLevel);
            mPresenter.getMarginLevelList();
        }
    }


    @Override
    public void onGetMarginAll(MarginListBean margin) {
        if (margin != null) {
            mMarginListBean = margin;
            setData();
        }
    }

    @Override
    public void refundMarginSuccess() {

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
