/*
 * Fragment version of the activity base: the same handler filter, auto-login flow and three
 * reusable dialogs, all created on the host activity obtained from getActivity(). It does not
 * register with the activity manager or forward events to the Bugtags or Bugout SDKs. Unlike the
 * activity version, the filtered handler drops messages when the fragment has no activity.
 * Subclasses send requests with the public handler and receive unconsumed replies in
 * onHandleReceive.
 */
package com.dk527.jxh.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dk527.jxh.Interface.DialogShowingCallBack;
import com.dk527.jxh.R;
import com.dk527.jxh.activity.LoginActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CacheUtil;
import com.dk527.jxh.tools.DisplayUtil;
import com.dk527.jxh.view.LoadingDialog;
import com.dk527.jxh.view.ResultDialog;
import com.dk527.jxh.view.UploadingDialog;

public abstract class BaseFragment extends Fragment {

	private LoadingDialog loadingDialog;

	private ResultDialog resultDialog;

	private UploadingDialog uploadingDialog;

	private boolean isOpenFilter = true;

	/**
	 * With the filter on, replies are checked against getActivity() first, so a detached fragment
	 * never reaches the dialog or Toast code below.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With the filter off, auto-login replies LOGIN_SUCCEED and LOGIN_FAILED also reach onHandleReceive
			// unhandled.
			if (!isOpenFilter) {
				onHandleReceive(msg);
				return;
			}
			// A reply that arrives after the fragment left its activity has no screen to show on.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
				case HandlerConstant.REQUEST_ERROR:
					//网络异常
					showResultDialog(3, "访问错误");
					break;
				case HandlerConstant.INTERNET_USELESS:
					Toast.makeText(getActivity(), "当前网络不可用",
							Toast.LENGTH_SHORT).show();
					break;
				case HandlerConstant.REQUEST_FAILED:
					showResultDialog(3, (String) msg.obj);
					break;
				case HandlerConstant.USER_UNLOGIN://需要重新登录
					// Uses the same rule as the activity base: both cached values must be
					// non-empty, or the login screen opens.
					if (!CacheUtil.getString("ACCOUNT", "").equals("") && !CacheUtil.getString("PASSWD", "").equals("")) {
						showLoadingDialog("正在自动登录...");
						// Passing this handler routes the login reply back into the LOGIN_* cases
						// below.
						SyncHelper.login(CacheUtil.getString("ACCOUNT", ""), CacheUtil.getString("PASSWD", ""), handler);
					} else {
						turnToLoginActivity();
					}
					break;
				case HandlerConstant.LOGIN_SUCCEED:
					dismissLoadingDialog();
					Toast.makeText(getActivity(), "自动登录成功", Toast.LENGTH_SHORT).show();
					onRelogin();
					break;
				case HandlerConstant.LOGIN_FAILED:
					dismissLoadingDialog();
					turnToLoginActivity();
					Toast.makeText(getActivity(), "自动登录失败，请手动登陆", Toast.LENGTH_SHORT).show();
					break;
				default:
					onHandleReceive(msg);
					break;
			}
		}
	};

	/**
	 * 显示Loading状态的对话框
	 */
	public void showLoadingDialog(String msg) {
		// 不存在则新建，并且添加消失监听
		if (null == loadingDialog) {
			// The host activity is the dialog's context, so the first call must happen while the
			// fragment is attached; the dialog then stays bound to that activity.
			loadingDialog = new LoadingDialog(getActivity()).createDialog();
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					onLoadingDialogDismiss(dialog);
				}
			});
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loadingDialog.setMessage(msg);
	}

	/**
	 * 取消显示对话框
	 */

	public void dismissLoadingDialog() {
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
			// Built at 140dp when created by the start variant, or at 145dp when created by the
			// finish variant; the first call decides, and the instance is reused afterwards.
			uploadingDialog = new UploadingDialog(getActivity()).createDialog(DisplayUtil.dp2px(140), DisplayUtil.dp2px(140));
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
		uploadingDialog.rotate();
	}

	public void showFinishUploadingDialog(String msg, int iconRes) {
		if (null == uploadingDialog) {
			uploadingDialog = new UploadingDialog(getActivity()).createDialog(DisplayUtil.dp2px(145), DisplayUtil.dp2px(145));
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
	 * 是否打开访问示例自动过滤机制，默认都是打开的
	 */
	public void setIsOpenFilter(boolean isOpenFilter) {
		this.isOpenFilter = isOpenFilter;
	}

	/**
	 * 当对话框消失时，对访问状态进行恢复
	 */
	public void onLoadingDialogDismiss(DialogInterface dialog) {

	}

	public void onUpLoadingDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Each call replaces the listener, so only the latest call's flag and callback are used when
	 * the dialog finishes.
	 */
	private void showResultDialog(int type, String text, final boolean isFinishAfterShowing, final DialogShowingCallBack callBack) {
		if (null == resultDialog) {
			resultDialog = new ResultDialog.DialogBuilder(getActivity())
					.setDialogSize(DisplayUtil.dp2px(145), DisplayUtil.dp2px(145))
					.create();
		}
		resultDialog.setonShowingListener(new ResultDialog.OnShowingListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				if (null != callBack) {
					//优先执行回调方法
					callBack.onFinish();
				} else if (isFinishAfterShowing) {
					// Finishes the host activity, not just this fragment, and relies on the
					// fragment still being attached when the dialog ends.
					getActivity().finish();
				}
				dismissResultDialog();
			}

			@Override
			public void onCancel() {

			}
		});
		if (null != resultDialog && !resultDialog.isShowing()) {
			resultDialog.show();
		}
		// Runs even if the dialog is already visible, restarting it with the new type and text.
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
		// Passes true, so a null callback here finishes the host activity when the dialog ends.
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

	//登录到免登陆界面
	public void turnToLoginActivity() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setAction("relogin");
		// Uses the overridden startActivity below, so the expand transition is applied.
		startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// 自定义切换动画
		getActivity().overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
	}

	/**
	 * 自动登录完成
	 */
	protected void onRelogin() {

	}

	/**
	 * Receives all messages not consumed by the filter, or all messages when the filter is off.
	 */
	protected abstract void onHandleReceive(Message msg);
}
