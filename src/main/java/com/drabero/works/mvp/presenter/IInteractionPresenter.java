/*
 * Declares one request for interaction data for a token, paged by an index and a count.
 */
package com.drabero.works.mvp.presenter;

public interface IInteractionPresenter {
    void getInteractionData(String token, int index, int count);
}
