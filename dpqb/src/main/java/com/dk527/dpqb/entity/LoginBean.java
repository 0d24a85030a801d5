/*
 * Holds a flat set of user profile, status and key values as a mutable bean, with one getter and
 * one setter per field and no logic between them. Numeric states and dates are plain ints and
 * texts are Strings, so an unset field reads 0 or null. toString joins every field into one line
 * in name=value form and quotes the String fields.
 */
package com.dk527.dpqb.entity;

/**
 * Unlike the other beans in this package it does not implement Serializable, so it cannot be
 * written with Java object streams as it stands.
 */
public class LoginBean {

    /**
     * Field names keep their mix of underscores and camelCase, and the accessor names are built
     * from them directly (meiqia_key gives getMeiqia_key), so any name-based mapping sees these
     * exact spellings.
     */
    private String meiqia_key;
    private String token;
    private String meiqia_secret;
    /**
     * Kept as an int, not a boolean, and read through getIs_black; no meaning is fixed for its
     * values here, so callers decide which numbers count.
     */
    private int is_black;
    /**
     * Both credit figures are ints, so they hold whole numbers only, up to Integer.MAX_VALUE;
     * nothing keeps usedCredit at or below authedCredit.
     */
    private int authedCredit;
    /**
     * regDate, activateDate and ceDate are ints, unlike the long dates in UserItem and OrderItem,
     * so copying a long date into them needs a cast that drops the high bits of any value above
     * Integer.MAX_VALUE.
     */
    private int regDate;
    /**
     * sex is a String here, while UserItem uses the Sex enum; moving a value between the two needs
     * an explicit mapping that this class does not provide.
     */
    private String sex;
    private String id_no;
    private int id;
    /**
     * The status fields for address book, certification, Alipay, mobile and card binding are raw
     * ints with no enum or range check, and each one reads 0 while unset.
     */
    private int addrbookStatus;
    private String city;
    private int certificationStatus;
    private String addr;
    private int alipayStatus;
    private int activateDate;
    private int usedCredit;
    private int mobileStatus;
    private String registrationID;
    private String realname;
    private int ceDate;
    /**
     * hasElinkman is an int here, whereas UserItem stores a field of the same name as a String.
     */
    private int hasElinkman;
    private String carrierAddr;
    private String id_state;
    private String birthday;
    /**
     * score and age are Strings, so any arithmetic on them needs parsing by the caller, and that
     * parsing fails on null or non-numeric text.
     */
    private String score;
    private String headimgUrl;
    private String phone;
    private String age;
    private String certAddr;
    private int cardBindStatus;
    private String card_number;

    public void setMeiqia_key(String meiqia_key) {
        this.meiqia_key = meiqia_key;
    }

    public String getMeiqia_key() {
        return meiqia_key;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setAuthedCredit(int authedCredit) {
        this.authedCredit = authedCredit;
    }

    public int getAuthedCredit() {
        return authedCredit;
    }

    public void setRegDate(int regDate) {
        this.regDate = regDate;
    }

    public int getRegDate() {
        return regDate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAddrbookStatus(int addrbookStatus) {
        this.addrbookStatus = addrbookStatus;
    }

    public int getAddrbookStatus() {
        return addrbookStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setAlipayStatus(int alipayStatus) {
        this.alipayStatus = alipayStatus;
    }

    public int getAlipayStatus() {
        return alipayStatus;
    }

    public void setActivateDate(int activateDate) {
        this.activateDate = activateDate;
    }

    public int getActivateDate() {
        return activateDate;
    }

    public void setUsedCredit(int usedCredit) {
        this.usedCredit = usedCredit;
    }

    public int getUsedCredit() {
        return usedCredit;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealname() {
        return realname;
    }

    public void setCeDate(int ceDate) {
        this.ceDate = ceDate;
    }

    public int getCeDate() {
        return ceDate;
    }

    public void setHasElinkman(int hasElinkman) {
        this.hasElinkman = hasElinkman;
    }

    public int getHasElinkman() {
        return hasElinkman;
    }

    public void setCarrierAddr(String carrierAddr) {
        this.carrierAddr = carrierAddr;
    }

    public String getCarrierAddr() {
        return carrierAddr;
    }

    public void setId_state(String id_state) {
        this.id_state = id_state;
    }

    public String getId_state() {
        return id_state;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCertAddr(String certAddr) {
        this.certAddr = certAddr;
    }

    public String getCertAddr() {
        return certAddr;
    }

    public void setCardBindStatus(int cardBindStatus) {
        this.cardBindStatus = cardBindStatus;
    }

    public int getCardBindStatus() {
        return cardBindStatus;
    }

    public void setMeiqia_secret(String meiqia_secret) {
        this.meiqia_secret = meiqia_secret;
    }

    public String getMeiqia_secret() {
        return meiqia_secret;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_number() {
        return card_number;
    }

    /**
     * Concatenates all 31 fields in an order that differs from declaration order, with token near
     * the end; a null String prints as the text null inside its quotes, and adding a field means
     * adding it here too.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "meiqia_key='" + meiqia_key + '\'' +
                ", is_black=" + is_black +
                ", authedCredit=" + authedCredit +
                ", regDate=" + regDate +
                ", sex='" + sex + '\'' +
                ", id_no='" + id_no + '\'' +
                ", id=" + id +
                ", addrbookStatus=" + addrbookStatus +
                ", city='" + city + '\'' +
                ", certificationStatus=" + certificationStatus +
                ", addr='" + addr + '\'' +
                ", alipayStatus=" + alipayStatus +
                ", activateDate=" + activateDate +
                ", usedCredit=" + usedCredit +
                ", mobileStatus=" + mobileStatus +
                ", registrationID='" + registrationID + '\'' +
                ", realname='" + realname + '\'' +
                ", ceDate=" + ceDate +
                ", hasElinkman=" + hasElinkman +
                ", carrierAddr='" + carrierAddr + '\'' +
                ", id_state='" + id_state + '\'' +
                ", birthday='" + birthday + '\'' +
                ", score='" + score + '\'' +
                ", headimgUrl='" + headimgUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", age='" + age + '\'' +
                ", token='" + token + '\'' +
                ", certAddr='" + certAddr + '\'' +
                ", cardBindStatus=" + cardBindStatus +
                ", meiqia_secret='" + meiqia_secret + '\'' +
                ", card_number='" + card_number + '\'' +
                '}';
    }
}
