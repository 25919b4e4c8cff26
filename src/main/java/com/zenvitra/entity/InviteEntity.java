package com.zenvitra.entity;

import java.util.List;

/**
 * 邀请的师傅
 */
public class InviteEntity {

    private List<LoginInfo> list;           //师傅列表
    private int workerNum;                  //人数
    private String income;                  //收入

    public List<LoginInfo> getList() {
        return list;
    }

    public void setList(List<LoginInfo> list) {
        this.list = list;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
