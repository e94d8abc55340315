package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob IM SDK's client. The IM service can't be had here: login succeeds for
 * any id once the client is set going (init) and tells the connection listeners, logout forgets the
 * user, and the managers keep what the app sends.
 */
public class EMClient {
    /** login's error code when init was not called first. */
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static EMClient sInstance;
    private Context mContext;
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private final List<EMConnectionListener> mConnectionListeners = new ArrayList<>();
    private String mCurrentUser;

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    public void init(Context context, EMOptions options) {
        mContext = context;
    }

    /**
     * The password is never checked, and the callback runs at once on the caller's thread, unlike
     * the SDK's server login.
     */
    public void login(String id, String password, EMCallBack callback) {
        if (mContext == null) {
            callback.onError(ERROR_NOT_INITIALIZED, "EMClient.init was not called");
            return;
        }
        mCurrentUser = id;
        for (EMConnectionListener listener : new ArrayList<>(mConnectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * @param unbindToken there is no push token here, so it changes nothing
     */
    public void logout(boolean unbindToken) {
        mCurrentUser = null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}
