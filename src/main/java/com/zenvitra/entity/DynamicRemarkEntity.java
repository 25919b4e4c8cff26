package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 订单动态备注 {key, value}
 */
public class DynamicRemarkEntity implements Serializable {

    private String key;                     //名称
    private String value;                   //内容

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
