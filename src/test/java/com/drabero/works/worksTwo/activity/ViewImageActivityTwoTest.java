/*
 * Tests the second-generation picture viewer opened from the user's own work 3004. Saving must
 * show the expected toast and leave exactly one file under the external storage's DCIM folder. The
 * QR image on the page must decode to the work's share address for user wu1001, and sharing must
 * open a popup window. `read` turns the code image into text with ZXing. `savedPictures` counts
 * what saving wrote.
 */
package com.drabero.works.worksTwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welravel.shy.AppHarness;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTwoTest extends WorksTab {

    private static String read(ImageView code) throws Exception {
        // This assumes the code view holds a `BitmapDrawable`; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One ARGB int per pixel. For example, 300 by 300 gives 90000 entries, filled with a
        // stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // ZXing throws when it finds no QR code, so an unreadable image fails the test, not just
        // the comparison.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static int savedPictures() {
        // `listFiles` returns null when DCIM does not exist, which is treated as no saved
        // pictures.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        int n = 0;
        for (File dir : files == null ? new File[0] : files) {
            // A subdirectory counts each entry in it, and a plain file in DCIM counts as one. So
            // DCIM holding one folder with two pictures plus one loose file gives 3.
            String[] pictures = dir.isDirectory() ? dir.list() : new String[]{dir.getName()};
            n += pictures == null ? 0 : pictures.length;
        }
        return n;
    }

    /** The user's work, its picture tapped: saved with the work's QR code, whose content is the work's page; then shared. */
    @Test
    public void thePictureIsSavedWithTheWorksQrCodeAndShared() throws Exception {
        // the host's storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = WorksTab.mainFromSplash();
        ActivityController<ListOfWorksDetailsActivityTwo> details = WorksTab.ownWork(main.get());
        // The details page is given time to fill the author's name before the picture is tapped,
        // so the viewer opens from a loaded page.
        assertTrue(AppHarness.waitUntil(() -> ((android.widget.TextView) details.get().findViewById(R.id.stu_name)).getText().length() > 0, AppHarness.PATIENCE));
        details.get().findViewById(R.id.rl_enter_detail).performClick();
        ActivityController<ViewImageActivityTwo> picture = WorksTab.follow(ViewImageActivityTwo.class);
        ViewImageActivityTwo page = picture.get();

        page.findViewById(R.id.iv_save).performClick();
        assertTrue(AppHarness.waitUntil(() -> "图片已保存到相册".equals(AppHarness.toast()), AppHarness.PATIENCE));
        // Exactly one saved picture: a save writing nothing or writing twice fails here.
        assertEquals(1, savedPictures());
        ImageView code = page.findViewById(R.id.iv_code);
        assertNotNull(code.getDrawable());
        // The decoded address must carry work 3004 and user wu1001.
        assertEquals(backend.fileUrl("h5/works/3004?shareUserId=wu1001"), read(code));

        page.findViewById(R.id.iv_share).performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, AppHarness.PATIENCE));
        picture.pause().stop().destroy();
        details.pause().stop().destroy();
    }
}
