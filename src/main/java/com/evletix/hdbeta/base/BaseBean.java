package com.evletix.hdbeta.base;

/**
 * Envelope shared by the backend answers: code 1 means success, otherwise message is shown.
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
