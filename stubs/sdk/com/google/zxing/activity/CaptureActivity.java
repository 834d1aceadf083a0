/*
 * Stand-in for the zxing scanner screen com.google.zxing.activity.CaptureActivity (the QR-code
 * capture activity of a zxing Android library that is not served). Own code written from its one
 * caller, QrCodeScanActivity. No camera is used: the subclass shows its own layout and the screen
 * never reports a scan result.
 */
package com.google.zxing.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the QR-code scanner; without a camera it only hosts the subclass's layout.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
