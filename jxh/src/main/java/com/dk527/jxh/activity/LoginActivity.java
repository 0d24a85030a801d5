/*
 * Signs a user in with a phone number and password. The login button is enabled only while both
 * fields are non-blank, the phone text passes CodeUtil.isMobileNumber and the agreement checkbox
 * is ticked, and this rule is checked again after every edit and checkbox click. A valid click
 * starts the button's loading state, whose start callback calls login, and the reply returns
 * through onHandleReceive. On success the token and credentials are cached, and isRelogin, set by
 * onNewIntent, decides whether this screen just closes or also opens MainActivity.
 */
package com.dk527.jxh.activity;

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

import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.LoginBean;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.tools.StatusBarUtil;
import com.dk527.jxh.view.LoadingButton;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout backLayout;
    private EditText telephoneEditText;
    private EditText passwdEditText;
    private LoadingButton loginButton;
    private View telephoneMarkLine;
    private TextView userProtocolTextView;
    private ImageView agreeUserProtocolImageView;
    /**
     * Starts true and is flipped only by the checkbox click, which also swaps the checkbox image.
     */
    private boolean isAgreeUserProtocol = true;
    private View passwdMarkLine;
    private TextView forgetPasswdTextView;
    private TextView registerTextView;
    /**
     * telephone and passwd hold the values last passed to login, so the success branch caches what
     * was submitted even if the fields were edited while waiting.
     */
    private String telephone;
    private String passwd;
    /**
     * Set only by a "relogin" action in onNewIntent and never cleared. When true, a successful
     * login closes this screen without starting MainActivity.
     */
    private boolean isRelogin;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.LOGIN_SUCCEED:
                LoginBean loginBean = (LoginBean) msg.obj;
                Log.i("sxh", String.valueOf(loginBean));
                // The token is cached only for a non-null bean, but the account and password below
                // are stored in either case.
                if (loginBean != null) {
                    CacheUtil.putString("token", loginBean.getToken());
                }

                CacheUtil.putString("ACCOUNT", telephone);
                CacheUtil.putString("PASSWD", passwd);
                // Closing and navigating wait for the button's finish callback, so they run after
                // the loading state ends.
                loginButton.finishLoading(new LoadingButton.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (isRelogin == true) {
                            finish();
                        } else {
                            finish();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                    }
                });
                break;
            // msg.obj is cast to String and shown as a toast. The button leaves its loading state
            // and the screen stays open for another try.
            case HandlerConstant.LOGIN_FAILED:
                loginButton.finishLoading();
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        initData();
        initView();
    }

    private void initData() {
        setIsOpenFilter(false);
    }

    private void initView() {

        backLayout = findViewById(R.id.back_layout);
        telephoneEditText = findViewById(R.id.telephone_edittext);
        passwdEditText = findViewById(R.id.passwd_edittext);
        loginButton = findViewById(R.id.login_button);
        telephoneMarkLine = findViewById(R.id.telephone_markline);
        userProtocolTextView = findViewById(R.id.user_protocol_textview);
        agreeUserProtocolImageView = findViewById(R.id.agree_user_protocol_imageview);
        passwdMarkLine = findViewById(R.id.passwd_markline);
        forgetPasswdTextView = findViewById(R.id.forget_passwd_textview);
        registerTextView = findViewById(R.id.register_textview);


        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enable rule: trimmed phone non-empty, trimmed password non-empty, agreement
                // ticked, and the untrimmed phone text passes isMobileNumber. For example, a valid
                // phone with a password of "   " trims to length 0, so the button is disabled.
                if (telephoneEditText.getText().toString().trim().length() == 0
                        || passwdEditText.getText().toString().trim().length() == 0
                        || !isAgreeUserProtocol
                        || CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) == false) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1.0f);
                }
            }
        });
        // Same rule as the phone watcher, so an edit to either field re-evaluates the button.
        passwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (telephoneEditText.getText().toString().trim().length() == 0
                        || passwdEditText.getText().toString().trim().length() == 0
                        || !isAgreeUserProtocol
                        || CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) == false) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1.0f);
                }
            }
        });
        // The focused field's underline gets the main color and the other gets the line color. On
        // focus loss the two colors swap, so leaving one field highlights the other.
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


        // The watchers fire only after text changes, so the button is disabled here until the
        // first edit makes it valid.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);

        backLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswdTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        userProtocolTextView.setOnClickListener(this);
        agreeUserProtocolImageView.setOnClickListener(this);
    }

    private void login(String telephone, String passwd) {
        // Stored before the request, so the handler can read them when the reply arrives.
        this.telephone = telephone;
        this.passwd = passwd;
        SyncHelper.login(telephone, passwd, handler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null action is ignored. "relogin" only sets the flag. "login_succeed" closes this
        // screen and opens MainActivity without sending a request.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("relogin")) {
                isRelogin = true;
            } else if (intent.getAction().equals("login_succeed")) {
                finish();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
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
                turnToWebViewActivity("http://www.lender.example/static/user.html", "用户注册协议");
                break;
            case R.id.login_button:
                // The enable rule already blocks blank passwords, so this check catches 1 to 5
                // characters. It counts untrimmed text, so "12345" shows the toast and no request
                // is sent.
                if (passwdEditText.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码至少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request is sent from the start callback, so it begins once loading has
                // started and reads the field text at that moment.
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
                Log.i("sxh", "agree_user_protocol_imageview");
                // Flips the flag and icon. Text watchers do not fire on a click, so the enable
                // rule is checked again below.
                if (isAgreeUserProtocol) {
                    isAgreeUserProtocol = false;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_unchecked));
                } else {
                    isAgreeUserProtocol = true;
                    agreeUserProtocolImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_check_checked));
                }

                if (telephoneEditText.getText().toString().trim().length() == 0
                        || passwdEditText.getText().toString().trim().length() == 0
                        || !isAgreeUserProtocol
                        || CodeUtil.isMobileNumber(telephoneEditText.getText().toString()) == false) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1.0f);
                }
                break;
            default:
                break;
        }
    }
}
