/*
 * Holds a user's basic profile: ids and timestamps as longs, limits, flags, contact and identity
 * texts, a Sex value and four nested authentication records. The class only stores and returns
 * values and derives none of them, so age is not computed from birthday and usedLimit is not
 * checked against loanLimit. Object fields start null and primitive ones 0 or false until a setter
 * or the id constructor fills them.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 用户 基本信息
 */
public class UserItem implements Serializable {
    private long id;// id
    private long createDate;// 注册时间
    private long allPassDate;// 用户授信认证通过时间
    private long activeDate;// 激活时间

    private String birthday;// 出生日期

    /**
     * loanLimit and usedLimit are independent longs, so any remaining amount has to be computed by
     * the caller, for example 5000 - 1200 = 3800.
     */
    private long loanLimit;// 最大贷款额度
    private long usedLimit;
    private String age;//  年龄

    /**
     * These three flags default to false, so a fresh or id-only UserItem reads as not blacklisted
     * and without contacts.
     */
    private boolean hasEmergencyConnect;// 是否已添加一个紧急联系人
    private boolean blacklist;// 是否在黑名单内 了
    private boolean addConnect;// 是否添加联系人

    private String portrait;// 头像地址
    private String telephone;// 手机号
    private String identityCode;// 身份证号码
    /**
     * sex is null until set, and toString then prints sex=null; otherwise it prints the enum
     * constant name.
     */
    private Sex sex;// 性别
    /**
     * A String, unlike the int field of the same name in LoginBean; toString prints it without
     * surrounding quotes.
     */
    private String hasElinkman;// 亲属联系人 状态

    /**
     * The four authentication objects are only referenced, and each setter stores the object it is
     * given. Serializing a UserItem needs each non-null one of them to be Serializable as well.
     */
    private RealNameAuthentication realNameAuthentication; // 实名认证 证件照认证
    private CardAuthentication cardAuthentication; // 银行卡认证
    private AlipayAuthentication alipayAuthentication; // 支付宝认证
    private OperatorAuthentication operatorAuthentication; // 认证

    /**
     * This no-argument constructor leaves every field at its default, so code can create the
     * object first and fill it through the setters.
     */
    public UserItem() {
    }

    /**
     * Sets only id and leaves every other field at its default, so for example new UserItem(42)
     * has telephone null and loanLimit 0.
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

    public String isHasElinkman() {
        return hasElinkman;
    }

    public void setHasElinkman(String hasElinkman) {
        this.hasElinkman = hasElinkman;
    }

    /**
     * Builds one line from all 20 fields. The nested authentication objects appear through their
     * own toString, and any null field prints as null.
     */
    @Override
    public String toString() {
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
