/*
 * Shows a loan agreement page in a WebView and, after the user agrees, collects a handwritten
 * signature, uploads it and submits the loan. The agree button opens the signature dialog, and its
 * confirm button requests storage permission through AndPermission. Once permission is granted,
 * getPermissionYes saves the DrawView image, and upload sends it; a successful upload calls
 * SyncHelper.loan with the amount and image address. The LOAN_SUCCEED reply reaches
 * onHandleReceive, which closes the dialog and moves on to LoanSucceedActivity. The dialog fields
 * are rebuilt each time the dialog opens and are shared by onClick and the permission callbacks.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.Interface.UploadCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.SPConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.DateUtil;
import com.dk527.dpqb.tools.DisplayUtil;
import com.dk527.dpqb.tools.OssUtil;
import com.dk527.dpqb.view.DrawView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 借款协议页面
 */

public class LoanProtocolActivity extends BaseActivity implements View.OnClickListener {

    private String url;
    private LinearLayout backLayout;
    private WebView webView;
    private Button agreeButton;
    private TextView titleTextView;
    /**
     * Loan amount, read from the "item" extra as a long; it is 0 when the extra is missing.
     */
    private long money;

    private Dialog dialog;//签名dialog
    private DrawView dialogDrawView;//签名板
    private Button dialogAsureButton;//签名确认
    private Button dialogResetButton;//重新签名
    private Button dialogCancelButton;//签名取消
    private ImageView pleaseSignImageview;

    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;//读写权限请求码

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            case HandlerConstant.LOAN_SUCCEED:
                // Closes the signature dialog before the result dialog is shown.
                dismissDialog();
                showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        // When the result dialog ends, this screen finishes and the success screen
                        // starts, so back navigation does not return to the agreement.
                        LoanProtocolActivity.this.finish();
                        startActivity(new Intent(LoanProtocolActivity.this, LoanSucceedActivity.class));
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_protocol);

        initData();
        initView();
    }

    private void initData() {
        url = "https://app.example/static/borrow.html";
        // The amount is read under the key "item", which the starting intent must use.
        money = getIntent().getLongExtra("item", 0);
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        webView = (WebView) findViewById(R.id.webview);
        agreeButton = (Button) findViewById(R.id.agree_button);
        titleTextView = (TextView) findViewById(R.id.title_textview);

        // JavaScript, the app cache and DOM storage are enabled so the agreement page can run its
        // scripts and keep local storage.
        webView.getSettings().setJavaScriptEnabled(true);//设置可以支持打开Javascript
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView; returning true stops the system
                // from handing the link to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the header text, but only when the title is not null.
                if(title != null){
                    titleTextView.setText(title);
                }
            }

        });
        webView.loadUrl(url);

        backLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * Each call inflates a new dialog and rebinds all dialog fields to its views, so earlier
     * dialog instances are no longer referenced.
     */
    private void showSignatureDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_signature, null);
        dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();

        dialogDrawView = (DrawView) view.findViewById(R.id.dialog_drawview);
        dialogAsureButton = (Button) view.findViewById(R.id.dialog_asure_button);
        dialogResetButton = (Button) view.findViewById(R.id.dialog_reset_button);
        dialogCancelButton = (Button) view.findViewById(R.id.dialog_cancel_button);
        pleaseSignImageview = (ImageView) view.findViewById(R.id.please_sign_imageview);

        dialogDrawView.setmStartDrawListenr(new DrawView.OnStartDrawListener() {
            @Override
            public void onStart(boolean isStart) {
                // The "please sign" hint is hidden once drawing starts and shown again when the
                // draw view reports it has not started.
                if (isStart) {
                    pleaseSignImageview.setVisibility(View.GONE);
                } else {
                    pleaseSignImageview.setVisibility(View.VISIBLE);
                }
            }
        });

        dialogAsureButton.setOnClickListener(this);
        dialogResetButton.setOnClickListener(this);
        dialogCancelButton.setOnClickListener(this);

        dialog.show();
        // The content view and window size are set after show, once the dialog's window exists.
        dialog.setContentView(view);
        // The dialog fills the screen minus 30dp on each side horizontally and 80dp on each side
        // vertically. For example, a 1080px-wide screen where 30dp is 90px gives 1080 - 180 =
        // 900px.
        dialog.getWindow().setLayout(DisplayUtil.getWindowWidth(this) - DisplayUtil.dp2px(30) * 2, DisplayUtil.getWindowHeight(this) - DisplayUtil.dp2px(80) * 2);
        // Touching outside and pressing back both leave the dialog open; only its cancel button or
        // a loan success closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void dismissDialog() {
        // Guards against a dialog that was never built or is already hidden.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 上传签名图片并提交借款
     * @param objectkey
     * @param path
     */
    private void upload( String objectkey, String path){
        // The loan request is sent once the signature image has been uploaded; a failed upload
        // closes the spinner and says so, leaving the signature dialog for another try.
        OssUtil.upload(objectkey, path, new UploadCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onUpLoading(int position, long total, long current, boolean isUploading) {

            }

            @Override
            public void onSucceed(int position, String url) {
                String signatureUrl = url;
                if(url.contains("http://")){
                    signatureUrl = url.substring(7);
                }else if(url.contains("https://")){
                    signatureUrl = url.substring(8);
                }
                // The server reply comes back through handler into onHandleReceive.
                SyncHelper.loan(money, signatureUrl, handler);
            }

            @Override
            public void onFailed(int position) {
                // The dialog calls are posted to the UI thread with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showResultDialog(3, "上传失败");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.agree_button:
                showSignatureDialog();
                break;
            // callback(this) sends the permission outcome to the annotated methods, which match it
            // by the request code.
            case R.id.dialog_asure_button:
                // 申请存储权限。
                AndPermission.with(this)
                        .requestCode(REQUEST_WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(LoanProtocolActivity.this, rationale).show();
                            }
                        })
                        .callback(this)
                        .start();
                break;
            case R.id.dialog_reset_button:
                // Clears the drawing, marks the view as not started and shows the hint again, so
                // the next stroke starts fresh.
                dialogDrawView.reset();
                dialogDrawView.setStarted(false);
                pleaseSignImageview.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_cancel_button:
                dismissDialog();
                break;
        }
    }

    /**
     * 在这里处理权限请求成功事件
     * @param grantedPermissions
     */
    @PermissionYes(REQUEST_WRITE_EXTERNAL_STORAGE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // Checks the grant again; if it did not take effect, the user is sent to the app settings
        // dialog instead.
        if(AndPermission.hasPermission(this, grantedPermissions)){
            showLoadingDialog("保存中...");
            // The timestamp keeps file names distinct between signatures.
            String name = "signature_" + DateUtil.timeStamp();
            dialogDrawView.save(SPConstant.IMAGE_DIR, name, new DrawView.OnSaveListener() {
                @Override
                public void onSaveFinish(boolean isSucceed) {
                    // The saving spinner is closed before either outcome, and a new spinner is
                    // opened only when the save succeeded.
                    dismissLoadingDialog();
                    if(isSucceed){
                        showLoadingDialog("提交中...");
                        // The object key is a fixed prefix plus the time as yyyyMMddHHmmss plus a
                        // rounded random number. Math.random() * 899999 + 100000 rounds to a
                        // number from 100000 to 999999, for example ...20240101120000 followed by
                        // 523871.
                        String objectKey = "storage.example/xjd_img/" + DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMddHHmmss") + Math.round(Math.random() * (999999 - 100000) + 100000);
                        // The path must be the same directory and name that save just wrote.
                        upload(objectKey, SPConstant.IMAGE_DIR + name);
                    }else{
                        ToastUtils.showShortToast("签名保存失败");
                    }
                }
            });
        }else{
            // 打开权限设置页面
            AndPermission
                    .defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORAGE)
                    .show();
        }
    }

    /**
     * 在这里处理权限请求失败事件
     * @param deniedPermissions
     */
    @PermissionNo(REQUEST_WRITE_EXTERNAL_STORAGE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限
        if (AndPermission.hasAlwaysDeniedPermission(LoanProtocolActivity.this, deniedPermissions)) {
            // 打开权限设置页面
            AndPermission.defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORAGE)
                    .show();
        }
    }
}
