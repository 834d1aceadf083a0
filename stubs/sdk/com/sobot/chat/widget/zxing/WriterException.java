/*
 * Stand-in for the zxing copy inside the Sobot chat SDK (not served): a code that cannot be
 * made from the given content.
 */
package com.sobot.chat.widget.zxing;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
