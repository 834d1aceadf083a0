package io.agora.base;

/**
 * The outcome of an asynchronous call: exactly one of the two methods runs.
 */
public interface Callback<T> {
    void onSuccess(T res);

    void onFailure(Throwable throwable);
}
