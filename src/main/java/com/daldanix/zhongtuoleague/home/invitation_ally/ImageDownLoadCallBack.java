package com.daldanix.zhongtuoleague.home.invitation_ally;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片下载的回调
 */
public interface ImageDownLoadCallBack {
    /**
     * 下载成功
     */
    void onDownLoadSuccess(File file);
    /**
     * 下载成功
     */
    void onDownLoadSuccess(Bitmap bitmap);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
