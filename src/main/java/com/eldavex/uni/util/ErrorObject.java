package com.eldavex.uni.util;

/**
 * An API or network error: the code of the answer's "_status" (or of the network) and its message.
 */
public class ErrorObject {
    private int code;
    private String message;

    public ErrorObject(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorObject{code=" + code + ", message='" + message + "'}";
    }
}
