package com.drabero.componentclassroom.enums;

/**
 * Sound playback modes; DEFAULT is the first constant, ordinal 0.
 */
public enum MediaPlayType {
    DEFAULT, STARTSOUND(), STARSOUND
}
