/*
 * Shows one loan order passed in the intent and lets the user go on to repay or renew it. onCreate
 * reads the order, then initView binds the views, fills them through refreshView and asks
 * SyncHelper.getRate for rates. The rate reply is handled in onHandleReceive, which computes the
 * handling charge into both the handlingCharges field and its label. The repayment and
 * continue-loan screens receive that label and field, so what they get depends on whether the rate
 * reply was handled before the user tapped.
 */
package com.dk527.jxh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.jxh.R;
import com.dk527.jxh.adapter.OverdueFineListViewAdapter;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.constant.MarkConstant;
import com.dk527.jxh.entity.InterestRateItem;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.model.OrderModel;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.view.NoScrollListView;

import java.text.DecimalFormat;

public class LoanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order shown, read once in initData from the "item" extra; refreshView uses it without a
     * null check, so the activity needs that extra to be present.
     */
    private OrderItem item;
    /**
     * Formatted to two decimals with no unit; it stays null until a rate reply is handled with a
     * non-null order, and is the value the continue-loan screen receives.
     */
    private String handlingCharges;//手续费

    private LinearLayout backLayout;
    private LinearLayout overdueFineLayout;
    private LinearLayout repaymentLayout;
    private TextView loanMoneyTextView;
    private TextView handlingChargesTextView;
    private TextView statusTextView;
    private TextView applyDateTextView;
    private TextView loanDateTextView;
    private TextView noOverdueFineTextView;
    private TextView overdueFineTextView;
    private NoScrollListView listView;
    private OverdueFineListViewAdapter adapter;
    private Button repaymentButton;
    private Button continueButton;
    private Button lateFeeButton;//逾期费率查询

    private LinearLayout llReason;
    private TextView tvReason;

    /**
     * 消息接收处理
     *
     * @param msg
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            //获取利率
            case HandlerConstant.GET_RATE_SUCCEED:
                InterestRateItem rate = (InterestRateItem) msg.obj;
                // If either is null, the charge label keeps its layout text and handlingCharges
                // stays null.
                if (rate != null && item != null) {
                    // The two rates are summed, divided by 10000.0, multiplied by 7 and by the
                    // loan money, then divided by 100.0. For rates 5 and 10 and a loan money of
                    // 100000 that is 15 / 10000 × 7 × 100000 / 100 = 10.5, formatted as "10.50".
                    // The .0 literals keep the arithmetic in double even if the getters return
                    // integers.
                    handlingCharges = new DecimalFormat("0.00").format((rate.getLoanRate() + rate.getManageRate()) / 10000.0 * 7 * item.getLoanMoney() / 100.0);
                    // The label shows the same figure with the 元 suffix, and this label text is
                    // what the repayment screen is given.
                    handlingChargesTextView.setText(new DecimalFormat("0.00").format((rate.getLoanRate() + rate.getManageRate()) / 10000.0 * 7 * item.getLoanMoney() / 100.0) + "元");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getSerializableExtra returns null when no "item" extra was put on the intent.
        item = (OrderItem) getIntent().getSerializableExtra("item");
    }

    /**
     * 初始化视图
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

        // The view is filled from the order first. The charge label is written later, when the
        // rate reply arrives as message 69.
        refreshView(item);
        SyncHelper.getRate(handler);
        backLayout.setOnClickListener(this);
        repaymentButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // The rate button has its own anonymous listener, so onClick has no case for it. It opens
        // the rate page in WebViewActivity with a fixed title.
        lateFeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToWebViewActivity("https://app.example/static/rate.html", "费率查询");
            }
        });
    }

    /**
     * 刷新视图
     *
     * @param item
     */
    private void refreshView(OrderItem item) {
        // Fills the view in this order: amount and status, the loan period, which actions show,
        // then the overdue-fine area.
        loanMoneyTextView.setText(CodeUtil.formatMoney(item.getLoanMoney()));
        OrderModel.setStatusName(statusTextView, item.getStatus(), item.isDue());
        // Times are treated as seconds. Multiplying by 1000L gives the milliseconds millis2String
        // expects, and does so in long arithmetic.
        applyDateTextView.setText(TimeUtils.millis2String(item.getCreateDate() * 1000L, "yyyy-MM-dd"));
        // Only loaned, repaid and broken orders show a period of "loanDate 至 repaymentDate"; every
        // other status shows "--".
        if (item.getStatus() == MarkConstant.LOAN_HAS_LOAN || item.getStatus() == MarkConstant.LOAN_HAS_REPAYMENT || item.getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
            loanDateTextView.setText(TimeUtils.millis2String(item.getLoanDate() * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.millis2String(item.getRepaymentDate() * 1000L, "yyyy-MM-dd"));
        } else {
            loanDateTextView.setText("--");
        }

        // A loaned order shows the repay area and hides continue unless dateLeave is 0. A broken
        // order shows repay only. A rejected order hides the actions and shows its remark as the
        // reason. Any other status hides both. The loaned and broken branches leave the reason row
        // at whatever visibility the layout gives it.
        if (item.getStatus() == MarkConstant.LOAN_HAS_LOAN) {
            repaymentLayout.setVisibility(View.VISIBLE);
            // parseInt throws NumberFormatException if dateLeave is null or not a whole number,
            // and that would stop refreshView before the fine area is set.
            if (Integer.parseInt(item.getDateLeave()) != 0) {
                continueButton.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
            repaymentLayout.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
        } else if (item.getStatus() == MarkConstant.LOAN_UNPASS_AUDIT) {
            repaymentLayout.setVisibility(View.GONE);
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(item.getRemark());
        } else {
            repaymentLayout.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
        }

        // The fine area depends only on isDue, not on status. An overdue order shows dueFine
        // formatted with 元; otherwise the no-fine text is shown.
        if (item.isDue()) {//已逾期
            overdueFineTextView.setText(CodeUtil.formatMoney(item.getDueFine()) + "元");
            overdueFineLayout.setVisibility(View.VISIBLE);
            noOverdueFineTextView.setVisibility(View.GONE);
        } else {
            overdueFineLayout.setVisibility(View.GONE);
            noOverdueFineTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转到还款界面
     */
    private void turnToRepaymentActivity() {
        Intent intent = new Intent(this, RepaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        // This passes the label text, so it carries the 元 suffix once rates have arrived and holds
        // the layout's initial text before that.
        bundle.putString("handling_charges", handlingChargesTextView.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到续借界面
     */
    private void turnToContinueLoanActivity() {
        Intent intent = new Intent(this, ContinueLoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        // The continue-loan screen gets the bare handlingCharges value instead, which is null if
        // the rate reply has not been handled yet.
        bundle.putString("handling_charges", handlingCharges);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到WebView界面
     *
     * @param url
     * @param title
     */
    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The back row only finishes this screen; the repay and continue buttons both pass the
        // current order along.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.repayment_button:
                turnToRepaymentActivity();
                break;
            case R.id.continue_button:
                turnToContinueLoanActivity();
                break;
            default:
                break;
        }
    }

}
