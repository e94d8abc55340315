/*
 * Adapts loopj's JSON handler to a JsonResponseCallback, passing the constructor's url with each
 * event. Success is forwarded only when the body parsed as a JSONObject; array success is not
 * overridden. Every failure form becomes one string body, null when nothing was parsed, and a null
 * callback means nothing is reported.
 */
package com.melbelia.lighthouse.service;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultJsonResponseHandler extends JsonHttpResponseHandler {
    private JsonResponseCallback callback;
    private String url;

    public DefaultJsonResponseHandler(String url, JsonResponseCallback callback) {
        super();
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        if (callback != null) {
            callback.onSuccess(url, i, headers, jsonObject);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        if (callback != null) {
            // For example, a failure with the object {"code":500} reaches the callback as the text
            // {"code":500}.
            callback.onFailure(url, i, headers, throwable, jsonObject!=null?jsonObject.toString():null);
        }
    }
    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
        if (callback != null) {
            callback.onFailure(url, i, headers, throwable, jsonArray!=null?jsonArray.toString():null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(url, i, headers, throwable, s);
        }
    }


    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
