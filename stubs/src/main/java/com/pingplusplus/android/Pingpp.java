package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK. A billing service, so nothing is ever paid here:
 * createPayment opens PaymentActivity, which answers pay_result "cancel".
 */
public class Pingpp {

    /** The request code of PaymentActivity's result (16 bits, apart from the apps' own codes). */
    public static final int REQUEST_CODE_PAYMENT = 2001;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
