/*
 * Carries one game-play resource record: two integer flags, three strings and a boxed removed
 * marker. The string getters turn null into an empty string, so callers need no null checks, and
 * every setter except setRemoved returns this for chaining.
 */
package com.drabero.componentclassroom.game.bean;

public class GamePlayRecourseBean {
    /**
     * enabled : 0
     * endImage : string
     * file : string
     * inGame : 0
     * cover : string
     */

    private int enabled;
    private String endImage;
    private String file;
    private int inGame;
    private String cover;

    /**
     * Boxed, so it stays null until set, and getRemoved passes that null through unchanged; per
     * the note, 2 means deleted and 1 means not deleted.
     */
    private Integer removed; //2 删除 1 没删除

    public int getEnabled() {
        return enabled;
    }

    public GamePlayRecourseBean setEnabled(int enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getEndImage() {
        // A missing endImage reads as an empty string; getFile and getCover follow the same rule.
        return endImage == null ? "" : endImage;
    }

    public GamePlayRecourseBean setEndImage(String endImage) {
        this.endImage = endImage;
        return this;
    }

    public String getFile() {
        return file == null ? "" : file;
    }

    public GamePlayRecourseBean setFile(String file) {
        this.file = file;
        return this;
    }

    public int getInGame() {
        return inGame;
    }

    public GamePlayRecourseBean setInGame(int inGame) {
        this.inGame = inGame;
        return this;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public GamePlayRecourseBean setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public Integer getRemoved() {
        return removed;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot be part of a chained call.
     */
    public void setRemoved(Integer removed) {
        this.removed = removed;
    }
}
