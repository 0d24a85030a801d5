/*
 * Shows the current carrier verification state for the user passed under "item" and offers phone
 * and online support. Each onResume asks the server for the verification record. The success reply
 * is the only one handled, and it passes the record to refreshView, which picks a layout by
 * status. Online support first checks storage write permission. If the permission is missing, the
 * answer comes back through onRequestPermissionsResult, which retries the wrapper on a grant or
 * shows a notice on refusal. Until the first reply arrives, the screen shows whatever the layout
 * file defines.
 */
package com.dk527.dpqb.activity;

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

import com.dk527.dpqb.R;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.OperatorAuthentication;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.DateUtil;
import com.dk527.dpqb.tools.SystemUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class OperatorAuthenticationResultActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private LinearLayout onlineServiceLayout;
    private LinearLayout telephoneServiceLayout;
    private LinearLayout authenticationStatusLayout;
    private LinearLayout informationLayout;
    private LinearLayout authenticationLayout;

    private TextView telephoneTextView;
    private TextView connectTextView;
    private TextView passDateTextView;
    private TextView submitDateTextView;
    private TextView statusTextView;
    private TextView authenticationStatusTextView;
    private TextView authenticationStatusTitleTextView;
    private TextView authenticationNoteTextView;

    private ImageView statusImageView;

    /**
     * Latest record from the server, replaced on each successful reply. The rendering reads the
     * record passed to refreshView, not this field.
     */
    private OperatorAuthentication authentication;
    /**
     * Only its telephone is read, and only in the verified state.
     */
    private UserItem user;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_SUCCEED:
                // Only this reply is handled. Any other reply leaves the previously rendered view
                // unchanged.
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
     * Shows the outer block and hides both detail blocks first, so each refresh starts from the
     * same state. At most one branch then reveals the status block (in review or failed) or the
     * information block (verified). A status matching none of the three leaves both blocks hidden,
     * while the image and texts keep their earlier values. getStatus() must be non-null, because
     * equals is called on it.
     */
    private void refreshView(OperatorAuthentication authentication) {
        authenticationLayout.setVisibility(View.VISIBLE);
        authenticationStatusLayout.setVisibility(View.GONE);
        informationLayout.setVisibility(View.GONE);
        //状态 认证中
        if (authentication.getStatus().equals(AuthenticationStatus.认证中)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_underway));
            statusTextView.setText("提交成功，审核中");
            authenticationStatusTitleTextView.setText("认证进度");
            authenticationStatusTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd") + "  提交运营商认证审核");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note));
        }

        //状态 认证不合格
        else if (authentication.getStatus().equals(AuthenticationStatus.认证不合格)) {
            authenticationStatusLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_failed));
            statusTextView.setText("运营商认证失败");
            authenticationStatusTitleTextView.setText("失败原因");
            authenticationStatusTextView.setText(authentication.getRemark());
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note1));
        }

        //状态 认证成功
        else if (authentication.getStatus().equals(AuthenticationStatus.已认证)) {
            informationLayout.setVisibility(View.VISIBLE);
            statusImageView.setImageDrawable(getResources().getDrawable(R.drawable.authentication_succeed));
            statusTextView.setText("运营商认证成功");
            authenticationNoteTextView.setText(getResources().getString(R.string.authentication_note3));
            submitDateTextView.setText(DateUtil.timeStamp2Date(authentication.getCreateDate(), "yyyy.MM.dd HH:mm"));
            passDateTextView.setText(DateUtil.timeStamp2Date(authentication.getAuthenticationDate(), "yyyy.MM.dd HH:mm"));
            telephoneTextView.setText(user.getTelephone());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the state every time the screen returns to
        // the foreground, for example after leaving the support chat.
        SyncHelper.getOperatorAuthentication(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.telephone_service_layout:
                SystemUtil.call(this, MinApplication.servicePhone);
                break;
            case R.id.online_service_layout:
                conversationWrapper();
                break;
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request. No other request in
     * this activity uses this code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授权，继续打开在线客服
                    conversationWrapper();
                } else {
                    // 未授权，提示没有存储权限
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    /**
     * Opens the chat at once if write access is already granted. Otherwise it requests the
     * permission, and a grant re-enters this method through onRequestPermissionsResult, which then
     * finds the permission granted and opens the chat.
     */
    private void conversationWrapper() {
        // 申请文件读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
        // The support SDK's intent builder is used with its default options.
        Intent intent = new MQIntentBuilder(this).build();
        startActivity(intent);
    }
}
