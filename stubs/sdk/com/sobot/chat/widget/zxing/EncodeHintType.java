/*
 * Stand-in for the zxing copy inside the Sobot chat SDK (not served): the encoding hints.
 */
package com.sobot.chat.widget.zxing;

public enum EncodeHintType {
    CHARACTER_SET
}
