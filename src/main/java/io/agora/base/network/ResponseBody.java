package io.agora.base.network;

/**
 * The envelope of every answer of the rooms' REST host: a code (the success code when all went
 * well) and a message.
 */
public class ResponseBody {
    public int code;
    public String msg;
}
