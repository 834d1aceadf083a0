/*
 * Extracts a ZIP archive into the folder that holds it and returns the absolute paths of the files
 * written. Each entry's target is resolved and checked with isInside, and entries that would land
 * outside that folder are skipped; directory entries are created and file entries copied in
 * 1024-byte chunks.
 */
package com.drabero.component.util;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static List<String> unzip(String zipPath) {
        List<String> pathList;
        File zipFile = new File(zipPath);
        // The archive's parent folder, e.g. "/data/files/pack.zip" extracts into "/data/files".
        String unzipPath = zipPath.substring(0, zipPath.lastIndexOf(File.separator));

        pathList = new ArrayList<String>();

        ZipFile zf;
        try {
            zf = new ZipFile(zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null, not an empty list, when the archive cannot be opened, so callers must
            // tell the two apart.
            return null;
        }
        try {
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
            ZipEntry entry = ((ZipEntry)entries.nextElement());
            if (entry.isDirectory()) {
                String name = entry.getName();
                // Drops the trailing slash that directory entry names end with, e.g. "img/"
                // becomes "img".
                name = name.substring(0, name.length() - 1);
                File f = new File(unzipPath + File.separator + name);
                // 跳过指向解压目录之外的条目
                if (!isInside(unzipPath, f)) {
                    continue;
                }
                f.mkdirs();
            } else {
                File f = new File(unzipPath + File.separator + entry.getName());
                // 跳过指向解压目录之外的条目
                if (!isInside(unzipPath, f)) {
                    continue;
                }
                // Creates any missing parent folders, since a file entry may appear without a
                // preceding directory entry.
                f.getParentFile().mkdirs();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    f.createNewFile();
                    in = zf.getInputStream(entry);
                    out = new FileOutputStream(f);

                    byte[] by = new byte[1024];
                    int c;
                    while ((c = in.read(by, 0, 1024)) != -1) {
                        out.write(by, 0, c);
                    }

                    // Only fully copied files are recorded; an entry that fails with an
                    // IOException is printed and left out, though a partial file may remain on
                    // disk.
                    pathList.add(f.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.safeClose(in);
                    IOUtils.safeClose(out);
                }
            }

        }

        } finally {
        try {
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        return pathList;
    }

    private static boolean isInside(String dirPath, File target) {
        try {
            // Canonical paths resolve ".." segments and symbolic links, so an entry such as "../x"
            // lands above the base and fails the prefix test.
            String base = new File(dirPath + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            // The trailing separator added above stops a sibling like "/data/filesX" from passing
            // as inside "/data/files"; an IOException while resolving counts as outside.
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
