/*
 * Collects static helpers for an Android app: click throttling, dp conversion, Bundle/JSON
 * conversion, opening URLs and other apps, installing a downloaded APK, saving and compressing
 * bitmaps, reading package versions, uploading a file to Qiniu storage, and sending broadcasts
 * with fixed actions. The install path runs installApp, then queryApkPath (a DownloadManager
 * lookup plus a copy into the public Downloads folder), then either the unknown-sources settings
 * screen or an ACTION_VIEW install intent. An upload first fetches a token through RequestService,
 * then hands the file to the Qiniu UploadManager and reports back through OnCallback. The mutable
 * state shared by callers is the static lastClickTime and DOWNLOAD_ID.
 */
package com.talnoria.interest.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.talnoria.interest.service.ApiConstValue;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;

/**
 * Has only static members, so every caller shares the same lastClickTime and DOWNLOAD_ID.
 */
public final class ToolsUtils {

    // 双击间隔时间
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Epoch milliseconds of the previous isClickAllowed call; it starts at 0, so the first call
     * always passes.
     */
    private static long lastClickTime;

    // 频繁点击
    public static boolean isClickAllowed() {
        // Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous
        // call, whether or not that call was allowed.
        boolean allowed = false;
        try {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                allowed = true;
            }
            // Updated on refused calls too, so taps kept under a second apart are all refused
            // after the first: taps at 5000, 5600 and 6200 ms give gaps of 600 and 600, so only
            // the 5000 tap passes if the one before it was over a second earlier.
            lastClickTime = curClickTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allowed;
    }

    // dp转px
    public static int dp2px(Context context, float dp) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            // A null context or a failure reading the display metrics gives 0 px instead of
            // throwing.
            return 0;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px, and 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    // bundle转json
    public static JSONObject makeBundleToJson(Bundle bundle) {
        JSONObject map = new JSONObject();
        // A null bundle gives an empty object, never null.
        if (bundle == null)
            return map;
        Set<String> keys = bundle.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // Values are stored as the raw objects from the Bundle, so a nested Bundle or
                // array goes in as that object and is not turned into nested JSON.
                map.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    // json转bundle
    public static Bundle makeJsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject == null)
            return bundle;
        for (String key : jsonObject.keySet()) {
            try {
                // Every value is flattened with toString(), so numbers and booleans come back as
                // strings; a null value stays null.
                bundle.putString(key, jsonObject.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }


    // 打开网页
    public static void urlBrowser(Activity activity, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String target = url;
                // 没有协议头时补上 http://
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    target = "http://" + url;
                }
                Intent intent = new Intent();
                // The implicit VIEW intent lets the system choose a handler; if none exists,
                // startActivity throws and the catch only logs the url.
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(target);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("urlBrowser", "url:" + url);
        }
    }


    // 安装下载最新的应用程序
    public static long DOWNLOAD_ID;

