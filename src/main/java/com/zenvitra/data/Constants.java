package com.zenvitra.data;

public class Constants {
    //友盟登陆别名 类型（自定义）
    public static final String UMENG_ALIAS_TYPE_USERNAME = "userName";
    //本地通知action
    public static final String ACTION_NOTIFICATION = "com.zenvitra.tchengitem.RECEIVE_SIGN_NOTIFICATION";
    //电话提醒action
    public static final String ACTION_CALL_REMIND = "com.zenvitra.tchengitem.CALL_REMIND_ACTION";
    //本地通知Extra
    public static final String LOCAL_NOTIFICATION_EXTRA = "local_notification_extra";
    //权限请求
    public static final int PERMISSION_REQUEST_GPS = 101;
    //存储文件名
    public static final String SP_FILENAME_CONFIG = "config";
    //存储key authToken
    public static final String SP_KEY_AUTHTOKEN = "authtoken";
    //存储key 用户名
    public static final String SP_KEY_USERNAME = "username";
    //忽略版本号
    public static final String SP_KEY_VERSIONCODE = "ingoreVersionCode";

    //存储key 夜间勿扰
    public static final String SP_KEY_ISNODISTURBING = "isNoDisturbing";
    //存储key 夜间勿扰 次数
    public static final String SP_KEY_ISNODISTURBING_COUNT = "isNoDisturbing_count";
    //存储key 上一次用户收到推送的类型
    public static final String SP_KEY_GRAB_PUSH_TYPE = "grab_push_type";

    //EventBus 消息 请求权限
    public static final String EVENTMSG_GET_LOCATION = "eventmsg_get_location";
    //EventBus 消息 抢单刷新
    public static final String EVENTMSG_GRAB_REFRESH = "eventmsg_grab_refresh";
    //EventBus 消息 弹出下单成功页面
    public static final String EVENTMSG_GRAB_TICKET_ORDER_SUCCESS = "eventmsg_grab_ticket_order_success";
    //EventBus 消息 切换到帮ta
    public static final String EVENTMSG_GOTO_GRAB = "eventmsg_goto_grab";
    //EventBus 消息 切换到我的
    public static final String EVENTMSG_GOTO_MY = "eventmsg_goto_my";
    //EventBus 显示签名状态为待签名
    public static final String EVENTMSG_GOTO_UNSING = "eventmsg_goto_unsing";
    //EventBus 订单详情反馈
    public static final String EVENTMSG_HELP_FINISH = "eventmsg_help_finish";
    //EventBus 订单详情取消
    public static final String EVENTMSG_REJECT_SUCCESS = "eventmsg_reject_success";
    //EventBus 可用票数更新（已使用票数、不可用票数）
    public static final String EVENTMSG_TICKET_VOLUME = "eventmsg_ticket_volume";
    //EventBus 待使用票数
    public static final String EVENTMSG_TICKET_UNUSE_COUNT = "eventmsg_ticket_unuse_count";
    //EventBus 不可用票数
    public static final String EVENTMSG_TICKET_DISABLE_COUNT = "eventmsg_ticket_disable_count";
    //EventBus 订单详情待反馈
    public static final String EVENTMSG_ORDER_STATUS_UNFEEDBACK = "eventmsg_order_status_unfeedback";
    //EventBus 订单详情待下单
    public static final String EVENTMSG_ORDER_STATUS_UNORDER = "eventmsg_order_status_unorder";
    //EventBus 订单详情待签名
    public static final String EVENTMSG_ORDER_STATUS_UNSIGN = "eventmsg_order_status_unsign";
    //EventBus 订单详情已完成
    public static final String EVENTMSG_ORDER_STATUS_COMPLETE = "eventmsg_order_status_complete";
    //EventBus 订单详情来电时间修改
    public static final String EVENTMSG_ORDER_UPDATE_CALLLOG = "eventmsg_order_update_calllog";
    //EventBus 订单详情帮ta状态：擅长城市
    public static final String EVENTMSG_SHOW_ENABLESIGN = "eventmsg_show_enablesign";
    //EventBus 订单修改成功
    public static final String EVENTMSG_UPDATE_ORDER_SUCCESS = "eventmsg_update_order_success";
    //EventBus 微信登录成功
    public static final String EVENTMSG_AUTH_WX_SUCCESS = "eventmsg_auth_wx_success";
    //EventBus 微信支付订单支付完毕
    public static final String EVENTMSG_MARGIN_WX_PAY_SUCCESS = "eventmsg_margin_wx_pay_success";
    //EventBus 订单保证金成功的 EvventBus
    public static final String EVENTMSG_MARGIN_PAY_SUCCESS = "eventmsg_margin_pay_success";
    //EventBus 微信分享成功
    public static final String EVENTMSG_SHARE_WX_SUCCESS = "eventmsg_share_wx_success";
    //EventBus 更新标记
    public static final String EVENTMSG_UPDATE_FLAG = "eventmsg_update_flag";

    //ACache 数据key 全局数据 cityCodeList
    public static final String ACache_CITYCODELIST = "cityCodeList";
    //ACache 数据key 全局数据 orderTypeList
    public static final String ACache_ORDERTYPELIST = "orderTypeList";
    //ACache 数据key 全局数据 paymentType
    public static final String ACache_PAYMENTTYPE = "paymentType";

    //抢单页floatTag
    public static final String TAG_GRAB_FLOAT = "tag_grab_float";
    //订单页floatTag
    public static final String TAG_ORDER_FLOAT = "tag_order_float";
}
