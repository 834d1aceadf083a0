package com.drabero.component.picturelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.libs.PictureSelector;

/**
 * Opens the system album or camera for one picture. The result comes back to the activity's
 * onActivityResult with {@link #REQUEST_ALBUM} (188) or {@link #REQUEST_CAMERA} (909): the album
 * returns the picked picture's Uri as the intent data, the camera its picture in the "data" extra.
 */
public class MyPictureSelector {
    public static final int REQUEST_ALBUM = 188;
    public static final int REQUEST_CAMERA = 909;

    /** Camera, for the head picture. */
    public void openCamera(Activity activity) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Album, for the head picture. */
    public void openAlbum(Activity activity) {
        start(activity, albumIntent(), REQUEST_ALBUM);
    }

    /** Camera, for a picture of any shape (page background, web page upload). */
    public void openCamera2(Activity activity) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Album, for a picture of any shape (page background, web page upload). */
    public void openAlbum2(Activity activity) {
        start(activity, albumIntent(), REQUEST_ALBUM);
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        return intent;
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // the picker library keeps the app's context, with which it reads the chosen picture back
            PictureSelector.create(activity);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No album or camera app on this device: nothing is opened.
            e.printStackTrace();
        }
    }
}
