/*
 * Sets a loan status label on a TextView.
 */
package com.dk527.dpqb.model;

import android.widget.TextView;

import com.dk527.dpqb.entity.LoanSatus;

/**
 * 借款状态显示
 */
public class OrderModel {

    /**
     * status 为 LoanSatus 的序号；逾期时显示“已逾期”
     */
    public static void setStatusName(TextView textView, int status, boolean isDue) {
        // Overdue takes precedence over status. Otherwise status indexes LoanSatus.values(), so a
        // value outside that range throws.
        textView.setText(isDue ? "已逾期" : LoanSatus.values()[status].name());
    }

    public static void setStatusText(TextView textView, int status, boolean isDue) {
        setStatusName(textView, status, isDue);
    }
}
