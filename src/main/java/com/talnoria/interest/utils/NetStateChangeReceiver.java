/*
 * Process-wide connectivity relay. The first registerObserver call creates the one receiver and
 * registers it on the application context for CONNECTIVITY_ACTION; later calls only add observers.
 * On each broadcast, onReceive reads the active network once and tells every observer either that
 * it is disconnected or that it is connected, as WIFI, MOBILE or OTHER. The receiver and the
 * observer list are static and shared by all callers.
 */
package com.talnoria.interest.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.talnoria.interest.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears the system's connectivity changes and tells the registered observers whether the network
 * is gone or back. It registers itself with the app on the first observer.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static NetStateChangeReceiver receiver;
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static void registerObserver(NetStateChangeObserver observer) {
        if (receiver == null) {
            receiver = new NetStateChangeReceiver();
            ContextCompat.registerReceiver(MyApplication.getContext(), receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
        }
        // Null and already-registered observers are skipped, so each observer is notified once per
        // broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Iterating over a copy lets an observer unregister inside its own callback without
        // causing a ConcurrentModificationException in this loop.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (info == null || !info.isConnected()) {
                observer.onNetDisconnected();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                observer.onNetConnected(NetworkType.NETWORK_WIFI);
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                observer.onNetConnected(NetworkType.NETWORK_MOBILE);
            } else {
                observer.onNetConnected(NetworkType.NETWORK_OTHER);
            }
        }
    }
}
