/*
 * Handles the password change form. One text watcher on all three fields turns the loading button
 * on or off. A click checks the rules and then starts the button's loading animation, and only its
 * start callback sends the request through SyncHelper. The server's answer comes back as a handler
 * message in onHandleReceive, which stops the loading. On success a result dialog is shown, and on
 * failure the form stays as it is.
 */
package com.dk527.jxh.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.view.LoadingButton;

/**
 * Password change form. The button is enabled once all three fields are non-blank, and the length
 * and match rules are checked only on click.
 */
public class ChangePasswdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private LinearLayout backLayout;
    private EditText oldPasswdEditText;
    private EditText newPasswdEditText;
    private EditText asureNewPasswdEditText;
    /**
     * A LoadingButton rather than a plain Button, so the request is tied to its startLoading
     * callback and the reply to its finishLoading.
     */
    private LoadingButton submitButton;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            //修改密码成功
            case HandlerConstant.CHANGE_PASSWD_SUCCEED:
                // The success dialog waits until the button's loading animation has finished,
                // through the OnFinishListener, so the two never overlap on screen.
                submitButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "修改成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                // The screen closes only after the success dialog finishes.
                                finish();
                            }
                        });
                    }
                });
                break;
            //修改密码失败
            case HandlerConstant.CHANGE_PASSWD_FAILED:
                // A failure stops loading and keeps the entered passwords for another try.
                submitButton.finishLoading();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        initData();
        initView();
    }

    private void initData(){

    }

    private void initView(){
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        oldPasswdEditText = (EditText)findViewById(R.id.old_passwd_edittext);
        newPasswdEditText = (EditText)findViewById(R.id.new_passwd_edittext);
        asureNewPasswdEditText = (EditText)findViewById(R.id.asure_new_passwd_edittext);
        submitButton = (LoadingButton)findViewById(R.id.submit_button);

        // The activity itself is the watcher for all three fields. afterTextChanged ignores which
        // field changed and checks all three each time.
        oldPasswdEditText.addTextChangedListener(this);
        newPasswdEditText.addTextChangedListener(this);
        asureNewPasswdEditText.addTextChangedListener(this);

        // Disabled at start, because all three fields begin empty.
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
        // The text is trimmed before this check, so a field holding only spaces counts as empty
        // and keeps the button disabled.
        if(oldPasswdEditText.getText().toString().trim().length() == 0
                || newPasswdEditText.getText().toString().trim().length() == 0
                || asureNewPasswdEditText.getText().toString().trim().length() == 0){
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }else{
            submitButton.setAlpha(1.0f);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Hands the request to SyncHelper with this activity's handler. The result comes back as
     * CHANGE_PASSWD_SUCCEED or CHANGE_PASSWD_FAILED in onHandleReceive.
     */
    private void submit(String oldPasswd, String newPasswd){
        SyncHelper.changePasswd(oldPasswd, newPasswd, handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            // The checks run in order and stop at the first failure, so only one toast shows per
            // click.
            case R.id.submit_button:
                // The minimum length of 6 is counted after trimming. For example, "  abc  " counts
                // as 3 and is rejected.
                if(oldPasswdEditText.getText().toString().trim().length() < 6){
                    Toast.makeText(ChangePasswdActivity.this, "旧密码至少6位", Toast.LENGTH_SHORT).show();
                }else if(newPasswdEditText.getText().toString().trim().length() < 6){
                    Toast.makeText(ChangePasswdActivity.this, "新密码至少6位", Toast.LENGTH_SHORT).show();
                }else if(!newPasswdEditText.getText().toString().equals(asureNewPasswdEditText.getText().toString())){
                    Toast.makeText(ChangePasswdActivity.this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();
                }else{
                    submitButton.startLoading(new LoadingButton.OnStartListener() {
                        @Override
                        public void onStart() {
                            // Untrimmed text is sent, read when loading starts rather than at
                            // click time.
                            submit(oldPasswdEditText.getText().toString(), newPasswdEditText.getText().toString());
                        }
                    });
                }
                break;
        }
    }
}
