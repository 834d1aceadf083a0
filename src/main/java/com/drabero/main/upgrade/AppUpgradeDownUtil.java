/*
 * Downloads an upgrade package in one of two ways. downloadNormal hands the URL to the system
 * DownloadManager, which saves the file under the app's external downloads folder, shows a
 * notification and returns the download id. forceDownload fetches the file through RxNet to a
 * given path and passes progress as a percentage, success and failure to a listener.
 */
package com.drabero.main.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.drabero.component.base.BaseApp;
import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;

import io.reactivex.disposables.Disposable;

public class AppUpgradeDownUtil {
    /**
     * Returns the id that DownloadManager assigns, or 0 when the service is unavailable; a
     * receiver matches completion broadcasts against this id.
     */
    public long downloadNormal(Context mContext, String mTitle, String downLoadUrl, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl));
        //设置在什么网络情况下进行下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // apkName is a bare file name placed in the DIRECTORY_DOWNLOADS folder of the app's
        // external files directory.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中和下载完毕后都显示通知
        request.setTitle(mTitle);
        request.setDescription("下载完成后请点击打开");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner(); //允许被扫描到
        // Marks the finished file as an Android package archive.
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager manager = (DownloadManager) BaseApp.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) return 0;
        return manager.enqueue(request);
    }

    public void forceDownload(String mApkPath, String forceUpgradUrl, DownloadApkLinstener linstener) {
        RxNet.getInstance().downloadFile(forceUpgradUrl, mApkPath, new IRequest.DownloadCallback<String>() {
            @Override
            public void start(Disposable d) {

            }

            @Override
            public void onProgress(long total, long current) {
                // Multiplies before dividing so long arithmetic keeps precision; for example
                // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                int percentage = (int) ((current * 100) / total);
                if (linstener != null) linstener.onProgress(percentage);
            }

            @Override
            public void success(String filePath) {
                if (linstener != null) linstener.onDownSuccess();
            }

            @Override
            public void failed(String err, String deteil) {
                if (linstener != null) linstener.onFailed();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Callbacks for forceDownload; each one is skipped when no listener is passed.
     */
    public interface DownloadApkLinstener {
        void onProgress(int progerss);

        void onDownSuccess();

        void onFailed();
    }

}
