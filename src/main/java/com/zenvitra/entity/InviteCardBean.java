/*
 * Invite-card summary holding three int counters, inviteNum, buyNum and addBonus, plus a list of
 * InviteCardRecordBean records.
 */
package com.zenvitra.entity;

import java.util.List;

public class InviteCardBean {

    /**
     * The counters start at 0 when never set.
     */
    private int inviteNum;
    private int buyNum;
    private int addBonus;
    /**
     * Null until setPromotionalRecordList is called. The getter hands back that same list, not a
     * copy.
     */
    private List<InviteCardRecordBean> promotionalRecordList;

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getAddBonus() {
        return addBonus;
    }

    public void setAddBonus(int addBonus) {
        this.addBonus = addBonus;
    }

    public List<InviteCardRecordBean> getPromotionalRecordList() {
        return promotionalRecordList;
    }

    public void setPromotionalRecordList(List<InviteCardRecordBean> promotionalRecordList) {
        this.promotionalRecordList = promotionalRecordList;
    }
}
