package com.zenvitra.jpush;

import java.io.Serializable;

/**
 * A push / local notification as JSON (bundle key "local_notification_extra"): title, alert
 * text and the extras whose type routes a tap (see PushUtils.jump / MyReceiver).
 */
public class PushBean<T extends PushExtraBean> implements Serializable {

    private String title;
    private String alert;
    private T extras;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public T getExtras() {
        return extras;
    }

    public void setExtras(T extras) {
        this.extras = extras;
    }
}
