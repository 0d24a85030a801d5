/*
 * Registers an account from a phone number, an SMS code and a password typed twice, once the user
 * terms are agreed. Each edit re-runs one enable rule for the register button, and edits to the
 * phone field also decide whether the send-code text is tappable, which stays off while its
 * 60-second countdown runs. Tapping send asks the server for a code, and the handler's success
 * case starts the countdown. Tapping register checks the passwords and the agreement, starts the
 * button's loading animation and sends the request. A success reply shows a dialog and then moves
 * to the login screen.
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
import android.widget.ImageView;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    private LinearLayout backLayout;
    private EditText telephoneEditText;
    private EditText codeEditText;
    private EditText passwdEditText;
    private EditText asurePasswdEditText;
    private TimingTextView sendCodeTextView;
    private TextView userProtocolTextView;
    private ImageView agreeUserProtocolImageView;
    private LoadingButton registerButton;

    private View telephoneMarkLine;
    private View sendCodeMarkLine;
    private View passwdMarkLine;
    private View asurePasswdMarkLine;

    /**
     * Starts true, so the terms count as agreed until the checkbox is tapped; every enable check
     * below requires it.
     */
    private boolean isAgreeUserProtocol = true;

    /**
     * Set by getCode to the number the latest code request was made for.
     */
    private String telephone;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            // Disabling the send text and starting its countdown stops repeat requests; onTiming
            // then rewrites the label with the seconds left, and onFinish re-enables it.
            case HandlerConstant.GET_CODE_SUCCEED:
                Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                sendCodeTextView.setText("60s后重发");
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.start();
                break;
            // The send text is left as it was, so the user can retry at once; the toast appears
            // only when the server gave a non-empty message.
            case HandlerConstant.GET_CODE_FAILED:
                String sendCodeFailedMsg = (String) msg.obj;
                if(!TextUtils.isEmpty(sendCodeFailedMsg)){
                    ToastUtils.showShortToast(sendCodeFailedMsg);
                }
                break;
            // The loading animation ends first, then the dialog shows. This screen is finished
            // before login starts, so back does not return here.
            case HandlerConstant.REGISTER_SUCCEED:{
                registerButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        showResultDialog(1, "注册成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            }
                        });
                    }
                });
            }
                break;
            // The animation stops and the typed fields are kept, so the user can correct them and
            // tap again.
            case HandlerConstant.REGISTER_FAILED:
                registerButton.finishLoading();
                String registerServerMsg = (String) msg.obj;
                if(!TextUtils.isEmpty(registerServerMsg)){
                    ToastUtils.showShortToast(registerServerMsg);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        userProtocolTextView = (TextView) findViewById(R.id.user_protocol_textview);
        agreeUserProtocolImageView = (ImageView) findViewById(R.id.agree_user_protocol_imageview);
        registerButton = (LoadingButton) findViewById(R.id.register_button);

        telephoneMarkLine = findViewById(R.id.telephone_markline);
        sendCodeMarkLine = findViewById(R.id.send_code_markline);
        passwdMarkLine = findViewById(R.id.passwd_markline);
        asurePasswdMarkLine = findViewById(R.id.asure_passwd_markline);


        // This watcher has two jobs: it sets the send-code state, which depends only on the phone
        // field, and it applies the shared register rule.
        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only number always disables sending.
                if(telephoneEditText.getText().toString().trim().length() == 0){
                    sendCodeTextView.setEnabled(false);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }else{
                    // Sending is enabled only for a number CodeUtil accepts and only while no
                    // countdown runs, so editing the number during the countdown cannot re-enable
                    // it early. The check is run on the untrimmed text.
                    if(CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) && !sendCodeTextView.isTiming()){
                        sendCodeTextView.setEnabled(true);
                        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                    }else{
                        sendCodeTextView.setEnabled(false);
                        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                }

                // Register rule: all four trimmed fields non-empty and the terms agreed. The same
                // rule is repeated in the shared watcher and in the agree toggle, so a change to
                // it must be made in all three places.
                if(telephoneEditText.getText().toString().trim().length() != 0
                        && codeEditText.getText().toString().trim().length() != 0
                        && passwdEditText.getText().toString().trim().length() != 0
                        && asurePasswdEditText.getText().toString().trim().length() != 0
                        && isAgreeUserProtocol == true){
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }else{
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }
            }
        });

        // The other three fields share this watcher, and it updates only the register button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(telephoneEditText.getText().toString().trim().length() != 0
                        && codeEditText.getText().toString().trim().length() != 0
                        && passwdEditText.getText().toString().trim().length() != 0
                        && asurePasswdEditText.getText().toString().trim().length() != 0
                        && isAgreeUserProtocol == true){
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }else{
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }
            }
        };

        codeEditText.addTextChangedListener(textWatcher);
        passwdEditText.addTextChangedListener(textWatcher);
        asurePasswdEditText.addTextChangedListener(textWatcher);

        // The countdown listener drives the label: the remaining seconds while timing, then "发送"
        // and re-enabled when done.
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
        // 60 matches the "60s后重发" label the handler sets when the countdown starts.
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);

        // Both controls start disabled to match the state with all fields empty.
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));

        registerButton.setEnabled(false);
        registerButton.setAlpha(0.5f);

        // Focus changes only recolour the underline under each field.
        telephoneEditText.setOnFocusChangeListener(this);
        codeEditText.setOnFocusChangeListener(this);
        passwdEditText.setOnFocusChangeListener(this);
        asurePasswdEditText.setOnFocusChangeListener(this);

        backLayout.setOnClickListener(this);
        sendCodeTextView.setOnClickListener(this);
        agreeUserProtocolImageView.setOnClickListener(this);
        userProtocolTextView.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    /**
     * The reply comes back through the handler as GET_CODE_SUCCEED or GET_CODE_FAILED.
     */
    private void getCode(String telephone){
        this.telephone = telephone;
        SyncHelper.getCode(MarkConstant.CODE_REGISTER, telephone, handler);
    }

    /**
     * The reply comes back through the handler as REGISTER_SUCCEED or REGISTER_FAILED.
     */
    private void register(String telephone, String code, String passwd){
        SyncHelper.register(telephone, code, passwd, handler);
    }

    private void turnToWebViewActivity(String url, String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused field's underline uses the main colour and an unfocused one the line colour;
        // ids not listed here are ignored.
        if(v.getId() == R.id.telephone_edittext){
            telephoneMarkLine.setBackgroundColor(getResources().getColor(hasFocus ? R.color.main_color : R.color.line_color));
        }else if(v.getId() == R.id.code_edittext){
            sendCodeMarkLine.setBackgroundColor(getResources().getColor(hasFocus ? R.color.main_color : R.color.line_color));
        }else if(v.getId() == R.id.passwd_edittext){
            passwdMarkLine.setBackgroundColor(getResources().getColor(hasFocus ? R.color.main_color : R.color.line_color));
        }else if(v.getId() == R.id.asure_passwd_edittext){
            asurePasswdMarkLine.setBackgroundColor(getResources().getColor(hasFocus ? R.color.main_color : R.color.line_color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        if(sendCodeTextView != null){
            sendCodeTextView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.user_protocol_textview:
                turnToWebViewActivity("http://app.example/static/user.html", "用户注册协议");
                break;
            case R.id.send_code_textview:
                // The untrimmed text is sent, the same text CodeUtil accepted when it enabled this
                // control.
                getCode(telephoneEditText.getText().toString());
                break;
            // The flag and its image are flipped together. The register rule is then re-run here,
            // because the text watchers fire only on edits, not on this tap.
            case R.id.agree_user_protocol_imageview:
                if(isAgreeUserProtocol){
                    isAgreeUserProtocol = false;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_unchecked));
                }else{
                    isAgreeUserProtocol = true;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_checked));
                }
                if(telephoneEditText.getText().toString().trim().length() != 0
                        && codeEditText.getText().toString().trim().length() != 0
                        && passwdEditText.getText().toString().trim().length() != 0
                        && asurePasswdEditText.getText().toString().trim().length() != 0
                        && isAgreeUserProtocol == true){
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }else{
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }
                break;
            case R.id.register_button:
                // Checks run in order: the two passwords must match, then have at least six
                // characters, then the terms must be agreed. For example "12345" in both fields
                // passes the first check and fails the second, because 5 < 6. The length counts
                // untrimmed characters, so spaces count.
                if(!passwdEditText.getText().toString().equals(asurePasswdEditText.getText().toString())){
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(passwdEditText.getText().toString().length() < 6){
                    Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The enable rule already requires agreement, so this check only matters if the
                // button was somehow still enabled.
                if(!isAgreeUserProtocol){
                    Toast.makeText(this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The request is sent from onStart, once the loading animation has begun, and the
                // untrimmed field values are used.
                registerButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        register(telephoneEditText.getText().toString(), codeEditText.getText().toString(), passwdEditText.getText().toString());
                    }
                });
                break;
        }
    }
}
