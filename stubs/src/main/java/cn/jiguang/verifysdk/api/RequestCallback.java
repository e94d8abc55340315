package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the JVerification one-key log-in SDK: the answer to init.
 */
public interface RequestCallback<T> {
    void onResult(int code, T message);
}
