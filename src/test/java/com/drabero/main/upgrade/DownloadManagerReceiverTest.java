/*
 * Walks the optional upgrade from MainActivity's upgrade dialog to deleting the downloaded
 * package, under Robolectric against the backend that AppHarness.start returns. Consent and
 * storage permissions are set before the activity is built, so startup already sees them.
 * Robolectric's DownloadManager transfers nothing, so the test finishes the queued request by
 * hand: it copies the request's URI into the destination file and marks the request successful. It
 * then sends broadcasts in a fixed order (an unrelated download id, the real id, then a
 * package-added event), with a short pause after each so the receiver runs before the asserts.
 */
package com.drabero.main.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.ui.app.MainActivity;
import com.welravel.shy.AppHarness;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerReceiverTest {
    /**
     * Kept in a field so tearDown can close the activity even when an assert fails midway; it
     * stays null if setup was never reached.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void anOptionalUpgradeIsDownloadedByTheSystemAndCleanedUpAfterInstall() throws Exception {
        Backend backend = AppHarness.start();
        Application app = RuntimeEnvironment.getApplication();
        MMKVUtil.getInstance().putBoolean("PRIVACY_PROTOCOL", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.find("popups", "id", "pop1").addProperty("description", "");

        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        assertTrue(AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, AppHarness.PATIENCE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.upgrade).performClick();
        // A condition that is never true turns waitUntil into a fixed 200 ms pause for the click's
        // work to run; its false result is ignored.
        AppHarness.waitUntil(() -> false, 200);
        assertFalse(dialog.isShowing());

        // the system's download service fetches the package into the app's download folder
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every queued download, so taking the first row as the
        // upgrade holds only while the click enqueued exactly one.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The package must go to the app's external Download folder, named after the offered
        // version.
        assertEquals(new File(app.getExternalFilesDir("Download"), "1.0.1.apk"), apk);
        // The parent folder is created first so that Files.copy does not fail on a missing
        // directory; REPLACE_EXISTING lets a leftover file from an earlier run be overwritten.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Marked successful only after the file exists, so the receiver sees a finished download
        // with its file in place.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // another download's end is not this one
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        AppHarness.waitUntil(() -> false, 100);
        // Compared with the message first, so a null toast also passes.
        assertFalse("升级包下载完成，请点击通知栏安装！".equals(AppHarness.toast()));

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHarness.waitUntil(() -> false, 100);
        assertEquals("升级包下载完成，请点击通知栏安装！", AppHarness.toast());
        assertTrue(apk.exists());

        // installed: the package file is removed
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        AppHarness.waitUntil(() -> false, 100);
        assertFalse(apk.exists());
    }
}
