/*
 * Callback run when a result dialog has finished.
 */
package com.dk527.jxh.Interface;

/**
 * 结果对话框结束回调
 */
public interface DialogShowingCallBack {

    void onFinish();
}
