package com.hyphenate.chat;

/**
 * Stand-in for the Easemob IM SDK: the content of a text message.
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String mMessage;

    EMTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
