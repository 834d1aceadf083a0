package com.drabero.network.excepiton;

/**
 * A failed request: the server's code (empty when the server gave none) and the message to show.
 */
public class ApiExeption extends RuntimeException {
    private final String code;
    private final String displayMessage;

    public ApiExeption(String code, String displayMessage) {
        super(displayMessage);
        this.code = code == null ? "" : code;
        this.displayMessage = displayMessage == null ? "" : displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
