/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.ixrevex.utils;

import android.os.Environment;

public class DeviceUtil {

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
