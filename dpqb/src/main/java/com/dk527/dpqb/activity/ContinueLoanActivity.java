/*
 * Lets the user pay to renew a loan, passed in as an OrderItem under the "item" extra, by one of
 * two payment routes. On create it asks SyncHelper for the LianLian order details, and that reply
 * fills the summary and is kept in payOrder. The confirm button sends either a LianLian or a
 * Ping++ request. The Ping++ charge goes to Pingpp.createPayment and returns through
 * onActivityResult. The LianLian order first waits for the CALL_PHONE permission, is then rebuilt,
 * MD5-signed and handed to MobileSecurePayer, whose result arrives on lianlianHandler. Both
 * success paths show the same dialog, close this screen and open RepaymentSucceedActivity.
 */
package com.dk527.dpqb.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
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
import com.dk527.dpqb.server.entity.PayWay;
import com.dk527.dpqb.server.entity.PingPlusOrder;
import com.dk527.dpqb.tools.CodeUtil;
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

public class ContinueLoanActivity extends BaseActivity implements View.OnClickListener {

    private Button asureButton;
    private LinearLayout backLayout;
    private LinearLayout lianlianpayLayout,alipayLayout;
    private OrderItem item;

    private TextView applyDateTextView,continueDateTextView,loanMoneyTextView,handlingChargesTextView,overdueFineTextView,repaymentMoneyTextView;
    private ImageView lianlianpayImageView,alipayImageView;
    /**
     * Selected payment route, alipay by default, which onClick sends through the Ping++ request;
     * tapping either route row switches it.
     */
    private String payway = PayWay.alipay.name();

    /**
     * LianLian order from the pay reply, held while the CALL_PHONE permission request runs;
     * getPermissionYes builds the signed order from it only when it is non-null.
     */
    PayOrder tmp_order = null;

    private String handling_charges = "";


