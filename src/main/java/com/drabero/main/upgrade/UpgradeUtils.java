package com.drabero.main.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装升级包：把下载好的 apk 交给系统的安装程序。
 */
public class UpgradeUtils {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final UpgradeUtils INSTANCE = new UpgradeUtils();

    private UpgradeUtils() {
    }

    public static UpgradeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the package installer for the apk at {@code path} (a file path or a file:// URI). From
     * Android 7 the file is shared through the FileProvider with authority
     * {@code <package>.fileprovider}; a missing file, provider or installer does nothing.
     */
    public void installAPK(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        String filePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        if (filePath == null) {
            return;
        }
        File apk = new File(filePath);
        if (!apk.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, APK_MIME_TYPE);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // No FileProvider for this authority, or no installer on the device.
        }
    }
}
