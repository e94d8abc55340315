package com.lzy.okgo;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (no registry serves it): set going once by the application
 * (init), it starts GET and POST requests that OkHttp 3 carries out.
 */
public class OkGo {
    private static final OkGo sInstance = new OkGo();
    /** The client the requests go through; null until init. */
    OkHttpClient mClient;

    public static OkGo getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mClient = new OkHttpClient();
    }

    /** @param <T> the type of the answer's body (String for a StringCallback) */
    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>(url, false);
    }

    public static <T> HttpRequest<T> post(String url) {
        return new HttpRequest<>(url, true);
    }
}
