/*
 * Runs an in-app update: it parses or builds version data, shows AppUpDialog, downloads the APK on
 * a background thread with progress shown in AppUpProgressDialog, and then opens the system
 * installer. Callers go through the static checkVersionApk methods, which use one shared instance
 * created lazily by getUpdateManager; that getter also sets the download flag and clears the stop
 * flag on every call. checkAppUpdate must run first, because it stores the Context and update data
 * that the dialogs and the download thread read, and that Context must be an Activity, since the
 * dialog methods cast it. The download thread writes the progress and size fields and posts
 * message codes to mHandler, which updates the views on its own looper thread.
 */
package com.ixrevex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ixrevex.R;
import com.ixrevex.bean.Banbeiinfo;
import com.ixrevex.dialog.AppUpDialog;
import com.ixrevex.dialog.AppUpProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 检测软件更新
 */
public class UpdateUtil {

    /**
     * Static and set true by every getUpdateManager call; it gates both downloadApk and
     * installApk, and nothing in this class sets it false.
     */
    private static boolean isDownLoadAPP;

    /* 下载中 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;

    private static final int DIALOG_TYPE_LATEST = 0;
    private static final int DIALOG_TYPE_FAIL = 1;
    /**
     * Handler message codes. Each differs from the others and from DOWN_UPDATE and DOWN_OVER,
     * which mHandler's switch relies on.
     */
    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_URL_ERROR = 3;


    private ProgressDialog mProDialog;

    private String updateMsg = "请更新版本";

    /**
     * Update data from the latest checkAppUpdate call. It is read by isForceUpdate, getContent and
     * getVersions, and by the download thread to build the file names.
     */
    private Banbeiinfo.DataBean mUpdate;
    /**
     * Must be an Activity, because showNoticeDialog and showDownloadDialog cast it to check
     * isFinishing.
     */
    private Context mContext;

    // 为 true 时停止下载
    private boolean interceptFlag;

    /**
     * Download address taken from the update data; used for the HTTP download and, in doCancel, to
     * derive a file name.
     */
    private String apkUrl = "";
    private String savePath = "";
    /**
     * Data is written to tmpFilePath and renamed to apkFilePath only after the stream ends, so an
     * interrupted or failed download leaves nothing at apkFilePath.
     */
    private String apkFilePath = "";
    private String tmpFilePath = "";

    private TextView mProgressText;
    private Dialog latestOrFailDialog;

    private Thread downLoadThread;

    /**
     * Sizes formatted as megabytes with two decimals; the download thread writes them and mHandler
     * reads them for the progress text.
     */
    private String apkFileSize;
    private String tmpFileSize;
    /**
     * Whole percentage of bytes read, written by the download thread before each DOWN_UPDATE
     * message.
     */
    private long progress;

    private ProgressBar mProgress;

    private static UpdateUtil updateManager;

    private AppUpProgressDialog appUpProgressDialog;

