package com.zenvitra.entity;

/**
 * 上传图片结果 {url, key}
 */
public class UpImageBean {

    private String url;                     //完整地址
    private String key;                     //对象key

    public UpImageBean() {
    }

    public UpImageBean(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
