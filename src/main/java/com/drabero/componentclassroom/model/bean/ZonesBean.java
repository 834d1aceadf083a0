/*
 * Holds one tappable zone of a game step: its id and index, a type string that marks right
 * answers, a picture, a RectBean placing it, a colour-change flag with its list of colours, and a
 * result flag.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * A zone of a game step: its picture, place, and whether it is a right answer.
 */
public class ZonesBean {
    /**
     * id is a boxed Integer and can be null, unlike index, which is a primitive int defaulting to
     * 0.
     */
    private Integer id;
    private int index;
    /** "right" for a zone that answers the step. */
    private String type;
    private String image;
    private RectBean rect;
    private boolean colorChange;
    /**
     * result is a boolean separate from type, and setting one does not update the other.
     */
    private boolean result;
    private List<String> colors;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public RectBean getRect() {
        return rect;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }

    public boolean isColorChange() {
        return colorChange;
    }

    public void setColorChange(boolean colorChange) {
        this.colorChange = colorChange;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }
}
