package com.talnoria.interest;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README: mvn -q test -Dtest=StartApp), not a test: the stand-in backend and the app from
 * its launcher under Robolectric through to MainActivity, printing each screen it reaches and the
 * texts on it. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        AppHost.prepare();
        // The launcher activity; next() follows the activity it starts.
        Activity screen = AppHost.launch();
        print(screen.getClass().getSimpleName(), AppHost.texts(screen.getWindow().getDecorView()));
        screen = AppHost.next(screen);
        // Lets the main screen settle, so its texts include what the server sent.
        AppHost.settle(2000);
        print(screen.getClass().getSimpleName(), AppHost.texts(screen.getWindow().getDecorView()));
        // Dialogs shown at start are printed too; ones already closed are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) print(d.getClass().getSimpleName(), AppHost.texts(d.getWindow().getDecorView()));
        }
    }

    private static void print(String name, java.util.List<String> texts) {
        System.out.println("== " + name);
        for (String t : texts) System.out.println("   " + t);
    }
}
