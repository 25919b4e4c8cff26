package com.zenvitra.entity;

/**
 * 会员卡推广记录
 */
public class InviteCardRecordBean {

    private String telephone;               //手机号
    private String bonus;                   //奖金
    private String createDate;              //时间

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
