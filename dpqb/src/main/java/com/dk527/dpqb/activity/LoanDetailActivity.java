/*
 * Shows the details of one loan order passed in the starting intent, and offers repayment or
 * renewal of it. onCreate reads the order in initData, then initView binds the views, fills them
 * through refreshView and asks SyncHelper for the rate. The reply arrives in onHandleReceive,
 * which computes the renewal fee and writes it both to handlingCharges and to the fee label. The
 * two navigation methods forward the order together with that fee, so what they pass depends on
 * whether the rate reply has already arrived.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.adapter.OverdueFineListViewAdapter;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.MarkConstant;
import com.dk527.dpqb.entity.InterestRateItem;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.model.OrderModel;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.view.NoScrollListView;

import java.text.DecimalFormat;

/**
 * 借款详情
 */

public class LoanDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout llReason;
    private TextView tvReason;
    private LinearLayout overdueFineLayout;//滞纳金布局
    private LinearLayout repaymentLayout;//还款信息布局
    private TextView loanMoneyTextView;//借款金额
    private TextView handlingChargesTextView;//手续费
    private TextView statusTextView;//状态
    private TextView applyDateTextView;//申请日期
    private TextView loanDateTextView;//借款期限
    private NoScrollListView listView;
    private TextView noOverdueFineTextView;//没有滞纳金
    private TextView overdueFineTextView;//滞纳金
    private Button repaymentButton;//还款按钮
    private Button continueButton;//续借按钮
    private Button lateFeeButton;//费率查询

    private OverdueFineListViewAdapter adapter;//数据更新适配器
    /**
     * Set once from the intent extra in initData, then read by refreshView, the fee calculation
     * and both navigation methods.
     */
    private OrderItem item;//数据集实体类
    /**
     * Two-decimal fee string without a unit, assigned only when a rate reply arrives; it keeps the
     * field default null until then.
     */
    private String handlingCharges;//续借手续费

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the rate-success code is handled; any other message code falls through and is
        // ignored.
        switch (msg.what){
            case HandlerConstant.GET_RATE_SUCCEED:
                InterestRateItem interestRateItem = (InterestRateItem) msg.obj;
                if (interestRateItem != null) {
                    if (item != null) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Combined rate divided by 10000.0, times 7, times the loan amount,
                        // divided by 100, then formatted to two decimals. For example, rates 10
                        // and 20 with a loan amount of 100000 give 30 / 10000.0 = 0.003, times 7 =
                        // 0.021, times 100000 = 2100, divided by 100 = "21.00".
                        handlingCharges = df.format((interestRateItem.getLoanRate() + interestRateItem.getManageRate()) / 10000.0 * 7 * item.getLoanMoney() / 100);
                        // Shows the same value with a "元" suffix; this label text is what
                        // turnToRepaymentActivity forwards, while renewal gets handlingCharges
                        // without the suffix.
                        handlingChargesTextView.setText(df.format((interestRateItem.getLoanRate() + interestRateItem.getManageRate()) / 10000.0 * 7 * item.getLoanMoney() / 100) + "元");
                    }
                }
                break;
        }
    }

    /**
     * onCreate接口
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);

        // initData must run first, because refreshView inside initView reads item.
        initData();
        initView();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The key "item" must match the one the sender used, and the extra must be an OrderItem
        // for the cast to succeed.
        item = (OrderItem) getIntent().getSerializableExtra("item");
    }

    /**
     * 界面初始化
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        llReason = (LinearLayout) findViewById(R.id.llReason);
        tvReason = (TextView) findViewById(R.id.tvReason);
        overdueFineLayout = (LinearLayout) findViewById(R.id.overdue_fine_layout);
        repaymentLayout = (LinearLayout) findViewById(R.id.repayment_layout);
        loanMoneyTextView = (TextView) findViewById(R.id.loan_money_textview);
        handlingChargesTextView = (TextView) findViewById(R.id.handling_charges_textview);
        statusTextView = (TextView) findViewById(R.id.status_textview);
        applyDateTextView = (TextView) findViewById(R.id.apply_date_textview);
        loanDateTextView = (TextView) findViewById(R.id.loan_date_textview);
        noOverdueFineTextView = (TextView) findViewById(R.id.no_overdue_fine_textview);
        overdueFineTextView = (TextView) findViewById(R.id.overdue_fine_textview);
        repaymentButton = (Button) findViewById(R.id.repayment_button);
        continueButton = (Button) findViewById(R.id.continue_button);
        lateFeeButton = (Button) findViewById(R.id.late_fee_button);

        refreshView(item);

        // The rate is requested after the views are bound, because the reply writes to
        // handlingChargesTextView.
        SyncHelper.getRate(handler);

        backLayout.setOnClickListener(this);
        repaymentButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // The rate button has its own listener and is not part of the onClick switch; it opens a
        // fixed rate page in WebViewActivity.
        lateFeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToWebViewActivity("https://app.example/static/rate.html", "费率查询");
            }
        });
    }

    /**
     * 界面数据刷新
     */
    private void refreshView(OrderItem item){
        loanMoneyTextView.setText(CodeUtil.formatMoney(item.getLoanMoney()));
        OrderModel.setStatusName(statusTextView, item.getStatus(), item.isDue());
        // Dates arrive in seconds and are multiplied by 1000L to get milliseconds; the long
        // literal keeps the product in long arithmetic.
        applyDateTextView.setText(TimeUtils.millis2String(item.getCreateDate() * 1000L, "yyyy-MM-dd"));
        // A loan period is shown only for loaned, repaid and broken orders; every other status
        // shows "--".
        if(item.getStatus() == MarkConstant.LOAN_HAS_LOAN || item.getStatus() == MarkConstant.LOAN_HAS_REPAYMENT || item.getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
            loanDateTextView.setText(TimeUtils.millis2String(item.getLoanDate() * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.millis2String(item.getRepaymentDate() * 1000L, "yyyy-MM-dd"));
        }else{
            loanDateTextView.setText("--");
        }
        // A loaned order shows the repayment block, but the renewal button stays visible only when
        // dateLeave parses to 0. For example, "0" keeps the button and "3" hides it.
        if(item.getStatus() == MarkConstant.LOAN_HAS_LOAN) {
            repaymentLayout.setVisibility(View.VISIBLE);
            if (Integer.parseInt(item.getDateLeave()) != 0) {
                continueButton.setVisibility(View.GONE);
            }
        }else {
            // A broken order can still be repaid but not renewed.
            if (item.getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
                repaymentLayout.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.GONE);
            }else if (item.getStatus() == MarkConstant.LOAN_UNPASS_AUDIT){
                repaymentLayout.setVisibility(View.GONE);
                llReason.setVisibility(View.VISIBLE);
                tvReason.setText(item.getRemark());
            }else {
                repaymentLayout.setVisibility(View.GONE);
                llReason.setVisibility(View.GONE);
            }
        }

        // The overdue fine and the "no fine" text are mutually exclusive: exactly one of them is
        // visible.
        if(item.isDue()){
            overdueFineTextView.setText(CodeUtil.formatMoney(item.getDueFine()) + "元");
            overdueFineLayout.setVisibility(View.VISIBLE);
            noOverdueFineTextView.setVisibility(View.GONE);
        }else{
            overdueFineLayout.setVisibility(View.GONE);
            noOverdueFineTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 跳转还款界面
     */
    private void turnToRepaymentActivity(){
        Intent intent = new Intent(this, RepaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        // Forwards the label text, which includes the "元" suffix once a rate has arrived.
        bundle.putString("handling_charges", handlingChargesTextView.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转续借界面
     */
    private void turnToContinueLoanActivity(){
        Intent intent = new Intent(this, ContinueLoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        // Forwards the unit-less fee field, which is still null if no rate reply has come.
        bundle.putString("handling_charges", handlingCharges);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转外部连接界面
     * @param url
     * @param title
     */
    private void turnToWebViewActivity(String url, String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.repayment_button:
                turnToRepaymentActivity();
                break;
            case R.id.continue_button:
                turnToContinueLoanActivity();
                break;
        }
    }
}
