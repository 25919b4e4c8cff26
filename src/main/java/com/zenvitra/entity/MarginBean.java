package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 保证金等级
 */
public class MarginBean implements Serializable {

    private int level;                      //等级
    private String amount;                  //金额
    private String levelName;               //等级名称
    private String equity;                  //权益
    private String security;                //保障
    private boolean checked;                //是否选中(界面状态)

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
