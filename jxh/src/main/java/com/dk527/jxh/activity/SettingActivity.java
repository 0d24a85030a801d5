/*
 * Settings screen offering cache clearing, a help web page, customer-service chat, password change
 * and logout. Every click target goes through onClick to a small helper. Logout first asks for
 * confirmation in a reusable dialog, then sends the request through SyncHelper with this
 * activity's handler, and onHandleReceive picks up the result. Opening the chat needs the
 * write-external-storage permission. conversationWrapper requests it when it is missing, and
 * onRequestPermissionsResult calls conversationWrapper again once it is granted. The cache size
 * label is filled once in initView and set to "0" after a clear.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.view.IosDialog;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout questionLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout changePasswdLayout;
    private TextView cacheTextView;
    private TextView logoutTextView;

    private IosDialog dialog;

    @Override
    protected void onHandleReceive(Message msg) {
        // LOGOUT_SUCCEED is treated as a completed logout and clears the saved login before leaving.
        // LOGOUT_FAILED only closes the loading dialog and keeps the user signed in.
        switch (msg.what) {
            case HandlerConstant.LOGOUT_SUCCEED:
                dismissLoadingDialog();
                // The stored account, password, token and session id are overwritten with empty
                // strings, not removed.
                CacheUtil.putString("ACCOUNT", "");
                CacheUtil.putString("PASSWD", "");
                CacheUtil.putString("token", "");
                CacheUtil.putString("JSESSIONID", "");
                // Leaves only after the saved login has been blanked, so MainActivity sees the
                // cleared values.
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

    /**
     * Nothing has to be loaded before the views are bound.
     */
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

        // Any exception while reading the cache size is only printed. The label and the row's
        // enabled state then stay as the layout defines them.
        try {
            // A total of zero disables the clear row and shows "0". Any other total shows the
            // formatted size and enables the row.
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

    //清除缓存
    private void clearCache() {
        showStartUploadingDialog("正在清除缓存");
        // The clear runs through handler.postDelayed after 1000 ms, so the progress dialog is
        // visible for at least one second. The same runnable dismisses that dialog and shows the
        // result.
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
        // The dialog is built only on the first call and kept in the field. Later calls only show
        // it again.
        if (dialog == null) {
            dialog = new IosDialog.DialogBuilder(SettingActivity.this)
                    .setText("确定退出？")
                    .setAsureText("确认")
                    .setCancelText("取消")
                    .addListener(new IosDialog.OnButtonClickListener() {
                        @Override
                        public void onAsureClick() {
                            dialog.dismiss();
                            showLoadingDialog("退出登陆中...");
                            // The activity's handler is passed so the outcome can reach
                            // onHandleReceive, which handles LOGOUT_SUCCEED and LOGOUT_FAILED and
                            // dismisses the loading dialog shown just above.
                            SyncHelper.logout(handler);

                        }

                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else {
            dialog.show();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the task.
     * The "exit" action is set on the intent so MainActivity can tell this launch apart from
     * others.
     */
    private void turnToMainActivityExit() {
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        intent.setAction("exit");
        this.finish();
        this.startActivity(intent);
    }

    //点击后跳转webview打开相关url
    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
        // The receiving screen reads the extras under the keys "url" and "title".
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
                // Password change opens its own screen and leaves this one on the back stack.
                startActivity(new Intent(SettingActivity.this, ChangePasswdActivity.class));
                break;
            case R.id.logout_textview:
                logout();
                break;
        }
    }

    /**
     * Request code that links the permission request in conversationWrapper to its result in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled. An empty grantResults array, which Android
        // returns when the request is interrupted, is treated as a denial.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    conversationWrapper();
                } else {
                    // A denial shows the chat SDK's no-storage-permission message and does not ask
                    // again.
                    MQUtils.show(this, R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    private void conversationWrapper() {
        // If the permission is already held, the chat opens at once. Otherwise it opens later from
        // onRequestPermissionsResult, and only if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
		Intent intent = new MQIntentBuilder(SettingActivity.this).build(); // 进入客户端会话列表

        startActivity(intent);
    }
}
