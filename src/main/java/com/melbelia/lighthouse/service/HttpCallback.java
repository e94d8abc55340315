/*
 * Typed result callback: a parsed entity on success, an error and message on failure, plus an
 * optional bad-token hook.
 */
package com.melbelia.lighthouse.service;

import org.apache.http.Header;

public abstract class HttpCallback<T> {
    public abstract  void onSuccess(int statusCode, Header[] headers, T entity);
    public abstract void onFailure(int statusCode, Header[] headers, Throwable error, String msg);
    public void onBadToken(){}
}
