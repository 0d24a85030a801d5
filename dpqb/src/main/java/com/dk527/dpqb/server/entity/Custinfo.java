/*
 * Carries a customer's profile and verification state in one mutable bean: identity and contact
 * text, a Sex value, long date and credit fields, and several int status flags. Each field has a
 * plain getter and setter with no checks, so an unset int or long reads as 0 and an unset String
 * or Sex reads as null. Nothing here derives one field from another. Any relation between
 * authedCredit and usedCredit, or between birthday, age and id_no, is left to the code that sets
 * them.
 */
package com.dk527.dpqb.server.entity;

import com.dk527.dpqb.entity.Sex;

public class Custinfo {
	
	/**
	 * certificationStatus, like mobileStatus, cardBindStatus, alipayStatus and addrbookStatus, is
	 * an int that defaults to 0 and accepts any value; no range is enforced here.
	 */
	private int certificationStatus;
	
	/**
	 * 银行名称
	 */
    private String bankName;

    /**
     * 手机号认证状态
     */
    private int mobileStatus;

    /**
     * regDate, ceDate and activateDate are long numbers stored exactly as given, with no unit or
     * time zone applied in this class.
     */
    private long regDate;

    private long ceDate;

    /**
     * hasElinkman is an int flag rather than a boolean, so any value other than the ones callers
     * use is still accepted.
     */
    private int hasElinkman;

    /**
     * sex refers to the Sex type from the com.dk527.dpqb.entity package and stays null until
     * setSex is called.
     */
    private Sex sex;

    private long id;

    /**
     * age and birthday are kept as Strings, so no parsing happens and neither is computed from the
     * other or from id_no.
     */
    private String age;

    private String phone;

    /**
     * 授信总额
     */
    private long authedCredit;

    /**
     * usedCredit is a separate long that nothing here compares against authedCredit, so a value
     * above the authed total is not rejected.
     */
    private long usedCredit;
    
    /**
     * is_black is an int flag; getIs_black and setIs_black keep the underscore so bean
     * introspection names the property is_black, matching the field.
     */
    private int is_black;
    
    private String realname;
    
    private String headimgUrl;

    /**
     * 绑卡状态
     * 
     */
    private int cardBindStatus;

    /**
     * start_card and card_number are independent Strings with no format check; card_number is not
     * validated against bankName.
     */
    private String start_card;

    private String card_number;
    
    /**
     * 身份证号码
     */
    private String id_no;

    private String birthday;

    private int alipayStatus;

    private long activateDate;

    /**
     * 通讯录标记
     * 
     */
    private int addrbookStatus;
    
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
