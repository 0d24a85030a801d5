/*
 * Shows the current Alipay authentication result and offers follow-up actions. Each time the
 * screen resumes, it asks SyncHelper for the record and passes the shared handler. When the
 * success message arrives, onHandleReceive stores the record, and refreshView switches the layout
 * to the in-review, rejected or passed state. Clicks close the screen, reopen the submission form,
 * dial the service number, or open the online customer-service chat. The chat needs write access
 * to external storage, so it may first go through a runtime permission request and its callback.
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
import com.dk527.dpqb.entity.AlipayAuthentication;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.DateUtil;
import com.dk527.dpqb.tools.SystemUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * 支付宝认证结果
 */
public class AlipayAuthenticationResultActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Latest record received from the server. It is replaced on each successful fetch and is null
     * until the first one arrives.
     */
    private AlipayAuthentication authentication;

    private LinearLayout backLayout, authenticationLayout, authenticationStatusLayout, onlineServiceLayout, telephoneServiceLayout, informationLayout;

    private TextView statusTextView, authenticationStatusTextView, authenticationStatusTitleTextView, authenticationNoteTextView, nameTextView, submitDateTextView, passDateTextView;

    private ImageView statusImageView;

    private Button submitButton;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the success message is handled here. Any other message, including a failed fetch,
        // leaves the current views unchanged.
        switch (msg.what) {
            case HandlerConstant.GET_ALIPAY_AUTHENTICATION_SUCCEED: { // 支付宝认证信息已获取
                authentication = (AlipayAuthentication) msg.obj;
                refreshView(authentication);
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_authentication_result);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        authenticationLayout = (LinearLayout) findViewById(R.id.authentication_layout);
        authenticationStatusLayout = (LinearLayout) findViewById(R.id.authentication_status_layout);
        informationLayout = (LinearLayout) findViewById(R.id.information_layout);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout) findViewById(R.id.telephone_service_layout);
        statusTextView = (TextView) findViewById(R.id.status_textview);
        authenticationStatusTextView = (TextView) findViewById(R.id.authentication_status_textview);
        authenticationStatusTitleTextView = (TextView) findViewById(R.id.authentication_status_title_textview);
        nameTextView = (TextView) findViewById(R.id.name_textview);
        submitDateTextView = (TextView) findViewById(R.id.submit_date_textview);
        passDateTextView = (TextView) findViewById(R.id.pass_date_textview);
        authenticationNoteTextView = (TextView) findViewById(R.id.authentication_note_textview);
        statusImageView = (ImageView) findViewById(R.id.status_imageview);
        submitButton = (Button) findViewById(R.id.submit_button);

        backLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        telephoneServiceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Starts from a fixed baseline: the outer layout is shown, and the status panel, details panel
     * and resubmit button are hidden, so a previous state cannot leak into the new one. At most
     * one branch then reveals what it needs. A status matching none of the three leaves only the
     * baseline.
     */
    private void refreshView(AlipayAuthentication authentication) {
        authenticationLayout.setVisibility(View.VISIBLE);
        authenticationStatusLayout.setVisibility(View.GONE);
        informationLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        // In review: shows the status panel with the submission day, formatted year.month.day,
        // followed by the submitted-for-review label.
        if (authentication.getStatus().equals(AuthenticationStatus.认证中)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_underway));
            statusTextView.setText("提交成功，审核中");
            authenticationStatusTitleTextView.setText("认证进度");
            authenticationStatusTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd") + "  提交支付宝认证审核");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note));
        }
        else if (authentication.getStatus().equals(AuthenticationStatus.认证不合格)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_failed));
            statusTextView.setText("支付宝认证失败");
            authenticationStatusTitleTextView.setText("失败原因");
            authenticationStatusTextView.setText(authentication.getRemark());
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note1));
        }
        else if (authentication.getStatus().equals(AuthenticationStatus.已认证)) {
            informationLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_succeed));
            statusTextView.setText("支付宝认证成功");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note4));

            nameTextView.setText(authentication.getAccount());
            submitDateTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd HH:mm"));
            passDateTextView.setText(DateUtil.timeStamp2Date(authentication.getAuthenticationDate(), "yyyy.MM.dd HH:mm"));
        }
    }

    /**
     * Refetches on every resume, not only on creation, so the status is current after returning
     * from the form, the dialer or the chat.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The handler lets the reply come back to this activity as a message for onHandleReceive.
        SyncHelper.getAlipayAuthentication(handler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // Finishes this result screen before opening the form, so it is not left on the back
            // stack with a stale status.
            case R.id.submit_button: { //重新提交
                finish();
                startActivity(new Intent(this, AlipayAuthenticationActivity.class));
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
     * Identifies this screen's storage request so its reply can be recognised in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    @Override
    @TargetApi(value = 23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as a denial.
                // Only the first entry is checked because exactly one permission is requested.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                } else {
                    // Goes back through the wrapper, which now finds the permission granted and
                    // starts the chat.
                    conversationWrapper();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Gate for the chat: if storage write access is held, it starts the chat at once. Otherwise it
     * requests access, and the chat then starts from the permission callback only if the user
     * grants it.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(AlipayAuthenticationResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AlipayAuthenticationResultActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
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
        // Opens the customer-service SDK's chat screen, built with this activity as context.
        startActivity(intent);
    }

}
