/*
 * Registers for the step counter in onCreate and adds the difference between each sensor value and
 * the previous one to stepCount. After each counted event, stepCount and its day are saved in
 * SharedPrefUtils under stepDay and stepToday. Clients bind through StepBinder to reach the
 * service, read getStepCount() and register an UpdateUiCallBack; a later registration replaces the
 * earlier one. The notification is refreshed on create and after every counted event.
 */
package com.stepcount.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.stepcount.UpdateUiCallBack;
import com.talnoria.interest.MainActivity;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step counter sensor (its value counts steps since the device
 * started) and shows them in an ongoing notification. Today's count and its day are kept, so a
 * restarted service goes on from them; a new day starts again from 0.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "step";
    private static final int NOTIFY_ID = 100;
    private final StepBinder binder = new StepBinder();
    private UpdateUiCallBack callBack;
    /**
     * stepCount belongs to day, a yyyy-MM-dd string; day is empty when nothing was saved.
     */
    private int stepCount;
    private String day;
    /** The sensor's last value; -1 until the first event of this run. */
    private float lastSensorValue = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        day = SharedPrefUtils.getInstance().getString("stepDay", "");
        // A count saved on an earlier day is dropped, so the service starts from 0.
        stepCount = today().equals(day) ? SharedPrefUtils.getInstance().getInt("stepToday", 0) : 0;
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter, the service only shows the notification with the restored count.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        updateMainNoti();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; onCreate then
        // restores today's count.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        // The first value of a run, or a smaller one after the device restarted, only sets the base.
        if (lastSensorValue >= 0 && value >= lastSensorValue) {
            String today = today();
            // A new day is noticed only at the next counted event, so every step since the
            // previous event goes to the new day.
            if (!today.equals(day)) {
                day = today;
                stepCount = 0;
            }
            // For example, a last value of 5000 and a new value of 5012 add 12 steps; the float
            // difference is truncated to an int.
            stepCount += (int) (value - lastSensorValue);
            SharedPrefUtils.getInstance().putString("stepDay", day);
            SharedPrefUtils.getInstance().putInt("stepToday", stepCount);
            updateMainNoti();
            if (callBack != null) {
                callBack.updateUi(stepCount);
            }
        }
        // Stored on every event, including the base event and a smaller value, so the next
        // difference is measured from here.
        lastSensorValue = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public int getStepCount() {
        // After midnight this returns 0 until the next counted event resets day; stepCount itself
        // is left untouched.
        return today().equals(day) ? stepCount : 0;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows (or refreshes) the ongoing notification with today's steps; a tap opens MainActivity.
     */
    public void updateMainNoti() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so this is safe to run
            // on every refresh.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.step_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 with FLAG_IMMUTABLE gives the same PendingIntent on each refresh.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.step_today, getStepCount()))
                .setContentIntent(open)
                .setOngoing(true);
        // Reusing NOTIFY_ID replaces the earlier notification instead of adding another.
        manager.notify(NOTIFY_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    private static String today() {
        // Locale.CHINA fixes Western digits in the string; the day boundary follows the device's
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
