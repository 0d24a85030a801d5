/*
 * Gathers the fields of one payment order: cardholder name, card and id numbers, goods name and
 * description, order number and amount, validity, user id, risk item, change flag and pay type. It
 * is a mutable bean with one plain getter and setter per field and no validation. Unset numbers
 * read as 0 and unset Strings as null.
 */
package com.dk527.dpqb.server.entity;

public class LianLianPay {
	/**
	 * busi_partner is stored as an int, so its value is kept as a number rather than as text.
	 */
	private int busi_partner;
	
	/**
	 * 持卡人姓名
	 */
	private String acct_name;
	
	/**
	 * 商品名称
	 */
	private String name_goods;
	
	/**
	 * 商品简述
	 */
	private String info_order;
	
	/**
	 * valid_order is a long taken as given; no unit or range is applied here.
	 */
	private long valid_order;
	
	/**
	 * 订单金额
	 */
	private long money_order;
	
	/**
	 * no_order is never generated here; it stays null until setNo_order is called.
	 */
	private String no_order;
	
	/**
	 * 卡号
	 */
	private String card_no;
	
	/**
	 * 身份证号
	 */
	private String id_no;
	
	/**
	 * user_id is a long, unlike the int uid in AliPayAuth, so values beyond the int range fit here
	 * but not there.
	 */
	private long user_id;
	
	/**
	 * 风险因子
	 */
	private int risk_item;
	
	 /**
     * 是否可以变更银行卡信息
     */
    private int flag_modify;
    
    /**
     * pay_type is a plain int and no code here ties it to the PayWay enum or checks its value.
     */
    private int pay_type;

	public String getAcct_name() {
		return acct_name;
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public int getBusi_partner() {
		return busi_partner;
	}

	public void setBusi_partner(int busi_partner) {
		this.busi_partner = busi_partner;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public int getFlag_modify() {
		return flag_modify;
	}

	public void setFlag_modify(int flag_modify) {
		this.flag_modify = flag_modify;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getInfo_order() {
		return info_order;
	}

	public void setInfo_order(String info_order) {
		this.info_order = info_order;
	}

	public long getMoney_order() {
		return money_order;
	}

	public void setMoney_order(long money_order) {
		this.money_order = money_order;
	}

	public String getName_goods() {
		return name_goods;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public String getNo_order() {
		return no_order;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getRisk_item() {
		return risk_item;
	}

	public void setRisk_item(int risk_item) {
		this.risk_item = risk_item;
	}

	public long getValid_order() {
		return valid_order;
	}

	public void setValid_order(long valid_order) {
		this.valid_order = valid_order;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
