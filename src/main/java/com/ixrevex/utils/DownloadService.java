package com.ixrevex.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the address it is started with into the app's own Downloads folder, as a
 * DownloadManager download would, hands it to the DownloadManager, and broadcasts
 * UpdateBroadcastReceiver.EXTRA_DOWNLOAD with that download's id so the app can install it
 * (UpdateUtil looks for it there too, not in the public Downloads folder that others can write).
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Without an address there is nothing to fetch, so this start ends at once.
        if (intent == null || intent.getData() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String apkUrl = intent.getData().toString();
        // The network and file work runs off the main thread; onStartCommand returns immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    dir.mkdirs();
                    // Named after the last path segment of the address; an existing file of that
                    // name is overwritten.
                    File file = new File(dir, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                    fos.close();
                    is.close();
                    DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // Registered as already complete so its DownloadManager id can be used to open
                    // it; the address is the description, and the final true shows a completion
                    // notification.
                    long id = dm.addCompletedDownload(file.getName(), apkUrl, false,
                            "application/vnd.android.package-archive", file.getAbsolutePath(), file.length(), true);
                    Intent done = new Intent(UpdateBroadcastReceiver.EXTRA_DOWNLOAD);
                    // Limited to this app's own receivers.
                    done.setPackage(getPackageName());
                    done.putExtra(UpdateBroadcastReceiver.EXTRA_DOWNLOAD_id, id);
                    sendBroadcast(done);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) does nothing if a newer start arrived meanwhile, so that
                // download keeps the service alive.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
