/*
 * Stand-in for the Lebo screen cast SDK (not served): the receiver a scanned QR code names.
 */
package com.hpplay.sdk.source.browse.api;

public interface IQRCodeListener {
    /** The code named a receiver. */
    int QRCODE_SUCCESS = 1;
    /** The code could not be read as a receiver. */
    int QRCODE_FAILED = 0;

    void onParseResult(int resultCode, LelinkServiceInfo info);
}
