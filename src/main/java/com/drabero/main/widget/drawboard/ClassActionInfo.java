package com.drabero.main.widget.drawboard;

/**
 * One recorded drawing-board action of a teacher's review, replayed at {@link #getTimePoint()}
 * milliseconds into the review audio. Action codes: 1 undo the last stroke, 4 a stroke point at
 * x, y (fractions 0..1 of the board width and height; points with the same strokeId form one
 * stroke), 5 show the gif at gifUrl, 6 hide the gif, 7 switch to the board background
 * bgImageUrl with index bgImageIndex.
 */
public class ClassActionInfo {
    private int action;
    private long timePoint;
    private float x;
    private float y;
    private int strokeId;
    /** Stroke colour as "#RRGGBB" or "#AARRGGBB"; empty means the board's default. */
    private String color;
    /** Stroke width in dp; 0 means the board's default. */
    private float strokeWidth;
    private String gifUrl;
    private String bgImageUrl;
    /** -1 when the action carries no board index. */
    private int bgImageIndex = -1;

    public int getAction() {
        return action;
    }

    public long getTimePoint() {
        return timePoint;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getStrokeId() {
        return strokeId;
    }

    public String getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public int getBgImageIndex() {
        return bgImageIndex;
    }

    @Override
    public String toString() {
        return "ClassActionInfo{action=" + action + ", timePoint=" + timePoint + ", x=" + x + ", y=" + y
                + ", strokeId=" + strokeId + ", bgImageIndex=" + bgImageIndex + "}";
    }
}
