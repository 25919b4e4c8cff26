package com.zenvitra.entity;

/**
 * 积分明细
 */
public class ScoreEntitiy {

    private String createDate;              //时间
    private int addReduce;                  //0不变 2增加 其他扣减
    private String remark;                  //说明

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getAddReduce() {
        return addReduce;
    }

    public void setAddReduce(int addReduce) {
        this.addReduce = addReduce;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
