/*
 * Resets a forgotten password by SMS code. The phone field's watcher enables the send-code link
 * only for a valid mobile number while no countdown runs. The shared watcher on the other fields,
 * and the phone watcher too, enable submit once all four fields are non-blank. A successful code
 * request starts a 60-second countdown on the TimingTextView, and its onFinish makes the link
 * usable again. Submit checks the passwords, starts the button's loading, and sends the reset. On
 * success a dialog closes the screen and opens LoginActivity.
 */
package com.dk527.jxh.activity;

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
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.constant.MarkConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.view.LoadingButton;
import com.dk527.jxh.view.TimingTextView;

public class ForgetPasswdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private EditText telephoneEditText;
    private EditText codeEditText;
    private EditText passwdEditText;
    private EditText asurePasswdEditText;
    private TimingTextView sendCodeTextView;
    private LoadingButton submitButton;
    /**
     * Set by getCode to the number the code was last requested for.
     */
    private String telephone;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_CODE_SUCCEED:
                Toast.makeText(ForgetPasswdActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                // The label is set at once to match setMaxTime(60). onTiming then rewrites it with
                // the remaining seconds.
                sendCodeTextView.setText("60s后重发");
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                // Disabled for the countdown. The phone watcher also checks isTiming, so typing
                // cannot enable the link again before onFinish.
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.start();
                break;
            case HandlerConstant.GET_CODE_FAILED:
                // The failure message carries a description string. A null or empty one shows no
                // toast.
                String desc = (String) msg.obj;
                if (!TextUtils.isEmpty(desc))
                    ToastUtils.showShortToast(desc);
                break;
            case HandlerConstant.RESET_PASSWD_SUCCEED:
                // The success dialog waits for the button's loading animation to finish.
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "密码重置成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                startActivity(new Intent(ForgetPasswdActivity.this,LoginActivity.class));
                            }
                        });
                    }
                });
                break;
            case HandlerConstant.RESET_PASSWD_FAILED:
                // Stopping the loading lets the user correct the code or passwords and submit
                // again.
                submitButton.finishLoading();
                String desc2 = (String) msg.obj;
                if (!TextUtils.isEmpty(desc2))
                    ToastUtils.showShortToast(desc2);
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

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        telephoneEditText = (EditText) findViewById(R.id.telephone_edittext);
        codeEditText = (EditText) findViewById(R.id.code_edittext);
        passwdEditText = (EditText) findViewById(R.id.passwd_edittext);
        asurePasswdEditText = (EditText) findViewById(R.id.asure_passwd_edittext);
        sendCodeTextView = (TimingTextView) findViewById(R.id.send_code_textview);
        submitButton = (LoadingButton) findViewById(R.id.submit_button);

        // The phone field has its own watcher because it decides both the send-code link and the
        // submit button. The other fields affect only submit.
        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The emptiness test trims, but isMobileNumber gets the untrimmed text.
                if (ForgetPasswdActivity.this.telephoneEditText.getText().toString().trim().length() != 0
                        && CodeUtil.isMobileNumber(ForgetPasswdActivity.this.telephoneEditText.getText().toString())
                        && !sendCodeTextView.isTiming()) {
                    sendCodeTextView.setEnabled(true);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    sendCodeTextView.setEnabled(false);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }

                if (ForgetPasswdActivity.this.telephoneEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.codeEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.passwdEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.asurePasswdEditText.getText().toString().trim().length() != 0) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            }
        });

        // One watcher instance shared by the code, password and confirm fields. It repeats the
        // submit check from the phone watcher, so any field's change rechecks all four.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ForgetPasswdActivity.this.telephoneEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.codeEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.passwdEditText.getText().toString().trim().length() != 0
                        && ForgetPasswdActivity.this.asurePasswdEditText.getText().toString().trim().length() != 0) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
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
                textView.setText(second + "s后重发");
            }

            @Override
            public void onFinish() {
                sendCodeTextView.setText("发送");
                sendCodeTextView.setEnabled(true);
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
            }
        });
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);

        // Both controls start disabled, because the fields begin empty and no watcher has run yet.
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);

        backLayout.setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void getCode(String telephone) {
        this.telephone = telephone;
        // The CODE_RESET_PASSWD mark makes the server send a password-reset code. The reply
        // arrives as GET_CODE_SUCCEED or GET_CODE_FAILED.
        SyncHelper.getCode(MarkConstant.CODE_RESET_PASSWD, telephone, handler);
    }

    private void resetPasswd(String telephone, String code, String passwd) {
        // The third argument is passed as null. The number, code and password come straight from
        // the fields.
        SyncHelper.resetPasswd(telephone, code, null, passwd, handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown with the screen. The null check covers a view that was never found.
        if (sendCodeTextView != null) sendCodeTextView.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                // The match is checked before length, and length counts untrimmed text, unlike the
                // change-password form. For example, "  abc " counts as 6 and passes.
                if (!passwdEditText.getText().toString().equals(asurePasswdEditText.getText().toString())){
                    Toast.makeText(ForgetPasswdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                }else if (passwdEditText.getText().toString().length() < 6){
                    Toast.makeText(ForgetPasswdActivity.this, "密码至少6位", Toast.LENGTH_SHORT).show();
                }else {
                    submitButton.startLoading(new LoadingButton.OnStartListener() {
                        @Override
                        public void onStart() {
                            // The fields are read when loading starts, so the values sent are the
                            // ones shown at that moment.
                            resetPasswd(telephoneEditText.getText().toString(),codeEditText.getText().toString(),passwdEditText.getText().toString());
                        }
                    });
                }
                break;
            case R.id.send_code_textview:
                // The number is sent as typed. It was checked only by the phone watcher when the
                // text last changed.
                getCode(telephoneEditText.getText().toString());
                break;
        }
    }
}
