/*
 * Holds a rectangle as four doubles: x and y, with width w and height h. ZonesBean keeps one to
 * place a zone.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * A zone of a step picture, in the course design's units.
 */
public class RectBean {
    /**
     * Each of the four values stays 0.0 until its setter is called.
     */
    private double x;
    private double y;
    private double w;
    private double h;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }
}
