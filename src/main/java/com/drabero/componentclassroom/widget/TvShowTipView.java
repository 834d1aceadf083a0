/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.drabero.componentclassroom.widget;

public class TvShowTipView {
}
