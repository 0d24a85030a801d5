/*
 * Fetches the real-name record, shows its name and identity number, and starts the AuthBuilder
 * check with them. The SDK's JSON result is parsed, and both success and failure are submitted to
 * the server, while a cancel code just closes the screen. Every outcome arrives as a handler
 * message that dismisses the loading dialog and shows a result dialog whose callback finishes the
 * activity.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.CodeConstant;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.URLConstant;
import com.dk527.dpqb.entity.RealNameAuthentication;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.server.response.YHYResponse;
import com.google.gson.Gson;
import com.lorritor.api.AuthBuilder;

/**
 * 自动实名认证: 用实名认证记录的姓名和身份证号做人脸、身份证认证, 结果提交给服务器
 */
public class AutoRealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView nameTextView, identityCodeTextView;

    /**
     * This is set just before a failure is submitted and is shown by both YHY failure replies, so
     * it must be written before submitYHYFailedCall.
     */
    private String failedMessage;//认证失败的原因

    /**
     * Shared by every result dialog, so closing any of them ends the screen.
     */
    private DialogShowingCallBack finishCallBack = new DialogShowingCallBack() {
        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_SUCCEED: { // 实名认证信息已获取
                dismissLoadingDialog();
                startAuthentication((RealNameAuthentication) msg.obj);
                break;
            }
            case HandlerConstant.GET_REAL_NAME_AUTHENTICATION_FAILED:
                dismissLoadingDialog();
                // Without the record there is nothing to authenticate, so the screen closes after
                // the dialog.
                showResultDialog(3, "获取认证信息失败", finishCallBack);
                break;
            case HandlerConstant.YHY_SUCCEED_SUCCEED: // 认证成功, 已提交
                dismissLoadingDialog();
                showResultDialog(1, "认证成功", finishCallBack);
                break;
            case HandlerConstant.YHY_SUCCEED_FAILED: // 认证成功, 提交失败
                dismissLoadingDialog();
                showResultDialog(3, "提交失败", finishCallBack);
                break;
            // A failed check shows the SDK's own message whether or not the server accepted the
            // report.
            case HandlerConstant.YHY_FAILED_SUCCEED: // 认证失败, 已提交
            case HandlerConstant.YHY_FAILED_FAILED: // 认证失败, 提交失败
                dismissLoadingDialog();
                showResultDialog(3, failedMessage, finishCallBack);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_real_name_authentication);
        initView();

        showLoadingDialog("正在获取认证信息...");
        SyncHelper.getRealNameAuthentication(handler);
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        nameTextView = (TextView) findViewById(R.id.name_textview);
        identityCodeTextView = (TextView) findViewById(R.id.identity_code_textview);

        backLayout.setOnClickListener(this);
    }

    /**
     * 订单号为实名认证记录的 id, 结果 JSON 转成 YHYResponse
     */
    private void startAuthentication(RealNameAuthentication authentication) {
        nameTextView.setText(authentication.getName());
        identityCodeTextView.setText(authentication.getIdentityCode());
        // YHY_NOTIFY_URL is passed to the SDK together with the record's name and identity code.
        new AuthBuilder(authentication.getId() + "", URLConstant.YHY_NOTIFY_URL, authentication.getName(), authentication.getIdentityCode())
                .start(new AuthBuilder.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        // The result must parse to a non-null YHYResponse, because getRet_code is
                        // read without a check.
                        YHYResponse yhyResponse = new Gson().fromJson(result, YHYResponse.class);
                        // The constants are compared from the CodeConstant side, so a null
                        // ret_code falls through to the failure branch.
                        if (CodeConstant.YHY_SUCCEED.equals(yhyResponse.getRet_code())) {
                            showLoadingDialog("正在提交...");
                            SyncHelper.submitYHYSucceedCall(yhyResponse, handler);
                        } else if (CodeConstant.YHY_CANCEL.equals(yhyResponse.getRet_code())) {
                            // A cancel submits nothing and shows no dialog.
                            finish();
                        } else {
                            failedMessage = yhyResponse.getRet_msg();
                            showLoadingDialog("正在提交...");
                            SyncHelper.submitYHYFailedCall(failedMessage, handler);
                        }
                    }
                });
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
