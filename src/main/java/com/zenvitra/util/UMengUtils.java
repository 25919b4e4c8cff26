/*
 * Collects the analytics event ID strings used across the app and one static method that reports
 * an event by handing such an ID to MobclickAgent.onEvent with the application instance as
 * context. Callers pick one of these constants; the method itself accepts any string.
 */
package com.zenvitra.util;

import com.zenvitra.tchengitem.AppApplication;
import com.umeng.analytics.MobclickAgent;

public class UMengUtils {

    //event id
    public static final String EVENT_MY_PERFECT_CLICK = "my_perfect_click";
    /**
     * The string value, not the constant name, is what onEvent receives, so renaming a constant
     * changes only code while changing its value reports a different event ID.
     */
    public static final String EVENT_MYQRCODE_SHARE_CLICK = "myqrcode_share_click";
    public static final String EVENT_MYSCORE_SHARE = "myscore_share";
    public static final String EVENT_ORDER_SHARE = "order_share";
    public static final String EVENT_MY_EQUIPMENT = "my_equipment";
    /**
     * Values in this block share the my_to_ prefix, and each is distinct from the similar value
     * without the prefix, such as unfreeze_ticket further down.
     */
    public static final String EVENT_MY_TO_MYSCORE = "my_to_myscore";
    public static final String EVENT_MY_TO_QRCODE = "my_to_qrcode";
    public static final String EVENT_MY_TO_COMPANY = "my_to_company";
    public static final String EVENT_MY_TO_MARGIN = "my_to_margin";
    public static final String EVENT_MY_TO_PERFECT = "my_to_perfect";
    public static final String EVENT_MY_TO_UNFREEZE_TICKET = "my_to_unfreeze_ticket";
    public static final String EVENT_MY_TO_REJECT = "my_to_reject";
    public static final String EVENT_MY_TO_VIPCARD = "my_to_vipcard";
    public static final String EVENT_MY_TO_WALLET = "my_to_wallet";
    public static final String EVENT_MY_TO_LEAVE = "my_to_leave";   //发布离职申请(经理申请离职人才显示,已申请离职不显示)
    public static final String EVENT_MY_TO_PERSONALINFO = "my_to_personalinfo";   //个人信息
    public static final String EVENT_MY_TO_REMINDSETTING = "my_to_remindsetting";   //提醒设置
    public static final String EVENT_MY_TO_VERSION = "my_to_version";   //当前版本
    public static final String EVENT_MY_TO_HELP = "my_to_help";   //帮助
    public static final String EVENT_MY_TO_JOKE = "my_to_joke";   //申请小贴士
    public static final String EVENT_MY_TO_LOGOUT = "my_to_logout";   //登出
    public static final String EVENT_MY_TO_HOME = "my_to_home";
    /**
     * Registration steps each report their own ID, so each step is counted separately rather than
     * as one registration event.
     */
    public static final String EVENT_REGIST_CLICK = "regist_click";   //注册界面点击
    public static final String EVENT_REGIST_PHONE = "regist_phone";   //注册按钮(填写手机界面)
    public static final String EVENT_REGIST_CODE = "regist_code";   //注册按钮(填写验证码)
    public static final String EVENT_REGIST_USERNAME = "regist_username";   //注册按钮(填写用户名)
    public static final String EVENT_REGIST_PWD_AGAIN = "regist_pwd_again";   //注册按钮(再次填写密码)
    public static final String EVENT_REGIST_PWD = "regist_pwd";   //注册按钮(填写密码)
    public static final String EVENT_LOGIN_CLICK = "login_click";   //登录界面点击
    public static final String EVENT_LOGIN_PHONE = "login_phone";   //手机号登录(填写手机号)
    public static final String EVENT_LOGIN_PWD = "login_pwd";   //登录按钮(填写密码)
    public static final String EVENT_LOGIN_WORKER = "login_worker";   //员工登录按钮(选择员工)
    public static final String EVENT_LOGIN_WXAPP_CLICK = "login_wxapp_click";   //微信登录按钮
    public static final String EVENT_LOGIN_AGREEMENT = "login_agreement";   //工作者协议
    public static final String EVENT_LOGIN_WXAPP = "login_wxapp";   //工作者协议(确定)
    public static final String EVENT_REGIST = "regist";   //注册
    /**
     * Several areas pair a bare ID such as grab, order, margin, my or wallet with longer _click
     * IDs; the two are reported as separate events.
     */
    public static final String EVENT_GRAB = "grab";   //抢单界面进入
    public static final String EVENT_GRAB_CLICK = "grab_click";   //抢单界面
    public static final String EVENT_GRAB_TO_PERFECT_INFO = "grab_to_perfect_info";   //去完善信息
    /**
     * Unlike its neighbour grab_excellent_click, this value begins with event_, so the two IDs do
     * not share a prefix.
     */
    public static final String EVENT_GRAB_EXCELLENT = "event_grab_excellent";   //精品单界面
    public static final String EVENT_GRAB_EXCELLENT_CLICK = "grab_excellent_click";   //精品单
    public static final String EVENT_ORDER = "order";   //订单界面进入
    /**
     * This and order_create_click carry the same note but different values, so they are counted as
     * two events.
     */
    public static final String EVENT_ORDER_CREATE = "order_create";   //传单
    public static final String EVENT_ORDER_CREATE_CLICK = "order_create_click";   //传单
    public static final String EVENT_ORDER_CONTACT_CLICK = "order_contact_click";   //订单  联系客户
    public static final String EVENT_ORDER_UNFEEDBACK_CLICK = "order_unfeedback_click";   //订单  历史未反馈
    public static final String EVENT_ORDER_COMPLETED_CLICK = "order_completed_click";   //订单  以完成点击
    public static final String EVENT_ORDER_UNSIGN_CLICK = "order_unsign_click";   //订单  未领取签到点击
    public static final String EVENT_TICKET_CLICK = "ticket_click";   //订单  小票图片点击
    public static final String EVENT_MARGIN = "margin";   //保证金
    public static final String EVENT_MARGIN_TOPAY_CLICK = "margin_topay_click";   //保证金  去缴纳
    public static final String EVENT_MARGIN_UPGRADE_CLICK = "margin_upgrade_click";   //保证金  升级
    public static final String EVENT_MARGIN_PAY_CLICK = "margin_pay_click";   //保证金  支付点击
    public static final String EVENT_MARGIN_PAY_SUCCESS = "margin_pay_success";   //保证金  支付成功页面点击
    public static final String EVENT_MY = "my";   //我的
    /**
     * Every value in the class is distinct, so no two constants report as the same event.
     */
    public static final String EVENT_WALLET = "wallet";   //钱包
    public static final String EVENT_WALLET_FREEZING_CLICK = "wallet_freezing_click";   //冻结的提现
    public static final String EVENT_WALLET_ENABLEWITHDRAW_CLICK = "wallet_enablewithdraw_click";   //提现及明细
    public static final String EVENT_WALLET_WITHDRAW_CLICK = "wallet_withdraw_click";   //提现
    public static final String EVENT_WALLET_WAGE_CLICK = "wallet_wage_click";   //工资明细
    public static final String EVENT_WALLET_UNFREEZE = "wallet_unfreeze";   //钱包界面领取某一条被冻结的提现金额
    public static final String EVENT_HELP_CATEGORY = "help_category";   //帮助列表进入
    public static final String EVENT_HELP_CALL = "help_call";   //帮助详细
    public static final String EVENT_HELP_TO_CALL = "help_to_call";   //帮助详细点击拨打
    public static final String EVENT_UNFREEZE_TICKET = "unfreeze_ticket";   //解冻小票金额
    public static final String EVENT_JOKE = "joke";   //在申请好友小贴士弹出框的时候使用
    public static final String EVENT_UPLOAD_IDCARD = "upload_idcard";   //上传身份证
    public static final String EVENT_TICKET_TO_USE = "ticket_to_use";   //去使用小票

    /**
     * Passes str straight to onEvent with no check for null, empty or unknown IDs; using the
     * application instance lets screens, dialogs and other code log events without an Activity of
     * their own.
     */
    public static void addEvent(String str) {
        MobclickAgent.onEvent(AppApplication.getInstance(), str);
    }

}
