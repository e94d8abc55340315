/*
 * Gets object results with the request url; failure bodies arrive as text or null.
 */
package com.melbelia.lighthouse.service;

import org.apache.http.Header;
import org.json.JSONObject;

public interface JsonResponseCallback {
    void onSuccess(String url, int i, Header[] headers, JSONObject jsonObject);
    void onFailure(String url, int i, Header[] headers, Throwable throwable, String jsonObject);
}
