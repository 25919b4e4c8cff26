package com.zenvitra.entity;

/**
 * 公告
 */
public class NoticeBean {

    private String content;                 //公告内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
