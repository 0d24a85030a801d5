/*
 * Shows the loan agreement page in a WebView and, once the user agrees, takes a hand-drawn
 * signature and submits the loan. Agreeing opens a signature dialog. Confirming asks for storage
 * write permission, and AndPermission reports the result to getPermissionYes or getPermissionNo
 * through the shared request code. When permission is granted, the drawing is saved to the image
 * directory and uploaded through OssUtil. The uploaded URL, with its scheme removed, is then sent
 * with the loan amount through SyncHelper.loan. The LOAN_SUCCEED message closes the dialog, shows
 * a result and moves on to LoanSucceedActivity.
 */
package com.dk527.jxh.activity;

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
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.Interface.UploadCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.constant.SPConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.DateUtil;
import com.dk527.jxh.tools.DisplayUtil;
import com.dk527.jxh.tools.OssUtil;
import com.dk527.jxh.view.DrawView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class LoanProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loan amount from the long "item" extra; it is 0 when the extra is missing and is sent
     * unchanged with the signature.
     */
    private long money;
    private String url;

    private LinearLayout backLayout;
    private WebView webView;
    private TextView titleTextView;
    private Button agreeButton;

    /**
     * Each agree tap builds a new dialog and reassigns these dialog fields, so onClick and the
     * permission callback act on the set built last.
     */
    private Dialog dialog;
    private DrawView dialogDrawView;
    private Button dialogAsureButton;
    private Button dialogResetButton;
    private Button dialogCancelButton;
    private ImageView pleaseSignImageview;

    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;

    /**
     * 消息接收处理
     *
     * @param msg
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            //申请借款
            case HandlerConstant.LOAN_SUCCEED:
                // Only the signature dialog is closed here. The activity finishes and starts the
                // success screen when the result dialog calls onFinish.
                dismissDialog();
                showResultDialog(1, "提交成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        finish();
                        startActivity(new Intent(LoanProtocolActivity.this, LoanSucceedActivity.class));
                    }
                });
                break;
            default:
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

    /**
     * 初始化数据
     */
    private void initData() {
        url = "https://app.example/static/borrow.html";
        money = getIntent().getLongExtra("item", 0);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        webView = (WebView) findViewById(R.id.webview);
        agreeButton = (Button) findViewById(R.id.agree_button);
        titleTextView = (TextView) findViewById(R.id.title_textview);

        //设置支持 javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //开启缓存与 DOM storage 功能
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // 使用当前 WebView 加载该链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // 使用网页标题作为界面标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are ignored, so the header keeps its previous text until the page
                // reports one.
                if (title != null)
                    titleTextView.setText(title);
            }
        });
        webView.loadUrl(url);

        backLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * 显示签名对话框
     */
    private void showSignatureDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_signature, null);
        // The dialog is created empty; the inflated view becomes its content only after show().
        dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        dialogDrawView = (DrawView) view.findViewById(R.id.dialog_drawview);
        dialogAsureButton = (Button) view.findViewById(R.id.dialog_asure_button);
        dialogResetButton = (Button) view.findViewById(R.id.dialog_reset_button);
        dialogCancelButton = (Button) view.findViewById(R.id.dialog_cancel_button);
        pleaseSignImageview = (ImageView) view.findViewById(R.id.please_sign_imageview);

        // The hint image is hidden while the drawing reports started and shown again when it
        // reports not started.
        dialogDrawView.setmStartDrawListenr(new DrawView.OnStartDrawListener() {
            @Override
            public void onStart(boolean isStart) {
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

        // Content and window size are applied after show(), once the dialog window exists. The
        // size is the window minus 30 dp on each side and 80 dp at top and bottom; if dp2px(30) is
        // 90 px, a 1080 px-wide window gives a 900 px-wide dialog.
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.getWindowWidth(this) - DisplayUtil.dp2px(30) * 2, DisplayUtil.getWindowHeight(this) - DisplayUtil.dp2px(80) * 2);
        // Outside touches and the back key do not close it. In this code it closes only through
        // the cancel button or the LOAN_SUCCEED message.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 隐藏签名对话框
     */
    private void dismissDialog() {
        // Does nothing if no dialog has been built yet or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 上传数据到 OSS
     *
     * @param objectkey
     * @param path
     */
    private void upload(String objectkey, String path) {
        OssUtil.upload(objectkey, path, new UploadCallBack() {

            @Override
            public void onUpLoading(int position, long total, long current, boolean isUploading) {
            }

            @Override
            public void onSucceed(int position, String url) {
                String signatureUrl = url;
                if (url.contains("http://")) {
                    signatureUrl = url.substring(7);
                } else if (url.contains("https://")) {
                    signatureUrl = url.substring(8);
                }
                // The loan is submitted only after the signature upload succeeds, using the amount
                // read in initData.
                SyncHelper.loan(money, signatureUrl, handler);
            }

            @Override
            public void onFailed(int position) {
                // A failed upload closes the spinner and says so; the signature dialog stays for
                // another try.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showResultDialog(3, "上传失败");
                    }
                });
            }

            @Override
            public void onFinish() {
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.agree_button:
                showSignatureDialog();
                break;
            case R.id.dialog_asure_button:
                // Confirming does not save at once. It requests storage write permission and shows
                // AndPermission's rationale dialog when the system asks for one. callback(this)
                // then routes the result to the methods annotated with the same request code.
                AndPermission.with(this)
                        .requestCode(REQUEST_WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(LoanProtocolActivity.this, rationale).show();
                            }
                        })
                        .callback(this)
                        .start();
                break;
            case R.id.dialog_reset_button:
                // Reset clears the strokes, marks the view as not started and shows the hint
                // again, the same state as a fresh dialog.
                dialogDrawView.reset();
                dialogDrawView.setStarted(false);
                pleaseSignImageview.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_cancel_button:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 存储权限已授予：保存签名并上传
     *
     * @param grantedPermissions Request permission.
     */
    @SuppressWarnings("unused")
    @PermissionYes(REQUEST_WRITE_EXTERNAL_STORAGE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // The granted list is checked again; if the permission is not actually held, the settings
        // dialog is shown instead of saving.
        if (AndPermission.hasPermission(this, grantedPermissions)) {
            showLoadingDialog("保存中...");
            // The same name goes to save and into the upload path below, so both must change
            // together.
            final String name = "signature_" + DateUtil.timeStamp();
            dialogDrawView.save(SPConstant.IMAGE_DIR, name, new DrawView.OnSaveListener() {
                @Override
                public void onSaveFinish(boolean isSucceed) {
                    dismissLoadingDialog();
                    if (isSucceed) {
                        showLoadingDialog("提交中...");
                        // The object key is a fixed prefix, the current time as yyyyMMddHHmmss,
                        // and a six-digit random number. random() is in [0,1), so it gives 100000
                        // at 0 and rounds to 999999 near 1.
                        String objectKey = "storage.example/xjd_img/" + DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMddHHmmss") + Math.round(Math.random() * 899999 + 100000);
                        upload(objectKey, SPConstant.IMAGE_DIR + name);
                    } else {
                        // If the save fails, the signature dialog stays open so the user can
                        // confirm again.
                        ToastUtils.showShortToast("签名保存失败");
                    }
                }
            });
        } else {
            AndPermission.defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORAGE).show();
        }
    }

    /**
     * 存储权限被拒绝
     *
     * @param deniedPermissions Request permission.
     */
    @SuppressWarnings("unused")
    @PermissionNo(REQUEST_WRITE_EXTERNAL_STORAGE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Only permissions denied with "don't ask again" lead to the settings dialog. An ordinary
        // denial does nothing, and the user can tap confirm again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_WRITE_EXTERNAL_STORAGE).show();
        }
    }
}
