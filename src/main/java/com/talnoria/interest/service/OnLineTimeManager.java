package com.talnoria.interest.service;

import android.os.SystemClock;

/**
 * Keeps when the app came online (MainActivity starts it once per run).
 */
public class OnLineTimeManager {
    private static OnLineTimeManager instance;
    /**
     * 0 means not started.
     */
    private long startTime = 0;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized OnLineTimeManager getInstance() {
        if (instance == null) {
            instance = new OnLineTimeManager();
        }
        return instance;
    }

    /**
     * Only the first call records; later calls keep that start. elapsedRealtime counts from boot,
     * so wall-clock changes do not move it.
     */
    public void startTimer() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }
}