    /**
     * Creates the instance on the first call. Every call, including those inside the dialog
     * callbacks, re-sets isDownLoadAPP and clears interceptFlag, so any later call undoes a stop
     * request.
     */
    public static UpdateUtil getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateUtil();
        }
        isDownLoadAPP = true;
        updateManager.interceptFlag = false;
        return updateManager;
    }

    /**
     * showNoticeDialog reads the force flag and message through getUpdateManager(), so an instance
     * made here would show the shared instance's data.
     */
    public UpdateUtil() {

    }

    /**
     * Stores the context and data and closes mProDialog if it is showing; non-null data leads to
     * the notice dialog, and null data goes to showLatestOrFailDialog.
     */
    public void checkAppUpdate(Context context, final Banbeiinfo.DataBean update) {

        this.mUpdate = update;
        this.mContext = context;
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
            mProDialog = null;
        }
        if (this.mUpdate != null) {
            apkUrl = mUpdate.getAndroid_download();
            updateMsg = mUpdate.getAndroid_msg();
            showNoticeDialog(true);
        } else {
            showLatestOrFailDialog(DIALOG_TYPE_LATEST);
        }
    }

    private void showNoticeDialog(final boolean isMobile) {
        // The dialog is not shown once the Activity is finishing, so no window is attached to a
        // closing Activity.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        try {

            // The force flag and message come from the shared instance, which is this object when
            // the call is reached through checkVersionApk.
            final AppUpDialog appUpDialog = new AppUpDialog(mContext, getUpdateManager().isForceUpdate(), getUpdateManager().getContent());

            appUpDialog.setClicklistener(new AppUpDialog.ClickListenerInterface() {
                @Override
                public void doConfirm(View view) {
                    try {
                        // The progress dialog is opened and the download started before the notice
                        // dialog is dismissed.
                        showDownloadDialog(isMobile);
                        appUpDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void doCancel(View view) {
                    try {
                        appUpDialog.dismiss();
                        if (getUpdateManager().isForceUpdate()) {
                            System.exit(0);
                        } else {
                            String fileName = null;
                            try {
                                fileName = "mydown.apk";
                                // The name is the part of apkUrl from its last slash onward, slash
                                // included: a URL ending in /a/app.apk gives /app.apk, which File
                                // joins under the directory. A null URL or a URL with no slash
                                // throws here, and the name stays mydown.apk.
                                fileName = apkUrl.substring(apkUrl.lastIndexOf("/"), apkUrl.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = "mydown.apk";
                            }
                            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                            if (!file.exists()) {
                                Intent intent = new Intent(mContext, DownloadService.class);
                                intent.setData(Uri.parse(apkUrl));
                                mContext.startService(intent);
                            } else {
                                final Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    installIntent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }

                                // With no activity to handle the intent, nothing happens.
                                try {
                                    mContext.startActivity(installIntent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            appUpDialog.setCanceledOnTouchOutside(false);
            appUpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // For a forced update, back ends the process. Returning false lets the dialog
                    // handle back as usual, so back dismisses a non-forced dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        try {
                            if (getUpdateManager().isForceUpdate()) {
                                System.exit(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
            appUpDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog first and reads its progress views only after show(), which runs
     * the dialog's onCreate on first display. Unlike the notice dialog, it is not cancelable, so
     * back ends the process only for a forced update and otherwise leaves the dialog open.
     */
    private void showDownloadDialog(boolean isMobile) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        try {
            appUpProgressDialog = new AppUpProgressDialog(mContext);
            appUpProgressDialog.show();
            mProgress = appUpProgressDialog.mProgress;
            mProgressText = appUpProgressDialog.mProgressText;
            appUpProgressDialog.setCanceledOnTouchOutside(false);
            appUpProgressDialog.setCancelable(false);
            appUpProgressDialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                try {
                                    if (getUpdateManager().isForceUpdate()) {
                                        System.exit(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }
                    });
            if (isDownLoadAPP) {
                downloadApk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on downLoadThread. It picks a save directory, deletes stale copies, streams the URL in
     * 1 KB chunks into the temp file and posts DOWN_UPDATE after each read. At the end of the
     * stream it renames the temp file to the APK name and posts DOWN_OVER, and any exception posts
     * DOWN_URL_ERROR.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                // Version code 25 gives stn_25.apk and stn_25.tmp, so each version has its own
                // files.
                String apkFileName = "stn_" + mUpdate.getAndroid_code() + ".apk";
                String tmpFileName = "stn_" + mUpdate.getAndroid_code() + ".tmp";
                // The paths are assigned only here. When this branch is skipped, apkFilePath keeps
                // its earlier value, which is empty on a first download.
                if (DeviceUtil.isSDCardMounted()) {
                    savePath = mContext.getExternalFilesDir(null)
                            .getAbsolutePath() + "/jpzim/";
                    //路径为空时退回应用自己的外部存储目录
                    if (TextUtils.isEmpty(getImagePath(savePath))) {
                        savePath = mContext.getExternalFilesDir(null).getAbsolutePath()
                                + "/";
                    }

                    File saveFile = new File(savePath);
                    if (!saveFile.exists()) {
                        saveFile.mkdirs();
                    }
                    apkFilePath = savePath + apkFileName;
                    tmpFilePath = savePath + tmpFileName;
                }

                if (apkFilePath == null || apkFilePath == "") {
                    // The handler closes the progress dialog and shows a toast.
                    mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                    return;
                }

                // Stale files of the same version are removed, so the download starts from an
                // empty file and an older APK is never installed in its place.
                File tmpFile = new File(tmpFilePath);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                File apkFile = new File(apkFilePath);
                if (apkFile.exists()) {
                    apkFile.delete();
                }

                File downloadFile = new File(tmpFilePath);
                FileOutputStream fos = new FileOutputStream(downloadFile);

                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The length in bytes: 5,242,880 formats as 5.00MB.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                DecimalFormat df = new DecimalFormat("0.00");
                apkFileSize = df.format((float) length / 1024 / 1024) + "MB";

                int count = 0;
                byte buf[] = new byte[1024];

                // After 2,621,440 of 5,242,880 bytes, progress is 50 and tmpFileSize is 2.50MB.
                // When read returns -1 at the end of the stream, the file is renamed, and
                // DOWN_OVER is posted only if the rename succeeds.
                do {
                    int numRead = is.read(buf);
                    count += numRead;
                    tmpFileSize = df.format((float) count / 1024 / 1024) + "MB";
                    // 更新进度
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numRead <= 0) {
                        if (downloadFile.renameTo(apkFile)) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }
                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!interceptFlag);

                fos.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_URL_ERROR);
            }

        }
    };

    /**
     * Creates the directory if it is missing and returns the same string it was given.
     */
    private String getImagePath(String savePath) {
        File path = new File(savePath);
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        return savePath;
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates this instance. That thread must have a looper, and the view updates here depend
     * on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Sets the bar to the percentage and the text to, for example, 2.50MB/5.00MB.
                    case DOWN_UPDATE:
                        System.out.println("---------------" + progress);
                        mProgress.setProgress((int) progress);
                        mProgressText.setText(tmpFileSize + "/" + apkFileSize);
                        break;
                    case DOWN_OVER:
                        // Closes the progress dialog, then opens the installer while isDownLoadAPP
                        // is set.
                        appUpProgressDialog.dismiss();
                        if (isDownLoadAPP) {
                            installApk();
                        }
                        break;
                    case DOWN_NOSDCARD:
                        appUpProgressDialog.dismiss();
                        Toast.makeText(mContext, R.string.not_update_anzhuang, Toast.LENGTH_LONG).show();
                        break;
                    case DOWN_URL_ERROR:
                        appUpProgressDialog.dismiss();
                        Toast.makeText(mContext, R.string.update_error, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * android 7.0
     * <p>
     * 调用系统安装软件的方法要用FileProvider
     */
    private void installApk() {
        // Returns without doing anything when the renamed APK is missing, and otherwise builds the
        // same installer intent as doCancel.
        final File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void downloadApk() {
        // Each call starts a new thread that shares the same Runnable and fields.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Parses the server JSON with Gson. A null result or null data means no update and gives an
     * optional toast; malformed JSON is only printed.
     */
    public static void checkVersionApk(Context context, String dataStr, boolean isShowToast) {
        try {
            Banbeiinfo checkVersionResult = new Gson().fromJson(dataStr, Banbeiinfo.class);
            if (checkVersionResult == null || checkVersionResult.getData() == null) {
                if (isShowToast) {
                    showToast(context, "您现在使用的是最新版本");
                }
                return;
            }
            getUpdateManager().checkAppUpdate(context, checkVersionResult.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the version code and URL, so the force flag and message are whatever a new
     * DataBean holds.
     */
    public static void checkVersionApk(Context context, String downloadUrl, int versionCode) {
        try {
            Banbeiinfo.DataBean dataBean = new Banbeiinfo.DataBean();
            dataBean.setAndroid_code(versionCode);
            dataBean.setAndroid_download(downloadUrl);
            getUpdateManager().checkAppUpdate(context, dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showToast(Context context, String msg) {
        // Null or empty messages are skipped.
        if (!TextUtils.isEmpty(msg)) {
            try {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when android_is_force is 1; it is false when no data has been stored.
     */
    public Boolean isForceUpdate() {
        try {
            if (mUpdate == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUpdate.getAndroid_is_force() == 1;
    }

    /**
     * Returns an empty string until checkAppUpdate has stored data.
     */
    public String getContent() {
        try {
            if (mUpdate == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUpdate.getAndroid_msg();
    }


    /**
     * Returns an empty string when no data has been stored, and the version string from the data
     * otherwise.
     */
    public String getVersions() {
        try {
            if (mUpdate == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUpdate.getAndroid_versions();
    }

    private void showLatestOrFailDialog(int dialogType) {
    }

}
