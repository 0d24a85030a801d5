/*
 * Confirms a submitted loan and returns to the main screen, either after a three-second countdown
 * or at once on any back action. initView starts a TimingTextView counting down from 3. Each tick
 * rewrites its own text, and when it finishes it calls back(), the same method the back row, back
 * button and system back key use.
 */
package com.dk527.jxh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.view.TimingTextView;

//借款成功
public class LoanSucceedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TimingTextView timingTextView;
    private Button backButton;

    /**
     * 消息接收处理
     *
     * @param msg
     */
    @Override
    protected void onHandleReceive(Message msg) {
        // No message is handled; every what falls to default.
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_succeed);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    /**
     * 初始化视图
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backButton = (Button)findViewById(R.id.back_button);
        timingTextView = (TimingTextView) findViewById(R.id.timing_textview);

        // Auto-refresh is off, and the onStart text hard-codes 3, so setMaxTime and that text must
        // change together.
        timingTextView.setIsAutoRefresh(false);
        timingTextView.setMaxTime(3);
        timingTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {
                // Only the seconds part of each tick is shown.
                timingTextView.setText(second+"秒后自动跳转回首页…");
            }

            @Override
            public void onStart() {
                timingTextView.setText("3秒后自动跳转回首页…");
            }

            @Override
            public void onFinish() {
                back();
            }
        });
        timingTextView.start();

        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 返回到主界面
     */
    private void back() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
        // task. This screen is finished before the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // System back goes to the main screen as well, instead of the default of only finishing
        // this activity.
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                back();
                break;
            case R.id.back_button:
                back();
                break;
            default:
                break;
        }
    }

}
