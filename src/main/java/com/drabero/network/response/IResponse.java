package com.drabero.network.response;

/**
 * The server's response envelope with its data parsed into T.
 */
public interface IResponse<T> {
    String getCode();

    String getMsg();

    T getData();

    boolean isSuccess();
}
