/*
 * Deletes files and folders, reports free storage space and unpacks zip archives, using one shared
 * instance. Both unZip overloads run the same private extract on the calling thread and differ
 * only in how they report. One passes per-entry percentages and then onDone or onError; the other
 * makes a single success or failure call. extract creates the target folder, refuses any entry
 * whose canonical path falls outside it, and copies each file through one buffer. Folder deletion
 * walks the tree depth first, so children are removed before their parent.
 */
package com.drabero.component.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files on storage: deleting, free space and unpacking zip archives.
 */
public class SDCardUtils {
    private static final SDCardUtils INSTANCE = new SDCardUtils();

    /** Progress of an unzip. */
    public interface IProgress {
        /**
         * Called after each entry with the share of entries done, from 0 to 100, rounded down.
         */
        void onProgress(int progress);

        /**
         * Called once after every entry is written; never called when extraction fails.
         */
        void onDone();

        /**
         * Receives the IOException message, which may be null.
         */
        void onError(String message);
    }

    /** Result of an unzip: whether it worked and the error message when not. */
    public interface UnZipCallback {
        /**
         * message is empty on success.
         */
        void onUnZipResponse(boolean isSuccess, String message);
    }

    public static SDCardUtils getInstance() {
        return INSTANCE;
    }

    /** Deletes the folder and everything in it; true if it is gone afterwards. */
    public boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // A folder that does not exist counts as already deleted.
            return true;
        }
        deleteRecursively(dir);
        // Single failed deletes inside are not reported, so success is judged only by whether the
        // folder is gone.
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so such a node just
        // deletes itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // True when the file is absent or was removed; a missing file is not an error.
        return !file.exists() || file.delete();
    }

    public boolean deleteFile(String dir, String name) {
        return deleteFile(new File(dir, name).getAbsolutePath());
    }

    /** Free space of the app's storage in MB. */
    public long getFreeDisk() {
        // Uses external storage when FileUtil reports it mounted, otherwise the data partition.
        File dir = FileUtil.isSdCardMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        // Bytes to whole MB, rounded down: 5,000,000 bytes gives 4.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /** Unpacks the archive into the folder, reporting progress by entries. */
    public void unZip(String zipPath, String destDir, IProgress progress) {
        try {
            extract(zipPath, destDir, percent -> {
                if (progress != null) {
                    progress.onProgress(percent);
                }
            });
            if (progress != null) {
                progress.onDone();
            }
        } catch (IOException e) {
            if (progress != null) {
                progress.onError(e.getMessage());
            }
        }
    }

    /** Unpacks the archive into the folder and reports once. */
    public void unZip(String zipPath, String destDir, UnZipCallback callback) {
        try {
            // Progress is dropped; only the final result reaches the callback.
            extract(zipPath, destDir, percent -> { });
            if (callback != null) {
                callback.onUnZipResponse(true, "");
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onUnZipResponse(false, e.getMessage());
            }
        }
    }

    private interface PercentListener {
        void onPercent(int percent);
    }

    private static void extract(String zipPath, String destDir, PercentListener listener) throws IOException {
        File dest = new File(destDir);
        // An existing folder is reused, and entries overwrite files of the same name.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator keeps a sibling such as dest2 from passing the prefix test for
        // dest.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            // max with 1 keeps the division below from dividing by zero; an empty archive reports
            // no progress at all.
            int total = Math.max(zip.size(), 1);
            int done = 0;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Entries that would land outside the folder are refused.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    // A refused entry stops the whole unpack, and entries already written stay on
                    // disk.
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // Creates parent folders for file entries whose folder entry comes later
                        // or is absent.
                        parent.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    }
                }
                done++;
                // Example: the 3rd of 8 entries gives 3 * 100 / 8 = 37.
                listener.onPercent(done * 100 / total);
            }
        }
    }
}
