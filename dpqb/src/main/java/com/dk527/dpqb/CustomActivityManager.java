/*
 * Tracks live activities in a list so that every activity except those of one exact class can be
 * finished at once.
 */
package com.dk527.dpqb;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理
 */
public class CustomActivityManager {

    private final List<Activity> activities = new ArrayList<Activity>();

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 cls 以外的所有 Activity。finish() 会回调 popActivity，所以遍历的是副本。
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // An exact class match is needed, so a subclass of cls is finished too.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
