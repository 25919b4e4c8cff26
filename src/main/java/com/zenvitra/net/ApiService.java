package com.zenvitra.net;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.bean.WeatherBean;
import com.zenvitra.entity.GlobalBean;
import com.zenvitra.entity.HelpDetailEntity;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.entity.InviteCardBean;
import com.zenvitra.entity.InviteCardRuleBean;
import com.zenvitra.entity.InviteEntity;
import com.zenvitra.entity.Leave;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.MarginListBean;
import com.zenvitra.entity.NoticeBean;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderTypeBean;
import com.zenvitra.entity.ScoreEntitiy;
import com.zenvitra.entity.Task;
import com.zenvitra.entity.UnfreezeTicketBean;
import com.zenvitra.entity.UnfreezeTicketVolumeBean;
import com.zenvitra.entity.WithdrawFeeBean;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.entity.WxPayResult;
import com.zenvitra.tchengitem.ui.joke.JokeBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口: POST worker/<方法名>, 请求体为 json; 返回 {code, msg, data}, code 200 为成功。
 * 天气接口除外(tianqiapi, 没有外层)。
 */
public interface ApiService {

    // ---------- 账号 ----------

    /** 登录, data.token 为 token */
    @POST("worker/login")
    Observable<ResponseBean<LoginInfo>> login(@Body RequestBody body);

    /** 当前 token 的师傅信息 */
    @POST("worker/getUserInfo")
    Observable<ResponseBean<LoginInfo>> getUserInfo();

    /** 注册 */
    @POST("worker/register")
    Observable<ResponseBean> register(@Body RequestBody body);

    /** 找回密码发送验证码 {telephone} */
    @POST("worker/updateSendCode")
    Observable<ResponseBean> updateSendCode(@Body RequestBody body);

    /** 重置密码 {telephone, password, code} */
    @POST("worker/updatePwd")
    Observable<ResponseBean> updatePwd(@Body RequestBody body);

    /** 免打扰设置 {isMute, muteBeginTime, muteEndTime} */
    @POST("worker/mute")
    Observable<ResponseBean> mute(@Body RequestBody body);

    /** 绑定微信 */
    @POST("worker/bindWx")
    Observable<ResponseBean> bindWx(@Query("code") String code);

    /** 签到提醒检查: 需要提醒时成功 */
    @POST("worker/getWorkerStatus")
    Observable<ResponseBean> getWorkerStatus();

    /** 注册发送验证码 {telephone} */
    @POST("worker/sendRegisterCode")
    Observable<ResponseBean> sendRegisterCode(@Body RequestBody body);

    /** 完善资料, 提交后审核中(approvalStatus 2) */
    @POST("worker/perfectInfo")
    Observable<ResponseBean> perfectInfo(@Body RequestBody body);

    /** 提交身份证 {realName, idNumber, idCardFront, idCardBack} */
    @POST("worker/commitIdCard")
    Observable<ResponseBean> commitIdCard(@Body RequestBody body);

    // ---------- 配置 ----------

    /** 全局配置: 订单类型、城市、支付方式 */
    @POST("worker/userConfig")
    Observable<ResponseBean<GlobalBean>> userConfig();

    /** 城市列表 */
    @POST("worker/userCityList")
    Observable<ResponseBean<GlobalBean>> userCityList();

    /** 公告 1抢单页 4订单详情页 */
    @POST("worker/getNotice")
    Observable<ResponseBean<NoticeBean>> getNotice(@Query("noticeType") int noticeType);

    /** 服务类型说明 {serviceCategoryId} */
    @POST("worker/getOrderTypeDetail")
    Observable<ResponseBean<OrderTypeBean>> getOrderTypeDetail(@Body RequestBody body);

    /** 客服电话 {id} */
    @POST("worker/getHelpService")
    Observable<ResponseBean<HelpServiceEntity>> getHelpService(@Body RequestBody body);

    // ---------- 抢单 ----------

    /** 可抢订单 */
    @POST("worker/grabOrderList")
    Observable<ResponseBean<ListBean<OrderBean>>> grabOrderList(@Body RequestBody body);

