/*
 * Registration screen that collects a phone number, an SMS code, a password typed twice and
 * agreement to the user protocol. Text watchers and the protocol toggle keep the register button
 * enabled only while all four fields are non-blank and the protocol is agreed. A separate watcher
 * enables the send-code label only for a valid mobile number when no countdown is running.
 * Requests go through SyncHelper with the shared handler, and the replies come back to
 * onHandleReceive. A successful send starts a 60-second countdown, and a successful registration
 * closes this screen and opens the login screen.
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
import android.widget.ImageView;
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
     * Starts true, so at first the register button waits only on the four text fields; each tap on
     * the check icon flips it.
     */
    private boolean isAgreeUserProtocol = true;
    
    private String telephone;
    
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            // The code was sent, so sending is locked and the countdown starts. Each tick rewrites
            // this label through onTiming, and onFinish unlocks it again.
            case HandlerConstant.GET_CODE_SUCCEED :
                Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                sendCodeTextView.setText("60s后重发");
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                sendCodeTextView.setEnabled(false);
                sendCodeTextView.start();
                break;
            // The server's message is shown only when it is non-empty. The send label is left as
            // it was, so the user can try again at once.
            case HandlerConstant.GET_CODE_FAILED :
                String sendCodeFailedMsg = (String)msg.obj;
                if(!TextUtils.isEmpty(sendCodeFailedMsg)){
                    ToastUtils.showShortToast(sendCodeFailedMsg);
                }
                break;
            // The button's finish animation runs first, then the success dialog; the dialog's
            // callback closes this screen and opens login.
            case HandlerConstant.REGISTER_SUCCEED :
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
                break;
            // Loading stops before the message is shown, so the register button can be tapped
            // again.
            case HandlerConstant.REGISTER_FAILED :
                registerButton.finishLoading();
                String message = (String)msg.obj;
                if(!TextUtils.isEmpty(message)){
                    ToastUtils.showShortToast(message);
                }
                break;
            default:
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
    
    /**
     * 初始化数据
     */
    private void initData(){
        
    }
    
    /**
     * 初始化视图
     */
    private void initView(){
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        telephoneEditText = (EditText)findViewById(R.id.telephone_edittext);
        codeEditText = (EditText)findViewById(R.id.code_edittext);
        passwdEditText = (EditText)findViewById(R.id.passwd_edittext);
        asurePasswdEditText = (EditText)findViewById(R.id.asure_passwd_edittext);
        sendCodeTextView = (TimingTextView)findViewById(R.id.send_code_textview);
        userProtocolTextView = (TextView)findViewById(R.id.user_protocol_textview);
        agreeUserProtocolImageView = (ImageView)findViewById(R.id.agree_user_protocol_imageview);
        registerButton = (LoadingButton)findViewById(R.id.register_button);
        
        telephoneMarkLine = findViewById(R.id.telephone_markline);
        sendCodeMarkLine = findViewById(R.id.send_code_markline);
        passwdMarkLine = findViewById(R.id.passwd_markline);
        asurePasswdMarkLine = findViewById(R.id.asure_passwd_markline);
        
        telephoneEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Send-code is enabled only when the number is non-blank, passes
                // CodeUtil.isMobileNumber and no countdown is running. Editing the number during a
                // countdown therefore cannot unlock sending early.
                if(telephoneEditText.getText().toString().trim().length() != 0 && CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) && !sendCodeTextView.isTiming()){
                    sendCodeTextView.setEnabled(true);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }else{
                    sendCodeTextView.setEnabled(false);
                    sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
                }
                // This five-part enable rule is repeated in the shared watcher and in the protocol
                // toggle, so all three copies must change together. For this button the phone only
                // has to be non-blank, not a valid mobile number.
                if(telephoneEditText.getText().toString().trim().length() == 0 || codeEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 
                        || asurePasswdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol){
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }else{
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }
            }
        });
        
        // One watcher is shared by the code field and both password fields. The phone field has
        // its own watcher because it also controls the send-code label.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(telephoneEditText.getText().toString().trim().length() == 0 || codeEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 
                        || asurePasswdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol){
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }else{
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }
            }
        };
        codeEditText.addTextChangedListener(textWatcher);
        passwdEditText.addTextChangedListener(textWatcher);
        asurePasswdEditText.addTextChangedListener(textWatcher);
        
        // During a countdown only the seconds value is shown, for example "42s后重发". When it ends
        // the label is reset and re-enabled without rechecking the phone number.
        sendCodeTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onTiming(String hour, String minute, String second, TextView mTextViewTiming) {
                mTextViewTiming.setText(second + "s后重发");
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
                sendCodeTextView.setText("发送");
                sendCodeTextView.setEnabled(true);
                sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
            }
        });
        
        // Sixty seconds, matching the "60s后重发" text set when a code is sent successfully.
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);
        // Both controls start disabled, and the watchers enable them once enough text has been
        // entered.
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.setTextColor(getResources().getColor(R.color.white));
        
        registerButton.setEnabled(false);
        registerButton.setAlpha(0.5f);
        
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
     * 获取验证码
     * @param phone
     */
    private void getCode(String phone){
        // The number is kept and sent exactly as typed, without trimming, under the registration
        // code type. The reply arrives as GET_CODE_SUCCEED or GET_CODE_FAILED.
        telephone = phone;
        SyncHelper.getCode(MarkConstant.CODE_REGISTER, phone, handler);
    }
    
    /**
     * 注册
     * @param phone
     * @param code
     * @param passwd
     */
    private void register(String phone,String code,String passwd){
        // The result comes back to onHandleReceive as REGISTER_SUCCEED or REGISTER_FAILED.
        SyncHelper.register(phone, code, passwd, handler);
    }
    
    /**
     * 打开WebViewActivity
     */
    private void turnToWebViewActivity(String url, String title){
        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's underline uses main_color while the field has focus and line_color after it
        // loses focus.
        if(v.getId() == R.id.telephone_edittext){
            telephoneMarkLine.setBackgroundColor(getResources().getColor(hasFocus?R.color.main_color:R.color.line_color));
        }else if(v.getId() == R.id.code_edittext){
            sendCodeMarkLine.setBackgroundColor(getResources().getColor(hasFocus?R.color.main_color:R.color.line_color));
        }else if(v.getId() == R.id.passwd_edittext){
            passwdMarkLine.setBackgroundColor(getResources().getColor(hasFocus?R.color.main_color:R.color.line_color));
        }else if(v.getId() == R.id.asure_passwd_edittext){
            asurePasswdMarkLine.setBackgroundColor(getResources().getColor(hasFocus?R.color.main_color:R.color.line_color));
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by a successful code send when the screen is destroyed.
        if (sendCodeTextView != null) {
            sendCodeTextView.stop();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout :
                finish();
                break;
            case R.id.user_protocol_textview :
                turnToWebViewActivity("http://app.example/static/user.html", "用户注册协议");
                break;
            case R.id.send_code_textview :
                // This click is only possible while the phone watcher considers the number valid
                // and no countdown is running.
                getCode(telephoneEditText.getText().toString());
                break;
            case R.id.agree_user_protocol_imageview :
                // Flips the agreement flag and its icon. The enable rule is then applied here,
                // because no text change fires when the user ticks the box.
                if(isAgreeUserProtocol){
                    isAgreeUserProtocol = false;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_unchecked));
                }else{
                    isAgreeUserProtocol = true;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_checked));
                }
                if(telephoneEditText.getText().toString().trim().length() == 0 || codeEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 
                        || asurePasswdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol){
                    registerButton.setEnabled(false);
                    registerButton.setAlpha(0.5f);
                }else{
                    registerButton.setEnabled(true);
                    registerButton.setAlpha(1.0f);
                }
                break;
            case R.id.register_button :
                // The checks run in order and the first one that fails shows a toast and stops.
                // The two passwords must match exactly with no trimming, must then be at least 6
                // characters, and the protocol must be agreed. For example, "abc12" in both fields
                // passes the match check but fails on length, since 5 < 6.
                if(!passwdEditText.getText().toString().equals(asurePasswdEditText.getText().toString())){
                    Toast.makeText(RegisterActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(passwdEditText.getText().toString().length() < 6){
                    Toast.makeText(RegisterActivity.this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!isAgreeUserProtocol){
                    Toast.makeText(RegisterActivity.this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request is sent from the loading button's start callback, so the field
                // values are read at that moment.
                registerButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        register(telephoneEditText.getText().toString(), codeEditText.getText().toString(), passwdEditText.getText().toString());
                    }
                });
                break;
            default:
                break;
        }
    }
}
