package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's answer: the body (null when no answer came) and the HTTP status message, or
 * the reason the request failed.
 */
public class Response<T> {
    private final T mBody;
    private final String mMessage;

    public Response(T body, String message) {
        mBody = body;
        mMessage = message;
    }

    public T body() {
        return mBody;
    }

    public String message() {
        return mMessage;
    }
}
