/*
 * Lets the user choose a loan amount on a ruler bounded by the unused credit (loan limit minus
 * used limit), and shows the interest, management fee and net amount for that choice. onCreate
 * reads the UserItem passed as extra "item", binds the views, configures the BooheeRuler, then
 * asks SyncHelper.getRate for rates. The rates come back through onHandleReceive as
 * GET_RATE_SUCCEED, which stores rate, re-centres the ruler and enables submit. Until then the
 * ruler callbacks skip all recalculation. Submit passes the amount held in money on to
 * LoanProtocolActivity.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.InterestRateItem;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.tools.DisplayUtil;
import com.dk527.dpqb.view.RulerView;

import java.text.DecimalFormat;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;

public class LoanActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private LinearLayout cardLayout;

    private TextView cardTextView;
    private TextView loanMoneyTextView;
    private TextView interestPercentTextView;
    private TextView interestMoneyTextView;
    private TextView managerPercentTextView;
    private TextView managerMoneyTextView;
    private TextView realityMoneyTextView;

    private TextView submitButton;

    private RulerView rulerView;
    private BooheeRuler ruler;

    private UserItem user;
    /**
     * Stays null until GET_RATE_SUCCEED arrives; every ruler callback checks it before computing
     * fees.
     */
    private InterestRateItem rate;
    /**
     * Amount handed on at submit; initView starts it at half the unused limit and the ruler
     * callbacks overwrite it.
     */
    private long money;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            case HandlerConstant.GET_RATE_SUCCEED:
                rate = (InterestRateItem) msg.obj;
                refreshView(rate);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);

        initData();
        initView();
        initRulerView();

        requestData();
    }

    private void initRulerView(){
        ruler.setMinScale(0);
        // The top of the ruler is the unused limit scaled by 0.01*0.01 and truncated to int, so
        // limit 500000 minus used 100000 gives roughly 40.
        ruler.setMaxScale((int) ((user.getLoanLimit()-user.getUsedLimit())*0.01*0.01));
        ruler.refreshRuler();
        // The int cast applies before /2, so this is integer division: a maximum of 40 starts at
        // 20, and 41 also starts at 20.
        ruler.setCurrentScale((int) ((user.getLoanLimit()-user.getUsedLimit())*0.01*0.01)/2);

        ruler.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float currentScale) {
                // One scale step stands for 100 amount units, so scale 20 gives selectItem 2000,
                // and money becomes 200000 in the unit formatMoney takes.
                float selectItem=currentScale*100;
                if (rate != null) {
                    money = (long)(selectItem*100);
                    // Fee = rate / 10000 * amount * 7, which is seven days at a daily rate whose
                    // percent form is rate/100, the form refreshView displays.
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * selectItem * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * selectItem * 7) + "元");
                    // The net amount is the chosen amount minus both seven-day fees together.
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(selectItem - (rate.getLoanRate() + rate.getManageRate()) / 10000 * selectItem * 7) + "元");
                    loanMoneyTextView.setText(CodeUtil.formatMoney((long)(selectItem*100)));
                }
            }
        });
    }

    private void initRuler(){
        // Sets up the alternative RulerView from the same unused limit: 400000 gives 40 dividers,
        // end 4000.0, and ticks spaced at one twelfth of the window width.
        rulerView.setDividerNumber((int)((user.getLoanLimit()-user.getUsedLimit())/100.0/100.0));
        rulerView.setStart(0);
        rulerView.setEnd((user.getLoanLimit()-user.getUsedLimit())/100.0);
        rulerView.setInterval(DisplayUtil.getWindowWidth(this)/12);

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
                    money = (long)(selectItem*100);
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * selectItem * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * selectItem * 7) + "元");
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(selectItem - (rate.getLoanRate() + rate.getManageRate()) / 10000 * selectItem * 7) + "元");
                    loanMoneyTextView.setText(CodeUtil.formatMoney((long)(selectItem*100)));
                }
            }

            @Override
            public void onSelect(int position, double selectItem) {
                if (rate != null) {
                    money = (long)(selectItem*100);
                    interestMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getLoanRate() / 10000 * money * 7) + "元");
                    managerMoneyTextView.setText(new DecimalFormat("0.00").format(rate.getManageRate() / 10000 * money * 7) + "元");
                    realityMoneyTextView.setText(new DecimalFormat("0.00").format(money - (rate.getLoanRate() + rate.getManageRate()) / 10000 * money * 7) + "元");
                    loanMoneyTextView.setText(CodeUtil.formatMoney(money*100));
                }
            }
        });
    }

    private void initData(){
        // Every other method dereferences user, so the starting intent must carry a UserItem under
        // "item".
        user = (UserItem) getIntent().getSerializableExtra("item");
    }

    private void initView(){
        backLayout=(LinearLayout) findViewById(R.id.back_layout);
        cardLayout=(LinearLayout) findViewById(R.id.card_layout);
        loanMoneyTextView=(TextView)findViewById(R.id.loan_money_textview);
        interestPercentTextView=(TextView)findViewById(R.id.interest_percent_textview);
        interestMoneyTextView=(TextView)findViewById(R.id.interest_money_textview);
        managerPercentTextView=(TextView)findViewById(R.id.manager_percent_textview);
        managerMoneyTextView=(TextView)findViewById(R.id.manager_money_textview);
        realityMoneyTextView=(TextView)findViewById(R.id.reality_money_textview);
        cardTextView=(TextView)findViewById(R.id.card_textview);
        submitButton=(Button)findViewById(R.id.submit_button);
        rulerView=(RulerView)findViewById(R.id.rulerview);
        ruler=(BooheeRuler)findViewById(R.id.rulerView);

        // If the bound card lacks a bank name or a number, the screen shows a toast and closes.
        // finish() only schedules the close, so the rest of onCreate still runs.
        if (user.getCardAuthentication().getBankName() != null && user.getCardAuthentication().getCode() != null) {
            cardTextView.setText(user.getCardAuthentication().getBankName() + "(" + CodeUtil.getCardLastFourNum(user.getCardAuthentication().getCode()) + ")");
        } else {
            Toast.makeText(this, "银行卡绑定 失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Default amount before any ruler movement: half the unused limit.
        money = (user.getLoanLimit()-user.getUsedLimit())/2;
        // Submit stays disabled and dimmed until refreshView runs with the fetched rates.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);

        backLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void requestData(){
        // The result arrives later on the handler and is handled in onHandleReceive.
        SyncHelper.getRate(handler);
    }

    private void refreshView(InterestRateItem rate){
        // Re-applies the same midpoint as initRulerView now that rate is set.
        ruler.setCurrentScale((int) ((user.getLoanLimit()-user.getUsedLimit())*0.01*0.01)/2);

        submitButton.setEnabled(true);
        submitButton.setAlpha(1.0f);

        // Rates are held at 100 times their percent, so the label shows rate/100 as percent per
        // day.
        interestPercentTextView.setText("("+ rate.getLoanRate()/100+"%/天)");
        managerPercentTextView.setText("("+ rate.getManageRate()/100+"%/天)");
    }

    private void turnToLoanProtocolActivity(long money){
        // A zero or negative amount is rejected with a toast and the screen stays open.
        if (money <= 0){
            ToastUtils.showLongToast("贷款金额不能为0！");
        }else{
            Intent intent=new Intent(this, LoanProtocolActivity.class);
            // The amount travels as a long extra under "item"; this screen is finished before the
            // next one starts, so back does not return here.
            intent.putExtra("item", money);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;

            case R.id.submit_button:
                turnToLoanProtocolActivity(money);
                break;
        }
    }

}
