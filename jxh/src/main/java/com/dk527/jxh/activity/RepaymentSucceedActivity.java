/*
 * Shows the result screen after a successful repayment or loan renewal payment, using the order
 * and the payment-provider order passed in the launching intent. onCreate sets the layout, then
 * initData reads both extras and initView fills the labels from them. The order's continue flag
 * picks the wording, and the paid amount comes from the provider order. The back area and the
 * confirm button do the same thing: they close every activity held by the app's activity manager
 * except MainActivity.
 */
package com.dk527.jxh.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.lianlianpay.utils.PayOrder;
import com.dk527.jxh.tools.CodeUtil;

public class RepaymentSucceedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private ImageView finishImageView;
    private TextView repaymentFinishTextView;
    private Button asureButton;
    private View linkView;

    private TextView tvMoney;
    private TextView tvInfo1;

    private OrderItem item;//订单信息
    private PayOrder pOrder; // 连连返回的订单信息

    /**
     * This screen handles no handler messages, so the base-class hook is left empty.
     */
    @Override
    protected void onHandleReceive(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_succeed);
        // initData must run before initView, because initView reads item and pOrder straight away.
        initData();
        initView();
    }

    private void initData() {
        // The keys "item" and "porder" must match the ones the caller put in the intent. A missing
        // extra gives null, and initView then throws when it reads it.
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

        // isContinue picks one word, renewal or repayment, and both tvInfo1 and the finish label
        // reuse it.
        String orderType = item.isContinue() ? "续借":"还款";
        tvInfo1.setText("支付成功，您的"+orderType+"申请已提交");

        // The provider's amount is a string that is parsed to a long before formatting, so a
        // non-numeric value throws NumberFormatException here.
        tvMoney.setText("支付金额"+ CodeUtil.formatMoney(Long.parseLong(pOrder.getMoney_order()))+" 元");

        repaymentFinishTextView.setText("完成"+orderType);

        backLayout.setOnClickListener(this);
        asureButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both click targets return to MainActivity in the same way; neither one only finishes
        // this activity.
        switch (v.getId()) {
            case R.id.back_layout:
                MinApplication.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                break;
            case R.id.asure_button:
                MinApplication.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                break;
        }
    }

}
