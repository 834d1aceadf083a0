package io.agora.base.network;

/**
 * A request the server answered with a code other than success; the code picks the message shown.
 */
public class BusinessException extends RuntimeException {
    private final int code;

    public BusinessException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
