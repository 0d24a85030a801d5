/*
 * Groups the data of one order as a serializable mutable bean. Ids, timestamps and amounts are
 * longs, status and payment way are ints, two display dates are Strings, and the order also holds
 * a list of overdue fine entries and a related user. Each accessor stores or returns the value as
 * given, so the list and the user are shared with callers by reference.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable {
    private long id;
    /**
     * These long timestamp and money fields are primitives that read 0 until set. This class
     * checks no order among createDate, loanDate and repaymentDate, and no relation among
     * loanMoney, repaymentMoney and the fines.
     */
    private long createDate;
    private long loanDate;
    private long repaymentDate;
    private long loanMoney;
    private long repaymentMoney;
    private long overdueFineMoney;
    /**
     * status is a plain int; this class does not tie it to LoanSatus.
     */
    private int status;
    private int payWay;
    private String remark;
    private String code;
    private boolean isContinue;
    /**
     * dateLeave and dateDue are Strings kept apart from the long date fields. Nothing here derives
     * one from the other, so setting a long date leaves these unchanged.
     */
    private String dateLeave;
    private String dateDue;
    private long dueFine;
    private boolean isDue;
    /**
     * Starts as an empty list, so getOverdueFines returns a usable list until setOverdueFines
     * replaces it. Passing null to that setter makes the getter return null.
     */
    private ArrayList<OverdueFineItem> overdueFines = new ArrayList<>();
    private UserItem user;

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

    /**
     * Bean introspection reads isContinue() as property continue and setIsContinue as property
     * isContinue, and isDue and setIsDue pair the same way. Renaming either side changes what
     * reflection-based tools match.
     */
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

    /**
     * Returns the live list, so adding to or clearing the result changes this order's own fines.
     */
    public ArrayList<OverdueFineItem> getOverdueFines() {
        return overdueFines;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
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
