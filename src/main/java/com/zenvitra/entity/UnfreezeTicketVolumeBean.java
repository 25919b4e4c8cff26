package com.zenvitra.entity;

/**
 * 解冻券说明
 */
public class UnfreezeTicketVolumeBean {

    private String explain;                 //说明

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
