/*
 * Gson fills the three private fields from the reply; success compares code to 1, so a reply with
 * no code (left at 0) counts as failure.
 */
package com.evdazo.f3.android.corea.entity;

/**
 * The shop API's reply: {"code":…,"message":…,"data":…}; code 1 is success.
 */
public class Response4Java<T> {

    private int code;
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean success() {
        return code == 1;
    }
}