    /** 优质单 */
    @POST("worker/grabExcellentOrderList")
    Observable<ResponseBean<ListBean<OrderBean>>> grabExcellentOrderList(@Body RequestBody body);

    /** 抢券订单 */
    @POST("worker/grabTicketOrderList")
    Observable<ResponseBean<ListBean<OrderBean>>> grabTicketOrderList(@Body RequestBody body);

    /** 抢单 {orderNum} */
    @POST("worker/grabOrder")
    Observable<ResponseBean> grabOrder(@Body RequestBody body);

    /** 抢单条件(isExcellent, isIdentity, 装备, workerOrderNum) */
    @POST("worker/getUserOrderConfig")
    Observable<ResponseBean<LoginInfo>> getUserOrderConfig();

    /** 联盟订单 */
    @POST("worker/league")
    Observable<ResponseBean<ListBean<OrderBean>>> league(@Body RequestBody body);

    // ---------- 我的任务 ----------

    /** 按状态的任务列表 */
    @POST("worker/orderListByStatus")
    Observable<ResponseBean<ListBean<Task>>> orderListByStatus(@Body RequestBody body);

    /** 任务详情 {id} */
    @POST("worker/getTask")
    Observable<ResponseBean<Task>> getTask(@Body RequestBody body);

    /** 任务状态/签到/完工/反馈 */
    @POST("worker/updateTask")
    Observable<ResponseBean> updateTask(@Body RequestBody body);

    /** 出发 {orderNum} */
    @POST("worker/isSetOut")
    Observable<ResponseBean> isSetOut(@Body RequestBody body);

    /** 联系客户次数 {orderNum, isCalled} */
    @POST("worker/updateCallServer")
    Observable<ResponseBean> updateCallServer(@Body RequestBody body);

    /** 退单 {orderNum, reason} */
    @POST("worker/rejectOrder")
    Observable<ResponseBean> rejectOrder(@Body RequestBody body);

    /** 退单记录 */
    @POST("worker/getRejectOrderList")
    Observable<ResponseBean<List<OrderBean>>> getRejectOrderList();

    /** 出发后上传位置 {longitude, latitude, address} */
    @POST("worker/uploadLocation")
    Observable<ResponseBean> uploadLocation(@Body RequestBody body);

    // ---------- 录单 ----------

    /** 录入订单 */
    @POST("worker/placeOrder")
    Observable<ResponseBean> placeOrder(@Body RequestBody body);

    /** 修改订单 */
    @POST("worker/modifyOrder")
    Observable<ResponseBean> modifyOrder(@Body RequestBody body);

    /** 我录入的订单 */
    @POST("worker/getMyOrderList")
    Observable<ResponseBean<ListBean<OrderBean>>> getMyOrderList(@Body RequestBody body);

    /** 取消订单 {orderNum} */
    @POST("worker/cancelOrder")
    Observable<ResponseBean> cancelOrder(@Body RequestBody body);

    // ---------- 请假/签到 ----------

    /** 请假 */
    @POST("worker/leave")
    Observable<ResponseBean> leave(@Body RequestBody body);

    /** 请假记录 */
    @POST("worker/getLeaveList")
    Observable<ResponseBean<ListBean<Leave>>> getLeaveList(@Body RequestBody body);

    /** 考勤签到 {signLon, signLat, address, phonto} */
    @POST("worker/leaveSignIn")
    Observable<ResponseBean> leaveSignIn(@Body RequestBody body);

    // ---------- 钱包 ----------

    /** 钱包汇总 */
    @POST("worker/getWalletInfo")
    Observable<ResponseBean<WorkerWallet>> getWalletInfo();

    /** 钱包记录 */
    @POST("worker/getWalletList")
    Observable<ResponseBean<ListBean<WorkerWallet>>> getWalletList(@Body RequestBody body);

    /** 提现 {amount} */
    @POST("worker/cashOut")
    Observable<ResponseBean> cashOut(@Body RequestBody body);

    /** 提现手续费档位 */
    @POST("worker/withdrawRule")
    Observable<ResponseBean<List<WithdrawFeeBean>>> withdrawRule();

