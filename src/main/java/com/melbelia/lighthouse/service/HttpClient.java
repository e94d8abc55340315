/*
 * Holds one loopj AsyncHttpClient with a 30-second timeout and sends every request method through
 * getHttpClient. Before each request that method re-applies the auth header from LoginInfoCache,
 * so logging in or out between requests changes the next request's headers, and it installs the
 * SSL socket factory on the first attempt that succeeds. The JSON variants wrap the caller's
 * callback in a DefaultJsonResponseHandler or DefaultJsonArrayResponseHandler that carries the
 * url.
 */
package com.melbelia.lighthouse.service;

import android.util.Log;

import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpClient {
    private static final String TAG = "abcd";

    private static final String USER_AUTHENTICATION = "Authentication";
    /**
     * Stays false if installing the socket factory throws, so the next getHttpClient call tries
     * again.
     */
    private boolean mCertLoaded = false;

    private static HttpClient sInstance;

    private AsyncHttpClient mAsyncHttpClient;

    private HttpClient() {
        mAsyncHttpClient = new AsyncHttpClient();
        // The timeout is in milliseconds: 30000 ms is 30 seconds.
        mAsyncHttpClient.setTimeout(30000);
        // Applying the header at construction means LoginInfoCache must be usable before the first
        // getInstance call.
        addHttpHeader();
    }


    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                sInstance = new HttpClient();
            }
        }
        return sInstance;
    }

    public AsyncHttpClient getHttpClient() {
        // Headers live on the shared client, so they apply to every request made after this point,
        // whoever issues it.
        addHttpHeader();
        addCertificate();
        return mAsyncHttpClient;
    }

    private void addHttpHeader() {
        // The auth header is added while a user is logged in and removed otherwise.
        if (LoginInfoCache.getInstance().isUserLogin()) {
            Log.d(TAG, "addHttpHeader");
            // For a cached token abc the header sent is Authentication: Bearer abc.
            mAsyncHttpClient.addHeader(USER_AUTHENTICATION, "Bearer " + LoginInfoCache.getInstance().getToken());
        } else {
            mAsyncHttpClient.removeHeader(USER_AUTHENTICATION);
        }
    }

    private void addCertificate() {
        try {
            if (!mCertLoaded) {
                // Default factory verifies the server certificate chain and host name
                mAsyncHttpClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());

                mCertLoaded = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        getHttpClient().get(url, responseHandler);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        getHttpClient().get(url, params, responseHandler);
    }

    public void getJson(String url, RequestParams params, JsonResponseCallback callback) {
        getHttpClient().get(url, params, new DefaultJsonResponseHandler(url,callback));
    }
    /**
     * For endpoints whose success body is a JSON array; an object body would never reach the
     * callback's onSuccess.
     */
    public void getJsonArray(String url, RequestParams params, JsonArrayResponseCallback callback) {
        getHttpClient().get(url, params, new DefaultJsonArrayResponseHandler(url,callback));
    }
    public void post(String url,  JsonResponseCallback callback) {
        getHttpClient().post(url, new DefaultJsonResponseHandler(url,callback));
    }
    public void post(String url, RequestParams params, JsonResponseCallback callback) {
        getHttpClient().post(url, params, new DefaultJsonResponseHandler(url,callback));
    }

    public void post(String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler){
        // Uses the application context from BaseApplication; the entity is sent with the content
        // type exactly as given.
        getHttpClient().post(BaseApplication.getContext(), url, entity, contentType, responseHandler);
    }


    public void delete(String url,RequestParams params, ResponseHandlerInterface responseHandler){
        // params is sent along with the request.
        getHttpClient().delete(BaseApplication.getContext(), url, null, params, responseHandler);
    }


    public String getHttpHeader() {
        return null;
    }
}
