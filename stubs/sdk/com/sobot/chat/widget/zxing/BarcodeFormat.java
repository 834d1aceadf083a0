/*
 * Stand-in for the zxing copy inside the Sobot chat SDK (not served): the code formats.
 */
package com.sobot.chat.widget.zxing;

public enum BarcodeFormat {
    QR_CODE
}