    private final int REQUEST_CODE = 1000;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            // Only the charge object of the reply is serialized to JSON for Ping++; the payment
            // outcome comes back later in onActivityResult.
            case HandlerConstant.PINGPLUS_PAY_SUCCEED:
                PingPlusOrder data = (PingPlusOrder) msg.obj;
                String json = new Gson().toJson(data.getCh());
                Pingpp.createPayment(ContinueLoanActivity.this, json);
                break;
            case HandlerConstant.GETLIANLIANINFO_SUCCEED:
                PayOrder porder = (PayOrder)msg.obj;
                // The summary is drawn only when both the reply and the order from the intent
                // exist; otherwise payOrder stays null.
                if(porder != null && item != null) {
                    refreshView(porder);
                }
                break;
            // Payment cannot start yet: the reply is stored and CALL_PHONE is requested, and
            // callback(this) routes the answer to the methods annotated with REQUEST_CODE.
            case HandlerConstant.LIANLIAN_PAY_SUCCEED:
                tmp_order = (PayOrder)msg.obj;
                AndPermission.with(this)
                        .requestCode(REQUEST_CODE)
                        .permission(Manifest.permission.CALL_PHONE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // When the permission library asks for an explanation, its stock
                                // rationale dialog is shown before the request is repeated.
                                AndPermission.rationaleDialog(ContinueLoanActivity.this, rationale).show();
                            }
                        })
                        .callback(this)
                        .start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_loan);

        // initData has to come first, because the request below reads item's id, and initView must
        // also run before that request so its reply finds the text views.
        initData();
        initView();

        //拉取连连支付信息
        SyncHelper.getLianLianInfo(item.getId(),MarkConstant.TYPE_CONTINUE,handler);

    }

    private void initData(){
        item = (OrderItem) getIntent().getSerializableExtra("item");
    }

    private void initView(){
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        lianlianpayLayout = (LinearLayout) findViewById(R.id.lianlianpay_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);

        applyDateTextView = (TextView) findViewById(R.id.apply_date_textview);
        continueDateTextView = (TextView) findViewById(R.id.continue_date_textview);
        loanMoneyTextView = (TextView) findViewById(R.id.loan_money_textview);
        handlingChargesTextView = (TextView) findViewById(R.id.handling_charges_textview);
        overdueFineTextView = (TextView) findViewById(R.id.overdue_fine_textview);
        repaymentMoneyTextView = (TextView) findViewById(R.id.repayment_money_textview);

        lianlianpayImageView = (ImageView) findViewById(R.id.lianlianpay_imageview);
        alipayImageView = (ImageView) findViewById(R.id.alipay_imageview);

        asureButton = (Button) findViewById(R.id.asure_button);



        backLayout.setOnClickListener(this);
        lianlianpayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        asureButton.setOnClickListener(this);


    }

    /**
     * Order details from the info reply, kept so the result screen receives them; only refreshView
     * sets it.
     */
    private PayOrder payOrder;

    private void refreshView(PayOrder porder){
        payOrder = porder;
        // The apply date is today on the device, not a value taken from the order.
        applyDateTextView.setText(TimeUtils.millis2String(TimeUtils.getNowTimeMills(),"yyyy-MM-dd"));
        // Start and end times are multiplied by 1000L, so they are read as seconds and turned into
        // milliseconds; the long literal keeps the product from overflowing int.
        continueDateTextView.setText(TimeUtils.millis2String(porder.getStartTime() * 1000L,"yyyy-MM-dd") + "至" + TimeUtils.millis2String(porder.getEndTime() * 1000L,"yyyy-MM-dd"));
        loanMoneyTextView.setText(CodeUtil.formatMoney(item.getLoanMoney()) + " 元");

        overdueFineTextView.setText(CodeUtil.formatMoney(item.getDueFine()) + " 元");
        // Fee and total arrive as strings and are parsed as long before formatting; a non-numeric
        // string throws NumberFormatException here.
        handlingChargesTextView.setText(CodeUtil.formatMoney(Long.parseLong(porder.getService_fee())) + " 元");
        repaymentMoneyTextView.setText(CodeUtil.formatMoney(Long.parseLong(porder.getMoney_order())) + " 元");

    }


    private boolean lianLianPay(PayOrderBean order){
        String content4Pay = BaseHelper.toJSONString(order);

        MobileSecurePayer msp = new MobileSecurePayer();

        // The result of payAuth comes back as a string in msg.obj on lianlianHandler rather than
        // as the return value.
        return msp.payAuth(content4Pay, lianlianHandler,
                1, ContinueLoanActivity.this, false);
    }


    /**
     * Separate from the base class handler; it is passed only to payAuth, so it receives only the
     * LianLian payment result.
     */
    private Handler lianlianHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String strRet = (String) msg.obj;

            // Only what 1 is handled; its obj is the result string, parsed as JSON to read
            // ret_code, ret_msg and result_pay.
            switch (msg.what) {
                case 1: {
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");

					// Code "0000" leads to the success dialog, and only after the dialog ends is
					// this screen closed and the result screen opened.
					if ("0000".equals(retCode)) {
                        showResultDialog(1, "续借成功", new DialogShowingCallBack() {
                            @Override
                            public void onFinish() {
                                ContinueLoanActivity.this.finish();
                                turnToRepaymentSucceedActivity();
                            }
                        });

					} else if ("2008".equals(retCode)) {// 交易状态未知

                        String resulPay = objContent.optString("result_pay");

                        // For an unknown state, only a PROCESSING result shows a dialog with the
                        // message, code and full reply; any other result_pay value shows nothing.
                        if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                            BaseHelper.showDialog(ContinueLoanActivity.this,
                                    "提示", objContent.optString("ret_msg") + "交易状态码："
                                            + retCode + " 返回报文:" + strRet, android.R.drawable.ic_dialog_alert);
						}
					} else {
                        // Every other code is reported as a failed payment.
                        ToastUtils.showShortToast("支付失败");
					}
                }
                break;
            }

            super.handleMessage(msg);
        }
    };






    private void turnToRepaymentSucceedActivity(){
        Intent intent = new Intent(ContinueLoanActivity.this, RepaymentSucceedActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("item",item);
        // payOrder is set only by refreshView, so if the info reply never arrived this extra is
        // null.
        b.putSerializable("porder",payOrder);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.lianlianpay_layout:
                // Tapping a row only records the route and swaps the check marks; nothing is sent
                // until the confirm button is pressed.
                payway = PayWay.lianlianpay.name();
                lianlianpayImageView.setImageDrawable(getResources().getDrawable(R.drawable.payway_check));
                alipayImageView.setImageDrawable(getResources().getDrawable(R.drawable.payway_uncheck));
                break;
            case R.id.alipay_layout:
                payway = PayWay.alipay.name();
                lianlianpayImageView.setImageDrawable(getResources().getDrawable(R.drawable.payway_uncheck));
                alipayImageView.setImageDrawable(getResources().getDrawable(R.drawable.payway_check));
                break;

            case R.id.asure_button:
                // Both branches send item's id with the continue type, and their replies reach
                // onHandleReceive through handler.
                if(payway.equals(PayWay.lianlianpay.name())){
                    //连连支付
                    SyncHelper.lianLianPay(item.getId() ,MarkConstant.TYPE_CONTINUE, handler);
                }else if(payway.equals(PayWay.alipay.name())){
                    SyncHelper.pingPlusPay(item.getId(), MarkConstant.TYPE_CONTINUE, handler);
                }

                break;
        }
    }



    @PermissionYes(REQUEST_CODE)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 申请权限成功。
        if(AndPermission.hasPermission(this, grantedPermissions)){
            // Runs once the permission is granted; hasPermission checks the list again, and
            // without a stored order nothing is sent.
            if(tmp_order != null){
                PayOrderBean order = new PayOrderBean();
                // dt_order is the device's current local time as fourteen digits, year down to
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

                // money_order arrives in hundredths and is divided by 100 as a double: "12345"
                // becomes "123.45", and "100" becomes "1.0" because of how Double prints.
                order.setMoney_order(""+Double.parseDouble(tmp_order.getMoney_order())/100);


                order.setCard_no(tmp_order.getCard_no());
                /**风险控制参数*/
                order.setFlag_modify("0");
                order.setRisk_item(tmp_order.getRisk_item());
                order.setOid_partner(tmp_order.getUser_id());//用户ID

                // The sign is computed from the parameters as sorted by BaseHelper.sortParam,
                // before sign itself is set, with the key from the reply; a field changed after
                // this point would no longer match the signature.
                String content = BaseHelper.sortParam(order);

                final String sign = Md5Algorithm.getInstance().sign(content,tmp_order.getMd5key());

                order.setSign(sign);

                // 调连连支付接口
                lianLianPay(order);
            }
        }else {
            // If the granted list fails the recheck, the settings dialog is shown instead of
            // paying.
            AndPermission.defaultSettingDialog(this, REQUEST_CODE).show();
        }
    }

    @PermissionNo(REQUEST_CODE)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 申请权限失败。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - payment succeed
             * "fail"    - payment failed
             * "cancel"  - user canceld
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            // A result string other than the three below matches no branch and shows nothing.
            if(result.equals("success")) {
                showResultDialog(1, "续借成功", new DialogShowingCallBack() {
                    @Override
                    public void onFinish() {
                        ContinueLoanActivity.this.finish();
                        turnToRepaymentSucceedActivity();
                    }
                });
            } else if(result.equals("fail")) {
                ToastUtils.showShortToast("支付失败");
            } else if(result.equals("cancel")) {
                ToastUtils.showShortToast("取消支付");
            }
        }
    }
}
