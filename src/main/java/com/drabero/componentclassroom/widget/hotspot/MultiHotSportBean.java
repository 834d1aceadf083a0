package com.drabero.componentclassroom.widget.hotspot;

/**
 * A right zone of a multi-hotspot step and whether it was found.
 */
public class MultiHotSportBean {
    private android.widget.ImageView view;
    private boolean rightHasClicked;

    public android.widget.ImageView getView() {
        return view;
    }

    public void setView(android.widget.ImageView view) {
        this.view = view;
    }

    public boolean isRightHasClicked() {
        return rightHasClicked;
    }

    public void setRightHasClicked(boolean rightHasClicked) {
        this.rightHasClicked = rightHasClicked;
    }
}
