/*
 * Gives fragments lazily built loading, uploading and result dialogs, plus one shared Handler for
 * network replies. With its filter on, the handler deals with common codes itself: no network
 * shows a toast, and request errors show a result dialog. A not-logged-in reply starts an
 * automatic login with the cached account and password, and that login's reply comes back to the
 * same handler, ending in onRelogin or the login screen. Other codes, or all codes when the filter
 * is off, go to the subclass's onHandleReceive.
 */
package com.dk527.dpqb.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dk527.dpqb.Interface.DialogShowingCallBack;
import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.LoginActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CacheUtil;
import com.dk527.dpqb.tools.DisplayUtil;
import com.dk527.dpqb.view.LoadingDialog;
import com.dk527.dpqb.view.ResultDialog;
import com.dk527.dpqb.view.UploadingDialog;

public abstract class BaseFragment extends Fragment {
    /**
     * Each dialog is built on its first show call and then reused for the fragment's lifetime;
     * null means it was never shown.
     */
    private LoadingDialog loadingDialog;//等待对话框
    private UploadingDialog uploadingDialog;//上传对话框
    private ResultDialog resultDialog;//结果对话框
    /**
     * Read by handleMessage on every message, with effect from the next one after a change; true
     * by default, so the shared codes are handled here unless a subclass turns this off.
     */
    private boolean isOpenFilter = true;

