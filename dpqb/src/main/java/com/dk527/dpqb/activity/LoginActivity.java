/*
 * Runs the phone-and-password login screen. The login button is enabled only when both fields are
 * non-blank, the phone passes CodeUtil.isMobileNumber and the user-protocol check is on, and all
 * three places that can change these inputs apply that same rule. A tap first checks that the
 * password has at least 6 characters, then starts the button's loading animation, and only then
 * sends SyncHelper.login. The reply comes back through the handler to onHandleReceive, which
 * caches the token and credentials. It then either just closes this screen or opens MainActivity,
 * depending on the isRelogin flag that onNewIntent sets.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.LoginBean;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CacheUtil;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.tools.StatusBarUtil;
import com.dk527.dpqb.view.LoadingButton;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private EditText telephoneEditText;
    private EditText passwdEditText;
    private LoadingButton loginButton;
    private TextView forgetPasswdTextView;
    private TextView registerTextView;
    private View telephoneMarkLine;
    private View passwdMarkLine;

    /**
     * Set only by onNewIntent for the action "relogin". When true, a successful login just closes
     * this screen and returns to whatever opened it, instead of starting MainActivity.
     */
    private boolean isRelogin;
    /**
     * These hold the values last passed to login(), so the success branch caches what was actually
     * submitted, not what the fields contain by the time the reply arrives.
     */
    private String telephone;
    private String passwd;

    //用户注册协议
    private boolean isAgreeUserProtocol = true;
    private TextView userProtocolTextView;
    private ImageView agreeUserProtocolImageView;


    /**
     * LOGIN_SUCCEED carries a LoginBean in msg.obj. If that bean is null, no token is stored, but
     * the account and password are still cached. LOGIN_FAILED carries a message string, which is
     * shown as a toast.
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.LOGIN_SUCCEED:
                LoginBean bean = (LoginBean) msg.obj;
                Log.i("login", String.valueOf(bean));
                if (bean != null) {
                    CacheUtil.putString("token", bean.getToken());
                }
                CacheUtil.putString("ACCOUNT", telephone);
                CacheUtil.putString("PASSWD", passwd);

                // Leaving the screen waits until the button's finishing animation reports
                // onFinish, so the animation is not cut off by finish().
                loginButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (isRelogin) {
                            finish();
                        } else {
                            finish();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                    }
                });
                break;

            case HandlerConstant.LOGIN_FAILED:
                // Stops the loading state without a listener, so the button returns to normal and
                // the user can retry on the same screen.
                loginButton.finishLoading();
                Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.StatusBarLightMode(LoginActivity.this);
        StatusBarUtil.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.white));
        initData();
        initView();
    }

    private void initData() {
        setIsOpenFilter(false);
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        telephoneEditText = (EditText) findViewById(R.id.telephone_edittext);
        passwdEditText = (EditText) findViewById(R.id.passwd_edittext);
        loginButton = (LoadingButton) findViewById(R.id.login_button);
        telephoneMarkLine = findViewById(R.id.telephone_markline);
        userProtocolTextView = (TextView) findViewById(R.id.user_protocol_textview);
        agreeUserProtocolImageView = (ImageView) findViewById(R.id.agree_user_protocol_imageview);
        passwdMarkLine = findViewById(R.id.passwd_markline);
        forgetPasswdTextView = (TextView) findViewById(R.id.forget_passwd_textview);
        registerTextView = (TextView) findViewById(R.id.register_textview);

        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable rule, repeated in the password watcher and the protocol toggle, so a
                // change must be made in all three places. Phone and password must be non-blank
                // after trimming, the protocol must be agreed, and the untrimmed phone text must
                // pass CodeUtil.isMobileNumber.
                if (telephoneEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol || !CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1);
                }
            }
        });

        passwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (telephoneEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol || !CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1);
                }
            }
        });

        // The focused field's underline turns main_color and the other turns line_color. Losing
        // focus swaps the two colours, on the assumption that focus has moved to the other field.
        telephoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    telephoneMarkLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                    passwdMarkLine.setBackgroundColor(getResources().getColor(R.color.line_color));
                } else {
                    telephoneMarkLine.setBackgroundColor(getResources().getColor(R.color.line_color));
                    passwdMarkLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        });
        passwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwdMarkLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                    telephoneMarkLine.setBackgroundColor(getResources().getColor(R.color.line_color));
                } else {
                    passwdMarkLine.setBackgroundColor(getResources().getColor(R.color.line_color));
                    telephoneMarkLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
            }
        });
        // The fields are empty at start, so the button begins disabled until a watcher or the
        // protocol toggle enables it.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);
        backLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswdTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);

        userProtocolTextView.setOnClickListener(this);
        agreeUserProtocolImageView.setOnClickListener(this);
    }

    /**
     * Stores the submitted values before sending the request. The result is not returned here; it
     * arrives later in onHandleReceive as LOGIN_SUCCEED or LOGIN_FAILED.
     */
    private void login(String telephone, String passwd) {
        this.telephone = telephone;
        this.passwd = passwd;
        SyncHelper.login(telephone, passwd, handler);
    }

    /**
     * Actions other than "relogin" and "login_succeed", and a null action, are ignored.
     * "login_succeed" skips the form entirely and goes to MainActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction()!=null){
            if (intent.getAction().equals("relogin")) {
                isRelogin = true;
            } else if (intent.getAction().equals("login_succeed")) {
                finish();
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.user_protocol_textview:
                turnToWebViewActivity("http://app.example/static/user.html", "用户注册协议");
                break;

            case R.id.login_button:

                // This check uses the raw password length, while the enable rule only requires
                // non-blank text. For example, "abc12" (5 characters) enables the button but is
                // stopped here with a toast.
                if (passwdEditText.getText().toString().length() < 6) {
                    Toast.makeText(LoginActivity.this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The network request is sent from the animation's start callback, so the loading
                // state is visible before the request begins.
                loginButton.startLoading(new LoadingButton.OnStartListener() {
                    @Override
                    public void onStart() {
                        login(telephoneEditText.getText().toString(), passwdEditText.getText().toString());
                    }
                });
                break;

            case R.id.register_textview:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;

            case R.id.forget_passwd_textview:
                startActivity(new Intent(LoginActivity.this, ForgetPasswdActivity.class));
                break;

            case R.id.agree_user_protocol_imageview:
                Log.i("login", "agree_user_protocol_imageview");
                // Flips the agreement flag and its checkbox image, then re-applies the enable
                // rule. Unticking the box therefore disables the button immediately, even when
                // both fields are valid.
                if (isAgreeUserProtocol) {
                    isAgreeUserProtocol = false;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_unchecked));
                } else {
                    isAgreeUserProtocol = true;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_checked));
                }

                if (telephoneEditText.getText().toString().trim().length() == 0 || passwdEditText.getText().toString().trim().length() == 0 || !isAgreeUserProtocol || !CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1);
                }
                break;
        }
    }
}
