/*
 * Drives the screen inflated from frame_myinfo. It binds the layout's rows, sends each tap to
 * another screen or action, and keeps the approval label, order count and score in line with the
 * logged-in user. User data is read from the UserManage singleton. MyInfoPresenter is asked to
 * refresh it on onResume and whenever the fragment is unhidden, and it reports back through
 * onGetUserInfo or getScore. Several entries go through enableJump, which blocks them while the
 * approval status is 0. Screens started with REQUEST_AUTH return to onActivityResult, which
 * reloads the cached loginInfo and relabels tvPerfect.
 */
package com.zenvitra.tchengitem.ui.my.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.QRCodeActivity;
import com.zenvitra.tchengitem.ui.QingjiaActivity;
import com.zenvitra.tchengitem.ui.joke.JokeActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.ui.my.activity.MessageActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyRejectOrderListActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyScoreActivity;
import com.zenvitra.tchengitem.ui.my.activity.NotificationSettingActivity;
import com.zenvitra.tchengitem.ui.my.activity.SignActivity;
import com.zenvitra.tchengitem.ui.my.help.activity.HelpCenterActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.EditUserInfoActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.MyPersonalInfoActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.my.presenter.MyInfoPresenter;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.MyUnfreezeTicketActivity;
import com.zenvitra.tchengitem.ui.my.vipcard.InviteCardActivity;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletActivity;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.ACache;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UpdateUtil;
import com.zenvitra.util.UserManage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoFragment extends BaseFragment<MyInfoPresenter> implements View.OnClickListener, MyInfoPresenter.MyInfoVeiw {
    RelativeLayout rlLogout;
    TextView tvOrderNum;
    private RelativeLayout rlWallet;
    private RelativeLayout rlUnfreezeTicket;
    RelativeLayout rlCallService;
    RelativeLayout rlMsg;
    RelativeLayout rlRemind;
    RelativeLayout rlLeave;
    RelativeLayout rlLeaveSign;
    LinearLayout rlVersion;

    RelativeLayout rlCompany;
    RelativeLayout rlHome;
    private RelativeLayout re_code;
    private TextView editUserInfo;
    private TextView versionCode;
    /**
     * Request code passed with the location permission request from the two navigation rows.
     */
    private static final int REQUEST_GPS = 200;
    /**
     * Snapshot of the logged-in user taken in initView and replaced only in onActivityResult.
     * onResume and onGetUserInfo do not update it, so the navigation rows may use older data than
     * UserManage holds.
     */
    private LoginInfo loginInfo;
    private TextView tvScore;
    ACache aCache;
    RelativeLayout rlScore;
    RelativeLayout rlCard;
    RelativeLayout reJoke;
    /**
     * Request code shared by every screen started for result from here: PerfectInfoActivity and
     * MyPersonalInfoActivity, started from the info row or the dialog. onActivityResult matches on
     * it.
     */
    public static final int REQUEST_AUTH = 111;
    public TextView tvPerfect;
    public TextView tv_noname;

    /**
     * Runs when a hide/show transaction changes this fragment, which onResume does not cover. On
     * becoming visible it restores the status bar colour and asks the presenter for fresh user
     * info.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarColor(R.color.maincolor);
            if (mPresenter != null) {
                mPresenter.getUserInfoByToken();
            }

        }
    }

    /**
     * Looks up every clickable row once and registers this fragment as their shared listener, so
     * onClick can tell them apart by view id. The reject and info rows are wired straight from the
     * view without keeping a field.
     */
    @Override
    protected void initView(View view) {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        aCache = ACache.get(getActivity());
        ((TextView) mView.findViewById(R.id.title_text)).setText(R.string.title_my);
        rlLogout = (RelativeLayout) mView.findViewById(R.id.rl_logout);
        tvOrderNum = (TextView) mView.findViewById(R.id.tv_order_num);
        rlWallet = (RelativeLayout) mView.findViewById(R.id.rl_wallet);
        rlUnfreezeTicket = (RelativeLayout) mView.findViewById(R.id.rl_unfreeze_ticket);
        rlMsg = (RelativeLayout) mView.findViewById(R.id.rl_msg);
        rlRemind = (RelativeLayout) mView.findViewById(R.id.rl_remind);
        rlLeave = (RelativeLayout) mView.findViewById(R.id.rl_leave);
        rlLeaveSign = (RelativeLayout) mView.findViewById(R.id.rl_leave_sign);


        rlVersion = (LinearLayout) mView.findViewById(R.id.rl_version);
        rlCompany = (RelativeLayout) mView.findViewById(R.id.re_company);
        rlHome = (RelativeLayout) mView.findViewById(R.id.re_home);
        reJoke = (RelativeLayout) mView.findViewById(R.id.re_joke);
        re_code = (RelativeLayout) mView.findViewById(R.id.re_code);
        rlCallService = (RelativeLayout) mView.findViewById(R.id.rl_help);
        rlScore = (RelativeLayout) mView.findViewById(R.id.rl_score);
        rlCard = (RelativeLayout) mView.findViewById(R.id.rl_card);

        editUserInfo = (TextView) mView.findViewById(R.id.edit_userinfo);
        tvScore = (TextView) view.findViewById(R.id.tv_score);
        versionCode = (TextView) mView.findViewById(R.id.versioncode);
        versionCode.setText("当前版本是3.3.7.6");
        tvPerfect = mView.findViewById(R.id.tv_perfect);
        tv_noname = mView.findViewById(R.id.tv_noname);


        // Replaces the default name text only when a user is cached and has a non-empty name;
        // otherwise the layout's own text stays.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getName())) {
            tv_noname.setText(loginInfo.getName());
        }
        rlLogout.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        rlLeave.setOnClickListener(this);
        rlLeaveSign.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlUnfreezeTicket.setOnClickListener(this);
        rlHome.setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        rlCallService.setOnClickListener(this);
        rlScore.setOnClickListener(this);
        re_code.setOnClickListener(this);
        rlMsg.setOnClickListener(this);
        rlRemind.setOnClickListener(this);
       view.findViewById(R.id.rl_reject).setOnClickListener(this);
        view.findViewById(R.id.rl_info).setOnClickListener(this);
        editUserInfo.setOnClickListener(this);
        reJoke.setOnClickListener(this);
        rlCard.setOnClickListener(this);
    }

    /**
     * Reads the user directly from UserManage rather than the loginInfo field. It shows one of two
     * tvPerfect labels, depending on whether approval status is 0, and the worker order count
     * after a fixed prefix. If no user is cached, both views keep their layout text.
     */
    @Override
    protected void initData() {
        LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            if (userInfo.getApprovalStatus() == 0) {
                tvPerfect.setText("去完善");
            } else
                tvPerfect.setText("点击查看资料");

            tvOrderNum.setText("单量：" + userInfo.getWorkerOrderNum());

        }
    }

    /**
     * Refreshes user info every time the fragment resumes; the null check guards against a missing
     * presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getUserInfoByToken();
        }
    }

    @Override
    protected MyInfoPresenter initPresenter() {
        return new MyInfoPresenter();
    }

    /**
     * Public entry point for fetching the score. The presenter's answer is handled by getScore,
     * the view callback of the same interface.
     */
    public void loadScore() {
        if (mPresenter != null) {
            mPresenter.getUserScore();
        }
    }

    /**
     * Dispatches on the clicked view's id. Most branches first record a named event through
     * UMengUtils and then open a screen. Unfreeze ticket, reject list, leave and home navigation
     * are gated by enableJump; the other rows open without it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logout:
                UMengUtils.addEvent("my_to_logout");
                logout();
                break;
            case R.id.rl_wallet:
                UMengUtils.addEvent("my_to_wallet");
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.rl_unfreeze_ticket:
                UMengUtils.addEvent("my_to_unfreeze_ticket");
                if (enableJump()) {
                    MyUnfreezeTicketActivity.jumpTo(getActivity());
                }
                break;
            case R.id.rl_remind:
                UMengUtils.addEvent("my_to_remindsetting");
                NotificationSettingActivity.jumpTo(getActivity());
                break;
            case R.id.rl_reject:
                UMengUtils.addEvent("my_to_reject");
                if (enableJump()) {
                    MyRejectOrderListActivity.jumpTo(getActivity());
                }
                break;
            case R.id.rl_leave:
                UMengUtils.addEvent("my_to_leave");
                if (enableJump()) {
                    startActivity(new Intent(getActivity(), QingjiaActivity.class));
                }
                break;
            case R.id.rl_version:
                UMengUtils.addEvent("my_to_version");
                checkUpdate();
                break;
            case R.id.re_home:
                UMengUtils.addEvent("my_to_home");
                if (enableJump()) {
                    // Without fine location permission this handler only requests it and returns,
                    // so no navigation starts from this tap.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
                        return;
                    }
                    // Coordinates are stored as strings and parsed here. A null or non-numeric
                    // value, or a null loginInfo, throws inside the try and is only printed, so
                    // the tap then does nothing visible.
                    try {
                        MapUtils.goToNaviActivity(getContext(),
                                loginInfo.getAddress(),
                                Double.parseDouble(loginInfo.getLatitude()),
                                Double.parseDouble(loginInfo.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Unlike the home row, this branch is not gated by enableJump and reads numeric
            // coordinates directly.
            case R.id.re_company:
                UMengUtils.addEvent("my_to_company");
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
                    return;
                }
                // A zero latitude or longitude counts as missing, just like an empty address. Any
                // one of the three falls through to the fixed destination below.
                if (!TextUtils.isEmpty(loginInfo.getAllAddress())
                        && loginInfo.getAllLatitude() != 0
                        && loginInfo.getAllLongitude() != 0) {
                    MapUtils.goToNaviActivity(getContext(),
                            loginInfo.getAllAddress(),
                            loginInfo.getAllLatitude(),
                            loginInfo.getAllLongitude());
                } else {
                    // No company location on the account: fall back to the default office
                    MapUtils.goToNaviActivity(getContext(), "示例单位",
                            39.779264, 116.520665);
                }
                break;
            case R.id.re_code:
                UMengUtils.addEvent("my_to_qrcode");
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            case R.id.rl_help:
                UMengUtils.addEvent("my_to_help");
                HelpCenterActivity.jumpTo(getActivity());

                break;
            case R.id.rl_score:
                UMengUtils.addEvent("my_to_myscore");
                MyScoreActivity.jumpTo(getContext());
                break;
            case R.id.rl_card:
                UMengUtils.addEvent("my_to_vipcard");
                InviteCardActivity.jumpTo(getActivity());
                break;
            case R.id.re_joke:
                UMengUtils.addEvent("my_to_joke");
                startActivity(new Intent(getActivity(), JokeActivity.class));
                break;
            case R.id.edit_userinfo:
                EditUserInfoActivity.jumpTo(getActivity());
                break;
            case R.id.rl_leave_sign:
                SignActivity.jumpTo(getActivity());
                break;
            case R.id.rl_msg:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            // Picks the destination by approval status: status 0 opens PerfectInfoActivity, any
            // other value opens MyPersonalInfoActivity. Both are started for result with
            // REQUEST_AUTH, so returning from either relabels tvPerfect.
            case R.id.rl_info:
                if (UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0) {
                    UMengUtils.addEvent("my_to_perfect");
                    PerfectInfoActivity.jumpToForResult(MyInfoFragment.this, REQUEST_AUTH);
                } else {
                    MyPersonalInfoActivity.jumpToForResult(MyInfoFragment.this, REQUEST_AUTH);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Hands the update check to UpdateUtil. The only feedback given here is a toast when no newer
     * version is needed.
     */
    private void checkUpdate() {
        new UpdateUtil(getActivity()).checkUpdate(new UpdateUtil.UpdateCallback() {
            @Override
            public void onNoNeedUpdate() {
                ToastUtil.show("已是最新版本");
            }

            @Override
            public void checkFailed() {

            }
        });
    }

    /**
     * The result code and data are ignored: any return carrying REQUEST_AUTH, even a cancel,
     * reloads loginInfo from UserManage. It then picks one of three tvPerfect labels: status 0,
     * status 1, or any other value. The other places that set tvPerfect only tell 0 apart from
     * everything else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AUTH:
                loginInfo = UserManage.getInstance().getLoginUserInfo();
                if (UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0) {
                    tvPerfect.setText("去完善>>");
                } else if (UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 1) {
                    tvPerfect.setText("已审核");

                } else {
                    tvPerfect.setText("信息审核中");
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so it may touch views directly. Only the one message type is
     * handled, and it makes the sign row visible; nothing in this class hides the row again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_show_enablesign":
                rlLeaveSign.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only opens the login screen through LoginActivity.jumpLogin; this method clears no local
     * state itself.
     */
    private void logout() {
        LoginActivity.jumpLogin(getActivity());

    }


    /**
     * Normalises the score text before showing it. An empty string or "0.0" shows "0"; a trailing
     * ".0" is cut off, so "5.0" shows "5"; anything else, such as "4.5", is shown as given. The
     * null check covers calls that arrive before initView has bound tvScore.
     */
    @Override
    public void getScore(String score) {
        if (tvScore != null) {
            if (TextUtils.isEmpty(score) || score.equals("0.0")) {
                tvScore.setText("0");
            } else {
                if (score.endsWith(".0")) {
                    tvScore.setText(score.substring(0, score.length() - 2));
                } else
                    tvScore.setText(score);
            }
        }
    }

    /**
     * Presenter callback after user info is refreshed. It re-reads the user from UserManage and
     * sets one of the same two labels as initData. It calls getApprovalStatus on the result
     * without a null check.
     */
    @Override
    public void onGetUserInfo() {
        if (UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0)
            tvPerfect.setText("去完善");
        else
            tvPerfect.setText("点击查看资料");
    }

    /**
     * Gate for the restricted rows. When approval status is 0 it shows the completion dialog and
     * returns false, so the caller skips its navigation; any other status lets it through.
     */
    private boolean enableJump() {
        if (UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0) {
            showPerfectDialog();
            return false;
        }
        return true;
    }

    /**
     * Builds a two-button dialog from dialog_common and fills its texts in bindView. It registers
     * both buttons as click views. The confirm button starts PerfectInfoActivity for result with
     * REQUEST_AUTH, so onActivityResult refreshes the label afterwards; the cancel button only
     * dismisses. The dialog is shown through the child fragment manager under a fixed tag.
     */
    private void showPerfectDialog() {
        new CustomDialog.Builder()
                .setLayoutResId(R.layout.dialog_common)
                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(CustomDialog dialog, View view) {
                        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancle);
                        TextView btnOk = view.findViewById(R.id.btn_ok);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                        btnCancel.setText("下次再完善");
                        btnOk.setText("去完善");
                        tvContent.setText("您还未完善基本信息,暂无法使用该功能");
                    }
                })
                .addClickView(R.id.btn_cancle, R.id.btn_ok)
                .setOnClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, ViewGroup viewGroup, View clickView) {
                        switch (clickView.getId()) {
                            case R.id.btn_cancle:
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                PerfectInfoActivity.jumpToForResult(MyInfoFragment.this, REQUEST_AUTH);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setShowClose(false)
                .build()
                .show(getChildFragmentManager(), "dialog_perfact");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frame_myinfo;
    }

    /**
     * Returning true is what lets onGetEventBus receive messages through the base class's
     * event-bus handling.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
