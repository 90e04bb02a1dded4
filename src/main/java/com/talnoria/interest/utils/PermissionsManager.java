/*
 * Lazily created singleton that compares the permissions in the app's package info with those
 * already granted. It either reports success at once or starts one system request for the missing
 * ones. The request uses REQUEST_CODE, so the activity's onRequestPermissionsResult must check
 * that code to handle the answer.
 */
package com.talnoria.interest.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the manifest declares that are not granted yet.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 0x101;
    private static PermissionsManager instance;

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Reports onGranted at once when nothing is missing; otherwise asks the system for the missing
     * ones, whose answer reaches the activity's onRequestPermissionsResult.
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions with every permission the manifest lists,
            // including normal ones; those are granted at install and so drop out below.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the list stays empty and onGranted is reported as if
            // nothing were missing.
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
