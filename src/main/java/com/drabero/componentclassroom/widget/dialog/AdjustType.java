package com.drabero.componentclassroom.widget.dialog;

/**
 * What an item of the composer's adjust menu changes.
 */
public enum AdjustType {
    SHADOW, LIGHT, REEFACT, CARDWIDTH, FRAMECOLOR, SCALE
}
