package com.zenvitra.tchengitem.ui.order;

import java.io.Serializable;

/** Item of OrderHeaderAdapter (a placeholder list: the adapter reads no member). */
public class OrderHeaderBean implements Serializable {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
