/*
 * Shows the account page: the layout is inflated once in onCreate and the same view is returned
 * from onCreateView. Each onResume calls SyncHelper.getUser with the fragment's handler, and the
 * reply arrives in onHandleReceive, which switches the header between a login button and the phone
 * number, name and status badge. The user field set from that reply gates the authentication, loan
 * and settings rows, which open a login prompt while it is null. The contact dialog's online row
 * opens the chat only after the storage permission check in conversationWrapper; when a request is
 * needed, the flow resumes in onRequestPermissionsResult.
 */
package com.dk527.jxh.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.activity.AboutUsActivity;
import com.dk527.jxh.activity.AuthenticationActivity;
import com.dk527.jxh.activity.OrderListActivity;
import com.dk527.jxh.activity.SettingActivity;
import com.dk527.jxh.activity.WebViewActivity;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.AuthenticationStatus;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.DisplayUtil;
import com.dk527.jxh.tools.SystemUtil;
import com.dk527.jxh.view.IosDialog;
import com.dk527.jxh.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

/**
 * @category 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Ties the requestPermissions call in conversationWrapper to its case in
     * onRequestPermissionsResult; results arriving under any other code are ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;

    /**
     * Built once in initView and returned by every onCreateView call, so the widget fields below
     * stay bound to this one view for the fragment's lifetime.
     */
    private View view;
    private LinearLayout authenticationLayout;
    private LinearLayout fearLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout callUsLayout;
    private LinearLayout settingLayout;
    private LinearLayout myLoanLayout;
    private TextView authenticationTextView;
    private TextView telephoneTextView;
    private Button loginButton;
    private RoundImageView portraitImageView;
    private TextView authStatusTextview;
    private LinearLayout back_layout;


    /**
     * Null means no logged-in user, or the last fetch failed; onClick reads it to choose between
     * the login prompt and the target screen.
     */
    private UserItem user;

    /**
     * Reassigned by each showCallUsDialog call, because each call builds a new dialog and a new
     * content view.
     */
    private LinearLayout dialogOnlineServiceLayout;
    private LinearLayout dialogTelephoneServiceLayout;
    private TextView tvServiceTime, tvServicePhone;
    private Dialog dialog;
    private IosDialog loginDialog;

    /**
     * Handles only the two user-fetch results and ignores other message codes; the badge is reset
     * first so that a 已认证 left by an earlier reply never outlives a newer one.
     */
    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_USER_SUCCEED:
                user = (UserItem) msg.obj;
                authStatusTextview.setText("未认证");
                // A success message whose object is null is shown the same way as a logged-out
                // state.
                if (user == null) {
                    loginButton.setVisibility(View.VISIBLE);
                    telephoneTextView.setVisibility(View.GONE);
                    authenticationTextView.setVisibility(View.GONE);
                } else {
                    loginButton.setVisibility(View.GONE);
                    telephoneTextView.setVisibility(View.VISIBLE);
                    authenticationTextView.setVisibility(View.VISIBLE);
                    telephoneTextView.setText(user.getTelephone());
                    // TextUtils.isEmpty is true for both null and "", so either value shows the
                    // not-verified placeholder instead of a blank name.
                    if (TextUtils.isEmpty(user.getRealNameAuthentication().getName())) {
                        authenticationTextView.setText("尚未实名认证");
                    } else {
                        authenticationTextView.setText(user.getRealNameAuthentication().getName());
                    }
                    // The badge is set only when all four hold: a real name, a card code, and both
                    // audit and Alipay statuses equal to 已认证; else it keeps the 未认证 set above.
                    if (!TextUtils.isEmpty(user.getRealNameAuthentication().getName()) && !TextUtils.isEmpty(user.getCardAuthentication().getCode()) && user.getOperatorAuthentication().getStatus().equals(AuthenticationStatus.已认证) && user.getAlipayAuthentication().getStatus().equals(AuthenticationStatus.已认证)) {
                        authStatusTextview.setText("已认证");
                    }
                }
                break;
            // Clearing user makes the later gated taps prompt for login rather than open screens
            // with stale data.
            case HandlerConstant.GET_USER_FAILED:
                user = null;
                authStatusTextview.setText("未认证");
                loginButton.setVisibility(View.VISIBLE);
                telephoneTextView.setVisibility(View.GONE);
                authenticationTextView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, so it happens before onCreate and before any view exists.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation is done here rather than in onCreateView; getActivity is already non-null
        // because onAttach has run.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the prebuilt view and ignores the inflater, container and saved state.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
    }

    private void initView() {
        // Inflated with no parent, and every findViewById below assumes fragment_mine contains all
        // of these ids.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        authenticationLayout = (LinearLayout) view.findViewById(R.id.authentication_layout);
        fearLayout = (LinearLayout) view.findViewById(R.id.fear_layout);
        aboutUsLayout = (LinearLayout) view.findViewById(R.id.about_us_layout);
        callUsLayout = (LinearLayout) view.findViewById(R.id.call_us_layout);
        settingLayout = (LinearLayout) view.findViewById(R.id.setting_layout);
        myLoanLayout = (LinearLayout) view.findViewById(R.id.myloan_layout);
        authenticationTextView = (TextView) view.findViewById(R.id.authentication_textview);
        telephoneTextView = (TextView) view.findViewById(R.id.telephone_textview);
        loginButton = (Button) view.findViewById(R.id.login_button);
        portraitImageView = (RoundImageView) view.findViewById(R.id.portrait_imageview);
        authStatusTextview = (TextView) view.findViewById(R.id.auth_status_textview);
        back_layout = (LinearLayout) view.findViewById(R.id.back_layout);
        authenticationLayout.setOnClickListener(this);
        fearLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        callUsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        myLoanLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        back_layout.setOnClickListener(this);
    }

    /**
     * Passes the page address and the screen title as two string extras.
     */
    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 显示联系我们弹窗
     */
    private void showCallUsDialog() {
        // This local view shadows the fragment's view field and belongs only to the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_call_us, null);
        dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialogOnlineServiceLayout = (LinearLayout) view.findViewById(R.id.dialog_online_service_layout);
        dialogTelephoneServiceLayout = (LinearLayout) view.findViewById(R.id.dialog_telephone_service_layout);
        tvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
        tvServicePhone = (TextView) view.findViewById(R.id.tv_service_phone);
        dialogOnlineServiceLayout.setOnClickListener(this);
        dialogTelephoneServiceLayout.setOnClickListener(this);
        // The window size is set after show and setContentView. Its width is the screen width
        // minus 40dp on each side: for example, if dp2px(40) gives 120 on a 1080-pixel-wide
        // window, the dialog is 1080 − 240 = 840 pixels wide.
        dialog.show();
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.getWindowWidth(getActivity()) - DisplayUtil.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        tvServiceTime.setText("每日在线（服务时间：" + MinApplication.serviceTime + "）");
        tvServicePhone.setText(MinApplication.servicePhone);
    }

    /**
     * 取消联系我们弹窗
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The whole UserItem travels as a Serializable extra under "item", so UserItem must stay
     * Serializable for putSerializable to accept it.
     */
    private void turnToAuthenticationActivity(UserItem user) {
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onRelogin() {
        // After a re-login the user is fetched again, so the header refreshes through
        // GET_USER_SUCCEED or GET_USER_FAILED.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is fetched again each time the fragment returns to the foreground, so changes
        // made on the login or settings screens show up in the header.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onClick(View v) {
        // A single switch serves both the page rows and the contact dialog's rows, because
        // showCallUsDialog also registers this fragment as their click listener.
        switch (v.getId()) {
            case R.id.back_layout:
                this.getActivity().finish();
                break;
            case R.id.authentication_layout:
                if (user == null) {//未登录
                    showLoginDialog();
                } else {
                    turnToAuthenticationActivity(user);
                }
                break;
            case R.id.login_button:
                turnToLoginActivity();//登录
                break;
            case R.id.dialog_online_service_layout:
                // The dialog is closed before leaving the page, so it is not still showing when
                // the user comes back.
                dismissDialog();//使用美洽客户端
                conversationWrapper();
                break;
            case R.id.dialog_telephone_service_layout:
                dismissDialog();
                // Dials the same MinApplication.servicePhone that the dialog displays.
                SystemUtil.call(getActivity(), MinApplication.servicePhone);
                break;
            case R.id.myloan_layout:
                if (user == null) {//未登录
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
            case R.id.fear_layout:
                // The rate page opens in the in-app web view and does not require a login.
                turnToWebViewActivity("http://app.example/static/rate.html", "费率查询");
                break;
            case R.id.about_us_layout:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.call_us_layout:
                // This row dials the service number directly instead of going through the contact
                // dialog.
                SystemUtil.call(getActivity(), MinApplication.servicePhone);
                break;
            case R.id.setting_layout:
                if (user == null) {//未登录
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
        }
    }

    /**
     * 账号未登录
     */
    private void showLoginDialog() {
        // The first call builds the dialog, and create() shows it; later calls show the same
        // instance again.
        if (loginDialog == null) {
            // The buttons' listener reaches loginDialog through the field, so both buttons act on
            // this same stored instance.
            loginDialog = new IosDialog.DialogBuilder(getActivity())
                    .setText("账号未登录，是否登录？")
                    .setAsureText("确认")
                    .setCancelText("取消")
                    .addListener(new IosDialog.OnButtonClickListener() {
                        @Override
                        public void onAsureClick() {
                            // The login screen is started first, and the dialog is dismissed after
                            // it.
                            turnToLoginActivity();
                            loginDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            loginDialog.dismiss();
                        }
                    })
                    .create();
        } else {
            loginDialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:

                // An empty grantResults array is treated as a denial, the same as an explicit
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Goes back through conversationWrapper rather than calling conversation
                    // directly, so the permission is checked again before the chat opens.
                    conversationWrapper();
                } else {

                    // On denial, a toast from the Meiqia utility shows the SDK's
                    // no-storage-permission message, and the chat is not opened.
                    MQUtils.show(getActivity(), R.string.mq_sdcard_no_permission);
                }
                break;
        }
    }

    /**
     * 进入聊天界面前检查存储权限
     */
    private void conversationWrapper() {
        // Fragment.requestPermissions is used so that the result is delivered to this fragment's
        // onRequestPermissionsResult, not only to the host activity.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    /**
     * 进入聊天界面
     */
    private void conversation() {
        // The Meiqia intent builder creates the intent for its chat screen, and it is started from
        // the host activity's context.
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);
    }
}
