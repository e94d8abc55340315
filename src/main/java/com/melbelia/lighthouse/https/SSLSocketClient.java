package com.melbelia.lighthouse.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings for the OkHttp clients built outside HttpClient: the platform's socket factory
 * (system-trusted certificates) and its default host-name check.
 */
public class SSLSocketClient {

    /**
     * Platform defaults. No custom trust store or pinning is added here.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
