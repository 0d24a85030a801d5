/*
 * Common base for the app's screens. It registers each activity with the application's activity
 * stack, colours the status bar and starts crash reporting. It also adds shared loading, upload
 * and result dialogs and animations on every start and finish. Network replies reach subclasses
 * through the public handler: while the filter is on, it handles offline, request-error and
 * logged-out codes itself and passes every other code to onHandleReceive. A logged-out code
 * triggers an automatic login with cached credentials that reports back to the same handler. That
 * ends either in onRelogin or in a jump to the login screen. Each dialog is created on first use
 * and reused afterwards.
 */
package com.dk527.dpqb.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.LoginActivity;
import com.dk527.dpqb.application.MinApplication;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CacheUtil;
import com.dk527.dpqb.tools.DisplayUtil;
import com.dk527.dpqb.tools.StatusBarUtil;
import com.dk527.dpqb.view.LoadingDialog;
import com.dk527.dpqb.view.ResultDialog;
import com.dk527.dpqb.view.UploadingDialog;
import com.testin.agent.Bugout;
import com.testin.agent.BugoutConfig;

public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;//等待对话框
    private UploadingDialog uploadingDialog;
    private ResultDialog resultDialog;//结果对话框
    /**
     * When false, every message goes straight to onHandleReceive, including the network, login and
     * error codes the handler would otherwise consume.
     */
    private boolean isOpenFilter = true;//是否打开结果拦截



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set up, which is why this
        // comes before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Pushed here and popped in both finish and onDestroy, so the stack sees every activity
        // that extends this class.
        MinApplication.getActivityManager().pushActivity(this);
        StatusBarUtil.StatusBarDarkMode(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        initBugOut();

    }

    //bugOut测试
    private void initBugOut() {
        // This config is built in every onCreate, so each new screen calls Bugout.init again with
        // the same settings.
        BugoutConfig config = new BugoutConfig.Builder(this)
                .withAppKey("YOUR_BUGOUT_APP_KEY")
                .withAppChannel("haha")//设置渠道
                .withUserInfo("haha")
                .withDebugModel(true)
                .withErrorActivity(true)
                .withCollectNDKCrash(true)
                .withOpenCrash(true)
                .withOpenEx(true)
                .withReportOnlyWifi(true)
                .withReportOnBack(true)
                .withQAMaster(true)
                .withCloseOption(false)
                .build();
        Bugout.init(config);
    }

    /**
     * 显示等待对话框
     *
     * @param hint
     */
    public void showLoadingDialog(final String hint) {
        // The dialog is created once per activity, and its dismiss listener forwards to
        // onLoadingDialogDismiss, which subclasses may override.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).createDialog();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadingDialogDismiss(dialog);
                }
            });
        }
        // show is skipped when the dialog is already visible, so repeated calls only update the
        // message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setMessage(hint);
    }

    /**
     * 关闭等待对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示上传对话框
     *
     * @param hint
     */
    public void showStartUploadingDialog(String hint) {
        showStartUploadingDialog(hint, R.drawable.axo);
    }

    public void showFinishUploadingDialog(String hint) {
        showFinishUploadingDialog(hint, R.drawable.axp);
    }

    public void showStartUploadingDialog(String hint, int resourceId) {
        if (uploadingDialog == null) {
            // Whichever method creates the upload dialog first fixes its size: 140 by 140 dp from
            // here, or 145 by 145 dp from showFinishUploadingDialog, and later calls reuse that
            // instance.
            uploadingDialog = new UploadingDialog(this).createDialog(DisplayUtil.dp2px(140), DisplayUtil.dp2px(140));
            uploadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onUpLoadingDialogDismiss(dialog);
                }
            });
        }
        if (!uploadingDialog.isShowing()) {
            uploadingDialog.show();
        }
        uploadingDialog.setMessage(hint);
        uploadingDialog.setIcon(resourceId);
        // rotate animates the icon while work is in progress, and showFinishUploadingDialog clears
        // that animation on the same icon.
        uploadingDialog.rotate();
    }

    public void showFinishUploadingDialog(String hint, int resourceId) {
        if (uploadingDialog == null) {
            uploadingDialog = new UploadingDialog(this).createDialog(DisplayUtil.dp2px(145), DisplayUtil.dp2px(145));
            uploadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onUpLoadingDialogDismiss(dialog);
                }
            });
        }
        if (!uploadingDialog.isShowing()) {
            uploadingDialog.show();
        }
        uploadingDialog.setMessage(hint);
        uploadingDialog.setIcon(resourceId);
        // Clearing the animation stops the spin started by rotate, so the finish icon stays still.
        uploadingDialog.getIcon().clearAnimation();
    }

    /**
     * 关闭上传对话框
     */
    public void dismissUploadingDialog() {
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }


    /**
     * 设置上传的文本内容
     * @param tips
     */
    public void setUploadingMessage(String tips){
        // Does nothing before a show method has created the dialog, and it updates the text
        // whether the dialog is visible or hidden.
        if(uploadingDialog != null){
            uploadingDialog.setMessage(tips);
        }
    }

    /**
     * 设置上传对话框的图标
     * @param resoureId
     */
    public void setUploadingIcon(int resoureId){
        if(uploadingDialog !=null){
            uploadingDialog.setIcon(resoureId);
        }
    }
    /**
     * 对handler拦截的判断
     *
     * @param isOpenFilter
     */
    public void setIsOpenFilter(boolean isOpenFilter) {
        this.isOpenFilter = isOpenFilter;
    }

    /**
     * Empty hooks that subclasses override to react when the loading or upload dialog closes,
     * including closes caused by the dismiss methods above.
     */
    public void onLoadingDialogDismiss(DialogInterface dialog) {
    }

    public void onUpLoadingDialogDismiss(DialogInterface dialog) {

    }

    /**
     * 抽象出来的处理信息方法
     *
     * @param msg
     */
    protected abstract void onHandleReceive(Message msg);

    /**
     * handler拦截信息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isOpenFilter) {
                onHandleReceive(msg);
               // 关闭拦截将不处理全局错误
            } else {
                // Only the six codes below are consumed here, and any other value falls to default
                // and reaches onHandleReceive.
                switch (msg.what) {
                    // 网络不可用
                    case HandlerConstant.INTERNET_USELESS:
                        Toast.makeText(BaseActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                        break;
                    // 需要重新登录
                    case HandlerConstant.USER_UNLOGIN:
                        // If the cached account or password is empty, the user goes to the login
                        // screen. Otherwise the stored pair is sent to SyncHelper.login with this
                        // same handler, so the reply is handled by this switch.
                        if (CacheUtil.getString("ACCOUNT", "").equals("") || CacheUtil.getString("PASSWD", "").equals("")) {
                            turnToLoginActivity();
                        } else {
                            showLoadingDialog("正在自动登录...");
                            SyncHelper.login(CacheUtil.getString("ACCOUNT", ""), CacheUtil.getString("PASSWD", ""), handler);
                        }
                        break;
                    // 登录成功
                    case HandlerConstant.LOGIN_SUCCEED:
                        dismissLoadingDialog();
                        Toast.makeText(BaseActivity.this, "自动登录成功", Toast.LENGTH_SHORT).show();
                        // The base onRelogin is empty, and a subclass overrides it to act once the
                        // automatic login succeeds.
                        onRelogin();//用户重新登录
                        break;
                    // 登录失败
                    case HandlerConstant.LOGIN_FAILED:
                        dismissLoadingDialog();
                        turnToLoginActivity();
                        Toast.makeText(BaseActivity.this, "自动登录失败，请手动登陆", Toast.LENGTH_SHORT).show();
                        break;
                    // 访问错误
                    case HandlerConstant.REQUEST_ERROR:
                        // Both error cases show result type 3, and REQUEST_FAILED shows the
                        // server's text from msg.obj, which must be a String.
                        showResultDialog(3, "访问错误");
                        break;
                    // 服务器返回的错误信息
                    case HandlerConstant.REQUEST_FAILED:
                        showResultDialog(3, (String) msg.obj);
                        break;
                    default:
                        onHandleReceive(msg);
                        break;

                }
            }
        }

    };

    /**
     * 显示结果对话框
     *
     * @param type
     * @param text
     * @param isFinishAfterShowing
     */
    private void showResultDialog(int type, String text, boolean isFinishAfterShowing, final DialogShowingCallBack callBack) {
        // The dialog is built once at 145 by 145 dp, but a new showing listener is set on every
        // call so the latest flag and callback apply.
        if (resultDialog == null) {
            resultDialog = new ResultDialog.DialogBuilder(this)
                    .setDialogSize(DisplayUtil.dp2px(145), DisplayUtil.dp2px(145))
                    .create();
        }
        resultDialog.setonShowingListener(new ResultDialog.OnShowingListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // A callback takes precedence: when one is given, the activity is not finished
                // here, even though the callback overload passes true for the flag.
                if (callBack != null) {
                    callBack.onFinish();
                } else {
                    if (isFinishAfterShowing) {
                        BaseActivity.this.finish();
                    }
                }
                // The dialog closes itself after the callback or the finish, so callers need not
                // dismiss it.
                dismissResultDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
        resultDialog.start(type, text);
    }

    /**
     * 显示结果对话框
     *
     * @param type
     * @param text
     */
    public void showResultDialog(int type, String text) {
        // Shows the result and leaves the activity open afterwards.
        showResultDialog(type, text, false, null);
    }


    /**
     * 显示结果对话框，是否finshActivity
     */
    public void showResultDialog(int type, String text, boolean isFinishAfterShowing) {
        showResultDialog(type, text, isFinishAfterShowing, null);
    }

    /**
     * 显示结果对话框，显示结束时调用回调的onFinish
     */
    public void showResultDialog(int type, String text, DialogShowingCallBack callBack) {
        // The true flag matters only when callBack is null, in which case the activity finishes
        // after the dialog; otherwise the callback runs instead.
        showResultDialog(type, text, true, callBack);
    }

    /**
     * 关闭结果对话框
     */
    public void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    /**
     * 登陆重定向方法
     */
    protected void onRelogin() {
        //子类自定义
    }

    /**
     * 转向登陆
     */
    public void turnToLoginActivity() {
        Intent nextIntent = new Intent(this, LoginActivity.class);
        // This activity is not finished, so it stays under the login screen on the stack.
        nextIntent.setAction("relogin");
        startActivity(nextIntent);
    }

    /**
     * 重写startActivity，添加自己的动画
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must come right after the start call to affect that
        // transition, and startActivityForResult below uses the same expand pair.
        overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
    }

    /**
     * 重写startActivityForResult
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
    }

    /**
     * 添加bugtags的统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both crash SDKs get matching resume and pause calls from every activity, paired with
        // onPause below.
        Bugtags.onResume(this);
        Bugout.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        Bugout.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to both SDKs before normal dispatch, and the return value comes
        // from the framework alone.
        Bugtags.onDispatchTouchEvent(this, event);
        Bugout.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 重写finish，添加自己的动画
     */
    @Override
    public void finish() {
        super.finish();
        // Closing uses the reduce animation pair, separate from the expand pair used when
        // starting.
        overridePendingTransition(R.anim.reduce_in, R.anim.reduce_out);
        // A finished activity leaves the stack at once here, before onDestroy pops it again.
        MinApplication.getActivityManager().popActivity(this);
    }

    /**
     * 系统不经finish销毁页面时(如旋转屏幕)也移出管理器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MinApplication.getActivityManager().popActivity(this);
    }
}
