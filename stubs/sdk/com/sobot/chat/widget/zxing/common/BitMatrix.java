/*
 * Stand-in for the zxing copy inside the Sobot chat SDK (not served): the modules of a made
 * code, read from zxing core's matrix.
 */
package com.sobot.chat.widget.zxing.common;

public class BitMatrix {
    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }

    /** Whether the module at (x, y) is set (dark). */
    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
