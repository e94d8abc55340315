package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Easemob IM SDK's message: what the app sends, to whom, and its body.
 */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat
    }

    private final String mTo;
    private final EMMessageBody mBody;
    private ChatType mChatType = ChatType.Chat;
    private EMCallBack mStatusCallback;
    private boolean mSent;

    private EMMessage(String to, EMMessageBody body) {
        mTo = to;
        mBody = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, new EMTextMessageBody(content));
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginal, String to) {
        return new EMMessage(to, new FileBody(imagePath, null, 0));
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return new EMMessage(to, new FileBody(filePath, null, length));
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return new EMMessage(to, new FileBody(videoPath, thumbPath, length));
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        mStatusCallback = callback;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    /** Called by the chat manager once the message is kept as sent. */
    void sent() {
        mSent = true;
        if (mStatusCallback != null) {
            mStatusCallback.onSuccess();
        }
    }

    /** An image, voice or video message: the local file, its thumbnail and its length in seconds. */
    private static class FileBody extends EMMessageBody {
        private final String mLocalPath;
        private final String mThumbPath;
        private final int mLength;

        FileBody(String localPath, String thumbPath, int length) {
            mLocalPath = localPath;
            mThumbPath = thumbPath;
            mLength = length;
        }
    }
}
