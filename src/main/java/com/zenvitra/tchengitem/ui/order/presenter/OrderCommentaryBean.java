package com.zenvitra.tchengitem.ui.order.presenter;

import java.io.Serializable;

/** Item of OrderCommentaryAdapter (a placeholder list: the adapter reads no member). */
public class OrderCommentaryBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
