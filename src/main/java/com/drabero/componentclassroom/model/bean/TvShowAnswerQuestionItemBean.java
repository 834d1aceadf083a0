/*
 * Describes one student's answer-question record: an avatar string, two page indexes, a flower
 * total and the user's identity. Setters return this for chaining. The head, userId and username
 * getters turn null into an empty string.
 */
package com.drabero.componentclassroom.model.bean;

public class TvShowAnswerQuestionItemBean {

    private String head;
    private int pageRecordInex;
    private int rewardBearCoinPageIndex;
    private String totalFlowerCount;
    private String userId;
    private String username;

    public String getHead() {
        // Mapping null to "" lets callers use the value directly, for instance in length checks or
        // string concatenation, without a null test.
        return head == null ? "" : head;
    }

    public TvShowAnswerQuestionItemBean setHead(String head) {
        this.head = head;
        return this;
    }

    /**
     * Both index getters return 0 when nothing was set, so 0 cannot tell an unset index from a
     * real first position.
     */
    public int getPageRecordInex() {
        return pageRecordInex;
    }

    public TvShowAnswerQuestionItemBean setPageRecordInex(int pageRecordInex) {
        this.pageRecordInex = pageRecordInex;
        return this;
    }

    public int getRewardBearCoinPageIndex() {
        return rewardBearCoinPageIndex;
    }

    public TvShowAnswerQuestionItemBean setRewardBearCoinPageIndex(int rewardBearCoinPageIndex) {
        this.rewardBearCoinPageIndex = rewardBearCoinPageIndex;
        return this;
    }

    /**
     * Unlike the other string getters, this one returns null when unset. It is a String, so
     * counting with it requires parsing and guarding against null.
     */
    public String getTotalFlowerCount() {
        return totalFlowerCount;
    }

    public TvShowAnswerQuestionItemBean setTotalFlowerCount(String totalFlowerCount) {
        this.totalFlowerCount = totalFlowerCount;
        return this;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public TvShowAnswerQuestionItemBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public TvShowAnswerQuestionItemBean setUsername(String username) {
        this.username = username;
        return this;
    }
}
