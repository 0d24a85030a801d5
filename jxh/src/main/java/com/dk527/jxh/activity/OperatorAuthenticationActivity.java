/*
 * Runs operator (carrier) authentication as a chain of steps. On creation it reads the user passed
 * under "item" and asks for location and phone-state permissions. Once they are granted, it
 * submits the device location through SyncHelper. Replies come back on the shared handler into
 * onHandleReceive: a location success triggers the authentication request, and that request's
 * success starts the Moxie SDK carrier flow, prefilled from the user. The SDK callback shows a
 * success or failure dialog that closes the activity, and each network step starts only after the
 * previous step reports success.
 */
package com.dk527.jxh.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.OperatorAuthentication;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.LocationUtil;
import com.dk527.jxh.view.IosDialog;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;

public class OperatorAuthenticationActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout backLayout;
    private WebView webView;
    private String url = "";
    private final int REQUEST_LOCATION = 1000;
    /**
     * Set in initData from the intent extra. startMoXie reads its real name, phone and identity
     * code, so it must be non-null by the time authentication succeeds.
     */
    private UserItem user;
    private IosDialog dialog;

    @Override
    protected void onHandleReceive(Message msg) {
        // Codes come from SyncHelper replies. SUBMIT_LOCATION_SUCCEED chains into the authentication
        // request, and GET_OPERATOR_AUTHENTICATION_SUCCEED carries an OperatorAuthentication in
        // msg.obj. The two failures only close the loading dialog.
        switch (msg.what) {
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_SUCCEED:
                dismissLoadingDialog();
                // The id becomes a string by concatenation (an id of 42 gives "42") and is paired
                // with the API key from the same reply.
                startMoXie("" + ((OperatorAuthentication) msg.obj).getId(), ((OperatorAuthentication) msg.obj).getMoxie_apikey(), user);
                break;
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_FAILED:
                dismissLoadingDialog();
                break;
            case HandlerConstant.SUBMIT_LOCATION_FAILED:
                dismissLoadingDialog();
                break;
            case HandlerConstant.SUBMIT_LOCATION_SUCCEED:
                dismissLoadingDialog();
                // The location dialog is closed before this one opens, so only one loading dialog
                // shows across the two chained requests.
                showLoadingDialog("正在认证...");
                // handler: 请将activity中的Handler对象或Handler对象句柄传入，该Handler用于在回调时传递数据到您的Activity中。
                SyncHelper.getOperatorAuthentication(handler);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // initData runs before initView because initView starts the permission request, and the
        // granted path ends up needing user.
        initData();
        initView();
    }

    private void initData() {
        user = (UserItem) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        webView = (WebView) findViewById(R.id.webview);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // Every link clicked in the page loads in this same WebView, and returning true tells the
        // WebView the app handled the navigation itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // onReceivedTitle only forwards to the base class, so page titles are not shown anywhere.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The results go to the methods annotated with REQUEST_LOCATION.
        AndPermission.with(this)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // When a rationale is due, a dialog explains the request and lets the user
                        // continue or cancel it through the Rationale object.
                        AndPermission.rationaleDialog(OperatorAuthenticationActivity.this, rationale).show();
                    }
                })
                .callback(this)
                .start();
        backLayout.setOnClickListener(this);
    }

    @PermissionYes(REQUEST_LOCATION)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Re-checks the granted list with hasPermission. If any permission is not actually held,
        // the settings dialog is shown and no location is read.
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            // If LocationUtil returns null, a failure dialog is shown and the activity closes
            // instead of continuing without coordinates.
            BDLocation bdLocation = LocationUtil.getInstance(this).getLocation();
            if (bdLocation != null) {
                showLoadingDialog("正在上传位置...");
                // Coordinates are sent as "latitude,longitude" using Java double formatting, so
                // 31.23 and 121.47 give "31.23,121.47". The reply arrives as
                // SUBMIT_LOCATION_SUCCEED or SUBMIT_LOCATION_FAILED.
                SyncHelper.submitLocation(bdLocation.getLatitude() + "," + bdLocation.getLongitude(), handler);
            } else showResultDialog(3, "定位失败", new DialogShowingCallBack() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
        } else {
            AndPermission.defaultSettingDialog(OperatorAuthenticationActivity.this, REQUEST_LOCATION).show();
        }
    }

    /**
     * After an ordinary denial nothing further happens: no location is sent, no authentication
     * starts, and the screen stays open.
     */
    @PermissionNo(REQUEST_LOCATION)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(OperatorAuthenticationActivity.this, REQUEST_LOCATION).show();
        }
    }


    /**
     * Builds SDK parameters for the carrier function with quitting disabled, adds prefilled
     * extended params from the user, then starts the SDK. The outcome arrives in the callback
     * below.
     */
    private void startMoXie(String id, String moxie_apikey, UserItem user) {
        MxParam mxParam = new MxParam();
        mxParam.setUserId(id);
        mxParam.setApiKey(moxie_apikey);
        mxParam.setFunction("carrier");// carrier 运营商
        mxParam.setQuitDisable(true); // 不允许关闭
        mxParam.setThemeColor("#d7aa47");

        HashMap<String, String> map = new HashMap<>();

        // If getRealNameAuthentication() returns null, the getName() call throws a
        // NullPointerException before the SDK starts. carrier_editable "NO" goes along with the
        // prefilled values.
        map.put("carrier_name", user.getRealNameAuthentication().getName());
        map.put("carrier_phone", user.getTelephone());
        map.put("carrier_idcard", user.getIdentityCode());
        map.put("carrier_editable", "NO");
        mxParam.setExtendParams(map);

        MoxieSDK.getInstance().start(OperatorAuthenticationActivity.this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                if (moxieCallBackData != null) {
                    // Code 1 counts as success and any other code shows the failure dialog. Both
                    // dialogs finish the activity, while null callback data shows nothing and
                    // leaves the screen open.
                    if(moxieCallBackData.getCode() == 1) {
                        showResultDialog(1, "上传成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else showResultDialog(3, "上传失败", new DialogShowingCallBack() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
