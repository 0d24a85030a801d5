/*
 * Stores one record of amounts, time values and status codes as plain fields behind getter and
 * setter pairs that keep values unchanged. Status changes are not enforced: setLoadStatus can move
 * from any value to any other. The 0, 1, 2 sequence in the field comment is kept only by whoever
 * calls it.
 */
package com.dk527.jxh.server.entity;

public class Load {
	/**
	 * Nothing here ties acuMoney to reqMoney, so either may be larger. A new record holds 0 in
	 * both, and acuWay reads 0, the first listed way.
	 */
	private long acuMoney;
	/*0:现金 1:账给账*/
	private int acuWay;
	private String acuorderid;
	private long endTime;
	/*流水id*/
	private long id;
	/**
	 * is_cont and late_flag are plain ints with no listed meanings here, and both start at 0.
	 */
	private int is_cont;
	/*0:待约定 1:待还款 2:已还款*/
	private int loadStatus;
	private String mask;
	private long reqMoney;
	private long returnTime;
	private long startTime;
	private long submitTime;
	private long uid;
	/**
	 * last_day and late_day are strings while the other time values are longs, so comparing them
	 * with startTime or endTime needs a conversion the class does not provide.
	 */
	private String last_day;
	private String late_day;
	private long late_fee;
	private int late_flag;

	public long getAcuMoney() {
		return acuMoney;
	}

	public void setAcuMoney(long acuMoney) {
		this.acuMoney = acuMoney;
	}

	public int getAcuWay() {
		return acuWay;
	}

	public void setAcuWay(int acuWay) {
		this.acuWay = acuWay;
	}

	public String getAcuorderid() {
		return acuorderid;
	}

	public void setAcuorderid(String acuorderid) {
		this.acuorderid = acuorderid;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIs_cont() {
		return is_cont;
	}

	public void setIs_cont(int is_cont) {
		this.is_cont = is_cont;
	}

	public int getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(int loadStatus) {
		this.loadStatus = loadStatus;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public long getReqMoney() {
		return reqMoney;
	}

	public void setReqMoney(long reqMoney) {
		this.reqMoney = reqMoney;
	}

	public long getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(long returnTime) {
		this.returnTime = returnTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getLast_day() {
		return last_day;
	}

	public void setLast_day(String last_day) {
		this.last_day = last_day;
	}

	public String getLate_day() {
		return late_day;
	}

	public void setLate_day(String late_day) {
		this.late_day = late_day;
	}

	public long getLate_fee() {
		return late_fee;
	}

	public void setLate_fee(long late_fee) {
		this.late_fee = late_fee;
	}

	public int getLate_flag() {
		return late_flag;
	}

	public void setLate_flag(int late_flag) {
		this.late_flag = late_flag;
	}
}
