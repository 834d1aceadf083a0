/*
 * View contract that LargeClassMvpManager wraps in a proxy before the presenter gets it.
 */
package io.agora.education.classroom.mvp.view;

public interface ILargeClassView {
    void getBearCoinSuccess();
}
