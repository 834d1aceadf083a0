package com.drabero.component.util;

import com.drabero.component.base.BaseApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends a line to a log file in the app's cache folder, named after a course (or to the given
 * file), so that failed plays and downloads can be looked at later.
 */
public class DiskLogUtils {

    public static void writeLogByFileName(String message) {
        writeLogByFileName("course", message);
    }

    public static void writeLogByFileName(String fileName, String message) {
        File dir = new File(BaseApp.getApplication().getCacheDir(), "log");
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(dir, fileName + ".log");
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            LoggerUtil.e("log write failed: " + e.getMessage());
        }
    }
}
