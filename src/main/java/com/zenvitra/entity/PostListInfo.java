package com.zenvitra.entity;

/**
 * 任务提交(签到/完工/反馈)及订单列表请求体; 字段名即 json key
 */
public class PostListInfo {

    private String id;                      //任务id
    private String signInAddress;           //签到地址
    private String longitude;               //经度
    private String latitude;                //纬度
    private String beforePhoto;             //服务前照片
    private String afterPhoto;              //服务后照片
    private String signInTime;              //签到时间
    private String finishTime;              //完成时间
    private StatusInfo order;               //订单状态信息
    private Integer pageNo;                 //页码
    private String pageSize;                //每页条数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignInAddress() {
        return signInAddress;
    }

    public void setSignInAddress(String signInAddress) {
        this.signInAddress = signInAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBeforePhoto() {
        return beforePhoto;
    }

    public void setBeforePhoto(String beforePhoto) {
        this.beforePhoto = beforePhoto;
    }

    public String getAfterPhoto() {
        return afterPhoto;
    }

    public void setAfterPhoto(String afterPhoto) {
        this.afterPhoto = afterPhoto;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public StatusInfo getOrder() {
        return order;
    }

    public void setOrder(StatusInfo order) {
        this.order = order;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
