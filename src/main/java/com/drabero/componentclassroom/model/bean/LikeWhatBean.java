/*
 * Describes one selectable item of a step: an id, a pair id, a type, a title, an image, a sound
 * and a rect. The same holder serves different kinds of step, so which fields are filled depends
 * on the step. All fields change through setters.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * An item of a step: a survey interest, a side of a line-matching pair or a choice.
 */
public class LikeWhatBean {
    private String id;
    private String pairId;
    private String type;
    private String title;
    private String image;
    private String sound;
    /**
     * Where the item sits, as a RectBean; null until set.
     */
    private RectBean rect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPairId() {
        return pairId;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public RectBean getRect() {
        return rect;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }
}
