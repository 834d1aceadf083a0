package com.drabero.modulehybird.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Picture helpers of the web pages: finds the file behind a picture picked in the gallery.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The file path of a picked picture: {@code uri}, or when that is null the uri that the pick
     * result {@code data} carries. A file uri gives its path, a content uri the file that the media
     * store names for it. Null when there is none.
     */
    public static String retrievePath(Context context, Uri uri, Intent data) {
        if (uri == null && data != null) {
            uri = data.getData();
        }
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
