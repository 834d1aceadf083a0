/*
 * Listens for two broadcasts tied to one upgrade download. On a completion broadcast whose id
 * equals the one given at construction, it queries DownloadManager for that row, remembers the
 * file path and shows a toast if the status is successful. On a package-added broadcast it deletes
 * the remembered file. Completion must therefore arrive before the install; otherwise apkPath is
 * still null and nothing is deleted.
 */
package com.drabero.main.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.util.SDCardUtils;

/**
 * 广播用于监听下载完毕状态
 */

public class DownloadManagerReceiver extends BroadcastReceiver {

    /**
     * Id returned by DownloadManager.enqueue; completion broadcasts for any other download are
     * ignored.
     */
    private long mId;

    /**
     * Set when the tracked download completes and read later when a package-added broadcast
     * arrives.
     */
    private String apkPath;

    public DownloadManagerReceiver(long id) {
        mId = id;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Falls back to -1 when the broadcast carries no id extra.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completeDownloadId == mId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(mId);
                Cursor cur = downloadManager.query(query);
                // An empty cursor means the download row no longer exists, so nothing is recorded;
                // the cursor is closed in either case.
                if (cur.moveToFirst()) {
                    // the column holds a file: URI; the package is deleted by its path
                    String localUri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    apkPath = localUri == null ? null : Uri.parse(localUri).getPath();
                    int columnReason = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cur.getInt(columnReason);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        //对下载完成进行处理
                        MyToast.getInstance().showLongToast(context, "升级包下载完成，请点击通知栏安装！");
                    }
                }
                cur.close();
            }
        }else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The broadcast is not checked for which package was added; any install seen after
            // completion deletes the recorded file.
            if (!TextUtils.isEmpty(apkPath)) {
                SDCardUtils.getInstance().deleteFile(apkPath);
            }
        }
    }
}
