/*
 * Holds a user's profile, credit limits, flags and four nested authentication records behind plain
 * getters and setters that store values unchanged and check nothing, so negative limits or empty
 * strings pass straight through. toString renders every field on one line. Serializing also writes
 * the Sex value and each nested record's AuthenticationStatus, so those types must be serializable
 * whenever a value is set.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

/**
 * Serializing writes the four authentication objects as well. Their classes must be Serializable,
 * or writing a UserItem with any of them set throws NotSerializableException. No serialVersionUID
 * is declared, so adding a field breaks reading earlier copies.
 */
public class UserItem implements Serializable {
    /**
     * 0 after the no-arg constructor until setId runs.
     */
    private long id;
    /**
     * These three timestamps are independent longs; nothing orders them or checks that they are
     * set.
     */
    private long createDate;
    private long allPassDate;
    private long activeDate;
    /**
     * Birthday and age are free text, so nothing ties age to birthday or checks the format of
     * either.
     */
    private String birthday;
    /**
     * loanLimit and usedLimit are long. Mapping them into LoginBean's int credit fields loses
     * values above 2,147,483,647.
     */
    private long loanLimit;
    /**
     * Nothing keeps usedLimit at or below loanLimit.
     */
    private long usedLimit;
    private String age;
    /**
     * The three flags default to false, which cannot be told apart from an explicit false.
     */
    private boolean hasEmergencyConnect;
    private boolean blacklist;
    private boolean addConnect;
    /**
     * Portrait, telephone and identityCode are null until set and are printed in quotes by
     * toString.
     */
    private String portrait;
    private String telephone;
    private String identityCode;
    /**
     * Null until set. toString prints it as "sex=null" in that case.
     */
    private Sex sex;
    /**
     * Text rather than a boolean, and separate from hasEmergencyConnect; the two are never kept in
     * step here.
     */
    private String hasElinkman;
    /**
     * None of the four record classes overrides toString, so each non-null one prints as its class
     * name, '@' and a hex hash code, e.g. com.dk527.jxh.entity.CardAuthentication@1b6d3586.
     */
    private RealNameAuthentication realNameAuthentication;
    private CardAuthentication cardAuthentication;
    private AlipayAuthentication alipayAuthentication;
    /**
     * Each of the four records is null until its setter runs, so callers must check before reading
     * its status.
     */
    private OperatorAuthentication operatorAuthentication;

    /**
     * Keep this no-arg constructor. Once UserItem(long) is declared, Java supplies no implicit
     * default constructor.
     */
    public UserItem() {
    }

    /**
     * Sets only id; every other field keeps its default of 0, false or null.
     */
    public UserItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getAllPassDate() {
        return allPassDate;
    }

    public void setAllPassDate(long allPassDate) {
        this.allPassDate = allPassDate;
    }

    public long getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(long activeDate) {
        this.activeDate = activeDate;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getLoanLimit() {
        return loanLimit;
    }

    /**
     * Accepts any long, including negatives.
     */
    public void setLoanLimit(long loanLimit) {
        this.loanLimit = loanLimit;
    }

    public long getUsedLimit() {
        return usedLimit;
    }

    public void setUsedLimit(long usedLimit) {
        this.usedLimit = usedLimit;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isHasEmergencyConnect() {
        return hasEmergencyConnect;
    }

    public void setHasEmergencyConnect(boolean hasEmergencyConnect) {
        this.hasEmergencyConnect = hasEmergencyConnect;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    public boolean isAddConnect() {
        return addConnect;
    }

    public void setAddConnect(boolean addConnect) {
        this.addConnect = addConnect;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public RealNameAuthentication getRealNameAuthentication() {
        return realNameAuthentication;
    }

    /**
     * Stores the reference itself, so later changes made through that object show in this
     * UserItem.
     */
    public void setRealNameAuthentication(RealNameAuthentication realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public CardAuthentication getCardAuthentication() {
        return cardAuthentication;
    }

    public void setCardAuthentication(CardAuthentication cardAuthentication) {
        this.cardAuthentication = cardAuthentication;
    }

    public AlipayAuthentication getAlipayAuthentication() {
        return alipayAuthentication;
    }

    public void setAlipayAuthentication(AlipayAuthentication alipayAuthentication) {
        this.alipayAuthentication = alipayAuthentication;
    }

    public OperatorAuthentication getOperatorAuthentication() {
        return operatorAuthentication;
    }

    public void setOperatorAuthentication(OperatorAuthentication operatorAuthentication) {
        this.operatorAuthentication = operatorAuthentication;
    }

    /**
     * Returns the stored String, null until setHasElinkman runs; unlike the other is-getters it
     * yields text, not a boolean.
     */
    public String isHasElinkman() {
        return hasElinkman;
    }

    public void setHasElinkman(String hasElinkman) {
        this.hasElinkman = hasElinkman;
    }

    /**
     * Nested authentication objects print through their own toString, and null ones print as
     * "null". Unlike LoginBean, hasElinkman here is a String printed without quotes.
     */
    @Override
    public String toString() {
        // For new UserItem(7) this gives id=7, zeros for the other longs, false for the flags,
        // birthday='null' and the other quoted strings as 'null', and sex=null plus null for
        // hasElinkman and the four records.
        return "UserItem{" +
                "id=" + id +
                ", createDate=" + createDate +
                ", allPassDate=" + allPassDate +
                ", activeDate=" + activeDate +
                ", birthday='" + birthday + '\'' +
                ", loanLimit=" + loanLimit +
                ", usedLimit=" + usedLimit +
                ", age='" + age + '\'' +
                ", hasEmergencyConnect=" + hasEmergencyConnect +
                ", blacklist=" + blacklist +
                ", addConnect=" + addConnect +
                ", portrait='" + portrait + '\'' +
                ", telephone='" + telephone + '\'' +
                ", identityCode='" + identityCode + '\'' +
                ", sex=" + sex +
                ", hasElinkman=" + hasElinkman +
                ", realNameAuthentication=" + realNameAuthentication +
                ", cardAuthentication=" + cardAuthentication +
                ", alipayAuthentication=" + alipayAuthentication +
                ", operatorAuthentication=" + operatorAuthentication +
                '}';
    }
}
