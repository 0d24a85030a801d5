/*
 * Shows the current bank card authentication result and offers follow-up actions. Each resume
 * requests the record through SyncHelper with the shared handler. On the success message,
 * onHandleReceive stores it and refreshView shows the status panel for the in-review and rejected
 * cases, or the card panel with bank logo, name, formatted card number and added date once passed.
 * Clicks close the screen, reopen the card form, dial the service number, or open the
 * customer-service chat, which may first need a runtime request for external storage write access.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.CardAuthentication;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.tools.DateUtil;
import com.dk527.dpqb.tools.GlideHelper;
import com.dk527.dpqb.tools.SystemUtil;
import com.dk527.dpqb.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * 银行卡认证结果
 */
public class CardAuthenticationResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Latest record from the server. It is replaced on each successful fetch and is null before
     * the first.
     */
    private CardAuthentication authentication;

    private LinearLayout backLayout, authenticationLayout, onlineServiceLayout, telephoneServiceLayout, cardLayout;

    private TextView statusTitleTextView, authenticationStatusTextView, authenticationStatusTitleTextView, authenticationNoteTextView, bankNameTextView, bankCodeTextView, authenticationDateTextView;

    private ImageView statusImageView, bankLogoImageView, bankCardImageView;

    private Button submitButton;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the success message is handled; a failed fetch leaves the views as they were.
        switch (msg.what) {
            case HandlerConstant.GET_CARD_AUTHENTICATION_SUCCEED: { // 银行卡认证信息已获取
                authentication = (CardAuthentication) msg.obj;
                refreshView(authentication);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_authentication_result);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        authenticationLayout = (LinearLayout) findViewById(R.id.authentication_layout);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout) findViewById(R.id.telephone_service_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        statusImageView = (ImageView) findViewById(R.id.status_imageview);
        bankCardImageView = (ImageView) findViewById(R.id.bank_card_imageview);
        statusTitleTextView = (TextView) findViewById(R.id.status_title_textview);
        authenticationStatusTitleTextView = (TextView) findViewById(R.id.authentication_status_title_textview);
        authenticationStatusTextView = (TextView) findViewById(R.id.authentication_status_textview);
        bankNameTextView = (TextView) findViewById(R.id.bank_name_textview);
        bankCodeTextView = (TextView) findViewById(R.id.bank_code_textview);
        authenticationDateTextView = (TextView) findViewById(R.id.authentication_date_textview);
        authenticationNoteTextView = (TextView) findViewById(R.id.authentication_note_textview);
        submitButton = (Button) findViewById(R.id.submit_button);

        // The logo view is found as a RoundImageView but kept in an ImageView field, which is all
        // refreshView needs to load the logo into it.
        bankLogoImageView = (RoundImageView) findViewById(R.id.bank_logo_imageview);

        backLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        telephoneServiceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Unlike the Alipay result screen, this also hides the outer status layout at the start. A
     * status matching none of the three branches therefore leaves the status panel, card panel and
     * resubmit button all hidden; each branch then reveals only its own parts.
     */
    private void refreshView(CardAuthentication authentication) {
        authenticationLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        // In review: shows the status panel with the submission day, formatted year.month.day, and
        // the submitted-for-review label.
        if (authentication.getStatus().equals(AuthenticationStatus.认证中)) {
            authenticationLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_underway));
            statusTitleTextView.setText("认证审核中");
            authenticationStatusTitleTextView.setText("认证进度");
            authenticationStatusTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd") + "  提交银行卡认证审核");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note));
        }
        else if (authentication.getStatus().equals(AuthenticationStatus.认证不合格)) {
            authenticationLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_failed));
            statusTitleTextView.setText("银行卡认证失败");
            authenticationStatusTitleTextView.setText("失败原因");
            authenticationStatusTextView.setText(authentication.getRemark());
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note1));
        }
        else if (authentication.getStatus().equals(AuthenticationStatus.已认证)) {
            cardLayout.setVisibility(View.VISIBLE);
            // The icon value is turned into a URL by prepending the http scheme before the image
            // helper loads it into the logo view.
            GlideHelper.setImg("http://" + authentication.getIcon(), bankLogoImageView);
            bankNameTextView.setText(authentication.getBankName());
            // The raw card number goes through CodeUtil.formatBankCode for display. The added date
            // uses the creation time.
            bankCodeTextView.setText(CodeUtil.formatBankCode(authentication.getCode()));
            authenticationDateTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd") + " 添加");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetching on every resume keeps the status current after returning from the form, the
        // dialer or the chat.
        SyncHelper.getCardAuthentication(handler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button: { //重新提交
                // Finishing first keeps this screen and its stale status off the back stack once
                // the form opens.
                finish();
                startActivity(new Intent(this, CardAuthenticationActivity.class));
                break;
            }
            case R.id.telephone_service_layout: { //电话
                SystemUtil.call(this, MinApplication.servicePhone);
                break;
            }
            case R.id.online_service_layout: { //在线客服
                conversationWrapper();
                break;
            }
        }
    }


    /**
     * Tags this screen's storage request so its reply is recognised in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    @Override
    @TargetApi(value = 23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // No results, as when the request is interrupted, counts as a denial. Only the
                // first entry matters because a single permission is requested.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                } else {
                    // Re-enters the wrapper, which now passes the permission check and opens the
                    // chat.
                    conversationWrapper();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Opens the chat directly when storage write access is held. Otherwise it asks for access, and
     * the chat opens later from the permission callback only on a grant.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(CardAuthenticationResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CardAuthenticationResultActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    /**
     * 跳转
     */
    private void conversation() {
        //启动客服界面
        Intent intent = new MQIntentBuilder(this).build();
        // Launches the customer-service SDK's chat screen, built with this activity as context.
        startActivity(intent);
    }

}