    /**
     * 显示等待对话框
     * @param hint
     */
    public void showLoadingDialog(String hint){
        // Built once, so the dismiss listener is attached once and onLoadingDialogDismiss runs on
        // every later dismissal of the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity()).createDialog();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadingDialogDismiss(dialog);
                }
            });
        }
        // Guarding show lets repeated calls just replace the hint on a dialog already on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setMessage(hint);
    }

    /**
     * 关闭等待对话框
     */
    public void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示上传对话框
     * @param hint
     */
    public void showStartUploadingDialog(String hint){
        // Fixed default icon for the start state; the finish overload uses a different one.
        showStartUploadingDialog(hint,R.drawable.axo);
    }
    public void showFinishUploadingDialog(String hint){
        showFinishUploadingDialog(hint,R.drawable.axp);
    }
    public void showStartUploadingDialog(String hint,int resourceId){
        // Whichever of the start and finish methods runs first decides the size: starting first
        // builds a 140dp square, and a later finish call reuses it instead of building its own
        // 145dp one.
        if (uploadingDialog == null) {
            uploadingDialog = new UploadingDialog(getActivity()).createDialog(DisplayUtil.dp2px(140),DisplayUtil.dp2px(140));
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
        // The start state spins the icon; the finish method stops that animation but leaves the
        // dialog open until dismissUploadingDialog.
        uploadingDialog.rotate();
    }

    public void showFinishUploadingDialog(String hint,int resourceId){
        if (uploadingDialog == null) {
            uploadingDialog = new UploadingDialog(getActivity()).createDialog(DisplayUtil.dp2px(145),DisplayUtil.dp2px(145));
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
        uploadingDialog.getIcon().clearAnimation();
    }

    /**
     * 关闭上传对话框
     */
    public void dismissUploadingDialog(){
        if (uploadingDialog != null && uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
    }

    /**
     * 对handler拦截的判断
     * @param isOpenFilter
     */
    public void setIsOpenFilter(boolean isOpenFilter) {
        this.isOpenFilter = isOpenFilter;
    }

    /**
     * Empty hooks for subclasses, reached through the dismiss listeners attached when each dialog
     * is first built.
     */
    public void onLoadingDialogDismiss(DialogInterface dialog){

    }
    public void onUpLoadingDialogDismiss(DialogInterface dialog){

    }
    /**
     * 抽象出来的方法
     * @param msg
     */
    protected abstract void onHandleReceive(Message msg);

    /**
     * handler拦截信息
     */
    public Handler handler = new Handler() {
        // The handler uses the no-argument constructor, so it runs on the looper of the thread
        // that builds the fragment.
        @Override
        public void handleMessage(Message msg) {
            // With the filter off, messages reach the subclass even after the fragment has left
            // its activity.
            if (!isOpenFilter) {
                onHandleReceive(msg);//在关闭handler的全局拦截后，所有的消息都会在onHandleReceive中处理
            } else if (getActivity() != null) {//已脱离页面后到达的回复不再处理
                switch (msg.what) {
                    // 网络不可用
                    case HandlerConstant.INTERNET_USELESS:
                        Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                        break;
                    // 需要重新登录
                    case HandlerConstant.USER_UNLOGIN:
                        // A missing or empty cached account or password opens the login screen;
                        // otherwise an automatic login starts with this handler, so its
                        // LOGIN_SUCCEED or LOGIN_FAILED reply returns here.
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
                        Toast.makeText(getActivity(), "自动登录成功", Toast.LENGTH_SHORT).show();
                        // Subclasses can override onRelogin to react once the automatic login
                        // succeeds; the default does nothing.
                        onRelogin();//用户重新登录
                        break;
                    // 登录失败
                    case HandlerConstant.LOGIN_FAILED:
                        dismissLoadingDialog();
                        turnToLoginActivity();
                        Toast.makeText(getActivity(), "自动登录失败，请手动登陆", Toast.LENGTH_SHORT).show();
                        break;
                    // 访问错误
                    case HandlerConstant.REQUEST_ERROR:
                        // Both error codes use the same result dialog type; only the text differs.
                        showResultDialog(3, "访问错误");
                        break;
                    // 服务器返回的错误信息
                    case HandlerConstant.REQUEST_FAILED:
                        // msg.obj must be a String or null here, or the cast throws.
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
     * @param type
     * @param text
     * @param isFinishAfterShowing
     */
    private void showResultDialog(int type, String text, boolean isFinishAfterShowing, final DialogShowingCallBack callBack) {
        // Built once at a 145dp square; later calls reuse it.
        if (resultDialog == null) {
            resultDialog = new ResultDialog.DialogBuilder(getActivity())
                    .setDialogSize(DisplayUtil.dp2px(145), DisplayUtil.dp2px(145))
                    .create();
        }
        // The listener is replaced on every call, so when the dialog finishes, only the callback
        // and flag from the most recent call take effect.
        resultDialog.setonShowingListener(new ResultDialog.OnShowingListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // A callback wins over the finish flag: with a non-null callback, the activity is
                // not finished here even when the flag is true.
                if(callBack != null){
                    callBack.onFinish();
                }else{
                    if(isFinishAfterShowing){
                        getActivity().finish();
                    }
                }

                dismissResultDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        if (resultDialog!= null && !resultDialog.isShowing()) {
            resultDialog.show();
        }
        resultDialog.start(type, text);
    }

    /**
     * 显示结果对话框
     * @param type
     * @param text
     */
    public void showResultDialog(int type, String text) {
        showResultDialog(type, text, false, null);
    }

    /**
     * 显示结果对话框，是否finshActivity
     */
    public void showResultDialog(int type, String text, boolean isFinishAfterShowing) {
        showResultDialog(type, text, isFinishAfterShowing,null);
    }

    /**
     * 显示结果对话框，显示结束时调用回调的onFinish
     */
    public void showResultDialog(int type, String text, DialogShowingCallBack callBack) {
        // Passes true for the flag, which only matters if callBack is null; then the activity
        // finishes when the dialog is done.
        showResultDialog(type, text, true,callBack);
    }

    /**
     * 关闭结果对话框
     */
    public void dismissResultDialog(){
        if (resultDialog!= null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    /**
     * 转向登陆
     */
    public void turnToLoginActivity() {
        // Goes through the overridden startActivity, so the login screen opens with the shared
        // animation; the intent carries the action relogin.
        Intent nextIntent = new Intent(getActivity(), LoginActivity.class);
        nextIntent.setAction("relogin");
        startActivity(nextIntent);
    }

    /**
     * 重写startActivity，添加自己的动画
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition has to follow the start call directly to replace the default
        // transition.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
    }

    /**
     * 重写startActivityForResult
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
    }

    /**
     * 登陆重定向方法
     */
    protected void onRelogin(){
        //子类自定义
    }

}
