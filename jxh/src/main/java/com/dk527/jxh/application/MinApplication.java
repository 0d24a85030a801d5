/*
 * Sets up app-wide libraries when the process starts and keeps process-wide static state: the
 * global context, the activity manager and customer-service details fetched from the server.
 * onCreate initialises the libraries in order, then asks the server for the service details
 * through the handler below. When the reply arrives, the handler fills the static strings and
 * starts the Meiqia chat SDK with the returned key. Until then, those strings stay empty.
 */
package com.dk527.jxh.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.Utils;
import com.dk527.jxh.CustomActivityManager;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.ServiceItem;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.sqlite.SqliteHelper;
import com.dk527.jxh.tools.LocationUtil;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.moxie.client.manager.MoxieSDK;

import org.xutils.x;

public class MinApplication extends MultiDexApplication {
	//上下文
	private static Context context;
	/**
	 * Stays null until onCreate runs, so getActivityManager returns null before that.
	 */
	private static CustomActivityManager mActivityManager = null;
	/**
	 * These static strings start empty and are read directly by other classes. The service and
	 * Meiqia fields are filled only by the handler's success case.
	 */
	public static String registrationID = "";
	public static String COOKIE = "";
	public static String serviceTime = "";
	public static String servicePhone = "";
	public static String meiqiaKey = "";
	public static String meiqiaSecret = "";


	/**
	 * The Handler is built with no Looper argument, so it binds to the thread that creates the
	 * Application, which is the main thread. Replies posted to it therefore run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 客服信息获取成功
				case HandlerConstant.GET_SERVICE_TELEPHONE_SUCCEED:
					// This reply carries a ServiceItem. The Meiqia SDK is set up only here,
					// because it needs the meiqiaKey from this reply; if it never arrives, Meiqia is
					// never initialised.
					ServiceItem service = (ServiceItem) msg.obj;
					serviceTime = service.getServiceTime();
					servicePhone = service.getTelephone();
					meiqiaKey = service.getMeiqiaKey();
					meiqiaSecret = service.getMeiqiaSecret();
					initMeiqiaSDK();
					break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mActivityManager = new CustomActivityManager();
		//初始化xutil
		x.Ext.init(this);
		//设置xUtils debug,输出详细日志
		x.Ext.setDebug(true);
		//指定全局context
		context = this.getApplicationContext();
		//初始化数据库
		SqliteHelper.initDb();
		//初始化魔蝎SDK
		MoxieSDK.init(this);
		Utils.init(this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Issued after the libraries are initialised; the reply comes back asynchronously through
		// the handler.
		requestService();
		LocationUtil.getInstance(this).getLocation();
	}

	private void requestService() {
		SyncHelper.getServiceTelephone(handler);
	}

	private void initMeiqiaSDK() {

		MQManager.setDebugMode(true);
		// Initialised with whatever meiqiaKey the server returned. Both callbacks are empty, so
		// the result is not recorded.
		MQConfig.init(this, meiqiaKey, new OnInitCallback() {
			@Override
			public void onSuccess(String clientId) {

			}

			@Override
			public void onFailure(int code, String message) {

			}
		});
	}

	//获取全局context
	public static Context getContext() {
		// Null before onCreate has run.
		return context;
	}

	public static CustomActivityManager getActivityManager() {
		return mActivityManager;
	}

}
