/*
 * Collects the fields of one payment order as plain properties with underscored names, each set
 * and read through its own accessor pair without checks. A caller fills an instance field by field
 * before using it, and no field depends on another.
 */
package com.dk527.jxh.server.entity;

public class LianLianPay {
	
	private String acct_name;
	/**
	 * The setter takes any int, and a new instance holds 0, which is neither listed code, so this
	 * must be set explicitly.
	 */
	private int busi_partner;	/*101001 虚拟商品 109001 实物商品*/
	private String card_no;
	/**
	 * Nothing assigns the fixed value 1 automatically; until setFlag_modify(1) is called, the
	 * field reads 0.
	 */
	private int flag_modify;	/*固定值1*/
	private String id_no;
	private String info_order;
	/**
	 * money_order is a long, unlike the String fee fields in PingPlusOrder, so a value taken from
	 * there must be parsed first.
	 */
	private long money_order;
	private String name_goods;
	private String no_order;
	private int pay_type;
	private int risk_item;
	private long valid_order;
	private long user_id;
	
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
