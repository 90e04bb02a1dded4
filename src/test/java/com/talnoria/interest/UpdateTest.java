/*
 * Robolectric tests of the update flow. A server version_num of 2 makes MainActivity offer
 * AppUpDialog at start. Choosing update shows a progress dialog, downloads the package into the
 * app's external files folder and starts an ACTION_VIEW intent for the installer. Choosing later
 * starts DownloadService, whose DownloadManager job saves the package in the app's own Downloads
 * folder. With the default version, the Mine tab's version row shows VersionDialog and no update
 * dialog.
 */
package com.talnoria.interest;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixrevex.dialog.AppUpDialog;
import com.ixrevex.dialog.AppUpProgressDialog;
import com.ixrevex.utils.DownloadService;
import com.talnoria.interest.ui.mine.dialog.VersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the update offered at start, downloaded from the stand-in and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        // With version_num at 2 the start offers an update, and the downloaded file is named after
        // it as stn_2.apk.
        Backend.store().setting("version_num", "2");
        MainActivity main = AppHost.startMain();
        shadowOf(main).clearNextStartedActivities(); // the permission request made at start
        Backend.awaitReply(() -> AppHost.dialog(AppUpDialog.class) != null);
        AppHost.dialog(AppUpDialog.class).findViewById(R.id.tv_update).performClick();
        // The progress dialog shows at once, before the download has finished.
        assertNotNull(AppHost.dialog(AppUpProgressDialog.class));

        // The install intent is started only once the download has been written.
        Backend.awaitReply(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // In the app's own folder, not on shared storage where another app could swap it.
        assertTrue(new File(main.getExternalFilesDir(null), "jpzim/stn_2.apk").length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "jpzim/stn_2.apk").exists());
        // The progress dialog is closed by the time the install is handed over.
        assertNull(AppHost.dialog(AppUpProgressDialog.class));
    }

    @Test
    public void laterDownloadsInTheBackgroundIntoTheAppsOwnFolder() throws Exception {
        Backend.store().setting("version_num", "2");
        MainActivity main = AppHost.startMain();
        Backend.awaitReply(() -> AppHost.dialog(AppUpDialog.class) != null);
        shadowOf(main).clearStartedServices(); // StepService, started at start
        File shared = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        shared.mkdirs();
        // createNewFile returning true shows the public name was free before; this empty file must
        // not be what the zip check below finds.
        assertTrue(new File(shared, "interest.apk").createNewFile()); // not installed: anyone can write there
        AppHost.dialog(AppUpDialog.class).findViewById(R.id.tv_cancle).performClick();
        // Later starts DownloadService instead of downloading in the dialog; the started service
        // intent is taken and run by hand.
        Robolectric.buildService(DownloadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);

        // Not in the public Downloads folder, where any app can write.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // One completed DownloadManager job means the package was fetched once.
        Backend.awaitReply(() -> downloads.getCompletedDownloadsCount() == 1);
        try (ZipFile apk = new ZipFile(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "interest.apk"))) {
            // A readable zip with a README.txt entry shows the whole package landed in the app's
            // Downloads folder.
            assertNotNull(apk.getEntry("README.txt"));
        }
    }

    @Test
    public void theCurrentVersionOffersNoUpdateAndMineSaysItIsTheLatest() throws Exception {
        MainActivity main = AppHost.startMain();
        MainActivityTest.tab(main, 4);
        main.findViewById(R.id.ll_versionup).performClick();
        Backend.awaitReply(() -> AppHost.dialog(VersionDialog.class) != null);
        // Extra time lets any late update check finish before asserting that no AppUpDialog
        // appeared.
        AppHost.settle(300);
        assertNull(AppHost.dialog(AppUpDialog.class));
    }
}
