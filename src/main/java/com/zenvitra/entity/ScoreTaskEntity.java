package com.zenvitra.entity;

/**
 * 积分任务(本地数据)
 */
public class ScoreTaskEntity {

    private String name;                    //名称
    private String desc;                    //描述
    private int type;                       //类型
    private String score;                   //积分
    private int status;                     //状态
    private String statusText;              //状态文字

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
