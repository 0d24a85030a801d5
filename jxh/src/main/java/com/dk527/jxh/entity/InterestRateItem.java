/*
 * Holds three rates and a renew amount as a plain serializable bean. Each value is read and
 * written through its own getter and setter pair, with no checks and no link between the values.
 */
package com.dk527.jxh.entity;

import java.io.Serializable;

public class InterestRateItem implements Serializable {
    /**
     * All four fields are primitive doubles, so an unset value reads as 0.0, and the setters store
     * negatives, NaN or infinity unchanged.
     */
    private double loanRate;
    private double manageRate;
    private double overdueRate;
    private double renewMoney;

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
