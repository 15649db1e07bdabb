package com.welvolio.gsekt.bean;

/**
 * The backend's plain answer: a code and its message.
 */
public class ServeJson {

    private int code;
    private String message;

    public ServeJson(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
