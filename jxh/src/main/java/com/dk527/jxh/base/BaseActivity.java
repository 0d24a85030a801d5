/*
 * Shared base for screens. It routes server replies through one Handler, manages three lazily
 * created dialogs (loading, uploading and result), forwards lifecycle and touch events to the
 * Bugtags and Bugout SDKs, and applies custom enter and exit transitions. Subclasses pass the
 * public handler to SyncHelper calls and implement onHandleReceive for their own reply codes. On
 * USER_UNLOGIN, the handler retries the login with the cached credentials and notifies the
 * subclass through onRelogin if it succeeds. The dialog helpers create each dialog on first use
 * and reuse it afterwards, so later calls only update the message and icon.
 */
package com.dk527.jxh.base;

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
import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.activity.LoginActivity;
import com.dk527.jxh.application.MinApplication;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.tools.DisplayUtil;
import com.dk527.jxh.tools.StatusBarUtil;
import com.dk527.jxh.view.LoadingDialog;
import com.dk527.jxh.view.ResultDialog;
import com.dk527.jxh.view.UploadingDialog;
import com.testin.agent.Bugout;
import com.testin.agent.BugoutConfig;

/**
 * Base for screens. It handles the shared server reply codes itself, passes every other message to
 * onHandleReceive, and registers with the activity manager in onCreate and unregisters in finish
 * or onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {


	/**
	 * Created on the first showLoadingDialog call and reused for the life of the activity.
	 */
	private LoadingDialog loadingDialog;

	private ResultDialog resultDialog;

	private UploadingDialog uploadingDialog;

	/**
	 * Defaults to true. setIsOpenFilter can change it at any time, and the next message handled
	 * uses the new value.
	 */
	private boolean isOpenFilter = true;

	/**
	 * Public so subclasses can hand it to SyncHelper requests; replies then come back on the main
	 * thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With the filter off, every message goes straight to the subclass, including the
			// LOGIN_SUCCEED and LOGIN_FAILED replies of an auto-login.
			if (!isOpenFilter) {
				onHandleReceive(msg);
				return;
			}
			switch (msg.what) {
				case HandlerConstant.REQUEST_ERROR:
					//网络异常
					showResultDialog(3, "访问错误");
					break;
				case HandlerConstant.INTERNET_USELESS:
					Toast.makeText(BaseActivity.this, "当前网络不可用",
							Toast.LENGTH_SHORT).show();
					break;
				case HandlerConstant.REQUEST_FAILED:
					// REQUEST_FAILED must carry a String in msg.obj; any other type fails this
					// cast.
					showResultDialog(3, (String) msg.obj);
					break;
				case HandlerConstant.USER_UNLOGIN://需要重新登录
					// Auto-login runs only when both cached ACCOUNT and PASSWD are non-empty; if
					// either is empty, the user is sent to the login screen.
					if (!CacheUtil.getString("ACCOUNT", "").equals("") && !CacheUtil.getString("PASSWD", "").equals("")) {
						showLoadingDialog("正在自动登录...");
						// This same handler is passed in, so the login's reply is delivered here
						// as well; the LOGIN_SUCCEED and LOGIN_FAILED cases below handle it.
						SyncHelper.login(CacheUtil.getString("ACCOUNT", ""), CacheUtil.getString("PASSWD", ""), handler);
					} else {
						turnToLoginActivity();
					}
					break;
				// While the filter is on, subclasses never receive these two codes, because they are
				// consumed here.
				case HandlerConstant.LOGIN_SUCCEED:
					dismissLoadingDialog();
					Toast.makeText(BaseActivity.this, "自动登录成功", Toast.LENGTH_SHORT).show();
					onRelogin();
					break;
				case HandlerConstant.LOGIN_FAILED:
					dismissLoadingDialog();
					turnToLoginActivity();
					Toast.makeText(BaseActivity.this, "自动登录失败，请手动登陆", Toast.LENGTH_SHORT).show();
					break;
				default:
					onHandleReceive(msg);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added, which is why this call
		// comes ahead of super.onCreate.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//将当前的Activity加入管理器中
		MinApplication.getActivityManager().pushActivity(this);
		//设置状态栏为黑色字体
		StatusBarUtil.StatusBarDarkMode(this);
		//设置状态栏背景色为colorPrimary
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
		//注册BugOut
		initBugOut();
	}


	/**
	 * 初始化Bugout
	 */

	private void initBugOut() {
		// Runs in onCreate of every screen, so each new activity builds and applies this
		// configuration again.
		BugoutConfig config = new BugoutConfig.Builder(this)
				.withAppKey("YOUR_BUGOUT_APP_KEY")
				.withAppChannel("haha")
				.withUserInfo("haha")
				.withDebugModel(true) // 是否开启调试模式
				.withErrorActivity(true) // 是否收集 Activity 生命周期信息
				.withCollectNDKCrash(true) // 是否收集 NDK 闪退信息
				.withOpenCrash(true) // 是否打开闪退检测
				.withOpenEx(true) // 是否打开异常检测
				.withReportOnlyWifi(true) // 只在 Wifi 环境下，上报疑似问题
				.withReportOnBack(true) // 应用退到后台时，才发送疑似问题
				.withQAMaster(true) // 是否开启主动报 Bug
				.withCloseOption(false) // 是否关闭Bugout
				.build();
		Bugout.init(config);
	}

	/**
	 * 显示Loading状态的对话框
	 */
	public void showLoadingDialog(String msg) {
		// 不存在则新建，并且添加消失监听
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(this).createDialog();
			// The listener is attached once, when the dialog is created, and calls
			// onLoadingDialogDismiss on every dismissal, whether dismissLoadingDialog or the user
			// closed it.
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					onLoadingDialogDismiss(dialog);
				}
			});
		}
		// Calling show only when the dialog is hidden lets repeated calls just replace the
		// message.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loadingDialog.setMessage(msg);
	}

	/**
	 * 取消显示对话框
	 */

	public void dismissLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示上传状态的对话框
	 */
	public void showStartUploadingDialog(String msg) {
		showStartUploadingDialog(msg, R.drawable.axo);
	}

	public void showFinishUploadingDialog(String msg) {
		showFinishUploadingDialog(msg, R.drawable.axp);
	}

	public void showStartUploadingDialog(String msg, int iconRes) {
		if (null == uploadingDialog) {
			// The size is fixed when the dialog is first built: 140dp if a start call comes first,
			// 145dp if a finish call does. After that, the same instance is reused whichever
			// method is called.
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
		uploadingDialog.setMessage(msg);
		uploadingDialog.setIcon(iconRes);
		// Starts the icon animation; the finish variant stops it with clearAnimation.
		uploadingDialog.rotate();
	}

	public void showFinishUploadingDialog(String msg, int iconRes) {
		if (null == uploadingDialog) {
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
		uploadingDialog.setMessage(msg);
		uploadingDialog.setIcon(iconRes);
		// The spinning animation from the start variant is stopped once the finished icon is set.
		uploadingDialog.getIcon().clearAnimation();
	}

	/**
	 * 取消显示上传对话框
	 */
	public void dismissUploadingDialog() {
		if (null != uploadingDialog && uploadingDialog.isShowing()) {
			uploadingDialog.dismiss();
		}
	}

	/**
	 * 当对话框消失时，对访问状态进行恢复
	 */
	public void onLoadingDialogDismiss(DialogInterface dialog) {

	}

	public void onUpLoadingDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * The listener is replaced on every call, so only the flag and callback of the most recent
	 * call apply when the dialog finishes.
	 */
	private void showResultDialog(int type, String text, final boolean isFinishAfterShowing, final DialogShowingCallBack callBack) {
		if (null == resultDialog) {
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
				// A non-null callback takes priority: the activity is not finished even if
				// isFinishAfterShowing is true. The dialog is dismissed in both cases.
				if (null != callBack) {
					//优先执行回调方法
					callBack.onFinish();
				} else if (isFinishAfterShowing) {
					BaseActivity.this.finish();
				}
				dismissResultDialog();
			}

			@Override
			public void onCancel() {

			}
		});
		if (!resultDialog.isShowing()) {
			resultDialog.show();
		}

		// Called even when the dialog is already showing, so it restarts with the new type and
		// text.
		resultDialog.start(type, text);
	}

	/**
	 * 显示结果对话框
	 *
	 * @param result 结果类型
	 */
	public void showResultDialog(int result, String msg) {
		showResultDialog(result, msg, false, null);
	}

	public void showResultDialog(int result, String msg, boolean isFinishAfterShowing) {
		showResultDialog(result, msg, isFinishAfterShowing, null);
	}

	public void showResultDialog(int result, String msg, DialogShowingCallBack callBack) {
		// The flag is true here, so passing a null callBack, as in showResultDialog(1, "ok",
		// (DialogShowingCallBack) null), finishes the activity when the dialog ends.
		showResultDialog(result, msg, true, callBack);
	}

	/**
	 * 取消显示结果对话框
	 */
	public void dismissResultDialog() {
		if (null != resultDialog && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
	}

	/**
	 * 是否打开访问示例自动过滤机制，默认都是打开的
	 */
	public void setIsOpenFilter(boolean isOpenFilter) {
		this.isOpenFilter = isOpenFilter;
	}

	/**
	 * Receives every message the filter does not consume, and every message when the filter is
	 * off.
	 */
	protected abstract void onHandleReceive(Message msg);

	/**
	 * 自动登录完成
	 */
	protected void onRelogin() {

	}


	//登录到免登陆界面
	public void turnToLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setAction("relogin");
		// Goes through the overridden startActivity, so the expand transition applies here too.
		startActivity(intent);
	}

	public void setUploadingMessage(String msg) {
		if (null != uploadingDialog) {
			uploadingDialog.setMessage(msg);
		}
	}

	public void setUploadingIcon(int resoureId) {
		if (null != uploadingDialog) {
			uploadingDialog.setIcon(resoureId);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity start from a subclass passes through here and gets the expand animation.
		super.startActivity(intent);
		// 自定义切换动画
		overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDKs are told about resume and pause after the framework callbacks have run.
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
		// Touch events are reported to both SDKs before normal dispatch, and the result of super
		// decides whether the event was consumed.
		Bugtags.onDispatchTouchEvent(this, event);
		Bugout.onDispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void finish() {
		// The transition must be overridden after super.finish() to take effect. The activity
		// leaves the manager here, or in onDestroy when the system destroys it without finish.
		super.finish();
		overridePendingTransition(R.anim.reduce_in, R.anim.reduce_out);
		MinApplication.getActivityManager().popActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers activities destroyed without finish(); after a finish() call, popActivity has
		// already run once for this activity.
		MinApplication.getActivityManager().popActivity(this);
	}
}
