/*
 * Shows the current operator authentication status and offers two ways to reach customer service.
 * Each onResume requests the status through SyncHelper, and the success message stores it and
 * calls refreshView. refreshView switches the layout among three AuthenticationStatus values and
 * reads the phone number from the intent's "item" user in the passed case. Failure replies are not
 * handled, so the screen keeps whatever it last showed. The online service button passes through a
 * write-storage permission check; a granted permission result re-enters that check so the chat
 * screen opens.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.AuthenticationStatus;
import com.dk527.jxh.entity.OperatorAuthentication;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.DateUtil;
import com.dk527.jxh.tools.SystemUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class OperatorAuthenticationResultActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout telephoneServiceLayout;
    private LinearLayout authenticationStatusLayout;
    private LinearLayout informationLayout;
    private LinearLayout authenticationLayout;
    private TextView telephoneTextView;
    private TextView connectTextView;
    private TextView statusTextView;
    private TextView submitDateTextView;
    private TextView passDateTextView;
    private TextView authenticationStatusTitleTextView;
    private TextView authenticationStatusTextView;
    private TextView authenticationNoteTextView;
    private ImageView statusImageView;
    /**
     * Matches the case in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;
    /**
     * Read only in the 已认证 branch of refreshView, for the phone number.
     */
    private UserItem user;
    /**
     * Holds the latest status from the server and is replaced on every successful reply.
     */
    private OperatorAuthentication authentication;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_SUCCEED:
                authentication = (OperatorAuthentication) msg.obj;
                refreshView(authentication);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_authentication_result);

        initData();
        initView();
    }

    private void initData() {
        user = (UserItem) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.online_service_layout);
        telephoneServiceLayout = (LinearLayout) findViewById(R.id.telephone_service_layout);
        authenticationStatusLayout = (LinearLayout) findViewById(R.id.authentication_status_layout);
        informationLayout = (LinearLayout) findViewById(R.id.information_layout);
        authenticationLayout = (LinearLayout) findViewById(R.id.authentication_layout);
        telephoneTextView = (TextView) findViewById(R.id.telephone_textview);

        connectTextView = (TextView) findViewById(R.id.connect_textview);
        statusTextView = (TextView) findViewById(R.id.status_textview);
        submitDateTextView = (TextView) findViewById(R.id.submit_date_textview);
        passDateTextView = (TextView) findViewById(R.id.pass_date_textview);
        authenticationStatusTitleTextView = (TextView) findViewById(R.id.authentication_status_title_textview);
        authenticationStatusTextView = (TextView) findViewById(R.id.authentication_status_textview);
        authenticationNoteTextView = (TextView) findViewById(R.id.authentication_note_textview);
        statusImageView = (ImageView) findViewById(R.id.status_imageview);
        backLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        telephoneServiceLayout.setOnClickListener(this);
    }

    /**
     * Resets first: the outer layout is shown and both the progress and information layouts are
     * hidden. The matching branch then re-shows one of them, or neither if the status matches none
     * of the three values. getStatus() must be non-null, because equals is called on it.
     */
    private void refreshView(OperatorAuthentication authentication) {
        authenticationLayout.setVisibility(View.VISIBLE);
        authenticationStatusLayout.setVisibility(View.GONE);
        informationLayout.setVisibility(View.GONE);
        if (authentication.getStatus().equals(AuthenticationStatus.认证中)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_underway));
            statusTextView.setText("提交成功，审核中");
            authenticationStatusTitleTextView.setText("认证进度");
            // The progress line is the creation timestamp formatted as yyyy.MM.dd, followed by the
            // submit text.
            authenticationStatusTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd") + "  提交运营商认证审核");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note));
        } else if (authentication.getStatus().equals(AuthenticationStatus.认证不合格)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_failed));
            statusTextView.setText("运营商认证失败");
            authenticationStatusTitleTextView.setText("失败原因");
            // The failure reason is the server's remark, shown as it arrives.
            authenticationStatusTextView.setText(authentication.getRemark());
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note1));
        } else if (authentication.getStatus().equals(AuthenticationStatus.已认证)) {
            informationLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_succeed));
            statusTextView.setText("运营商认证成功");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note3));
            // Submit and pass times both use yyyy.MM.dd HH:mm, and the pass time comes from
            // getAuthenticationDate.
            submitDateTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd HH:mm"));
            passDateTextView.setText(DateUtil.timeStamp2Date(authentication.getAuthenticationDate(), "yyyy.MM.dd HH:mm"));
            telephoneTextView.setText(user.getTelephone());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the status each time the screen returns
        // to the foreground, not only when it first opens.
        SyncHelper.getOperatorAuthentication(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.telephone_service_layout:
                // Dials the shared service number held on MinApplication.
                SystemUtil.call(this, MinApplication.servicePhone);
                break;
            case R.id.online_service_layout:
                // 在线客服
                conversationWrapper();
                break;
        }
    }

    /**
     * Only the first result is checked, since conversationWrapper requests a single permission. On
     * a grant the wrapper runs again and now reaches conversation; on a denial or an empty result
     * from an interrupted request, a message is shown instead.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    /**
     * If write storage is missing, it requests the permission and returns, and the chat opens
     * later from onRequestPermissionsResult. If the permission is already held, the chat opens at
     * once.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
        // The chat screen's intent comes entirely from MQIntentBuilder, with no options set.
        Intent intent = new MQIntentBuilder(OperatorAuthenticationResultActivity.this).build();
        startActivity(intent);
    }
}
