/*
 * Sets up app-wide state when the process starts. It keeps the application context and an activity
 * stack in static fields, starts the database, the push and utility SDKs, and location lookup, and
 * then asks the server for customer-service details. The reply reaches the handler below, which
 * stores the service time, phone number, chat key and secret in public static fields. Only then
 * does it start the chat SDK with that key, so until the reply arrives those fields keep their
 * initial empty strings.
 */
package com.dk527.dpqb.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.utils.Utils;
import com.dk527.dpqb.CustomActivityManager;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.ServiceItem;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.sqlite.SqliteHelper;
import com.dk527.dpqb.tools.LocationUtil;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.moxie.client.manager.MoxieSDK;

import org.xutils.x;

public class MinApplication extends MultiDexApplication {

    private static Context context;
    private static CustomActivityManager mActivityManager = null;
    public static String registrationID = "";
    public static String COOKIE = "";
    public static String serviceTime = "";
    public static String servicePhone = "";
    public static String meiqiaKey = "";
    public static String meiqiaSecret = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // BaseActivity pushes and pops every activity on this stack through getActivityManager,
        // which returns null until this line runs.
        mActivityManager = new CustomActivityManager();
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
        // Stored statically so getContext can serve code that has no Context of its own, and it is
        // null until this point of onCreate.
        context = getApplicationContext();

        //初始化数据库
        SqliteHelper.initDb();
        //魔蝎初始化
        MoxieSDK.init(this);
        //初始化AppUtils
        Utils.init(this);

        //极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //获取客服电话
        requestService();

        //初始化定位功能
        LocationUtil.getInstance(this).getLocation();

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 客服信息返回
                case HandlerConstant.GET_SERVICE_TELEPHONE_SUCCEED:
                    // For this message code, msg.obj is expected to be a ServiceItem.
                    ServiceItem serviceItem = (ServiceItem) msg.obj;
                    serviceTime = serviceItem.getServiceTime();
                    servicePhone = serviceItem.getTelephone();//得到客服电话

                    // The key must be stored before initMeiqiaSDK is called, because that method
                    // reads the static field instead of taking a parameter.
                    meiqiaKey = serviceItem.getMeiqiaKey();
                    meiqiaSecret = serviceItem.getMeiqiaSecret();
                    //初始化美洽客服系统
                    initMeiqiaSDK();
                    break;

            }
        }
    };

    /**
     * SyncHelper is given this class's handler, so the result is delivered to handleMessage above
     * and not returned here.
     */
    private void requestService() {
        SyncHelper.getServiceTelephone(handler);

    }

    private void initMeiqiaSDK() {
        MQManager.setDebugMode(true);// 打开调试模式
        // Both callbacks are empty, so whether the init succeeds or fails leaves no state in this
        // class.
        MQConfig.init(this, meiqiaKey, new OnInitCallback() {

            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }



    public static Context getContext() {
        return context;
    }


    public static CustomActivityManager getActivityManager() {
        return mActivityManager;
    }

}
