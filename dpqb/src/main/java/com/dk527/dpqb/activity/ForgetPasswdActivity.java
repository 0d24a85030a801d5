/*
 * Resets a forgotten password in two steps: a verification code is requested for the phone number,
 * then the number, code and new password are submitted. Text watchers enable the send-code view
 * and the submit button only when their inputs are filled, and the send-code view is also held off
 * while its 60-second countdown runs. Replies from SyncHelper come back through handler to
 * onHandleReceive, which starts the countdown once a code is sent and ends the button's loading
 * once a reset returns. On success it shows a dialog, closes this screen and opens LoginActivity.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.MarkConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.view.LoadingButton;
import com.dk527.dpqb.view.TimingTextView;

public class ForgetPasswdActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private EditText telephoneEditText,codeEditText,passwdEditText,asurePasswdEditText;
    private TimingTextView sendCodeTextView;
    private LoadingButton submitButton;


    /**
     * Number the last code was requested for, set in getCode before the request goes out.
     */
    private String telephone;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_CODE_SUCCEED:
                Toast.makeText(ForgetPasswdActivity.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                //倒计时
                sendCodeTextView.setText("60s后重发");
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.start();

                break;
            case HandlerConstant.RESET_PASSWD_SUCCEED:
                //提交成功
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {

                        showResultDialog(1, "密码重置成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                ForgetPasswdActivity.this.finish();
                                startActivity(new Intent(ForgetPasswdActivity.this,LoginActivity.class));
                            }
                        });
                    }
                });
                break;
            case HandlerConstant.GET_CODE_FAILED:
                // msg.obj carries an optional message; a null or empty one shows no toast, and
                // since no countdown started the send-code view stays enabled for a retry.
                String tips = (String) msg.obj;
                if(!TextUtils.isEmpty(tips)) {
                    ToastUtils.showShortToast(tips);
                }
                break;
            case HandlerConstant.RESET_PASSWD_FAILED:
                //提交失败
                submitButton.finishLoading();
                String message = (String) msg.obj;
                if(!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(message);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwd);

        initData();
        initView();
    }

    private void initData(){

    }

    private void initView(){
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        telephoneEditText = (EditText) findViewById(R.id.telephone_edittext);
        codeEditText = (EditText) findViewById(R.id.code_edittext);
        passwdEditText = (EditText) findViewById(R.id.passwd_edittext);
        asurePasswdEditText = (EditText) findViewById(R.id.asure_passwd_edittext);
        sendCodeTextView = (TimingTextView) findViewById(R.id.send_code_textview);
        submitButton = (LoadingButton) findViewById(R.id.submit_button);
        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //按钮高亮设置
                if(telephoneEditText.getText().toString().trim().length() == 0 || !CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) || sendCodeTextView.isTiming()){
                    sendCodeTextView.setEnabled(false);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }else {
                    sendCodeTextView.setEnabled(true);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }

                // The phone field also feeds the submit rule, so this watcher repeats the
                // four-field check that the shared watcher below applies to the other fields.
                if(telephoneEditText.getText().toString().trim().length() == 0 || codeEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 || asurePasswdEditText.getText().toString().trim().length() == 0){
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }else{
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                }
            }
        });
        // One watcher serves the code and both password fields; if any of the four fields is blank
        // after trimming, submit is disabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(telephoneEditText.getText().toString().trim().length() == 0 || codeEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 || asurePasswdEditText.getText().toString().trim().length() == 0){
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }else{
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                }
            }
        };
        codeEditText.addTextChangedListener(textWatcher);
        passwdEditText.addTextChangedListener(textWatcher);
        asurePasswdEditText.addTextChangedListener(textWatcher);

        sendCodeTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {
                // Each tick replaces the text with the remaining seconds, e.g. "45s后重发"; the hour
                // and minute parts are ignored.
                textView.setText(second + "s" + "后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends the view is re-enabled without checking the phone number
                // again; the next edit to the number applies the watcher rule again.
                sendCodeTextView.setText("发送");
                sendCodeTextView.setEnabled(true);
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Sixty seconds matches the "60s后重发" text set when a code is sent.
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);
        // Both controls start disabled because the fields start empty and no watcher has run yet.
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);
        backLayout.setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void getCode(String telephone){
        this.telephone = telephone;
        SyncHelper.getCode(MarkConstant.CODE_RESET_PASSWD,telephone,handler);
    }

    /**
     * 重置密码
     */
    private void resetPasswd(String telephone,String code,String passwd){
        SyncHelper.resetPasswd(telephone,code,null,passwd,handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(sendCodeTextView != null){
            // Stops the countdown started when a code was sent; the null check covers a view that
            // was never assigned.
            sendCodeTextView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                // The mismatch check runs before the length check, so a short mismatched pair gets
                // the mismatch message; both checks use untrimmed text, so "12345 " has length 6
                // and passes.
                if(!passwdEditText.getText().toString().equals(asurePasswdEditText.getText().toString())){
                    Toast.makeText(ForgetPasswdActivity.this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                }else if(passwdEditText.getText().toString().length() < 6){
                    Toast.makeText(ForgetPasswdActivity.this,"密码至少6位",Toast.LENGTH_SHORT).show();
                }else
                    submitButton.startLoading(new LoadingButton.OnStartListener() {
                        @Override
                        public void onStart() {
                            // The fields are read again when loading starts, and the number sent
                            // is the current field text rather than the number the code was
                            // requested for.
                            resetPasswd(telephoneEditText.getText().toString(),codeEditText.getText().toString(),passwdEditText.getText().toString());
                        }
                    });
                break;
            case R.id.send_code_textview:
                // The number is sent as it stands in the field, untrimmed and without a format
                // check of its own.
                getCode(telephoneEditText.getText().toString());
                break;
        }
    }
}
