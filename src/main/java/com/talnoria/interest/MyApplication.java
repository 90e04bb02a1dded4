/*
 * At startup, stores the application context in a static field and initialises xUtils and
 * OpenInstall once per process. getContext() returns null until onCreate has run.
 */
package com.talnoria.interest;

import android.app.Application;
import android.content.Context;

import com.fm.openinstall.OpenInstall;

import org.xutils.x;

public class MyApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        OpenInstall.init(this);
    }
}
