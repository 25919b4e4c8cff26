package com.zenvitra.baselib.bean;

import java.io.Serializable;

/**
 * 订单的服务师傅
 */
public class WorkerBean implements Serializable {

    private String id;
    private String name;
    private String telephone;
    private String sex;                 //3 = 男, 2 = 女

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        // 3 = 男, 2 = 女
        if ("3".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        } else {
            return "";
        }
    }
}
