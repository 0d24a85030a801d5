/*
 * An implementation receives the outcome of a single network request.
 */
package com.dk527.dpqb.Interface;

/**
 * 网络请求回调：onSucceed 收到响应体，onFailed 收到失败说明。
 */
public interface UtilHttpCallBack {
    void onSucceed(String response);

    void onFailed(String str);
}
