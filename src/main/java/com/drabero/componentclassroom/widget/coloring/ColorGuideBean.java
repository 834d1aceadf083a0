/*
 * Plain holder, marked deprecated, that pairs a view with two flags: whether it has been colored,
 * and whether its color can still be changed after a wrong fill.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.view.View;

/**
 * 填色题答案
 */
@Deprecated
public class ColorGuideBean {
    private View mView;
    private boolean isColored; //是否填色
    private boolean canChangeColor; //是否可以改色(填错色)

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public boolean isColored() {
        return isColored;
    }

    public void setColored(boolean colored) {
        isColored = colored;
    }

    public boolean isCanChangeColor() {
        return canChangeColor;
    }

    public void setCanChangeColor(boolean canChangeColor) {
        this.canChangeColor = canChangeColor;
    }

}
