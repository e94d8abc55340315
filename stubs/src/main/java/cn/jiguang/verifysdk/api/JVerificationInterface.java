package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the JVerification one-key log-in SDK. One-key log-in needs a carrier's mobile
 * network, which there is none of here: it is reported as not available, every call answers its
 * listener (on the main thread) with a failure, and the screens fall back to code or password log-in.
 */
public class JVerificationInterface {
    private static final String TAG = "JVerification";
    /** The one failure every call answers with. */
    private static final int CODE_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "one-key log-in is not available: no carrier network";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        if (sDebug) {
            Log.d(TAG, "init: " + MSG_UNAVAILABLE);
        }
        if (callback != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /**
     * The timeout is ignored: the failure is posted at once instead of after up to that many
     * milliseconds of trying.
     */
    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }

    /**
     * No authorization page is ever shown, so the page's look is not kept.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null);
            }
        });
    }

    /**
     * No authorization page is ever open, so there is nothing to close.
     */
    public static void dismissLoginAuthActivity() {
    }
}
