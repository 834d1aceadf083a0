/*
 * Holds two integers for a finished game, and its setters return this so that both values can be
 * set in one chained call.
 */
package com.drabero.componentclassroom.game.bean;

public class GameOverBean {
    private int playLottie;
    private int answerNumber;

    public int getPlayLottie() {
        return playLottie;
    }

    /**
     * Returns this so that setAnswerNumber can follow in the same expression.
     */
    public GameOverBean setPlayLottie(int playLottie) {
        this.playLottie = playLottie;
        return this;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }

    public GameOverBean setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
        return this;
    }

    @Override
    public String toString() {
        return "GameOverBean{" + "playLottie=" + playLottie + ", answerNumber=" + answerNumber + '}';
    }
}
