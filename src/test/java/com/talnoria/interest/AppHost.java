package com.talnoria.interest;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stepcount.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric: the device as the app finds it (storage
 * mounted, a step counter, services that bind to their real instance), the launcher activity the
 * manifest declares, the activities it starts, and what a screen shows.
 */
public final class AppHost {
    private AppHost() {
    }

    /** The device as the app finds it: storage mounted, a step counter, StepService bindable. */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A step-counter sensor for the code that asks the SensorManager for one.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // bindService for StepService then returns the binder of this created service instance.
        StepService steps = Robolectric.setupService(StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                steps.onBind(new Intent(app, StepService.class)));
    }

    /** Starts the activity the launcher would: MAIN/LAUNCHER of the app's package. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's MAIN/LAUNCHER entry, so a change of launcher activity needs
        // no change here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible before the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next activity a screen starts, and starts it. */
    public static Activity next(Activity from) throws Exception {
        // Waits up to 5 s. peek leaves the intent queued, and the get below takes it off the
        // queue.
        Backend.awaitReply(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the launcher through to MainActivity. */
    public static MainActivity startMain() throws Exception {
        // Throws ClassCastException if the launcher starts any other screen first.
        return (MainActivity) next(launch());
    }

    /** Lets replies on the way arrive for a while (real time) with the main looper idling. */
    public static void settle(long ms) throws InterruptedException {
        // Runs ms/20 rounds, rounded up: 50 ms gives three rounds of about 20 ms each.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The shown dialog of a type, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matches the exact class, not subclasses, and skips dialogs that have since been
            // dismissed.
            if (d.getClass() == type && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** The texts a person sees in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when any ancestor is hidden, so a hidden subtree contributes nothing.
        if (!v.isShown()) return;
        // Empty texts are skipped; order is depth-first in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
