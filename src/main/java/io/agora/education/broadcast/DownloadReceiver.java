/*
 * Reacts to the download manager's completion broadcast: it looks the download up by its id, shows
 * a toast when it did not succeed, and otherwise opens the downloaded file with the package
 * installer.
 */
package io.agora.education.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import io.agora.base.ToastManager;
import io.agora.education.R;

/**
 * Told when a download of the system's download manager ends: a finished package is handed to the
 * installer, a failed one is reported.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a broadcast without a download id; such a broadcast, or a missing download
        // service, is ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id == -1 || manager == null) {
            return;
        }
        // Try-with-resources closes the cursor on every return path; a cursor with no row for this
        // id ends here silently.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                ToastManager.showShort(R.string.live_download_failed);
                return;
            }
            Uri file = manager.getUriForDownloadedFile(id);
            if (file != null) {
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(file, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    }
}
