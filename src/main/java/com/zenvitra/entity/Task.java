package com.zenvitra.entity;

import com.zenvitra.baselib.bean.WorkerBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 师傅的任务(订单), 订单列表/详情接口返回
 */
public class Task implements Serializable {

    private String id;                      //任务id
    private OrderBean order;                //订单
    private ArrayList<WorkerBean> workerList;//服务师傅
    private String signInTime;              //签到时间
    private String signInAddress;           //签到地址
    private String longitude;               //签到经度
    private String latitude;                //签到纬度
    private String beforePhoto;             //服务前照片
    private String afterPhoto;              //服务后照片
    private String finishTime;              //完成时间
    private List<WorkerCallLog> callLogList;//本机通话记录(本地使用)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public ArrayList<WorkerBean> getWorkerList() {
        return workerList;
    }

    public void setWorkerList(ArrayList<WorkerBean> workerList) {
        this.workerList = workerList;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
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

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public List<WorkerCallLog> getCallLogList() {
        return callLogList;
    }

    public void setCallLogList(List<WorkerCallLog> callLogList) {
        this.callLogList = callLogList;
    }
}
