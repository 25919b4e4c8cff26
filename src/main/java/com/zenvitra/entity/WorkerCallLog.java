package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 本机通话记录
 */
public class WorkerCallLog implements Serializable {

    private String telephone;               //号码
    private String time;                    //时间 HH:mm
    private int duration;                   //时长(分钟)

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
