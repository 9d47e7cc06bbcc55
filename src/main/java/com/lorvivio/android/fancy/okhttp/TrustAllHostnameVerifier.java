/*
 * Answers each hostname check by passing it to HttpsURLConnection's default verifier and returning
 * that result unchanged.
 */
package com.lorvivio.android.fancy.okhttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies hostnames with the platform's default hostname verifier.
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(final String s, final SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
