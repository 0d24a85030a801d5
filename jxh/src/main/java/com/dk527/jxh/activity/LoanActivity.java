/*
 * Lets the user choose a loan amount inside the remaining credit limit, which is loanLimit minus
 * usedLimit in fen, on the user passed in under "item". onCreate reads the user, binds the views,
 * sizes the BooheeRuler, and asks SyncHelper for the rate through the handler. When
 * GET_RATE_SUCCEED arrives, onHandleReceive stores the rate, and refreshView re-centres the ruler,
 * enables submit and shows the daily percentages. From then on, each ruler change recomputes the
 * fees and updates money. Submit passes money to LoanProtocolActivity.
 */
package com.dk527.jxh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.InterestRateItem;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.tools.DisplayUtil;
import com.dk527.jxh.view.RulerView;

import java.text.DecimalFormat;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;

/**
 * Loan screen: the user picks an amount on a ruler within the remaining credit, and the interest,
 * management fee and amount received are shown once the rate has arrived.
 */
public class LoanActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout backLayout;
    private LinearLayout cardLayout;

    private RulerView rulerView;
    private BooheeRuler ruler;
    private TextView loanMoneyTextView;
    private TextView interestPercentTextView;
    private TextView interestMoneyTextView;
    private TextView managerPercentTextView;
    private TextView managerMoneyTextView;
    private TextView realityMoneyTextView;
    private TextView cardTextView;
    private TextView submitButton;

    private UserItem user;
    private InterestRateItem rate;
    /**
     * The chosen amount in fen, and the value submit sends. initView sets it to half the remaining
     * limit, and the ruler callbacks overwrite it only after the rate is stored.
     */
    private long money;
    @Override
    protected void onHandleReceive(Message msg) {
        // Only a successful rate reply is handled. Any other message is ignored, so submit keeps
        // its disabled state.
        switch (msg.what){
            case HandlerConstant.GET_RATE_SUCCEED:
                rate = (InterestRateItem) msg.obj;
                refreshView(rate);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);

        //init
        initData();

        // initData must come first because initView and initRulerView read user, and initView
        // finds the ruler that initRulerView configures.
        initView();

        initRulerView();

        //request
        requestData();
    }

    private void initRulerView() {
        ruler.setMinScale(0);
        // One scale step is 100 yuan of a limit held in fen. For example, a remaining 1,234,567
        // gives 123.4567, which is cut to a maximum of 123.
        ruler.setMaxScale((int)((user.getLoanLimit() - user.getUsedLimit()) * 0.01 *0.01));
        ruler.refreshRuler();
        // The start point is truncated before halving, so a maximum of 123 starts at 61.
        ruler.setCurrentScale((int)((user.getLoanLimit() - user.getUsedLimit()) * 0.01 * 0.01)/2);
        ruler.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float currentScale) {
                // Converts the scale position to yuan at 100 yuan per step. For example, scale
                // 12.5 gives 1250.
                float selectItem = currentScale * 100;

                // Before the rate arrives, moving the ruler changes neither the texts nor money.
                if (rate != null) {

                    // selectItem is in yuan and money is in fen. For example, scale 50 gives a
                    // selectItem of 5000 and money of 500000.
                    money = (long)(selectItem * 100);
                    // Rates are hundredths of a percent per day, charged over 7 days. For example,
                    // a rate of 5 on 1000 yuan gives 1000 × 0.0005 × 7 = 3.50.
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * selectItem * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * selectItem * 7) + "元");
                    // The amount received is the selected amount minus both fees. For example,
                    // 1000 yuan with a loan rate of 5 and a manage rate of 3 gives 1000 − 8/10000
                    // × 1000 × 7 = 994.40.
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(selectItem - (rate.getLoanRate() + rate.getManageRate()) / 10000 * selectItem * 7) + "元");
                    // The displayed loan amount is formatted by CodeUtil from a value in fen.
                    loanMoneyTextView.setText(CodeUtil.formatMoney((long)(selectItem * 100)));
                }

            }
        });
    }

    /**
     * Sizes the RulerView from the same remaining limit. Its listener fills the same text views
     * that the BooheeRuler callback does.
     */
    private void initRuler() {
        // Ticks are one per 100 yuan, and the end point is given in yuan.
        rulerView.setDividerNumber((int) ((user.getLoanLimit() - user.getUsedLimit()) / 100d / 100d));
        rulerView.setStart(0);
        rulerView.setEnd((user.getLoanLimit() - user.getUsedLimit()) / 100d);
        // The spacing is one twelfth of the window width.
        rulerView.setInterval(DisplayUtil.getWindowWidth(this) / 12);
        rulerView.setMarkColor(getResources().getColor(R.color.main_color));
        rulerView.setMarkWidth(2);
        rulerView.setNormalColor(getResources().getColor(R.color.other_text_color));
        rulerView.setNormalWidth(1);
        rulerView.setNormalLenght(20);
        rulerView.setTextSize(8);
        rulerView.setTextColor(getResources().getColor(R.color.other_text_color));
        rulerView.setOnScrollListener(new RulerView.OnScrollListener() {
            @Override
            public void onScroll(double percentage, double selectItem) {
                if (rate != null) {

                    // Here selectItem is already in yuan, so multiplying by 100 gives fen.
                    money = (long)(selectItem * 100);
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * selectItem * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * selectItem * 7) + "元");
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(selectItem - (rate.getLoanRate() + rate.getManageRate()) / 10000 * selectItem * 7) + "元");
                    loanMoneyTextView.setText(CodeUtil.formatMoney((long)(selectItem * 100)));
                }
            }

            @Override
            public void onSelect(int position, double selectItem) {
                if (rate != null) {

                    money = (long)(selectItem * 100);
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * money * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * money * 7) + "元");
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(money - (rate.getLoanRate() + rate.getManageRate()) / 10000 * money * 7) + "元");
                    loanMoneyTextView.setText(CodeUtil.formatMoney(money * 100));
                }
            }

        });
    }

    private void initData() {
        // initView and the ruler setup dereference this user, so the extra must be present.
        user = (UserItem) getIntent().getSerializableExtra("item");
    }


    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);

        loanMoneyTextView = (TextView) findViewById(R.id.loan_money_textview);
        interestPercentTextView = (TextView) findViewById(R.id.interest_percent_textview);
        interestMoneyTextView = (TextView) findViewById(R.id.interest_money_textview);
        managerPercentTextView = (TextView) findViewById(R.id.manager_percent_textview);
        managerMoneyTextView = (TextView) findViewById(R.id.manager_money_textview);
        realityMoneyTextView = (TextView) findViewById(R.id.reality_money_textview);
        cardTextView = (TextView) findViewById(R.id.card_textview);
        submitButton = (Button) findViewById(R.id.submit_button);

        rulerView = (RulerView) findViewById(R.id.rulerview);

        ruler = (BooheeRuler) findViewById(R.id.rulerView);

        // finish() only schedules closing, so the rest of this method and initRulerView still run.
        if (user.getCardAuthentication().getBankName()==null||user.getCardAuthentication().getCode()==null) {
            Toast.makeText(this, "银行卡绑定 失败", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            // Shows the bank name followed by the card's last four digits in parentheses.
            cardTextView.setText(user.getCardAuthentication().getBankName() + "(" + CodeUtil.getCardLastFourNum(user.getCardAuthentication().getCode()) + ")");
        }

        // Midpoint in fen, using long division. Submit stays disabled until the rate arrives.
        money = (user.getLoanLimit() - user.getUsedLimit()) / 2;
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);
        //init listener
        backLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    private void requestData() {
        // The reply comes back through handler to onHandleReceive.
        SyncHelper.getRate(handler);
    }

    private void refreshView(InterestRateItem rate) {
        // Moves the ruler back to the same start point as initRulerView, now that the rate is set.
        ruler.setCurrentScale((int)((user.getLoanLimit() - user.getUsedLimit()) * 0.01 * 0.01)/2);
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);

        // For example, a stored rate of 5 displays as "(0.05%/天)".
        interestPercentTextView.setText("(" + rate.getLoanRate() / 100 + "%/天)");
        managerPercentTextView.setText("(" + rate.getManageRate() / 100 + "%/天)");
    }

    private void turnToLoanProtocolActivity(long money) {
        // An amount of zero or less shows a toast and keeps this screen open.
        if (money<=0){
            ToastUtils.showLongToast("贷款金额不能为0！");
        }else {
            Intent intent = new Intent(this, LoanProtocolActivity.class);
            // The amount is passed as a long in fen.
            intent.putExtra("item",money);
            // This screen is finished before the protocol screen starts, so it is not left behind
            // it.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // card_layout also sends clicks here but has no case, so tapping it does nothing.
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                turnToLoanProtocolActivity(money);
                break;
        }
    }
}
