package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Ping++ payment SDK's payment screen: there is no payment service here, so the
 * screen says so and, however it is left, returns RESULT_OK with pay_result "cancel" and the
 * error_msg and extra_msg strings. The apps' manifests declare it.
 */
public class PaymentActivity extends Activity {

    /** The charge JSON from Pingpp.createPayment. */
    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "支付服务在此不可用");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("支付服务在此不可用");
        setContentView(textView);
    }
}
