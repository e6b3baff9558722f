/*
 * Wraps one EventBus message as an immutable pair: an int code from the constants below, and a
 * body whose type depends on the code and which may be null.
 */
package com.meltera.intelligenceClient.bean;

/**
 * An EventBus message: what happened, and the object it concerns.
 */
public class MessageEvent<T> {
    public static final int JUMP_TO_UPLOAD = 1;
    public static final int PLAY_SOUND = 2;
    public static final int ADD_SIGN_CARDID = 3;
    public static final int SEARCH_USER_INFO = 4;
    public static final int UPLOAD_SUCCESS = 5;
    public static final int UPLOAD_FAILED = 6;

    private final int message;
    private final T body;

    public MessageEvent(int message, T body) {
        this.message = message;
        this.body = body;
    }

    public int getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }
}
