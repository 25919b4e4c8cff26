/*
 * Holds one service order as a mutable bean: private fields with getter and setter pairs for
 * contact details, money amounts kept as strings, coordinates, integer status and flag codes,
 * timestamps, assigned workers and dynamic remarks. Most accessors pass values straight through. A
 * few getters normalize on read: they turn an empty address into an empty string, default wage,
 * actual service time, actual cash and sourceFrom, reformat amount and wage through
 * StringUtils.subZeroAndDot, and derive kilometres from distance. The defaulting getters for wage,
 * service time, cash and sourceFrom write their default back into the field, so reading them
 * changes what Java serialization would later write.
 */
package com.zenvitra.entity;

import android.text.TextUtils;

import com.zenvitra.baselib.bean.WorkerBean;
import com.zenvitra.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import utils.BigdUtils;

/** 订单数据实体
 */
public class OrderBean implements Serializable {

    private String orderNum;                    //订单号
    private String telephoneNum;                //用户电话
    private String address;                     //订单地址
    private long orderType;                     //订单类型
    /**
     * Money values like this one are kept as strings, not numbers. Only getAmount and getWage
     * reformat on read; the other amount getters return the stored text unchanged.
     */
    private String amount;                      //订单金额
    private String wage;                        //工资
    private String actualAmount;                //实际付款金额
    private String actualWage;                  //实际工人工资
    /**
     * StatusInfo documents codes 0 to 4 for its field of the same name; nothing in this class maps
     * or checks the value.
     */
    private int actualPaymentType;              //实际收款方式
    /**
     * This int feeds getDistanceKm whenever distanceKm is null, and it reads 0 until it is set.
     */
    private int distance;                       //订单距离
    private String actualServiceTime;           //实际服务时常
    private String actualCash;                  //实际收取现金金额
    /**
     * An int code that OrderStatusEnum.getEnumType can turn into a constant; any code not listed
     * there, including the unset 0, comes back as OTHER.
     */
    private int orderStatus;                    //订单状态
    private int paymentStatus;                  //支付状态
    private int paymentType;                    //支付类型
    private String paymentDate;                 //支付时间
    /**
     * The field is stored as a long, but there is both an int and a long setter. The int overload
     * widens its argument, so either call stores the same number.
     */
    private long workerNum;                     //工人人数
    private int workerSex;                      //性别
    private int skillLevel;                     //技能水平
    private String remark;                      //订单备注
    /**
     * All times in this bean are stored as plain strings with no parsing, so their format is
     * whatever the setter received.
     */
    private String createTime;                  //订单创建时间
    private String modifyTime;                  //订单修改时间
    private String cityCode;                    //订单标准化城市

    /**
     * These are primitive doubles, so coordinates that were never set read as 0.0 and 0.0 rather
     * than as missing.
     */
    private double longitude;                   //经度
    private double latitude;                    //纬度

    private String commissionCharge;            //手续费
    private String meituanImage;                //美团完工凭证
    private String fangxinImage;                //已上传方信图片ID
    private String fangxinImageTmp;             //正在上传方信图片ID
    private String fangxinImageSuccess;         //上传成功方信图片ID
    private String beginTime;                   //开始时间
    private String endTime;                     //结束时间

    private int isSettlement;                   //美分是否收过返点费
    private String district;                    //地区
    private String source;                      //订单来源 美分主单，美分子单
    /**
     * Default Java serialization of this bean needs the WorkerBean elements here, and the
     * DynamicRemarkEntity elements below, to be serializable themselves. The list is null until a
     * setter assigns one.
     */
    private ArrayList<WorkerBean> workerList;       //到家师傅工号列表

    private String prepayId;                    //预付款id
    private int quantity;                       //数量
    private String orderTypeDesc;               //订单类型名称
    private String distanceKm;                  //距离km
    private int isSetOut;                       //是否出发了：0未出发 1出发2签到了3完成了
    private String orderQRCode;                 //订单二维码
    /**
     * This is a boxed Long, so it can be null, unlike the primitive fields, which default to 0.
     */
    private Long allianceIds;                   //联盟id集合

    private int isGrabOrder;                    //0抢订单1指定单
    private String recedeOrderTime;             //撤回订单时间
    private String recedeRemark;                //撤回备注
    /**
     * The accessors expose this field under the name dynamicRemark, so code that maps by field
     * name and code that maps by accessor name see different keys.
     */
    private ArrayList<DynamicRemarkEntity> dynamicRemarkJSONArray;//动态备注

