package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the JVerification one-key log-in SDK: a tap on a custom view of the authorization page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
