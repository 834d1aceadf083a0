/*
 * Blends two packed ARGB colors by fraction, interpolating each 8-bit channel linearly and packing
 * the results back together.
 */
package com.drabero.componentclassroom.util;

public class ArgbEvaluatorUtils {

    public static int eval(float fraction, int startInt,int endInt) {
        // The & 0xff drops the sign bits that >> copies in from a high alpha byte.
        int startA=startInt>>24&0xff;
        int startR=startInt>>16&0xff;
        int startG=startInt>>8&0xff;
        int startB=startInt&0xff;
        int endA=endInt>>24&0xff;
        int endR=endInt>>16&0xff;
        int endG=endInt>>8&0xff;
        int endB=endInt&0xff;

        return ((startA+(int)(fraction*(endA-startA)))<<24 |
                (startR+(int)(fraction*(endR-startR)))<<16 |
                (startG+(int)(fraction*(endG-startG)))<<8 |
                (startB+(int)(fraction*(endB-startB))));
    }
}
