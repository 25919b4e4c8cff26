package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 请假: 请求体(字段名即 json key)及请假列表项
 */
public class Leave implements Serializable {

    private int type;                       //类型 1单次 2每天 3每周 4每月
    private String beginTime;               //开始时间
    private String endTime;                 //结束时间
    private String rule;                    //规则 每周:"1,3,7" 每月:"1,15"
    private String reason;                  //原因
    private Integer isApprove;              //审批 1待审批 2通过 3驳回
    private int pageNo;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsApprove() {
        return isApprove == null ? 0 : isApprove;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }
}
