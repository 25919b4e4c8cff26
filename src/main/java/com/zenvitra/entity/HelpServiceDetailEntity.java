package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 客服电话
 */
public class HelpServiceDetailEntity implements Serializable {

    private String phoneNum;                //电话
    private String remarks;                 //备注

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
