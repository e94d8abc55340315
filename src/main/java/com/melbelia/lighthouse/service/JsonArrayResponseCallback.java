/*
 * Gets array results with the request url; failure bodies arrive as text or null.
 */
package com.melbelia.lighthouse.service;

import org.apache.http.Header;
import org.json.JSONArray;

public interface JsonArrayResponseCallback {
    void onSuccess(String url, int i, Header[] headers, JSONArray jsonObject);
    void onFailure(String url, int i, Header[] headers, Throwable throwable, String jsonObject);
}
