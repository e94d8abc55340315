package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification one-key log-in SDK (no registry serves it): the answer to preLogin.
 */
public interface PreLoginListener {
    void onResult(int code, String message);
}
