/*
 * Describes one loan record: requested and actual amounts, submit, start, end and return times,
 * status and continuation flags, and late-payment fields. Times and amounts are longs, while
 * last_day and late_day are Strings, so day values are kept as text and are never computed from
 * the long times here. Every field has one plain getter and setter with no checks and no link
 * between fields.
 */
package com.dk527.dpqb.server.entity;

public class Load {
	private String acuorderid;
	
	/**
	 * reqMoney and acuMoney are independent longs; nothing here requires the actual amount to
	 * equal or stay below the requested one.
	 */
	private long reqMoney;
	private int acuWay;
	private long acuMoney;
	private long submitTime;
	private long startTime;
	private long endTime;
	/**
	 * loadStatus, is_cont and late_flag are ints with default 0; no allowed values are enforced
	 * here.
	 */
	private int loadStatus;
	private int is_cont;
	private long id;
	/**
	 * mask is free text stored as given.
	 */
	private String mask;
	
	/**
	 * returnTime is set separately from endTime, and no ordering between the two, or with
	 * startTime, is checked.
	 */
	private long returnTime;
	
	private long uid;
	
	private String last_day;
	
	private String late_day;
	
	/**
	 * late_fee is a long here, while PingPlusOrder carries late_fee as a String, so moving it
	 * between them needs parsing or formatting.
	 */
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

	public String getLate_day() {
		return late_day;
	}

	public void setLate_day(String late_day) {
		this.late_day = late_day;
	}
}
