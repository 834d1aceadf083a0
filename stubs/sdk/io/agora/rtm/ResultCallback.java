/*
 * Stand-in for the Agora RTM SDK (not served; its messaging server can't be had here): 
 * the outcome of a call.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(ErrorInfo errorInfo);
}