    /** 用解冻券解冻记录 {id} */
    @POST("worker/thawWallet")
    Observable<ResponseBean> thawWallet(@Body RequestBody body);

    // ---------- 保证金 ----------

    /** 保证金等级及说明 */
    @POST("worker/getMarginLevelList")
    Observable<ResponseBean<MarginListBean>> getMarginLevelList();

    /** 我的保证金等级 */
    @POST("worker/getMyMarginLevel")
    Observable<ResponseBean<MarginBean>> getMyMarginLevel();

    /** 升到某等级需交的金额 {level} */
    @POST("worker/toPayMargin")
    Observable<ResponseBean<MarginBean>> toPayMargin(@Body RequestBody body);

    /** 余额交保证金 {amount, level} */
    @POST("worker/payMarginByWallet")
    Observable<ResponseBean> payMarginByWallet(@Body RequestBody body);

    /** 微信交保证金 {marginLevel} */
    @POST("worker/payMarginByWechat")
    Observable<ResponseBean<WxPayResult>> payMarginByWechat(@Body RequestBody body);

    /** 微信支付成功后更新等级 */
    @POST("worker/updateWorkerByMarginLevel")
    Observable<ResponseBean> updateWorkerByMarginLevel(@Body RequestBody body);

    /** 退保证金到钱包 */
    @POST("worker/refundMarginByWallet")
    Observable<ResponseBean> refundMarginByWallet();

    // ---------- 解冻券/积分/邀请 ----------

    /** 解冻券 {pageNo, pageSize, syType(1未使用 2已失效)} */
    @POST("worker/getUnfreezeTicketList")
    Observable<ResponseBean<ListBean<UnfreezeTicketBean>>> getUnfreezeTicketList(@Body RequestBody body);

    /** 解冻券说明 */
    @POST("worker/getUnfreezeTicketVolume")
    Observable<ResponseBean<UnfreezeTicketVolumeBean>> getUnfreezeTicketVolume();

    /** 积分余额(data 为数字) */
    @POST("worker/getUserScore")
    Observable<ResponseBean> getUserScore();

    /** 积分明细 */
    @POST("worker/getUserScoreDetail")
    Observable<ResponseBean<ListBean<ScoreEntitiy>>> getUserScoreDetail(@Body RequestBody body);

    /** 推荐的客户 */
    @POST("worker/getShareRecordList")
    Observable<ResponseBean<List<String>>> getShareRecordList();

    /** 邀请的师傅 */
    @POST("worker/getInviteWorkerList")
    Observable<ResponseBean<InviteEntity>> getInviteWorkerList();

    /** 会员卡推广记录 */
    @POST("worker/getPromotionalRecordList")
    Observable<ResponseBean<InviteCardBean>> getPromotionalRecordList();

    /** 会员卡推广活动 */
    @POST("worker/getPromotionalActivities")
    Observable<ResponseBean<InviteCardRuleBean>> getPromotionalActivities();

    // ---------- 帮助中心 ----------

    /** 帮助首页 */
    @POST("worker/getHelpIndexData")
    Observable<ResponseBean<List<HelperBaseEntity>>> getHelpIndexData();

    /** 分类下的问题 {nodeId} */
    @POST("worker/getHelpList")
    Observable<ResponseBean<List<HelperBaseEntity>>> getHelpList(@Body RequestBody body);

    /** 问题详情 {nodeId} */
    @POST("worker/getHelpDetail")
    Observable<ResponseBean<HelpDetailEntity>> getHelpDetail(@Body RequestBody body);

    // ---------- 第三方 ----------
    /** 天气(tianqiapi), 返回没有 {code, msg, data} 外层; 地址须与 CustomGsonResponseBodyConverter 中的一致 */
    @GET("https://www.tianqiapi.com/api/")
    Observable<WeatherBean> getWeatherInfo(@Query("version") String version, @Query("city") String city,
                                           @Query("appid") String appid, @Query("appsecret") String appsecret);

    /** 笑话列表 {code:200, msg, data:[{content, updateTime}]} */
    @GET("https://www.mxnzp.com/api/jokes/list/random")
    Observable<JokeBean> getJokeList(@Query("app_id") String appId, @Query("app_secret") String appSecret);
}