    private int orderTypeScore;                 //单页类型积分
    /**
     * isCharge treats only the value 1 as charged; any other number, including the default 0,
     * reads as false.
     */
    private int isCharge;                       //是否计费 1是
    private String workersId;                   //指定工号的服务者
    private String startingPrice;               //起步价
    private String weChatPrice;                 //微信起步
    private int marginLevel;                    //保证金等级
    private String leaveTime;                    //出发时间
    private String arriveTime;                   //到达时间
    private String signInTime;                  //签到时间
    private String finishTime;                  //完成时间
    /**
     * This field is read through isComment, which tests for exactly 1.
     */
    private int commentStatus;                  //评价状态，1：已评价
    /**
     * Until these flags are assigned they hold 0, which matches neither the 1 nor the 2 described
     * beside them.
     */
    private int isCalled;                       //是否呼叫客户 1是 2否
    private int isClothes;                      //是否请戴头套 1是 2否
    private int isTool;                         //是否请携带工具 1是 2否
    private int isQuantity;                     //是否请确认数量 1是 2否
    private int city58OrderState;                     //58订单状态
    private int isQuickOrder;                     //58是否快单

    /**
     * This boxed Long stays null until it is set, while activeVolumeNum below defaults to 0.
     */
    private Long activeVolumeId;        //活动id
    private int activeVolumeNum;        //抵用券数量


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public void setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
    }

    public String getAddress() {
        // Null and empty both return an empty string, so callers never get null here. The stored
        // field is left as it was.
        if (TextUtils.isEmpty(address)){
            return "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getOrderType() {
        return orderType;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAmount() {
        // Returns the stored text after it passes through StringUtils.subZeroAndDot. Unlike
        // getWage, there is no empty check before the call.
        return StringUtils.subZeroAndDot(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWage() {
        // A null or empty wage is overwritten with "0" in the field itself and returned directly,
        // without going through subZeroAndDot. A non-empty value is reformatted for the caller,
        // but the field keeps its original text.
        if (TextUtils.isEmpty(wage)){
            wage = "0";
            return wage;
        }
        return StringUtils.subZeroAndDot(wage);
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public long getWorkerNum() {
        return workerNum;
    }

    /**
     * The int argument is widened into the long field, which gives the same result as the long
     * overload further down.
     */
    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public int getWorkerSex() {
        return workerSex;
    }

    public void setWorkerSex(int workerSex) {
        this.workerSex = workerSex;
    }

    /**
     * Turns workerSex into display text: 3 gives male and 2 gives female. Every other value,
     * including the unset 0, gives the no-requirement text.
     */
    public String getSexStr(){
        // 3 = 男, 2 = 女
        if (3 == workerSex){
            return "男";
        } else if (2 == workerSex){
            return "女";
        } else {
            return "无要求";
        }
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCommissionCharge() {
        return commissionCharge;
    }

    public void setCommissionCharge(String commissionCharge) {
        this.commissionCharge = commissionCharge;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getActualWage() {
        return actualWage;
    }

    public void setActualWage(String actualWage) {
        this.actualWage = actualWage;
    }

    public String getMeituanImage() {
        return meituanImage;
    }

    public void setMeituanImage(String meituanImage) {
        this.meituanImage = meituanImage;
    }

    public String getFangxinImage() {
        return fangxinImage;
    }

    public void setFangxinImage(String fangxinImage) {
        this.fangxinImage = fangxinImage;
    }

    public String getFangxinImageTmp() {
        return fangxinImageTmp;
    }

    public void setFangxinImageTmp(String fangxinImageTmp) {
        this.fangxinImageTmp = fangxinImageTmp;
    }

    public String getFangxinImageSuccess() {
        return fangxinImageSuccess;
    }

    public void setFangxinImageSuccess(String fangxinImageSuccess) {
        this.fangxinImageSuccess = fangxinImageSuccess;
    }

    public int getIsSettlement() {
        return isSettlement;
    }

    public void setIsSettlement(int isSettlement) {
        this.isSettlement = isSettlement;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getActualPaymentType() {
        return actualPaymentType;
    }

    public void setActualPaymentType(int actualPaymentType) {
        this.actualPaymentType = actualPaymentType;
    }

    public String getActualServiceTime() {
        // Like getActualCash, a null or empty value is stored back as "0", so from the first read
        // onward the field is no longer empty.
        if (TextUtils.isEmpty(actualServiceTime)){
            actualServiceTime = "0";
        }
        return actualServiceTime;
    }

    public void setActualServiceTime(String actualServiceTime) {
        this.actualServiceTime = actualServiceTime;
    }

    public String getActualCash() {
        // A null or empty value is replaced with "0" in the field and then returned. A non-empty
        // value is returned exactly as stored, with no reformatting.
        if (TextUtils.isEmpty(actualCash)){
            actualCash = "0";
        }
        return actualCash;
    }

    public void setActualCash(String actualCash) {
        this.actualCash = actualCash;
    }

    public ArrayList<WorkerBean> getWorkerList() {
        // Returns the list itself, not a copy, so a caller who changes it changes this order. The
        // result may be null.
        return workerList;
    }

    public void setWorkerList(ArrayList<WorkerBean> workerList) {
        this.workerList = workerList;
    }

    public String getPrepayId() { return prepayId; }

    public void setPrepayId(String prepayId) { this.prepayId = prepayId; }

    public int getQuantity() { return quantity; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    /**
     * The long overload of setWorkerNum. Together with the int version above, it lets callers
     * holding either type set the count without a cast.
     */
    public void setWorkerNum(long workerNum) {
        this.workerNum = workerNum;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public String getDistanceKm() {
        // A distanceKm that has been set, even to an empty string, is returned as is. Only null
        // falls back to BigdUtils.div, which gets the integer distance as text, "1000" and 1; for
        // example, distance 2500 is passed as "2500".
        return distanceKm != null ? distanceKm : BigdUtils.div(String.valueOf(distance), "1000", 1);
    }

    public void setDistanceKm(String distanceKm) {
        this.distanceKm = distanceKm;
    }

    public int getIsSetOut() {
        return isSetOut;
    }

    public void setIsSetOut(int isSetOut) {
        this.isSetOut = isSetOut;
    }

    public String getOrderQRCode() {
        return orderQRCode;
    }

    public void setOrderQRCode(String orderQRCode) {
        this.orderQRCode = orderQRCode;
    }

    public Long getAllianceIds() {
        return allianceIds;
    }

    public void setAllianceIds(Long allianceIds) {
        this.allianceIds = allianceIds;
    }

    public int getIsGrabOrder() {
        return isGrabOrder;
    }

    public void setIsGrabOrder(int isGrabOrder) {
        this.isGrabOrder = isGrabOrder;
    }

    public String getRecedeOrderTime() {
        return recedeOrderTime;
    }

    public void setRecedeOrderTime(String recedeOrderTime) {
        this.recedeOrderTime = recedeOrderTime;
    }

    public String getRecedeRemark() {
        return recedeRemark;
    }

    public void setRecedeRemark(String recedeRemark) {
        this.recedeRemark = recedeRemark;
    }

    public ArrayList<DynamicRemarkEntity> getDynamicRemark() {
        // Returns the dynamicRemarkJSONArray field itself, not a copy; it is null until
        // setDynamicRemark is called.
        return dynamicRemarkJSONArray;
    }

    public void setDynamicRemark(ArrayList<DynamicRemarkEntity> dynamicRemarkJSONArray) {
        this.dynamicRemarkJSONArray = dynamicRemarkJSONArray;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getOrderTypeScore() {
        return orderTypeScore;
    }

    public void setOrderTypeScore(int orderTypeScore) {
        this.orderTypeScore = orderTypeScore;
    }

    public boolean isCharge() {
        // True only when the stored code is exactly 1.
        return isCharge == 1;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public String getWorkersId() {
        return workersId;
    }

    public void setWorkersId(String workersId) {
        this.workersId = workersId;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getWeChatPrice() {
        return weChatPrice;
    }

    public void setWeChatPrice(String weChatPrice) {
        this.weChatPrice = weChatPrice;
    }

    public int getMarginLevel() {
        return marginLevel;
    }

    public void setMarginLevel(int marginLevel) {
        this.marginLevel = marginLevel;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public boolean isComment() {
        // True only when commentStatus is exactly 1; any other value, including the default 0,
        // counts as not commented.
        return commentStatus == 1;
    }

    public int getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(int isCalled) {
        this.isCalled = isCalled;
    }

    public int getIsClothes() {
        return isClothes;
    }

    public void setIsClothes(int isClothes) {
        this.isClothes = isClothes;
    }

    public int getIsTool() {
        return isTool;
    }

    public void setIsTool(int isTool) {
        this.isTool = isTool;
    }

    public int getIsQuantity() {
        return isQuantity;
    }

    public void setIsQuantity(int isQuantity) {
        this.isQuantity = isQuantity;
    }

    public int getIsQuickOrder() {
        return isQuickOrder;
    }

    public void setIsQuickOrder(int isQuickOrder) {
        this.isQuickOrder = isQuickOrder;
    }

    public int getCity58OrderState() {
        return city58OrderState;
    }

    public void setCity58OrderState(int city58OrderState) {
        this.city58OrderState = city58OrderState;
    }

    public Long getActiveVolumeId() {
        return activeVolumeId;
    }

    public void setActiveVolumeId(Long activeVolumeId) {
        this.activeVolumeId = activeVolumeId;
    }

    public int getActiveVolumeNum() {
        return activeVolumeNum;
    }

    public void setActiveVolumeNum(int activeVolumeNum) {
        this.activeVolumeNum = activeVolumeNum;
    }

    public String getSourceFrom() {
        // A null or empty source is replaced by the default ordering text and written back, so the
        // field stays filled from the first read onward.
        if (TextUtils.isEmpty(sourceFrom)){
            sourceFrom = "下单";
        }
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Declared after its accessors rather than in the field block above; where a field sits in the
     * class has no effect on behaviour.
     */
    private String sourceFrom;//订单来源
}
