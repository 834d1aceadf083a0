package io.agora.education.service.bean;

/**
 * An answer of the rooms' REST host: the envelope's code and message, and its data.
 */
public class ResponseBody<T> extends io.agora.base.network.ResponseBody {
    public T data;
}
