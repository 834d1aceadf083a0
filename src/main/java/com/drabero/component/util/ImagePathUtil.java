package com.drabero.component.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns what saving a picture handed back (a content address or a file path) into the picture's
 * file path.
 */
public class ImagePathUtil {

    public static String getImageAbsolutePath(Context context, String name) {
        if (TextUtils.isEmpty(name) || !name.startsWith("content://")) {
            return name;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(name), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            LoggerUtil.e("image path not found: " + name);
        }
        return name;
    }
}
