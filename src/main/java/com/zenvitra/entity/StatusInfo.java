/*
 * Holds the status report for one order: order number, status as text, actual payment type,
 * service time, cash and two image ids. The two image setters turn null or empty into an empty
 * string. The other fields store exactly what they are given.
 */
package com.zenvitra.entity;

import android.text.TextUtils;

/**
 * 状态信息
 */
public class StatusInfo {

    /**
     * This is a boxed Integer, so besides the listed codes it can also be null when unset.
     */
    private Integer actualPaymentType ;      //实际支付方式:0=未填,1=实付现金,2=刷卡(卡已失效),3=转账(已失效),4=网上支付
    private String actualServiceTime;      //实际服务时间
    private String actualCash;             //实际现金
    String meituanImage;
    String orderNum;
    String orderStatus;
    String fangxinImageSuccess;

    public StatusInfo() {
        super();
    }


    public Integer getActualPaymentType() {
		return actualPaymentType;
	}


	public void setActualPaymentType(Integer actualPaymentType) {
		this.actualPaymentType = actualPaymentType;
	}


	public String getActualServiceTime() {
		return actualServiceTime;
	}


	public void setActualServiceTime(String actualServiceTime) {
		this.actualServiceTime = actualServiceTime;
	}


	public String getActualCash() {
		return actualCash;
	}


	public void setActualCash(String actualCash) {
		this.actualCash = actualCash;
	}


	public String getMeituanImage() {
        return meituanImage;
    }

    public void setMeituanImage(String mMeituanImage) {
        // Null and empty both become an empty string, so after this call the getter never returns
        // null.
        this.meituanImage = TextUtils.isEmpty(mMeituanImage)?"":mMeituanImage;
    }

    public String getFangxinImageSuccess() {
        return fangxinImageSuccess;
    }

    public void setFangxinImageSuccess(String mFangxinImage) {
        // Same normalization as setMeituanImage: null or empty input is stored as an empty string.
        this.fangxinImageSuccess = TextUtils.isEmpty(mFangxinImage)?"":mFangxinImage;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

}
