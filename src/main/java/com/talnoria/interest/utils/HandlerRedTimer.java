package com.talnoria.interest.utils;

import android.os.Handler;

/**
 * Second countdown run on the given Handler: startTimer(n) counts n seconds down, tells the
 * listener the seconds left each second (onTick(long)) and calls isStop() at 0. Setting isExit stops it where it is; getTime()
 * gives the seconds left.
 */
public class HandlerRedTimer {
    private Handler handler;
    private stopListener listener;
    private long time;
    public boolean isExit;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Setting isExit drops the next tick; time keeps its value and nothing is reported.
            if (isExit) {
                return;
            }
            time--;
            if (listener != null) {
                listener.onTick(time);
            }
            // Each tick reports first, then stops at 0, e.g. startTimer(3) gives onTick 2, 1, 0
            // then isStop. seconds of 0 or less reports one value below zero, then stops.
            if (time <= 0) {
                time = 0;
                if (listener != null) {
                    listener.isStop();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public HandlerRedTimer(Handler handler) {
        this.handler = handler;
    }

    public void setStopListener(stopListener listener) {
        this.listener = listener;
    }

    public void startTimer(long seconds) {
        // Drops a pending tick, so a restart never runs two chains at once.
        handler.removeCallbacks(tick);
        isExit = false;
        time = seconds;
        // The first tick comes one second after the start, not at once.
        handler.postDelayed(tick, 1000);
    }

    public long getTime() {
        return time;
    }

    public interface stopListener {
        void isStop();

        void onTick(long secondsLeft);

        void onTick(String hour, String minute, String seconds, String millisecond);

        void onTick(String sesames);
    }
}
