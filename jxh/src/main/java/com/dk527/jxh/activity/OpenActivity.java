/*
 * Launch screen that asks for phone-state and SMS permissions and then routes the user onward.
 * Whatever the permission outcome, openGuideOrLogin chooses between the guide on first launch and
 * a delayed token login. A failed token login falls back to a stored account and password. Results
 * arrive as handler messages, and every path except the guide ends in MainActivity, with this
 * screen finished first.
 */
package com.dk527.jxh.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CacheUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class OpenActivity extends BaseActivity {
    /**
     * Links the permission request in initPermission to the two annotated callbacks.
     */
    public static final int REQUEST_READ_PHONE_STATE = 10002;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only a failed token login tries again with credentials. Token success, credential
        // success and credential failure all open MainActivity alike.
        switch (msg.what) {
            case HandlerConstant.TOKEN_LOGIN_FAILED:
                autoLogin();
                break;
            case HandlerConstant.TOKEN_LOGIN_SUCCEED:
                finish();
                startActivity(new Intent(OpenActivity.this, MainActivity.class));
                break;
            case HandlerConstant.LOGIN_SUCCEED:
                finish();
                startActivity(new Intent(OpenActivity.this, MainActivity.class));
                break;
            case HandlerConstant.LOGIN_FAILED:
                finish();
                startActivity(new Intent(OpenActivity.this, MainActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);
        initData();

        // Routing starts only from the permission callbacks, so nothing proceeds until the user
        // answers the request.
        initPermission();
    }

    private void initPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_READ_PHONE_STATE)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(OpenActivity.this, rationale).show();
                    }
                })
                .callback(this)
                .start();
    }

    private void initData() {
        setIsOpenFilter(false);
    }

    private void openGuideOrLogin() {
        // The default of true makes a fresh install count as a first launch, and the flag is
        // cleared before leaving so the guide appears only once.
        if (CacheUtil.getBoolean("IS_FIRST_OPEN", true)) {
            CacheUtil.putBoolean("IS_FIRST_OPEN", false);
            finish();
            startActivity(new Intent(OpenActivity.this, GuideActivity.class));
        } else {
            // After a 2000 ms pause the cached token, or an empty string when none is stored, is
            // sent for login. The reply comes back as TOKEN_LOGIN_SUCCEED or TOKEN_LOGIN_FAILED.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SyncHelper.tokenLogin(CacheUtil.getString("token", ""), handler);
                }
            }, 2000);
        }
    }

    private void autoLogin() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If either stored ACCOUNT or PASSWD is empty there is nothing to log in with, so
                // MainActivity opens directly after the 1000 ms delay. Otherwise the reply arrives
                // as LOGIN_SUCCEED or LOGIN_FAILED.
                if (CacheUtil.getString("ACCOUNT", "").equals("") ||
                        CacheUtil.getString("PASSWD", "").equals("")) {
                    finish();
                    startActivity(new Intent(OpenActivity.this, MainActivity.class));
                } else {
                    SyncHelper.login(CacheUtil.getString("ACCOUNT", ""),
                            CacheUtil.getString("PASSWD", ""), handler);
                }
            }
        }, 1000);
    }

    @PermissionYes(REQUEST_READ_PHONE_STATE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Without every requested permission the flow stops at the settings dialog and does not
        // route onward.
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            openGuideOrLogin();
        } else {
            AndPermission.defaultSettingDialog(this, REQUEST_READ_PHONE_STATE).show();
        }
    }

    @PermissionNo(REQUEST_READ_PHONE_STATE)
    private void getPermissionNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_READ_PHONE_STATE).show();
        }
        // Runs after any denial, so the app continues even without phone-state or SMS access.
        openGuideOrLogin();
    }
}
