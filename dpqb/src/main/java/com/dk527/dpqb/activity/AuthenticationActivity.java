/*
 * Lists the current user's four authentication statuses (real name, bank card, operator, Alipay)
 * and sends each tap to a form or a result screen depending on that status. The user comes first
 * from the optional "item" extra and is fetched again on every onResume. The GET_USER_SUCCEED
 * reply replaces it and redraws the status labels. The card, operator and Alipay entries first
 * require a non-empty real-name name. Only the card form and the operator screens receive the user
 * through the "item" extra.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;

/**
 * 认证中心: 四项认证及其状态。未提交的打开表单, 已提交的打开结果页
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * extra "item" 可能没有, 每次 onResume 重新获取 (21)
     */
    private UserItem user;

    private LinearLayout backLayout, realNameLayout, cardLayout, operatorLayout, alipayLayout;

    private TextView realNameStatusTextView, cardStatusTextView, operatorStatusTextView, alipayStatusTextView;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_USER_SUCCEED: { // 用户信息已获取
                // The reply replaces any user taken from the extra, so the labels follow the
                // server after each resume.
                user = (UserItem) msg.obj;
                refreshView();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initData();
        initView();
    }

    private void initData() {
        // When no extra was given this is null, and it stays null until the first user reply
        // arrives.
        user = (UserItem) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        realNameLayout = (LinearLayout) findViewById(R.id.real_name_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        operatorLayout = (LinearLayout) findViewById(R.id.operator_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
        realNameStatusTextView = (TextView) findViewById(R.id.real_name_status_textview);
        cardStatusTextView = (TextView) findViewById(R.id.card_status_textview);
        operatorStatusTextView = (TextView) findViewById(R.id.operator_status_textview);
        alipayStatusTextView = (TextView) findViewById(R.id.alipay_status_textview);

        refreshView();

        backLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        operatorLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
    }

    /**
     * 状态名即显示的文字 (已认证、认证中、未认证、认证不合格)
     */
    private void refreshView() {
        // With no user yet, the labels keep their layout text.
        if (user == null) {
            return;
        }
        // Each authentication object and its status must be non-null, because name() is called on
        // them directly.
        realNameStatusTextView.setText(user.getRealNameAuthentication().getStatus().name());
        cardStatusTextView.setText(user.getCardAuthentication().getStatus().name());
        operatorStatusTextView.setText(user.getOperatorAuthentication().getStatus().name());
        alipayStatusTextView.setText(user.getAlipayAuthentication().getStatus().name());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched again on each resume, so a status changed by a child screen shows on return.
        SyncHelper.getUser(handler);
    }

    /**
     * 银行卡、运营商和支付宝认证要用到实名认证的姓名
     */
    private boolean isRealNamePassed() {
        // Only a non-empty name is checked, not the real-name status, so a record in any status
        // that has a name passes.
        if (TextUtils.isEmpty(user.getRealNameAuthentication().getName())) {
            Toast.makeText(this, "请先完成实名认证", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void turnToActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        // The user held at tap time is put under "item".
        bundle.putSerializable("item", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
            return;
        }
        // Until a user is present, every entry except back does nothing.
        if (user == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.real_name_layout: { //实名认证
                AuthenticationStatus status = user.getRealNameAuthentication().getStatus();
                // Both new and rejected real-name records open the manual form, and 已认证 does
                // nothing.
                if (status.equals(AuthenticationStatus.未认证) || status.equals(AuthenticationStatus.认证不合格)) {
                    startActivity(new Intent(this, RealNameAuthenticationActivity.class));
                } else if (status.equals(AuthenticationStatus.认证中)) {
                    // 自动认证未完成 (如中途取消) 时再做一次
                    startActivity(new Intent(this, AutoRealNameAuthenticationActivity.class));
                }
                break;
            }
            case R.id.card_layout: { //银行卡认证
                if (isRealNamePassed()) {
                    // Only 未认证 opens the card form. 认证中, 认证不合格 and 已认证 all go to the result
                    // screen, which offers resubmission on failure.
                    if (user.getCardAuthentication().getStatus().equals(AuthenticationStatus.未认证)) {
                        turnToActivity(CardAuthenticationActivity.class);
                    } else {
                        startActivity(new Intent(this, CardAuthenticationResultActivity.class));
                    }
                }
                break;
            }
            case R.id.operator_layout: { //运营商认证, 结果页没有重新提交
                if (isRealNamePassed()) {
                    AuthenticationStatus status = user.getOperatorAuthentication().getStatus();
                    // Unlike the card entry, a rejected operator check reopens the form directly.
                    if (status.equals(AuthenticationStatus.未认证) || status.equals(AuthenticationStatus.认证不合格)) {
                        turnToActivity(OperatorAuthenticationActivity.class);
                    } else {
                        turnToActivity(OperatorAuthenticationResultActivity.class);
                    }
                }
                break;
            }
            case R.id.alipay_layout: { //支付宝认证
                if (isRealNamePassed()) {
                    // As with cards, only 未认证 opens the form, and every other status goes to the
                    // Alipay result screen.
                    if (user.getAlipayAuthentication().getStatus().equals(AuthenticationStatus.未认证)) {
                        startActivity(new Intent(this, AlipayAuthenticationActivity.class));
                    } else {
                        startActivity(new Intent(this, AlipayAuthenticationResultActivity.class));
                    }
                }
                break;
            }
        }
    }
}
