/*
 * downloadZip makes a folder per url under cache/compose/kind, has RxNet save the package there as
 * source.zip, and on success unpacks it with ZipUtil and passes the folder and the bare names of
 * the .png entries to the callback. Errors come back as downloadFailed with 0 for a failed
 * download and 1 when unzip returns null; progress, start and complete are ignored.
 */
package com.drabero.componentclassroom.util;

import android.content.Context;

import com.drabero.component.util.ZipUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Downloads a compose material's package into the cache folder of its kind and unpacks it; the
 * callback gets the folder and the names of the PNG pictures in it.
 */
public class NetRequest {
    private static final NetRequest INSTANCE = new NetRequest();

    public interface DownloadCallback {
        void downloadSuccess(String path, List<String> pngNames);

        void downloadFailed(int what, String reason);
    }

    public static NetRequest getInstance() {
        return INSTANCE;
    }

    public void downloadZip(Context context, String kind, String url, DownloadCallback callback) {
        // The folder name is the url's hashCode in hex, so a repeated url reuses its folder and
        // overwrites source.zip there.
        File dir = new File(new File(context.getCacheDir(), "compose"), kind + File.separator + Integer.toHexString(url.hashCode()));
        dir.mkdirs();
        String zipPath = new File(dir, "source.zip").getPath();
        RxNet.getInstance().downloadFile(url, zipPath, new IRequest.DownloadCallback<String>() {
            @Override
            public void onProgress(long total, long current) {
            }

            @Override
            public void start(Disposable d) {
            }

            @Override
            public void success(String path) {
                // Unpacks from zipPath rather than the path RxNet reports.
                List<String> files = ZipUtil.unzip(zipPath);
                if (files == null) {
                    callback.downloadFailed(1, "not a package");
                    return;
                }
                List<String> pngNames = new ArrayList<>();
                for (String file : files) {
                    // The match ignores case, so ".PNG" counts; only the last part of each name is
                    // kept, so entries of the same name in two subfolders appear twice.
                    if (file.toLowerCase().endsWith(".png")) {
                        pngNames.add(new File(file).getName());
                    }
                }
                callback.downloadSuccess(dir.getPath(), pngNames);
            }

            @Override
            public void failed(String code, String msg) {
                // The server's code is dropped; only its message reaches the callback.
                callback.downloadFailed(0, msg);
            }

            @Override
            public void complete() {
            }
        });
    }
}
