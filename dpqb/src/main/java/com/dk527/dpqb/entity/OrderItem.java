/*
 * Holds one loan order: its amounts, timestamps, status codes, remaining and overdue texts, a list
 * of overdue fine entries and a nested UserItem. Money and dates are longs and status and payWay
 * are ints, all 0 until set. The class computes nothing, so fields such as dueFine and isDue hold
 * only what was set and are not derived from repaymentDate or overdueFines.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 借款订单总览
 */
public class OrderItem implements Serializable {
    private long id;
    private long createDate;// 申请时间
    private long loanDate;
    private long repaymentDate;// 偿还日期
    private long loanMoney;// 借款金额
    private long repaymentMoney;// 还款金额
    private long overdueFineMoney;// 逾期罚金
    /**
     * status is a raw int, not the LoanSatus enum, so no mapping between the two is enforced here.
     */
    private int status;// 状态
    private int payWay;// 付款方式
    private String remark;// 备注
    private String code; // 订单编号
    private boolean isContinue;// 是否可以续期

    /**
     * dateLeave and dateDue are preformatted Strings kept apart from the long timestamps above,
     * and nothing keeps them in step.
     */
    private String dateLeave;//剩余时间
    private String dateDue;//逾期时间
    private long dueFine;//逾期金额
    private boolean isDue;//  是否逾期

    /**
     * Starts as an empty list, so the getter returns a non-null list unless setOverdueFines is
     * given null. The getter hands out this same list, so a caller's add or remove changes the
     * order directly.
     */
    private ArrayList<OverdueFineItem> overdueFines = new ArrayList<OverdueFineItem>();// 开始逾期表

    /**
     * Serializing an OrderItem also serializes this user and each list element, so those classes
     * must stay Serializable or writing fails with NotSerializableException.
     */
    private UserItem user;// 用户详情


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

    public long getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(long loanDate) {
        this.loanDate = loanDate;
    }

    public long getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(long repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public long getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(long loanMoney) {
        this.loanMoney = loanMoney;
    }

    public long getRepaymentMoney() {
        return repaymentMoney;
    }

    public void setRepaymentMoney(long repaymentMoney) {
        this.repaymentMoney = repaymentMoney;
    }

    public long getOverdueFineMoney() {
        return overdueFineMoney;
    }

    public void setOverdueFineMoney(long overdueFineMoney) {
        this.overdueFineMoney = overdueFineMoney;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setIsContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public String getDateLeave() {
        return dateLeave;
    }

    public void setDateLeave(String dateLeave) {
        this.dateLeave = dateLeave;
    }

    public String getDateDue() {
        return dateDue;
    }

    public void setDateDue(String dateDue) {
        this.dateDue = dateDue;
    }

    public long getDueFine() {
        return dueFine;
    }

    public void setDueFine(long dueFine) {
        this.dueFine = dueFine;
    }

    public boolean isDue() {
        return isDue;
    }

    public void setIsDue(boolean due) {
        isDue = due;
    }

    public ArrayList<OverdueFineItem> getOverdueFines() {
        return overdueFines;
    }

    public void setOverdueFines(ArrayList<OverdueFineItem> overdueFines) {
        this.overdueFines = overdueFines;
    }

    public UserItem getUser() {
        return user;
    }

    public void setUser(UserItem user) {
        this.user = user;
    }
}
