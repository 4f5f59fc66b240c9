/*
 * Checked exception that carries a failed request's status and reply body along with its message.
 * HttpClient builds it, and listeners read it in onRequestError.
 */
package com.garretro.portfolio.net;

/**
 * A failed request: the HTTP status (0 when no reply came), the message to show the user and the
 * reply body, if any.
 */
public class BaseException extends Exception {
    private final int code;
    /**
     * Null when no reply was read, as for connection failures.
     */
    private final String body;

    /**
     * cause is null for status failures, where no underlying exception exists.
     */
    public BaseException(int code, String message, String body, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
