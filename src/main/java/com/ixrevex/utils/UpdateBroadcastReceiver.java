/*
 * Turns a download-finished broadcast into a call to the callback given at construction. An intent
 * with the action EXTRA_DOWNLOAD carries its id in EXTRA_DOWNLOAD_id; any other intent is read as
 * a DownloadManager broadcast.
 */
package com.ixrevex.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    private DownloadCompleteCallBack callBack;
    public static final String EXTRA_DOWNLOAD = "EXTRA_DOWNLOAD_APK"; //意图中下载扩展
    public static final String EXTRA_DOWNLOAD_id = "EXTRA_DOWNLOAD_APK_id"; //意图中下载ID扩展

    public UpdateBroadcastReceiver(DownloadCompleteCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //下载ID
        long downloadApkId;
        // A missing extra gives 0 for the app action and -1 otherwise, and either value still
        // reaches canInstall.
        if (EXTRA_DOWNLOAD.equals(intent.getAction())) {
            //获取广播传递的下载ID
            downloadApkId = intent.getLongExtra(EXTRA_DOWNLOAD_id, 0);
        } else {
            //系统下载管理器广播中的下载ID
            downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        }
        //回调下载完成接口
        callBack.canInstall(downloadApkId);
    }

    public interface DownloadCompleteCallBack {
        void canInstall(long downloadId);
    }
}
