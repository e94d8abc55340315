package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification one-key log-in SDK: the answer to loginAuth (a token on success).
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
