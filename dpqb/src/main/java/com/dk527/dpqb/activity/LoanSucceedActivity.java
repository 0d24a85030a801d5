/*
 * Confirmation screen after a loan is submitted. It returns to MainActivity after a three-second
 * countdown or on any back action. TimingTextView drives the countdown: onStart sets the first
 * text, onTiming updates the seconds, and onFinish calls back(), which the back button, the header
 * and the system back key also use.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.view.TimingTextView;

/**
 * 借款成功页面
 */

public class LoanSucceedActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private Button backButton;
    private TimingTextView timingTextView;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_succeed);

        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backButton = (Button) findViewById(R.id.back_button);
        timingTextView = (TimingTextView) findViewById(R.id.timing_textview);

        // No auto refresh and a maximum of 3 seconds; the hard-coded "3" in onStart must be kept
        // in step with this value.
        timingTextView.setIsAutoRefresh(false);
        timingTextView.setMaxTime(3);
        timingTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {
                timingTextView.setText(second + "秒后自动跳转回首页…");
            }

            @Override
            public void onStart() {
                timingTextView.setText("3秒后自动跳转回首页…");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the same path is used as a manual back action.
                back();
            }
        });
        timingTextView.start();

        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void back(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the
        // user lands on the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The system back key also goes home, instead of the default back behavior.
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                back();
                break;
            case R.id.back_button:
                back();
                break;

        }
    }
}
