/*
 * Holds one set of lending figures as plain doubles: an amount named renewMoney plus the loan,
 * management and overdue rates. Each field has a paired getter and setter with no validation, so
 * any double, including a negative value or NaN, is kept exactly as given.
 */
package com.dk527.dpqb.entity;

import java.io.Serializable;

/**
 * 借款利率
 */
public class InterestRateItem implements Serializable {
    private double renewMoney;
    //借款利率
    private double loanRate;
    //管理费利率
    private double manageRate;
    //滞纳金利率
    private double overdueRate;

    public double getRenewMoney() {
        return renewMoney;
    }

    public void setRenewMoney(double renewMoney) {
        this.renewMoney = renewMoney;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public double getManageRate() {
        return manageRate;
    }

    public void setManageRate(double manageRate) {
        this.manageRate = manageRate;
    }

    public double getOverdueRate() {
        return overdueRate;
    }

    public void setOverdueRate(double overdueRate) {
        this.overdueRate = overdueRate;
    }
}
