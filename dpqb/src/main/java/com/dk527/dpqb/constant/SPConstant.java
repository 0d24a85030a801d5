package com.dk527.dpqb.constant;

import android.os.Environment;

/**
 * 存储目录，都以分隔符结尾
 */
public interface SPConstant {
    // 拍照图片
    String PHOTO_DIR = Environment.getExternalStorageDirectory().getPath() + "/dpqb/photo/";
    // 签名图片
    String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dpqb/image/";
}
