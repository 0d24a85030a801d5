/*
 * Holds one authorization record as a mutable bean: user ids, task_id, the moxie_secret,
 * moxie_apikey and moxie_token strings, url and text results, huabei and score values, submit and
 * audit times, type, remark and status. Each field has one plain getter and setter with no
 * validation or conversion, so the object is filled field by field through setters. Any field that
 * is never set keeps the Java default, which is 0 for the ints and null for the Strings.
 */
package com.dk527.dpqb.server.entity;

public class AliPayAuth {
	private int id;
	private String loginname;
	/**
	 * uid is an int, while Load and Custinfo keep ids as long, so a value above 2147483647 copied
	 * from them needs a narrowing cast that keeps only the low 32 bits.
	 */
	private int uid;
	private String task_id;
	private String moxie_secret;
	private String url;
	private String text;
	private String moxie_apikey;
	private String moxie_token;
	private String huabei;
	/**
	 * submittime and audittime are ints, unlike the long times in Load, so they hold values only
	 * up to 2147483647.
	 */
	private int submittime;
	private String score;
	private int audittime;
	private String type;
	private String remark;
	/**
	 * status is a plain int that defaults to 0 and accepts any value; no codes are checked here.
	 */
	private int status;
	private String text_key;
	
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public void setLoginname(String loginname) {
	    this.loginname = loginname;
	}
	public String getLoginname() {
	    return loginname;
	}
	public void setUid(int uid) {
	    this.uid = uid;
	}
	public int getUid() {
	    return uid;
	}
	/**
	 * The accessor names keep the underscore, so bean introspection names the property task_id,
	 * which matches the field; renaming only one side breaks that match.
	 */
	public void setTask_id(String task_id) {
	    this.task_id = task_id;
	}
	public String getTask_id() {
	    return task_id;
	}
	public void setMoxie_secret(String moxie_secret) {
	    this.moxie_secret = moxie_secret;
	}
	public String getMoxie_secret() {
	    return moxie_secret;
	}
	public void setUrl(String url) {
	    this.url = url;
	}
	public String getUrl() {
	    return url;
	}
	public void setText(String text) {
	    this.text = text;
	}
	public String getText() {
	    return text;
	}
	public void setMoxie_apikey(String moxie_apikey) {
	    this.moxie_apikey = moxie_apikey;
	}
	public String getMoxie_apikey() {
	    return moxie_apikey;
	}
	public void setMoxie_token(String moxie_token) {
	    this.moxie_token = moxie_token;
	}
	public String getMoxie_token() {
	    return moxie_token;
	}
	public void setHuabei(String huabei) {
	    this.huabei = huabei;
	}
	public String getHuabei() {
	    return huabei;
	}
	public void setSubmittime(int submittime) {
	    this.submittime = submittime;
	}
	public int getSubmittime() {
	    return submittime;
	}
	public void setScore(String score) {
	    this.score = score;
	}
	public String getScore() {
	    return score;
	}
	public void setAudittime(int audittime) {
	    this.audittime = audittime;
	}
	public int getAudittime() {
	    return audittime;
	}
	public void setType(String type) {
	    this.type = type;
	}
	public String getType() {
	    return type;
	}
	public void setId(int id) {
	    this.id = id;
	}
	public int getId() {
	    return id;
	}
	public void setText_key(String text_key) {
		this.text_key = text_key;
	}
	public String getText_key() {
		return text_key;
	}
	
	
}
