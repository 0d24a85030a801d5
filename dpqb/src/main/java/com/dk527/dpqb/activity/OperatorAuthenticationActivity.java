/*
 * Runs the carrier verification step for the user passed in the intent under "item". Each stage
 * starts the next: the permission request from initView reports to getPermissionYes or
 * getPermissionNo, a grant reads the location and uploads it, and the handler replies in
 * onHandleReceive trigger the record fetch and then startMoXie. Each stage dismisses the loading
 * dialog that the stage before it showed. A failure reply only dismisses that dialog and leaves
 * the screen as it is. The SDK's result code then picks the closing dialog, and that dialog's
 * onFinish callback ends the activity.
 */
package com.dk527.dpqb.activity;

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
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.OperatorAuthentication;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.LocationUtil;
import com.dk527.dpqb.view.IosDialog;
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

/**
 * Opens with a location and phone-state permission request. After the location is uploaded,
 * the authentication record is fetched, and its arrival starts the carrier flow with that
 * record's id and key.
 */
public class OperatorAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;

    private WebView webView;
    private String url = "";
    /**
     * Read from the intent before initView runs. startMoXie dereferences it and its real-name
     * record, so the caller must pass a complete UserItem under "item".
     */
    private UserItem user;

    private final int REQUEST_LOCATION = 1000; //定位权限请求
    private IosDialog dialog;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            // Second stage: the fetched record supplies the SDK user id (its numeric id turned
            // into a string) and the API key. msg.obj must be an OperatorAuthentication or the
            // cast fails.
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_SUCCEED:
                dismissLoadingDialog();
                startMoXie(((OperatorAuthentication) msg.obj).getId() + "", ((OperatorAuthentication) msg.obj).getMoxie_apikey(), user);
                break;
            // Failures only close the loading dialog. The user stays on this screen and can leave
            // through the back button.
            case HandlerConstant.GET_OPERATOR_AUTHENTICATION_FAILED:
                dismissLoadingDialog();
                break;
            // First stage done: the uploaded location triggers the record fetch, and the upload
            // dialog is replaced by one for the verification.
            case HandlerConstant.SUBMIT_LOCATION_SUCCEED:
                dismissLoadingDialog();
                showLoadingDialog("正在认证...");
                SyncHelper.getOperatorAuthentication(handler);
                break;
            case HandlerConstant.SUBMIT_LOCATION_FAILED:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // user is loaded first, so it is already set when any later permission callback leads on
        // to startMoXie.
        initData();
        initView();
    }

    private void initData() {
        user = (UserItem) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // callback(this) routes the result by request code to the annotated methods below. When
        // the system asks for an explanation first, the rationale dialog lets the user resume or
        // cancel the request.
        AndPermission.with(this)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale的resume和cancel就可以继续打开权限申请或者中断打开权限申请。
                        AndPermission.rationaleDialog(OperatorAuthenticationActivity.this, rationale).show();
                    }
                }).callback(this)
                .start();

        backLayout.setOnClickListener(this);
    }

    /**
     * The granted list is checked again with hasPermission, and if that check fails the user is
     * sent to the settings dialog. A null location ends the flow with a failure dialog that closes
     * the activity. Otherwise the coordinates are sent as "latitude,longitude", e.g. 31.23 and
     * 121.47 become "31.23,121.47".
     */
    @PermissionYes(REQUEST_LOCATION)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 申请权限成功，可以去做点什么了。
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            BDLocation location = LocationUtil.getInstance(this).getLocation();
            if (location != null) {
                showLoadingDialog("正在上传位置...");
                SyncHelper.submitLocation(location.getLatitude() + "," + location.getLongitude(), handler);
            } else {
                showResultDialog(3, "定位失败", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
            }
        } else {
            AndPermission.defaultSettingDialog(this, REQUEST_LOCATION).show();
        }
    }

    /**
     * Only a permanent denial opens the settings dialog. An ordinary denial does nothing, so the
     * location upload never starts and the screen stays idle.
     */
    @PermissionNo(REQUEST_LOCATION)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 申请权限失败，可以提醒一下用户了。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用户拒绝权限，并且不再提示了。
            AndPermission.defaultSettingDialog(this, REQUEST_LOCATION).show();
        }
    }

    /**
     * 魔蝎启动
     */
    private void startMoXie(String id, String moxie_apikey, UserItem user) {
        //魔蝎开始
        MxParam mxParam = new MxParam();
        // The server record's id, not the app user's own id, is passed to the SDK as its user id.
        // "carrier" selects the carrier function.
        mxParam.setUserId(id);
        mxParam.setApiKey(moxie_apikey);
        mxParam.setFunction("carrier");
        mxParam.setQuitDisable(true);
        mxParam.setThemeColor("#d7aa47");
        // Prefills name, phone and ID number from the user and marks them as not editable, so the
        // check runs on the identity the app already holds. The user and its real-name record must
        // be non-null here.
        HashMap<String, String> map = new HashMap<>();
        map.put("carrier_name", user.getRealNameAuthentication().getName());
        map.put("carrier_phone", user.getTelephone());
        map.put("carrier_idcard", user.getIdentityCode());
        map.put("carrier_editable", "NO");
        mxParam.setExtendParams(map);
        MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                // Null callback data is ignored and no dialog is shown. Code 1 counts as success,
                // and every other code is reported as an upload failure. Both dialogs close the
                // activity once they finish.
                if (null != moxieCallBackData) {
                    int code = moxieCallBackData.getCode();
                    if (code == 1) {
                        showResultDialog(1, "上传成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        showResultDialog(3, "上传失败", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
