/*
 * Shows the state of the user's bank card verification and offers ways to reach customer service.
 * Each onResume fetches the current record through SyncHelper, and the success message on the
 * shared handler drives refreshView. refreshView picks one of three layouts by status: progress
 * under review, the rejection reason with a resubmit button, or the verified card's bank, number
 * and date. The online service entry first ensures external storage write permission, requesting
 * it and resuming through onRequestPermissionsResult before opening the chat screen.
 */
package com.dk527.jxh.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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

import com.dk527.jxh.R;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.AuthenticationStatus;
import com.dk527.jxh.entity.CardAuthentication;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.tools.DateUtil;
import com.dk527.jxh.tools.GlideHelper;
import com.dk527.jxh.tools.SystemUtil;
import com.dk527.jxh.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class CardAuthenticationResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the storage permission request so onRequestPermissionsResult can recognise its answer;
     * other request codes fall through to the default branch and are ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    private LinearLayout backLayout;
    private LinearLayout authenticationLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout telephoneServiceLayout;
    private LinearLayout cardLayout;

    private ImageView statusImageView;
    //银行卡状态标题
    private TextView statusTitleTextView;
    //认证状态标题
    private TextView authenticationStatusTitleTextView;
    //认证状态详细信息
    private TextView authenticationStatusTextView;
    //银行名称
    private TextView bankNameTextView;
    //银行卡号
    private TextView bankCodeTextView;
    //认证日期
    private TextView authenticationDateTextView;
    //提示
    private TextView authenticationNoteTextView;
    //重新提交按钮
    private Button submitButton;
    //银行logo图标
    private ImageView bankLogoImageView;

    private ImageView bankCardImageView;

    /**
     * Holds the record from the most recent successful fetch.
     */
    private CardAuthentication authentication;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the fetch success is handled, so a failed fetch leaves the views unchanged.
        switch (msg.what){
            //获取银行卡认证信息成功
            case HandlerConstant.GET_CARD_AUTHENTICATION_SUCCEED:
                authentication = (CardAuthentication) msg.obj;
                refreshView(authentication);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_authentication_result);
        initData();
        initView();
    }

    private void initData(){

    }

    private void initView(){
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        authenticationLayout = (LinearLayout)findViewById(R.id.authentication_layout);
        onlineServiceLayout = (LinearLayout)findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout)findViewById(R.id.telephone_service_layout);
        cardLayout = (LinearLayout)findViewById(R.id.card_layout);
        statusImageView = (ImageView)findViewById(R.id.status_imageview);
        bankCardImageView = (ImageView)findViewById(R.id.bank_card_imageview);
        statusTitleTextView = (TextView)findViewById(R.id.status_title_textview);
        authenticationStatusTitleTextView = (TextView)findViewById(R.id.authentication_status_title_textview);
        authenticationStatusTextView = (TextView)findViewById(R.id.authentication_status_textview);
        bankNameTextView = (TextView)findViewById(R.id.bank_name_textview);
        bankCodeTextView = (TextView)findViewById(R.id.bank_code_textview);
        authenticationDateTextView = (TextView)findViewById(R.id.authentication_date_textview);
        authenticationNoteTextView = (TextView)findViewById(R.id.authentication_note_textview);
        submitButton = (Button)findViewById(R.id.submit_button);
        // The view is a RoundImageView but is held through the ImageView type, which is enough to
        // pass it to GlideHelper.setImg.
        bankLogoImageView = (RoundImageView)findViewById(R.id.bank_logo_imageview);

        backLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        telephoneServiceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void refreshView(CardAuthentication authentication){
        // All three optional sections are hidden first, so a refresh after a status change on a
        // later resume, for example from 认证中 to 已认证, leaves nothing from the previous state
        // visible; a status matching none of the three branches leaves all of them hidden.
        authenticationLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        if(authentication.getStatus().equals(AuthenticationStatus.认证中)){
            authenticationLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_underway));
            statusTitleTextView.setText("认证审核中");
            authenticationStatusTitleTextView.setText("认证进度");
            // The progress line is the record's creation date in yyyy.MM.dd form followed by a
            // fixed note that the card was submitted for review.
            authenticationStatusTextView.setText(
                    DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd")
                    +"  提交银行卡认证审核");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note));
        }else if(authentication.getStatus().equals(AuthenticationStatus.认证不合格)){
            authenticationLayout.setVisibility(View.VISIBLE);
            // Only the 认证不合格 state shows the resubmit button, so this is the only path from this
            // screen back to the entry form.
            submitButton.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_failed));
            statusTitleTextView.setText("银行卡认证失败");
            authenticationStatusTitleTextView.setText("失败原因");
            // The record's remark is shown as the rejection reason.
            authenticationStatusTextView.setText(authentication.getRemark());
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note1));
        }else if(authentication.getStatus().equals(AuthenticationStatus.已认证)){
            cardLayout.setVisibility(View.VISIBLE);
            GlideHelper.setImg("http://"+authentication.getIcon(), bankLogoImageView);
            bankNameTextView.setText(authentication.getBankName());
            // The card number is not shown raw; CodeUtil.formatBankCode decides its displayed
            // form.
            bankCodeTextView.setText(CodeUtil.formatBankCode(authentication.getCode()));
            authenticationDateTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd")+" 添加");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the status each time the screen returns
        // to the foreground, for example after a call or a chat.
        SyncHelper.getCardAuthentication(handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_button:
                // finish() comes first so this screen is not left on the back stack beneath the
                // new form.
                finish();
                startActivity(new Intent(CardAuthenticationResultActivity.this, CardAuthenticationActivity.class));
                break;
            case R.id.telephone_service_layout:
                SystemUtil.call(CardAuthenticationResultActivity.this, MinApplication.servicePhone);
                break;
            case R.id.online_service_layout:
                conversationWrapper();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // An empty grantResults, as when the request is cancelled, is treated like a
                // denial and shows the no-permission message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-enters the wrapper rather than calling conversation directly, so the
                    // permission is checked once more before the chat opens.
                    conversationWrapper();
                } else {
                    MQUtils.show(CardAuthenticationResultActivity.this, R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                break;
        }
    }

    private void conversationWrapper() {
        // When the permission is missing, the chat is not opened here; it continues only from
        // onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(CardAuthenticationResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    /**
     * 咨询客服
     */
    private void conversation() {
        // The intent is built with this activity as its context, and MQIntentBuilder decides which
        // chat screen it opens.
        Intent intent = new MQIntentBuilder(CardAuthenticationResultActivity.this).build();
        startActivity(intent);
    }

}
