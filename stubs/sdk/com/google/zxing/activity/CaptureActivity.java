/*
 * Stand-in for the zxing scanner screen com.google.zxing.activity.CaptureActivity (the QR-code
 * capture activity of a zxing Android library that is not served). Own code written from its
 * callers: QrCodeScanActivity, and LeboTipActivity, which reads the text under "qr_scan_result".
 * There is no camera here: the camera stand-in sees the picture file that the run's setting
 * camera.picture (a system property) names, if any. A QR code found in it is read with the served
 * zxing core and handed back as the screen's result; without one the screen keeps waiting.
 */
package com.google.zxing.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Base screen of the QR-code scanner: the subclass shows its layout, the camera's picture is read
 * once the screen shows.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        String text = scan(System.getProperty("camera.picture"));
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
            finish();
        }
    }

    /** The text of the QR code in the picture, or null. */
    private static String scan(String picture) {
        try {
            BufferedImage image = picture == null ? null : ImageIO.read(new File(picture));
            if (image == null) {
                return null;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
