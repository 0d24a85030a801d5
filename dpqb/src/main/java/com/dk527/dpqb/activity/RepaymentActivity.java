/*
 * Shows what an order still owes and takes the repayment through either the Lianlian payer or
 * Ping++. On creation it reads the order from the "item" extra and asks the server for its
 * amounts, which come back through handler and fill the text views. The confirm button asks the
 * server for a pay order on the selected channel. A Ping++ reply launches the Ping++ payment,
 * whose result arrives in onActivityResult. A Lianlian reply is held in tmp_order until the
 * phone-call permission is granted, then signed and given to MobileSecurePayer, whose result
 * arrives in lianlianHandler. Either success shows a dialog, then opens RepaymentSucceedActivity
 * with the order and the fetched amounts.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.constant.MarkConstant;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.lianlianpay.utils.BaseHelper;
import com.dk527.dpqb.lianlianpay.utils.Md5Algorithm;
import com.dk527.dpqb.lianlianpay.utils.MobileSecurePayer;
import com.dk527.dpqb.lianlianpay.utils.PayOrder;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.server.entity.PayOrderBean;
import com.dk527.dpqb.server.entity.PingPlusOrder;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.view.LoadingButton;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RepaymentActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private LinearLayout lianlianpayLayout;
    private LinearLayout alipayLayout;
    private TextView loanMoneyTextView;
    private TextView handlingChargesTextView;
    private TextView overdueFineTextView;
    private TextView repaymentMoneyTextView;
    private ImageView lianlianpayImageView;
    private ImageView alipayImageView;
    private LoadingButton asureButton;

    /**
     * Ties the CALL_PHONE request to getPermissionYes and getPermissionNo, whose annotations carry
     * the same value.
     */
    private final int REQUEST_CODE = 1000;

    /**
     * Order passed in through the "item" extra. Its id keys every server request made here, and it
     * is forwarded to the success screen.
     */
    private OrderItem item;
    /**
     * Amounts fetched at start-up. It is set only by refreshView and is forwarded to the success
     * screen as "porder".
     */
    private PayOrder payOrder;

    /**
     * Lianlian order from the pay reply. It is held here between the permission request and
     * getPermissionYes, which builds the signed order from it.
     */
    PayOrder tmp_order = null;

    private String handling_charges = "";

    /**
     * Selected channel. It starts as "alipay", so confirming without tapping a channel goes
     * through Ping++.
     */
    private String payType = "alipay";

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what){
            case HandlerConstant.LIANLIAN_PAY_SUCCEED:
                tmp_order = (PayOrder) msg.obj;
                // The Lianlian payment starts only after CALL_PHONE is granted. callback(this)
                // routes the outcome to the methods annotated with REQUEST_CODE.
                AndPermission.with(this)
                        .requestCode(REQUEST_CODE)
                        .permission(Manifest.permission.CALL_PHONE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                AndPermission.rationaleDialog(RepaymentActivity.this, rationale).show();
                            }
                        })
                        .callback(this).start();
                break;
            case HandlerConstant.PINGPLUS_PAY_SUCCEED:
                PingPlusOrder data = (PingPlusOrder) msg.obj;
                // Only the charge part of the reply is serialized and handed to Ping++. Its result
                // comes back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                String json = new Gson().toJson(data.getCh());
                Pingpp.createPayment(this, json);
                break;
            case HandlerConstant.GETLIANLIANINFO_SUCCEED:
                //查询到订单信息后刷新界面
                PayOrder porder = (PayOrder) msg.obj;
                // If either is null, the text views keep their layout values and payOrder stays
                // null.
                if(!(porder == null || item == null)){
                    refreshView(porder);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        // initData must run before the query below, because the query reads item.getId(). A
        // starting Intent without the "item" extra throws there.
        initData();
        initView();
        //查询金额信息
        SyncHelper.getLianLianInfo(item.getId(), MarkConstant.TYPE_REPAYMENT, handler);
    }

    private void initData(){
        item = (OrderItem) getIntent().getSerializableExtra("item");
    }

    private void initView(){
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        lianlianpayLayout = (LinearLayout) findViewById(R.id.lianlianpay_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);

        loanMoneyTextView = (TextView) findViewById(R.id.loan_money_textview);
        handlingChargesTextView = (TextView) findViewById(R.id.handling_charges_textview);
        overdueFineTextView = (TextView) findViewById(R.id.overdue_fine_textview);
        repaymentMoneyTextView = (TextView) findViewById(R.id.repayment_money_textview);
        lianlianpayImageView = (ImageView) findViewById(R.id.lianlianpay_imageview);
        alipayImageView = (ImageView) findViewById(R.id.alipay_imageview);
        asureButton = (LoadingButton) findViewById(R.id.asure_button);

        backLayout.setOnClickListener(this);
        lianlianpayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        asureButton.setOnClickListener(this);

    }

    private void refreshView(PayOrder porder){
        payOrder = porder;
        loanMoneyTextView.setText(CodeUtil.formatMoney(item.getLoanMoney()) + " 元");
        // The fee and total strings must parse as whole numbers; a missing or non-numeric value
        // throws NumberFormatException.
        handlingChargesTextView.setText(CodeUtil.formatMoney(Long.parseLong(porder.getService_fee())) + " 元");
        overdueFineTextView.setText(CodeUtil.formatMoney(Long.parseLong(porder.getLate_fee())) + " 元");
        repaymentMoneyTextView.setText(CodeUtil.formatMoney(Long.parseLong(porder.getMoney_order())) + " 元");
    }

    private boolean lianLianPay(PayOrderBean order){
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        // payAuth later reports its outcome to lianlianHandler with what set to 1. The boolean
        // returned here is payAuth's own result.
        if (msp.payAuth(content4Pay, lianlianHandler, 1, RepaymentActivity.this, false)) {
            return true;
        }
        return false;
    }

    private Handler lianlianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply arrives as a string and is parsed as JSON. Only what == 1 is handled.
            String strRet = (String) msg.obj;
            switch (msg.what) {
                case 1: {
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
                    String retCode = objContent.optString("ret_code");
                    objContent.optString("ret_msg");
                    // The code treats ret_code "0000" as success. The dialog's finish callback
                    // closes this screen and then opens the success screen.
                    if ("0000".equals(retCode)) {
                        showResultDialog(1, "还款成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                finish();
                                turnToRepaymentSucceedActivity();
                            }
                        });
                    }else if("2008".equals(retCode)){
                        // For "2008", only a result_pay of PROCESSING shows a dialog with the
                        // message, the code and the raw reply. Other result_pay values show
                        // nothing.
                        String resultPay = objContent.optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(resultPay)) {
                            BaseHelper.showDialog(RepaymentActivity.this,
                                    "提示",
                                    objContent.optString("ret_msg") + "交易状态码：" + retCode + " 返回报文:"
                                            + strRet,
                                    android.R.drawable.ic_dialog_alert);
                            break;
                        }
                    } else {
                        ToastUtils.showShortToast("支付失败");
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The extras match what RepaymentSucceedActivity reads. That screen parses porder's
     * money_order, so payOrder must already be set by refreshView.
     */
    private void turnToRepaymentSucceedActivity(){
        Intent intent = new Intent(this, RepaymentSucceedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putSerializable("porder", payOrder);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.lianlianpay_layout:
                payType = "lianlian";
                lianlianpayImageView.setImageResource(R.drawable.payway_check);
                alipayImageView.setImageResource(R.drawable.payway_uncheck);
                break;
            case R.id.alipay_layout:
                payType = "alipay";
                lianlianpayImageView.setImageResource(R.drawable.payway_uncheck);
                alipayImageView.setImageResource(R.drawable.payway_check);
                break;
            case R.id.asure_button:
                // Each branch only asks the server to create a pay order. The reply lands in
                // onHandleReceive as LIANLIAN_PAY_SUCCEED or PINGPLUS_PAY_SUCCEED.
                if(payType.equals("lianlian")){
                    SyncHelper.lianLianPay(item.getId(), MarkConstant.TYPE_REPAYMENT, handler);
                }else if(payType.equals("alipay")){
                    SyncHelper.pingPlusPay(item.getId(), MarkConstant.TYPE_REPAYMENT, handler);
                }
                break;
        }
    }

    @PermissionYes(REQUEST_CODE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 申请的权限全部允许
        if (AndPermission.hasPermission(this, grantedPermissions)) {
                // tmp_order is null until a Lianlian pay reply has arrived. In that case nothing
                // happens.
                if(tmp_order != null){
                    PayOrderBean order = new PayOrderBean();
                    // dt_order is the current local time as 14 digits, from the year down to the
                    // seconds.
                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();
                    String timeString = dataFormat.format(date);

                    order.setBusi_partner(tmp_order.getBusi_partner());
                    order.setNo_order(tmp_order.getNo_order());
                    order.setDt_order(timeString);
                    order.setName_goods(tmp_order.getName_goods());
                    order.setNotify_url(tmp_order.getCallback());
                    order.setSign_type("MD5");
                    order.setValid_order(tmp_order.getValid_order());
                    order.setUser_id("");
                    order.setId_no(tmp_order.getId_no());
                    order.setAcct_name(tmp_order.getAcct_name());
                    // money_order is divided by 100 and turned back into text. "12345" becomes
                    // "123.45", and "10000" becomes "100.0".
                    order.setMoney_order("" + (Double.parseDouble(tmp_order.getMoney_order()) / 100));
                    order.setCard_no(tmp_order.getCard_no());
                    order.setFlag_modify("0");
                    order.setRisk_item(tmp_order.getRisk_item());
                    order.setOid_partner(tmp_order.getUser_id());

                    // The sign is computed over the sorted parameters before it is set, so it does
                    // not cover itself. It uses MD5 with the key from the pay reply.
                    String content = BaseHelper.sortParam(order);
                    String sign = Md5Algorithm.getInstance().sign(content, tmp_order.getMd5key());
                    order.setSign(sign);
                    lianLianPay(order);
                }
        }else{
            // Reached when the grant callback fires but not every requested permission is held.
            // The default dialog leads the user to the settings page.
            AndPermission.defaultSettingDialog(this, REQUEST_CODE).show();
        }

    }

    @PermissionNo(REQUEST_CODE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // Only a permanent denial shows the settings dialog. An ordinary denial leaves the payment
        // unstarted and shows no message.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {// 用默认的提示语
            AndPermission.defaultSettingDialog(this, REQUEST_CODE).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Ping++ result is handled. Any pay_result other than "success" or "cancel"
        // counts as a failure.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            //支付页面返回处理
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg");
            data.getExtras().getString("extra_msg");
            if(result.equals("success")){
                // Same success path as the Lianlian reply: close this screen, then open the
                // success screen.
                showResultDialog(1, "还款成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        finish();
                        turnToRepaymentSucceedActivity();
                    }
                });
            }else if(result.equals("cancel")){
                ToastUtils.showShortToast("取消支付");
            }else{
                ToastUtils.showShortToast("支付失败");
            }

        }
    }
}
