/*
 * Drives the picture-viewer screen of the older works list end to end under Robolectric. It opens
 * the older work's details page, taps its picture, and follows into the viewer. It then checks
 * that saving shows the expected toast and that the QR code on the page decodes to the work's
 * share address. Finally it checks that sharing opens a popup window.
 */
package com.drabero.works.listofworks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.drabero.works.R;
import com.drabero.works.WorksTab;
import com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welravel.shy.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest extends WorksTab {

    /** The older work's picture tapped: saved with the work's QR code, whose content is the work's page; then shared. */
    @Test
    public void thePictureIsSavedWithTheWorksQrCodeAndShared() throws Exception {
        // Storage is marked mounted before any screen opens, so the save step later runs against
        // mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<ListOfWorksDetailsActivity> details = oldWork();
        // Tapping the picture starts the viewer, and `WorksTab.follow` picks up that started
        // activity as a controller.
        details.get().findViewById(R.id.stu_bg).performClick();
        ActivityController<ViewImageActivity> picture = WorksTab.follow(ViewImageActivity.class);
        ViewImageActivity page = picture.get();
        assertEquals("朵朵", ((android.widget.TextView) page.findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.iv_save).performClick();
        // The toast is polled, not read once, because saving finishes asynchronously; the wait
        // gives up after `AppHarness.PATIENCE`.
        assertTrue(AppHarness.waitUntil(() -> "图片已保存到相册".equals(AppHarness.toast()), AppHarness.PATIENCE));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // One int per pixel, filled row by row with the stride equal to the width. For example, a
        // 200 by 200 code gives 40000 entries for ZXing's luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The decoded text must be the backend file address for work 3001 shared by user u1001, so
        // the code carries both ids.
        assertEquals(backend.fileUrl("h5/works/3001?shareUserId=u1001"),
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        page.findViewById(R.id.iv_share).performClick();
        assertTrue(AppHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, AppHarness.PATIENCE));
        // Controllers are torn down in reverse order of opening: the viewer first, then the
        // details page under it.
        picture.pause().stop().destroy();
        details.pause().stop().destroy();
    }
}
