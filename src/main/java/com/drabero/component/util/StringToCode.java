/*
 * Encodes a string into a black-and-white QR code bitmap whose size matches the ImageView's
 * current width and height.
 */
package com.drabero.component.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabero.commonlib.widget.Dimensions;
import com.sobot.chat.widget.zxing.BarcodeFormat;
import com.sobot.chat.widget.zxing.EncodeHintType;
import com.sobot.chat.widget.zxing.WriterException;
import com.sobot.chat.widget.zxing.common.BitMatrix;
import com.sobot.chat.widget.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class StringToCode {

    /**
     * The view must already be laid out, because its getWidth and getHeight set the QR size.
     * Returns null for a null or empty url, or when encoding throws WriterException.
     */
    public static Bitmap createQRImage(String url, ImageView imageView) {
        Bitmap bitmap = null;
        try {
            int QR_WIDTH = imageView.getWidth();
            int QR_HEIGHT = imageView.getHeight();
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // UTF-8 lets text that is not ASCII be encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
            // 以免模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Pixels are stored row by row at index y*width+x. For example, with a width of 200,
            // the point x=5, y=2 lands at index 405.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // A set module becomes opaque black, and an unset one becomes opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 通过像素数组生成bitmap
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array rows are packed with no padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
