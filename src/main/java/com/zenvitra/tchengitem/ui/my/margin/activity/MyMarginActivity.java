/*
 * Shows the user's current margin level with its amount and benefits, a list of levels from the
 * current one upward, and entry points to upgrade or refund. initData requests the current level;
 * onGetMyMarginLevel stores it in mCurMargin and in the saved login user and then requests the
 * full level list, so onGetMarginAll relies on mCurMargin already being set. The upgrade button
 * stays disabled until that list arrives, and stays disabled when the user is already at the top
 * level. A refund confirmed in the dialog, or a margin payment success event, reloads the current
 * level and so repeats the whole chain.
 */
package com.zenvitra.tchengitem.ui.my.margin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.MarginListBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.margin.adapter.MarginMoreAdapter;
import com.zenvitra.tchengitem.ui.my.margin.presenter.MyMarginPresenter;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.CommonDialog;

public class MyMarginActivity extends MvpActivity<MyMarginPresenter> implements View.OnClickListener, MyMarginPresenter.MyMarginView {
    private TextView mTvCurLevel;
    private TextView mTvEquity;
    private LinearLayout mLlCur;
    private LinearLayout mLlMore;
    private RecyclerView mRcMore;
    private Button mBtnUpgrade;
    private MarginMoreAdapter mMoreAdapter;
    MarginBean mCurMargin;

    private MarginListBean mMarginListBean;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyMarginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MyMarginPresenter initPresenter() {
        return new MyMarginPresenter();
    }

    @Override
    protected void initView() {
        initTitle("我的保证金", true);
        // The refund entry starts hidden; onGetMyMarginLevel shows it only for levels above 1.
        mTitleRightText.setText("退还保证金");
        mTitleRightText.setVisibility(View.GONE);
        mTvCurLevel = findViewById(R.id.tv_cur_level);
        mTvEquity = findViewById(R.id.tv_equity);
        mLlCur = findViewById(R.id.ll_cur);
        mLlMore = findViewById(R.id.ll_more);
        mRcMore = findViewById(R.id.rc_more);
        mBtnUpgrade = findViewById(R.id.btn_upgrade);
        // Hands the rl_data area to the inherited mLoadingLayout field.
        mLoadingLayout = (ViewGroup) findViewById(R.id.rl_data);

        mBtnUpgrade.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UMengUtils.addEvent("margin");
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_transprant_divider));
        mRcMore.addItemDecoration(decoration);
        mMoreAdapter = new MarginMoreAdapter();
        mRcMore.setAdapter(mMoreAdapter);
        // Disabled until onGetMarginAll confirms that a higher level exists.
        mBtnUpgrade.setEnabled(false);

        mPresenter.getMyMarginLevel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_margin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // Confirming asks the presenter to refund through the wallet; success comes back
                // in refundMarginSuccess, which reloads the level.
                CommonDialog dialog = CommonDialog.newInstance("退保证金后将无法享受相关特权，确定退款？\n(退还后金额将自动进入钱包且15日后解冻)", new String[]{"退保证金", "取消"});
                dialog.show(getSupportFragmentManager(), "margin");
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(DialogFragment dialog) {
                        mPresenter.refundMarginByWallet();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_upgrade:
                UMengUtils.addEvent("margin_upgrade_click");
                // Passes the loaded list so MarginUpgradeActivity can call setData without
                // fetching; this case then falls through into default, which only breaks.
                MarginUpgradeActivity.jumpTo(this, mCurMargin.getLevel(), mMarginListBean);

            default:
                break;

        }
    }


    @Override
    public void onGetMyMarginLevel(MarginBean margin) {
        if (margin != null) {
            LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
            userInfo.setMarginLevel(margin.getLevel());
            UserManage.getInstance().saveLoginUser(userInfo);
            mCurMargin = margin;
            // The cur_level string resource is formatted with the level and the amount.
            mTvCurLevel.setText(getString(R.string.cur_level, margin.getLevel(), margin.getAmount()));
            if (TextUtils.isEmpty(margin.getSecurity())) {
                mTvEquity.setText(margin.getEquity());
            } else {
                mTvEquity.setText(margin.getEquity().replace("。", ";") + margin.getSecurity());
            }
            mPresenter.getMarginLevelList();
            // Levels above 1 show the refund entry; level 1 hides it.
            if (mCurMargin.getLevel() > 1) {
                mTitleRightText.setVisibility(View.VISIBLE);
            } else {
                mTitleRightText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onGetMarginAll(MarginListBean margin) {
        if (margin != null) {
            mBtnUpgrade.setEnabled(true);
            mMarginListBean = margin;
            int size = margin.getMarginLevelList().size();
            // Treats the last entry as the highest level and index level - 1 as the current
            // level's row; for example current level 2 with levels 1 to 5 shows subList(1, 5),
            // levels 2 to 5, while current level 5 clears the list and disables upgrading.
            if (mCurMargin.getLevel() < margin.getMarginLevelList().get(size - 1).getLevel()) {
                mMoreAdapter.setNewData(margin.getMarginLevelList().subList(mCurMargin.getLevel() - 1, margin.getMarginLevelList().size()));
            } else {
                mMoreAdapter.setNewData(null);
                mBtnUpgrade.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(BaseEventMsg msg) {
        String type = msg.getType();
        switch (type) {
            case "eventmsg_margin_pay_success":
                mPresenter.getMyMarginLevel();
                break;
            default:
                break;
        }
    }

    @Override
    public void refundMarginSuccess() {
        // Reloading the level after a refund refreshes the views, the saved user and the level
        // list.
        mPresenter.getMyMarginLevel();

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
