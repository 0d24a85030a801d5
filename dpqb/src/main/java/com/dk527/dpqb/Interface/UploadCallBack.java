/*
 * Reports each file's upload by its index, with progress through onUpLoading and then onSucceed or
 * onFailed.
 */
package com.dk527.dpqb.Interface;

/**
 * 文件上传回调（OssUtil）
 */
public interface UploadCallBack {

    /**
     * 第 index 个文件上传成功，url 为它在对象存储上的地址
     */
    void onSucceed(int index, String url);

    void onFailed(int index);

    void onUpLoading(int index, long total, long current, boolean isUploading);

    /**
     * 全部文件都有了结果之后调用一次
     */
    void onFinish();
}
