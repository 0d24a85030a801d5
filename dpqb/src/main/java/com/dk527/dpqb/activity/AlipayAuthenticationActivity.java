/*
 * Fetches an Alipay authorization record from the server, then launches the Moxie SDK's Alipay
 * flow with that record's id as the user id and its apikey. The reply reaches onHandleReceive as
 * ALIPAY_AUTH_SUCCEED or ALIPAY_AUTH_FAILED, and both close the loading dialog opened in onCreate.
 * Moxie's callback result is shown in a result dialog whose callback finishes the activity.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.server.entity.AliPayAuth;
import com.dk527.dpqb.server.response.AliPayAuthResponse;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;

/**
 * 支付宝认证: 取得认证记录 (105) 后用其 id 和 moxie_apikey 启动魔蝎的支付宝认证
 */
public class AlipayAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.ALIPAY_AUTH_SUCCEED: {
                dismissLoadingDialog();
                AliPayAuth aliPayAuth = ((AliPayAuthResponse) msg.obj).getBody();
                // The response body must be non-null here, because its id and apikey are read
                // without a check.
                startMoXie(aliPayAuth.getId() + "", aliPayAuth.getMoxie_apikey());
                break;
            }
            case HandlerConstant.ALIPAY_AUTH_FAILED:
                // On failure only the loading dialog closes, and the screen stays open with just
                // the back control.
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_authentication);
        initView();

        showLoadingDialog("正在认证...");
        // The reply is posted to handler, so Moxie starts only after onHandleReceive has dismissed
        // the loading dialog.
        SyncHelper.getAliauthOrder(handler);
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        backLayout.setOnClickListener(this);
    }

    /**
     * 魔蝎启动
     */
    private void startMoXie(String id, String moxie_apikey) {
        MxParam mxParam = new MxParam();
        mxParam.setUserId(id);
        mxParam.setApiKey(moxie_apikey);
        mxParam.setFunction("alipay");
        mxParam.setQuitDisable(true);
        mxParam.setThemeColor("#d7aa47");
        MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                // Null callback data produces no dialog, and the activity stays open.
                if (null != moxieCallBackData) {
                    // Only code 1 gets the success dialog, and every other non-null code gets the
                    // failure one.
                    if (moxieCallBackData.getCode() == 1) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
