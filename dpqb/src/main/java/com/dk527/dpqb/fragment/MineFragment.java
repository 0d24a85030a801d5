/*
 * Runs the "mine" account screen. The layout is inflated once in onCreate and the same view is
 * returned from onCreateView. Each onResume or onRelogin asks SyncHelper.getUser for the current
 * user, and onHandleReceive stores the reply in the shared user field. The reply also decides
 * whether the header shows the login button or the phone and name rows, and whether the status
 * label reads 已认证. Clicks on the rows open other activities, and rows that need an account check
 * user first and offer a login dialog when it is null. The online-chat path first makes sure the
 * storage permission is held, and the permission callback resumes the chat once it is granted.
 */
package com.dk527.dpqb.fragment;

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

import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.AboutUsActivity;
import com.dk527.dpqb.activity.AuthenticationActivity;
import com.dk527.dpqb.activity.OrderListActivity;
import com.dk527.dpqb.activity.SettingActivity;
import com.dk527.dpqb.activity.WebViewActivity;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.AuthenticationStatus;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.DisplayUtil;
import com.dk527.dpqb.tools.SystemUtil;
import com.dk527.dpqb.view.IosDialog;
import com.dk527.dpqb.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions in conversationWrapper and matched again in
     * onRequestPermissionsResult, so both places must use this same value.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1000;
    private View view;
    private LinearLayout authenticationLayout;
    private LinearLayout fearLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout callUsLayout;
    private LinearLayout settingLayout;
    private LinearLayout myLoanLayout;

    private Dialog dialog;
    private LinearLayout dialogOnlineServiceLayout;
    private LinearLayout dialogTelephoneServiceLayout;
    private TextView tvServiceTime;
    private TextView tvServicePhone;

    private TextView authenticationTextView;
    private TextView telephoneTextView;
    private Button loginButton;
    private RoundImageView portraitImageView;

    /**
     * Last user delivered by GET_USER_SUCCEED. It is null before the first reply, after
     * GET_USER_FAILED, or when the success message carries null.
     */
    private UserItem user;

    private TextView authStatusTextview;
    private LinearLayout back_layout;

    /**
     * Created on the first showLoginDialog call and then reused, so its button listeners are
     * attached only once.
     */
    private IosDialog loginDialog;


    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_USER_SUCCEED:
                user = (UserItem) msg.obj;
                // The label is reset on every reply, so a user who was 已认证 earlier does not keep
                // that text after a later reply that fails the checks.
                authStatusTextview.setText("未认证");
                if (user == null) {
                    loginButton.setVisibility(View.VISIBLE);
                    telephoneTextView.setVisibility(View.GONE);
                    authenticationTextView.setVisibility(View.GONE);
                } else {
                    loginButton.setVisibility(View.GONE);
                    telephoneTextView.setVisibility(View.VISIBLE);
                    authenticationTextView.setVisibility(View.VISIBLE);

                    telephoneTextView.setText(user.getTelephone());

                    // getRealNameAuthentication() is dereferenced without a null check, so a
                    // non-null user must carry a non-null real-name object here and in the
                    // four-way check below.
                    if (TextUtils.isEmpty(user.getRealNameAuthentication().getName())) {
                        authenticationTextView.setText("尚未实名认证");
                    } else {
                        authenticationTextView.setText(user.getRealNameAuthentication().getName());
                    }

                    // The label is written only when all four checks pass. In any other case it
                    // keeps the 未认证 set above.
                    if (!TextUtils.isEmpty(user.getRealNameAuthentication().getName()) && !TextUtils.isEmpty(user.getCardAuthentication().getCode()) && user.getOperatorAuthentication().getStatus().equals(AuthenticationStatus.已认证) && user.getAlipayAuthentication().getStatus().equals(AuthenticationStatus.已认证)) {
                        authStatusTextview.setText("已认证");
                    }
                }
                break;
            case HandlerConstant.GET_USER_FAILED:
                // No user: the rows ask for login again, as after a GET_USER_SUCCEED with null.
                user = null;
                authStatusTextview.setText("未认证");
                loginButton.setVisibility(View.VISIBLE);
                telephoneTextView.setVisibility(View.GONE);
                authenticationTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so initData has already run when initView inflates the
        // layout.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating here, after attach, means getActivity() is available. It also means view
        // exists before onCreateView is asked for it.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the one view built in onCreate, and the inflater and container passed in are not
        // used. Because initView inflates with a null root, the layout's root layout_* attributes
        // are not applied by inflate.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
    }

    private void initView() {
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


        // Every row and the login button route to this fragment's onClick, which picks the action
        // by view id.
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
     * Starts WebViewActivity with the page address and screen title under the extras keys "url"
     * and "title".
     */
    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Builds a fresh call-us dialog on each call and replaces the dialog field. Its two rows also
     * report to onClick, which is why onClick handles their ids.
     */
    private void showCallUsDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_call_us, null);

        dialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        dialogOnlineServiceLayout = (LinearLayout) view.findViewById(R.id.dialog_online_service_layout);
        dialogTelephoneServiceLayout = (LinearLayout) view.findViewById(R.id.dialog_telephone_service_layout);
        tvServiceTime = (TextView) view.findViewById(R.id.tv_service_time);
        tvServicePhone = (TextView) view.findViewById(R.id.tv_service_phone);

        dialogOnlineServiceLayout.setOnClickListener(this);
        dialogTelephoneServiceLayout.setOnClickListener(this);

        // setContentView is called after show() because an AlertDialog installs its own content
        // when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        // Width is the window width minus 40 dp on each side. With a 1080 px window and dp2px(40)
        // giving 120, the dialog is 1080 − 240 = 840 px wide, and its height wraps the content.
        dialog.getWindow().setLayout(DisplayUtil.getWindowWidth(getActivity()) - 2 * DisplayUtil.dp2px(40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Service hours and phone are read from MinApplication's static fields each time the
        // dialog is built, so they show whatever values those fields hold at that moment.
        tvServiceTime.setText("每日在线（服务时间：" + MinApplication.serviceTime + "）");
        tvServicePhone.setText(MinApplication.servicePhone);
    }

    /**
     * Does nothing if no dialog was ever built or it is already closed, so click handlers can call
     * it unconditionally.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 跳转到认证页面
     */
    private void turnToAuthenticationActivity(UserItem user) {
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        Bundle bundle = new Bundle();
        // The whole UserItem travels to AuthenticationActivity as a Serializable extra under key
        // "item".
        bundle.putSerializable("item", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onRelogin() {
        // A re-login fetches the user again, and the reply passes through onHandleReceive just
        // like the one from onResume.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched on every resume, so returning from login, settings or authentication refreshes
        // the header and the user field.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.authentication_layout:
                // user holds whatever the last GET_USER_SUCCEED message set, or null after a
                // GET_USER_FAILED. Null makes these rows prompt for login instead of opening.
                if (user == null) {
                    showLoginDialog();
                } else {
                    turnToAuthenticationActivity(user);
                }
                break;
            case R.id.login_button:
                turnToLoginActivity();
                break;
            case R.id.dialog_online_service_layout:
                // The call-us dialog is closed before leaving, so it is not still open when the
                // user comes back.
                dismissDialog();
                // Goes through the permission check rather than opening the chat directly.
                conversationWrapper();
                break;
            case R.id.dialog_telephone_service_layout:
                dismissDialog();
                SystemUtil.call(getActivity(), MinApplication.servicePhone);
                break;
            case R.id.myloan_layout:
                // Same rule as the authentication row: without a fetched user, only the login
                // prompt appears.
                if (null == user) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
            case R.id.fear_layout:
                // Opens a fixed rate page in the in-app web view, titled 费率查询.
                turnToWebViewActivity("http://rates.example/static/rate.html", "费率查询");
                break;
            case R.id.about_us_layout:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.call_us_layout:
                // This row dials the service number straight away, without the call-us dialog.
                SystemUtil.call(getActivity(), MinApplication.servicePhone);
                break;
            case R.id.setting_layout:
                if (null == user) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void showLoginDialog() {
        // The first call only builds the dialog through the builder. Later calls show() the
        // instance already held in loginDialog.
        if (loginDialog == null) {
            loginDialog = new IosDialog.DialogBuilder(getActivity())
                    .setText("账号未登录，是否登录？").setAsureText("确认").setCancelText("取消").addListener(new IosDialog.OnButtonClickListener() {
                        @Override
                        public void onAsureClick() {
                            // Confirm opens the login screen and then closes the prompt, and
                            // cancel just closes it.
                            turnToLoginActivity();
                            loginDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            loginDialog.dismiss();
                        }
                    }).create();
        } else {
            loginDialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Only the first grant result is checked, matching the single permission
                // requested. An empty result array, as from a cancelled request, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获得了操作 sdcard 的权限
                    conversationWrapper();
                } else {
                    // 没有获得操作 sdcard 的权限
                    MQUtils.show(getActivity(), R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                break;
        }
    }

    private void conversationWrapper() {
        // The fragment's own requestPermissions is used, so the answer comes back to this
        // fragment's onRequestPermissionsResult with the request code above.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 不具有该权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // 具有该权限
            conversation();
        }
    }

    private void conversation() {
        // MQIntentBuilder from the Meiqia SDK builds the chat screen intent, which is started from
        // the host activity.
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);
    }
}
