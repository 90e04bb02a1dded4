/*
 * A Robolectric test that feeds step-counter events after MainActivity starts. It checks the
 * result in three places: SharedPrefUtils under STEPCOUNT_NUM, the home gauge text and the first
 * posted notification.
 */
package com.talnoria.interest;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the step counter's events reach StepService, the stored count and the home gauge. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
    }

    @Test
    public void walkedStepsReachTheHomeGaugeAndTheNotification() throws Exception {
        MainActivity main = AppHost.startMain();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The counter's values are running totals, and the first acts as the baseline: 4000, 4100
        // and 4120 give 4120 - 4000 = 120 steps.
        for (float value : new float[]{4000, 4100, 4120}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{value}).build());
        }
        // Idling lets the posted updates reach the gauge and the notification before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(120, SharedPrefUtils.getInstance().getInt("STEPCOUNT_NUM", 0));
        assertEquals("120步", ((TextView) main.findViewById(R.id.tv_walk_topnum)).getText().toString());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification; only its text is checked.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日步数 120 步", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
