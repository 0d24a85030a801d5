/*
 * Shows the confirmation screen after a payment. onCreate reads the order and the payment order
 * from the launching Intent, then fills the labels from them, so initData has to run before
 * initView. The info and finish labels use one of two wordings, chosen by whether the order is a
 * continuation. The amount comes from the payment order's money string. The back area and the
 * confirm button both unwind the activity stack down to MainActivity.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.lianlianpay.utils.PayOrder;
import com.dk527.dpqb.tools.CodeUtil;

public class RepaymentSucceedActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvInfo1, tvMoney;
    private LinearLayout backLayout;
    private View linkView;
    private ImageView finishImageView;
    private TextView repaymentFinishTextView;
    private Button asureButton;
    /**
     * Arrives under the "item" extra; only its isContinue flag is read, to pick the wording.
     */
    private OrderItem item;
    /**
     * Arrives under the "porder" extra; only its money string is read here.
     */
    private PayOrder pOrder;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_succeed);

        // Order matters: initView dereferences item and pOrder, so the extras must be loaded
        // first.
        initData();
        initView();
    }

    private void initData() {
        item = (OrderItem) getIntent().getSerializableExtra("item");
        pOrder = (PayOrder) getIntent().getSerializableExtra("porder");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        linkView = findViewById(R.id.link_view);
        finishImageView = (ImageView) findViewById(R.id.finish_imageview);
        repaymentFinishTextView = (TextView) findViewById(R.id.repayment_finish_textview);
        asureButton = (Button) findViewById(R.id.asure_button);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvInfo1 = (TextView) findViewById(R.id.tvInfo1);
        String type;
        // One flag drives all the wording on this screen, so the info text and the finish label
        // always use the same word.
        if (item.isContinue()) {
            type = "续借";
        } else {
            type = "还款";
        }
        tvInfo1.setText("支付成功，您的" + type + "申请已提交");
        // The money string is parsed as a long before formatting, so an empty or non-numeric value
        // throws NumberFormatException here.
        tvMoney.setText("支付金额" + CodeUtil.formatMoney(Long.parseLong(pOrder.getMoney_order())) + " 元");
        repaymentFinishTextView.setText("完成" + type);

        backLayout.setOnClickListener(this);
        asureButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Both controls do the same thing: every activity except MainActivity is popped,
                // which also closes this screen.
                MinApplication.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                break;
            case R.id.asure_button:
                MinApplication.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                break;
        }
    }
}
