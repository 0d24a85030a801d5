/*
 * Password change form. The submit button stays dimmed and disabled while any of the old, new or
 * repeated password fields is blank. A click then checks that both passwords have at least six
 * characters after trimming and that the two new entries match exactly; the first check that fails
 * shows a short toast and stops there. Passing input is sent through SyncHelper with the shared
 * handler. The reply either shows a success dialog that closes the screen or just ends the
 * button's loading state.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.view.LoadingButton;

/**
 * 修改密码
 */
public class ChangePasswdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout backLayout;

    private EditText oldPasswdEditText, newPasswdEditText, asureNewPasswdEditText;

    private LoadingButton submitButton;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.CHANGE_PASSWD_SUCCEED: { // 修改成功
                // The success dialog waits for the loading animation to finish, and closing the
                // dialog closes this screen.
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "修改成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }
                });
                break;
            }
            case HandlerConstant.CHANGE_PASSWD_FAILED: {
                submitButton.finishLoading();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        oldPasswdEditText = (EditText) findViewById(R.id.old_passwd_edittext);
        newPasswdEditText = (EditText) findViewById(R.id.new_passwd_edittext);
        asureNewPasswdEditText = (EditText) findViewById(R.id.asure_new_passwd_edittext);

        submitButton = (LoadingButton) findViewById(R.id.submit_button);

        oldPasswdEditText.addTextChangedListener(this);
        newPasswdEditText.addTextChangedListener(this);
        asureNewPasswdEditText.addTextChangedListener(this);

        submitButton.setAlpha(0.5f);
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(oldPasswdEditText.getText().toString().trim().length() == 0 || newPasswdEditText.getText().toString().trim().length() == 0 || asureNewPasswdEditText.getText().toString().trim().length() == 0) {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }else {
            submitButton.setAlpha(1.0f);
            submitButton.setEnabled(true);
        }
    }

    private void submit(String oldPasswd, String newPasswd) {
        SyncHelper.changePasswd(oldPasswd, newPasswd, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button: {
                // Length is checked after trimming, so "abc12" (5 characters) and " abc12 " (still
                // 5) are both rejected with a toast, and nothing is sent.
                if(oldPasswdEditText.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "旧密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(newPasswdEditText.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "新密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares the untrimmed texts, so "abc123" and "abc123 " count as different
                // entries.
                if(!newPasswdEditText.getText().toString().equals(asureNewPasswdEditText.getText().toString())) {
                    Toast.makeText(this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sending starts only once the button is in its loading state. The untrimmed texts
                // are what get submitted.
                submitButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        submit(oldPasswdEditText.getText().toString(), newPasswdEditText.getText().toString());
                    }
                });
                break;
            }
        }
    }
}