    public static void installApp(Context context, long downloadId) {
        DOWNLOAD_ID = downloadId;
        // A null result, meaning the download could not be resolved to a file, makes the whole
        // method a no-op.
        File localFile = queryApkPath(context, downloadId);
        if (localFile != null) {
            try {
                // android 8.0应用安装权限判断
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && !context.getPackageManager().canRequestPackageInstalls()) {
                    // The install is not started in this branch; the settings screen reports back
                    // to the Activity with request code INSTALL_APK.
                    startInstallPermissionSettingActivity(context);
                } else {
                    Intent localIntent = new Intent(Intent.ACTION_VIEW);
                    // 7.0 及以上需通过 FileProvider 提供文件
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The read grant lets the installer process open the content Uri, and the
                        // authority must match the FileProvider declared as the package name plus
                        // ".provider".
                        localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", localFile);
                        localIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
                    }
                    PackageManager packageManager = context.getPackageManager();
                    // The installer starts only when some activity resolves the intent, so a
                    // missing handler is skipped instead of throwing.
                    List<ResolveInfo> resolveLists = packageManager.queryIntentActivities(localIntent, 0);
                    int size = resolveLists.size();
                    if (size > 0) {
                        context.startActivity(localIntent);
                    }
                }
            } catch (Throwable ignored) {
                // Throwable is caught, so any failure here, errors included, is only printed and
                // never reaches the caller.
                ignored.printStackTrace();
            }
        }
    }


    // 复制文件
    public static void copy(File from, File to) throws IOException {
        InputStream is = new FileInputStream(from);
        try {
            OutputStream os = new FileOutputStream(to);
            try {
                // Copies in 1 KB chunks until read returns -1 at end of file. The nested finally
                // blocks close the output before the input, and they still close the input when
                // opening the output throws.
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = is.read(buf)) > 0) {
                    os.write(buf, 0, i);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }


    // 获取下载的Apk的路径
    private static File queryApkPath(Context context, long downloadId) {
        File f = null;
        try {
            // Looks up the download row by id and reads COLUMN_LOCAL_URI, a Uri string whose path
            // becomes the returned File.
            DownloadManager downMgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downMgr.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String apkPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(apkPath)) {
                        // Below API 19 f stays null, so installApp does nothing there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            f = new File(Objects.requireNonNull(Uri.parse(apkPath).getPath()));
                        }
                    }
                }
                cursor.close();
            }
            if (f != null) {
                String absolutePath = f.getAbsolutePath();
                try {
                    // name keeps the leading slash, for example "/app.apk", and File(parent,
                    // child) joins it under the public Downloads folder as Download/app.apk.
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/"), absolutePath.length());
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                    // The copy in Downloads is a side effect: if it fails, the error is only
                    // printed and the original download file is still returned.
                    copy(f, file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the id is unknown, the row has no local Uri, or any lookup step throws.
        return f;
    }

    //启动安装权限设置界面
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        Uri packageUri;
        try {
            // The package: Uri opens the unknown-sources toggle for this app instead of a general
            // list; a context that is not an Activity fails the cast and the catch swallows it.
            packageUri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            ((Activity) context).startActivityForResult(intent, INSTALL_APK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the unknown-sources settings screen, so an Activity's onActivityResult can
     * recognise that result.
     */
    public static final int INSTALL_APK = 0xea;

    //判断是否是null
    public static boolean isNullString(@Nullable String string) {
        // True for null, for "" and for the exact lowercase text "null"; whitespace such as " "
        // and "NULL" both return false.
        if (string == null)
            return true;

        if (string.length() == 0)
            return true;

        if ("".equals(string))
            return true;

        //特别处理一些为null的字符串
        if ("null".equals(string))
            return true;

        return false;
    }

    //获取应用程序versionName
    public static String getAppVersionName(Context ctx) {
        // Uses this app's own package name.
        return getAppVersionName(ctx, ctx.getPackageName());
    }

    //获取应用程序versionName
    public static String getAppVersionName(Context ctx, String pkgName) {

        // Null both for a missing name and for a package that is not installed;
        // NameNotFoundException is printed and then null is returned.
        if (isNullString(pkgName))
            return null;

        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(pkgName, 0);

            if (pi == null)
                return null;

            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取应用程序versionCode
    public static int getAppVersionCode(Context ctx) {
        return getAppVersionCode(ctx, ctx.getPackageName());
    }

    //获取应用程序versionCode
    public static int getAppVersionCode(Context ctx, String pkgName) {

        // -1 marks a missing name or an uninstalled package, so callers need to test for -1 and
        // not 0.
        if (isNullString(pkgName))
            return -1;

        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(pkgName, 0);

            if (pi == null)
                return -1;

            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


// -------------------截屏功能---------------------

    public static void viewShot(@NonNull final View view, @Nullable final ShotCallback shotCallback) {
        if (view == null) {
            LogUtils.e("viewShot", "view is null");
            return;
        }
        // Posting runs the capture on the view's UI thread after work already queued there, such
        // as a pending layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.buildDrawingCache();
                // The drawing-cache bitmap belongs to the view and may be null when the view has
                // zero size; onError is not called by this method in either case.
                Bitmap bitmap = view.getDrawingCache();
                if (shotCallback != null) {
                    shotCallback.onShotComplete(bitmap);
                }
            }
        });
    }

    /**
     * Formatted with the folder path and then the file name; the name template gets a
     * yyyy-MM-dd-HH-mm-ss timestamp, giving paths such as
     * .../quzhuan/downimage/Image<timestamp>.jpg.
     */
    private static final String IMAGE_FILE_PATH_TEMPLATE = "%s/%s";
    private static final String IMAGE_FILE_NAME_TEMPLATE = "Image%s.jpg";

    /**
     * Receives viewShot's result; only onShotComplete is invoked by the code here.
     */
    public static interface ShotCallback {
        void onError();

        void onShotComplete(Bitmap bitmap);
    }

    /**
     * 保存到sdcard
     *
     * @param maxImageSize 单位KB
     * @return 图片保存的绝对路径
     */
    public static String saveToSD(Bitmap bmp, int maxImageSize) {

        if (bmp == null) {
            return "";
        }
        String filePath = "";
        String state = Environment.getExternalStorageState();
        // Returns "" when external storage is not mounted, bmp is null or the image could not be
        // written.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            long dateTaken = System.currentTimeMillis();
            // Names have one-second resolution, so two saves in the same second share a path: the
            // exists() check skips creation and the later write overwrites the earlier one.
            String filename = String.format(IMAGE_FILE_NAME_TEMPLATE
                    , new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(dateTaken)));

            File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "quzhuan" + File.separator + "downimage");
            if (!folder.exists()) {//如果文件夹不存在
                // mkdirs creates the "quzhuan" parent too, which a fresh install does not have.
                folder.mkdirs(); //创建文件夹
            }

            filePath = String.format(IMAGE_FILE_PATH_TEMPLATE, folder.getPath(), filename);
            File file = new File(filePath);
            // When createNewFile throws, the file is retried in the storage root; filePath
            // switches to that path only if the fallback file is created.
            if (!file.exists()) {//如果文件不存在
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    // 创建失败时改存到存储根目录
                    String fallbackPath = String.format(IMAGE_FILE_PATH_TEMPLATE, Environment.getExternalStorageDirectory().getPath(), filename);
                    File fallbackFile = new File(fallbackPath);
                    if (!fallbackFile.exists()) {//如果文件不存在
                        try {
                            fallbackFile.createNewFile();
                            filePath = fallbackFile.getAbsolutePath();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
            }
            LogUtils.d("", "saveToSD--->file AbsolutePath:" + filePath);
            //---------------压缩图片----------------------
            try {
                // Writes the JPEG at the highest quality that fits maxImageSize KB, or at quality
                // 100 when maxImageSize is 0.
                compressAndGenImage(bmp, filePath, maxImageSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                filePath = "";
            } catch (IOException e) {
                e.printStackTrace();
                filePath = "";
            } finally {
                // The bitmap is recycled whether or not the write succeeds, so callers must not
                // use bmp afterwards; on the unmounted branch it is left untouched.
                bmp.recycle();
            }
        } else {
            return "";
        }
        return filePath;
    }

    /**
     * Builds the same timestamped path as saveToSD and creates an empty file there, without the
     * root-folder fallback. The path is returned even if creating the file fails, and "" is
     * returned when storage is not mounted.
     */
    public static String createImagePath() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            long dateTaken = System.currentTimeMillis();
            String filename = String.format(IMAGE_FILE_NAME_TEMPLATE
                    , new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(dateTaken)));

            File folder = new File(Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "quzhuan" + File.separator + "downimage");
            if (!folder.exists()) {//如果文件夹不存在
                folder.mkdirs(); //创建文件夹
            }

            String filePath = String.format(IMAGE_FILE_PATH_TEMPLATE, folder.getPath(), filename);
            File file = new File(filePath);
            if (!file.exists()) {//如果文件不存在
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return filePath;
        } else {
            return "";
        }
    }

    // 压缩且保存图片文件
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {

        // Encoding into memory first lets the size be measured before the output file is touched.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

        // A maxSize of 0 skips the size loop, so the image is written at quality 100.
        if (maxSize != 0) {
            // Example: if the image is 300KB at quality 100 and maxSize is 100, quality keeps
            // dropping until the output is 100KB or less. If the limit is never reached, the
            // image is kept at quality 0.
            while (outputStream.toByteArray().length / 1024 > maxSize && options > 0) {
                // reset empties the buffer so each pass measures only the newest encoding.
                outputStream.reset();
                options -= 10;
                image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
            }
        }
        // The file is opened only after the final encoding and is created or overwritten.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(outputStream.toByteArray());
            LogUtils.d("", "compressAndGenImage--->文件大小：" + outputStream.size() + "，压缩比例：" + options);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    // 压缩且保存图片文件
    public static void compressAndGenImage(Bitmap image, String outPath) throws IOException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Fixed quality 70 and no size limit, unlike the three-argument overload.
        int options = 70;
        image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(outputStream.toByteArray());
            LogUtils.d("", "compressAndGenImage--->文件大小：" + outputStream.size() + "，压缩比例：" + options);
            fos.flush();
        } finally {
            fos.close();
        }
    }


    /**
     * 判断是电话号码
     */
    public static boolean isPhone(String phone) {
        try {
            // Eleven digits starting with 1: "13812345678" matches, while "12812345678" fails on
            // its second digit.
            String patternPhone = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
            Pattern rPhone = Pattern.compile(patternPhone);
            Matcher mPhone = rPhone.matcher(phone);
            return mPhone.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void upwalk(Context context) {
        try {
            // Sends a broadcast with no extras; any receiver registered for this action string
            // reacts to it.
            Intent intent = new Intent("broaUpWalkNum.stepNum");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void upMain(Context context) {
        try {
            Intent intent = new Intent("broaUpDataMain.stepNum");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断当前任务栈中是否只有一个运行的Activity
    public static boolean isSingleActivity(Context applicationContext) {
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infoList = null;
        try {
            // Since Android 5.0 getRunningTasks returns only the caller's own tasks; the argument
            // 1 limits the result to the top task.
            infoList = activityManager.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (infoList != null && infoList.size() >= 1) {
            // numRunning counts the running activities in that task, so true means exactly one.
            return infoList.get(0).numRunning == 1;
        }
        // Also false when the query was denied or returned no task.
        return false;
    }

    public static void upload(Context context, String filePath, OnCallback onCallback) {

        // Two asynchronous stages: get an upload token from the app server, then upload the file
        // to Qiniu. The result reaches the caller only through onCallback, on the thread of
        // whichever stage finishes.
        RequestService.Request requestQiNiuyun = RequestBuilderUtil.requestQiNiuyun();
        RequestService.getInstance(context).requestData(requestQiNiuyun, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false ignores any cached response, so every upload requests a fresh
                // token.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("upload", "token response received");
                    if (TextUtils.isEmpty(result)) {
                        onCallback.onError();
                        return;
                    }
                    try {
                        org.json.JSONObject jsontoken = new org.json.JSONObject(result);
                        String qiniutoken = jsontoken.optString("token");
                        Configuration config = new Configuration.Builder()
                                .connectTimeout(10)//链接超时.默认10秒
                                .responseTimeout(60)//服务器相应超时,默认60秒
                                .zone(new FixedZone(new String[]{ApiConstValue.QINIU_UP_HOST}))
                                .useHttps(false)
                                .build();
                        UploadManager uploadManager = new UploadManager(config, 3);
                        // Arguments in order: no custom params, no mime type, CRC check on, a
                        // progress handler that only logs, and no cancellation signal.
                        final UploadOptions opt = new UploadOptions(null, null,
                                true, new UpProgressHandler() {

                            public void progress(String key, double percent) {

                                Log.i("qiniutest", "percent:" + percent);

                            }
                        }, null);

                        File file = new File(filePath);
                        // The extension keeps its dot, so "/x/photo.jpg" gives ".jpg". A path with
                        // no dot makes lastIndexOf return -1 and substring throw, and the
                        // surrounding catch turns that into onError.
                        int index = filePath.lastIndexOf(".");
                        String extension = filePath.substring(index);
                        // The stored key is the UuidUtil value followed by the file's extension.
                        uploadManager.put(file, UuidUtil.get32UUID() + extension, qiniutoken, new UpCompletionHandler() {

                            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置

                                if (info.isOK()) {

                                    try {

                                        Log.e("zw", res.toString() + info.toString());
                                        // On success the caller receives the key the server saved
                                        // the file under.
                                        String savedKey = res.getString("key");
                                        String hash = res.getString("hash");

                                        if (onCallback != null) {
                                            onCallback.onSuccess(savedKey);
                                        }

                                    } catch (org.json.JSONException e) {
                                        // A success response without key or hash is reported as an
                                        // error.
                                        if (onCallback != null) {
                                            onCallback.onError();
                                        }
                                    }

                                } else if (onCallback != null) {
                                    onCallback.onError();
                                }

                            }
                        }, opt);


                    } catch (Exception e) {
                        // Any failure while parsing the token or starting the upload is reported
                        // as onError.
                        onCallback.onError();
                    }
                } catch (Exception e) {
                    onCallback.onError();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request reports onError before the message is logged.
                onCallback.onError();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e("upload", "result:" + ex.getMessage());
                }
            }

            // Cancellation and completion need no work here; onCallback is not told about a
            // cancel.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public interface OnCallback {
        void onSuccess(String path);

        void onError();
    }


    //跳转到登录页面
    public static void overdueLogin(Context context) {
        try {

            // Clears the stored token before anything else; the broadcast has its own catch, so
            // finishing the main activity still runs if sending fails.
            SharedPrefUtils.getInstance().setToken("");
            try {
                Intent intent = new Intent("Main.Login");
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppManager.getAppManager().finishMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mainPage(Context context, int page) {
        try {
            Intent intent = new Intent("Main.Page");
            // The target page travels as the int extra "page", which receivers must read under
            // that key.
            intent.putExtra("page", page);
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void mainUser(Context context) {
        try {
            // Carries no extras; only the action string tells receivers what to do.
            Intent intent = new Intent("Main.User");
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void mainNoLogin(Context context) {
        try {
            Intent intent = new Intent("Main.NoLogin");
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void redVideoPause(Context context) {
        try {
            // This and the next two methods send extra-less broadcasts whose actions differ only
            // in the part after "MoneyFrag.".
            Intent intent = new Intent("MoneyFrag.redStatePause");
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void redVideoStart(Context context) {
        try {
            Intent intent = new Intent("MoneyFrag.redStateStart");
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void redVideoAuto(Context context) {
        try {
            Intent intent = new Intent("MoneyFrag.redAutoC");
            context.sendBroadcast(intent);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 打开微信
    public static void tencentWX(Activity activity) {
        try {
            // Checks the installed package list first; if the client is missing, a toast asks the
            // user to install it.
            if (isWxInstall(activity)) {
                // getLaunchIntentForPackage returns null when the package has no launch activity,
                // and startActivity then throws into the catch.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                activity.startActivity(intent);
            } else {
                showToast(activity, "请安装微信客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开QQ
    public static void tencentQQ(Activity activity) {
        try {
            if (isQQInstall(activity)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                activity.startActivity(intent);
            } else {
                showToast(activity, "请安装QQ客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了QQ
     */
    public static boolean isQQInstall(Context context) {
        // Scans every installed package for an exact name match. From Android 11 package
        // visibility can hide apps the manifest does not declare, and the result is then false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查手机上是否安装了微信
     */
    public static boolean isWxInstall(Context context) {
        // Same linear scan, for a different package name.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Toast显示信息
     *
     * @param context 上下文
     * @param message 显示的消息
     */
    public static void showToast(Context context, String message) {

        // Null or empty messages show nothing, and using the application context keeps the toast
        // from holding on to the calling Activity.
        if (!TextUtils.isEmpty(message)) {
            try {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String decode(String str) {
        try {
            if (!TextUtils.isEmpty("")) {
                str = "";
            }

            LogUtils.e("ToolsUtils", "str:" + str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stand-in for the Umeng analytics event (Umeng is not served): the event is only logged.
     */
    public static void umengBuyPoint(Context context, String eventId, String key, String value) {
        LogUtils.e("umeng", eventId + " " + key + "=" + value);
    }
}
