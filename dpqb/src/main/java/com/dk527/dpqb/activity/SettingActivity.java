/*
 * Runs the settings screen: cache clearing, a FAQ web page, customer-service chat, password change
 * and logout. The cache size is read once in initView, and clearing it runs one second later on
 * the base handler. Logout is confirmed through an IosDialog and sent through SyncHelper. The
 * reply arrives in onHandleReceive, which wipes the stored credentials and reopens MainActivity
 * with the "exit" action. Opening the chat needs the write-external-storage permission:
 * conversationWrapper requests it, and onRequestPermissionsResult calls the same wrapper again
 * once it is granted.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CacheUtil;
import com.dk527.dpqb.view.IosDialog;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout clearCacheLayout;
    private IosDialog dialog;
    private TextView cacheTextView;
    private TextView logoutTextView;
    private LinearLayout feedbackLayout;
    private LinearLayout changePasswdLayout;
    private LinearLayout questionLayout;

    /**
     * LOGOUT_SUCCEED is the reply when logout succeeds. LOGOUT_FAILED is any other result, which only
     * closes the loading dialog and keeps the user signed in.
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.LOGOUT_SUCCEED:
                dismissLoadingDialog();
                // Account, password, token and session id are overwritten with empty strings
                // rather than removed. This happens before MainActivity is reopened.
                CacheUtil.putString("ACCOUNT","");
                CacheUtil.putString("PASSWD", "");
                CacheUtil.putString("token","");
                CacheUtil.putString("JSESSIONID","");

                turnToMainActivityExit();
                break;
            case HandlerConstant.LOGOUT_FAILED:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache_layout);
        questionLayout = (LinearLayout) findViewById(R.id.question_layout);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        changePasswdLayout = (LinearLayout) findViewById(R.id.change_passwd_layout);
        cacheTextView = (TextView) findViewById(R.id.cache_textview);
        logoutTextView = (TextView) findViewById(R.id.logout_textview);


        // The size lookups may throw. On failure the label keeps its layout text and the row keeps
        // its default enabled state, and only the stack trace is printed.
        try {
            // A zero size disables the row, so tapping it does nothing when there is no cache to
            // clear.
            if (CacheUtil.getTotalCacheSizeNumber() == 0) {
                cacheTextView.setText("0");
                clearCacheLayout.setEnabled(false);
            } else {
                cacheTextView.setText(CacheUtil.getTotalCacheSize());
                clearCacheLayout.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        backLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        changePasswdLayout.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);
    }

    private void clearCache() {
        showStartUploadingDialog("正在清除缓存");
        // The clearing work is posted to the handler with a 1000 ms delay, so the progress dialog
        // stays up for at least one second. The label reset and the result dialog follow in the
        // same runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CacheUtil.clearAllCache();
                cacheTextView.setText("0");
                dismissUploadingDialog();
                showResultDialog(1, "清除缓存成功");
            }
        }, 1000);
    }

    private void logout() {
        // The dialog is built once and kept in the field, and later taps reuse it through show().
        // The button callbacks read the field, which is already assigned by the time a button can
        // be pressed.
        if (dialog == null) {
            dialog = new IosDialog.DialogBuilder(this)
                    .setText("确定退出？").setAsureText("确认").setCancelText("取消")
                    .addListener(new IosDialog.OnButtonClickListener() {
                        @Override
                        public void onAsureClick() {
                            dialog.dismiss();

                            showLoadingDialog("退出登陆中...");
                            // The outcome comes back through handler as LOGOUT_SUCCEED or LOGOUT_FAILED.
                            SyncHelper.logout(handler);
                        }

                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }
                    }).create();
        } else {
            dialog.show();
        }

    }

    private void turnToMainActivityExit() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it.
        // The "exit" action marks this launch as coming from logout. This screen finishes itself
        // before starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("exit");
        finish();
        startActivity(intent);
    }

    /**
     * WebViewActivity receives the page address and heading through the "url" and "title" extras.
     */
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
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.question_layout:
                turnToWebViewActivity("http://app.example/static/QA.html", "常见问题");
                break;
            case R.id.feedback_layout:
                conversationWrapper();
                break;
            case R.id.change_passwd_layout:
                startActivity(new Intent(this, ChangePasswdActivity.class));
                break;
            case R.id.logout_textview:
                logout();
                break;
        }
    }

    /**
     * This request code links the permission request in conversationWrapper to its result
     * callback.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and shows the chat SDK's no-permission message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Going back through the wrapper checks the permission again before the chat
                    // is opened.
                    conversationWrapper();
                } else {
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat at once when the permission is already held. Otherwise it only requests the
     * permission, and the chat opens later from onRequestPermissionsResult.
     */
    private void conversationWrapper() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
        // The Meiqia SDK's MQIntentBuilder builds the intent that opens its chat screen.
        Intent intent = new MQIntentBuilder(this).build();
        startActivity(intent);
    }

}
