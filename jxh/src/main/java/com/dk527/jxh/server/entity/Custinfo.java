/*
 * Carries a customer profile as plain fields with one getter and setter per field, with no
 * validation and no derived values. Status flags are ints, credit amounts and ids are longs, and
 * age and birthday are kept as strings, so callers parse them before any arithmetic or date use.
 * On a new instance every status flag reads 0. For alipayStatus, cardBindStatus and
 * addrbookStatus, their field comments give 0 as the not-bound or not-uploaded value, so an unset
 * record looks unbound until a setter runs.
 */
package com.dk527.jxh.server.entity;

import com.dk527.jxh.entity.Sex;

public class Custinfo {
	/**
	 * bankName : 招商
	 * mobileStatus : 1
	 * certificationStatus : 1
	 * headimgUrl :
	 * realname : 张三
	 * alipayStatus : 1
	 * age : 27
	 * activateDate : 1483286400000
	 * hasElinkman : 1
	 * regDate : 1483206901000
	 * sex : {"code":"MAIL","value":"男性"}
	 * authedCredit : 130000
	 * birthday : 1989-11-18T16:00:00Z
	 * cardBindStatus : 1
	 * is_black : 0
	 * id : 1
	 * addrbookStatus : 0
	 * usedCredit : 0
	 */

	private String bankName;
	private int mobileStatus;
	private int certificationStatus;
	private String headimgUrl;
	private String realname;
	/*绑卡则不显示*/
	private String card_number;
	/*0:未绑定 1:已绑定*/
	private int alipayStatus;
	/**
	 * age is a String even though the sample profile shows a bare number, so comparing ages means
	 * parsing first, and a null age has to be handled before that.
	 */
	private String age;
	private long activateDate;
	private int hasElinkman;
	private long regDate;
	/**
	 * Sex is an imported type from another package; this class only stores and returns the
	 * reference it is given.
	 */
	private Sex sex;
	private String phone;
	/**
	 * authedCredit and usedCredit are independent longs, and nothing here keeps usedCredit at or
	 * below authedCredit. Any remaining-credit figure, such as 130000 minus 0 from the sample, is
	 * computed by the caller.
	 */
	private long authedCredit;
	private String birthday;
	/*绑卡状态 0:未绑定 1:已绑定*/
	private int cardBindStatus;
	private int is_black;
	private long id;
	/*0:未上传 1:已上传*/
	private int addrbookStatus;
	private long usedCredit;
	/**
	 * id_no and card_number are held as strings, so leading zeros or a trailing letter survive,
	 * which a numeric type would lose.
	 */
	private String id_no;

	/**
	 * ceDate, like regDate and activateDate, is a long, and the accessors apply no unit conversion
	 * to it.
	 */
	private long ceDate;

	private String start_card;

    public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public int getMobileStatus() {
		return mobileStatus;
	}

	public void setMobileStatus(int mobileStatus) {
		this.mobileStatus = mobileStatus;
	}

	public int getCertificationStatus() {
		return certificationStatus;
	}

	public void setCertificationStatus(int certificationStatus) {
		this.certificationStatus = certificationStatus;
	}

	public String getHeadimgUrl() {
		return headimgUrl;
	}

	public void setHeadimgUrl(String headimgUrl) {
		this.headimgUrl = headimgUrl;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public long getCeDate() {
		return ceDate;
	}

	public void setCeDate(long ceDate) {
		this.ceDate = ceDate;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public int getAlipayStatus() {
		return alipayStatus;
	}

	public void setAlipayStatus(int alipayStatus) {
		this.alipayStatus = alipayStatus;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public long getActivateDate() {
		return activateDate;
	}

	public void setActivateDate(long activateDate) {
		this.activateDate = activateDate;
	}

	public int getHasElinkman() {
		return hasElinkman;
	}

	public void setHasElinkman(int hasElinkman) {
		this.hasElinkman = hasElinkman;
	}

	public long getRegDate() {
		return regDate;
	}

	public void setRegDate(long regDate) {
		this.regDate = regDate;
	}

	public Sex getSex() {
		return sex;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getAuthedCredit() {
		return authedCredit;
	}

	public void setAuthedCredit(long authedCredit) {
		this.authedCredit = authedCredit;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCardBindStatus() {
		return cardBindStatus;
	}

	public void setCardBindStatus(int cardBindStatus) {
		this.cardBindStatus = cardBindStatus;
	}

	public int getIs_black() {
		return is_black;
	}

	public void setIs_black(int is_black) {
		this.is_black = is_black;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getAddrbookStatus() {
		return addrbookStatus;
	}

	public void setAddrbookStatus(int addrbookStatus) {
		this.addrbookStatus = addrbookStatus;
	}

	public long getUsedCredit() {
		return usedCredit;
	}

	public void setUsedCredit(long usedCredit) {
		this.usedCredit = usedCredit;
	}

	public String getStart_card() {
		return start_card;
	}

	public void setStart_card(String start_card) {
		this.start_card = start_card;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
}
