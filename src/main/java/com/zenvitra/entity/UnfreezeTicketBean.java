/*
 * A plain holder for one voucher record tied to an order and a worker. It keeps identifiers, the
 * voucher's id, name and explanation, an expiry time as text, and integer status and type codes,
 * each with a getter and setter that do no checks.
 */
package com.zenvitra.entity;

/**
 * 解冻抵用券
 */
public class UnfreezeTicketBean {
	private  String id;
	private  String orderId;
	/**
	 * Reads 0 until it is set, which is outside the 1 to 4 codes listed.
	 */
	private   int status;//status=1可用2解冻3用户取消订单4退款订单
	/**
	 * Kept as a long while the other ids are strings, so a caller holding a string id must parse
	 * it before calling setWorkerId.
	 */
	private   long workerId;
	private  String activeVolumeId;
	private  String activeVolumeName;
	private  String activeVolumeExplain;
	private  String expirationTime;
	private  int activeStatus;
	/**
	 * Defaults to 0, which matches neither listed code.
	 */
	private  int syType;//1抵用券2优惠券
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getWorkerId() {
		return workerId;
	}
	public void setWorkerId(long workerId) {
		this.workerId = workerId;
	}
	public String getActiveVolumeId() {
		return activeVolumeId;
	}
	public void setActiveVolumeId(String activeVolumeId) {
		this.activeVolumeId = activeVolumeId;
	}
	public String getActiveVolumeName() {
		return activeVolumeName;
	}
	public void setActiveVolumeName(String activeVolumeName) {
		this.activeVolumeName = activeVolumeName;
	}
	public String getActiveVolumeExplain() {
		return activeVolumeExplain;
	}
	public void setActiveVolumeExplain(String activeVolumeExplain) {
		this.activeVolumeExplain = activeVolumeExplain;
	}
	public String getExpirationTime() {
		return expirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}
	public int getActiveStatus() {
		return activeStatus;
	}
	public void setActiveStatus(int activeStatus) {
		this.activeStatus = activeStatus;
	}
	public int getSyType() {
		return syType;
	}
	public void setSyType(int syType) {
		this.syType = syType;
	}
}
