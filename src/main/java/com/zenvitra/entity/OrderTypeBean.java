package com.zenvitra.entity;

/**
 * 服务类型详情
 */
public class OrderTypeBean {

    private String serviceContent;          //服务内容

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
