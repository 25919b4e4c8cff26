package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 配置项 {value, name}: 支付方式、订单类型、城市等
 */
public class ConfigBean implements Serializable {

    private String value;                   //值
    private String name;                    //名称

    public ConfigBean() {
    }

    public ConfigBean(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
