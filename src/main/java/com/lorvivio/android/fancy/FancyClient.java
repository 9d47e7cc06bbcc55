/*
 * Sets up the HTTP stack for JSON calls. Builder gathers the base URL, timeouts, the TLS choice,
 * an optional network interceptor and a map of default headers. build() turns these into one
 * OkHttpClient and a Retrofit that uses it with a Gson converter. On each request an interceptor
 * copies every entry of the builder's header map onto the request, reading the map at request
 * time. Callers then get service interfaces through getService, which hands off to the stored
 * Retrofit.
 */
package com.lorvivio.android.fancy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds a Retrofit instance and the OkHttpClient it uses.
 */
public class FancyClient {

    /**
     * In milliseconds (60 000 ms is 60 s), used by build() for any timeout still left at -1.
     */
    public static final int DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * Shared by the Gson built here and by Tag.encode, so dates in request bodies and in tags use
     * one pattern with no zone.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final OkHttpClient client;

    /**
     * setUrl only changes this string; the stored Retrofit keeps the base URL it was built with.
     */
    private String url;
    private Retrofit retrofit;

    private FancyClient(Builder builder, OkHttpClient client) {
        this.url = builder.url;
        this.retrofit = builder.retrofit;
        this.client = client;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * Retrofit generates an implementation of the annotated interface, for example
     * getService(PingServiceApi.class).
     */
    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs each callback on the thread that calls execute, so Retrofit delivers enqueue callbacks
     * on OkHttp's worker thread rather than the Android main thread, and UI work in them must
     * switch threads.
     */
    private static class SynchronousExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    }

    public static class Builder {

        private String url;
        private String basePath;
        /**
         * -1 means unset and build() puts DEFAULT_TIMEOUT in its place; any other value, 0
         * included, goes to OkHttp as milliseconds.
         */
        private long connectTimeout = -1;
        private long readTimeout = -1;
        private long writeTimeout = -1;
        private Interceptor interceptor;
        private boolean compatibleTlsEnabled;

        /**
         * Insertion-ordered, and read by the interceptor on every request, so header calls made on
         * this builder after build() still change requests from clients it has already built.
         */
        private final Map<String, String> defaultHeaders =
                Collections.synchronizedMap(new LinkedHashMap<String, String>());

        private Retrofit retrofit;

        /**
         * These two are put first, so a later defaultHeaders map with the same keys replaces their
         * values.
         */
        public Builder() {
            defaultHeaders.put("Accept", "application/json");
            defaultHeaders.put("Content-Type", "application/json");
        }

        public Builder url(String host, int port) {
            this.url = "https://" + host + ":" + port;
            return this;
        }

        public Builder url(String host, String port) {
            this.url = "https://" + host + ":" + port;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder basePath(String basePath) {
            this.basePath = basePath;
            return this;
        }

        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder gzip(boolean enableGzip) {
            // Sent as the header text "true" or "false".
            defaultHeaders.put("e-compression", String.valueOf(enableGzip));
            return this;
        }

        public Builder authToken(String authToken) {
            defaultHeaders.put("e-authToken", authToken);
            return this;
        }

        public Builder deviceId(String deviceId) {
            defaultHeaders.put("e-deviceId", deviceId);
            return this;
        }

        public Builder appId(String appId) {
            defaultHeaders.put("e-appId", appId);
            return this;
        }

        public Builder appVersion(String appVersion) {
            defaultHeaders.put("e-appVersion", appVersion);
            return this;
        }

        public Builder defaultHeaders(Map<String, String> defaultHeaders) {
            this.defaultHeaders.putAll(defaultHeaders);
            return this;
        }

        /**
         * Only one is kept, so a later call replaces the earlier one; being a network interceptor,
         * it sees requests after the default headers were added.
         */
        public Builder networkInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder compatibleTls(boolean compatibleTlsEnabled) {
            this.compatibleTlsEnabled = compatibleTlsEnabled;
            return this;
        }

        public FancyClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout == -1 ? DEFAULT_TIMEOUT : connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout == -1 ? DEFAULT_TIMEOUT : readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout == -1 ? DEFAULT_TIMEOUT : writeTimeout, TimeUnit.MILLISECONDS);

            if (compatibleTlsEnabled) {
                // Replaces OkHttp's whole default list of connection specs with this single one.
                builder.connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS));
            }

            if (interceptor != null) builder.networkInterceptors().add(interceptor);

            // The application interceptor that stamps the default headers onto every outgoing
            // request.
            builder.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder();

                    // A synchronizedMap must be locked by hand while it is iterated; without this,
                    // a concurrent put could throw ConcurrentModificationException.
                    synchronized (defaultHeaders) {
                        for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
                            // addHeader appends, so a header the request already carries gets a
                            // second value rather than being replaced.
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                    }

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            // Dates are written with DATE_TIME_FORMAT, and null fields are written as JSON null
            // instead of being left out.
            Gson gson = new GsonBuilder()
                    .setDateFormat(DATE_TIME_FORMAT)
                    .serializeNulls()
                    .create();

            OkHttpClient okHttpClient = builder.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(this.url + "/" + (TextUtils.isEmpty(basePath) ? "" : basePath + "/"))
                    .client(okHttpClient)
                    .callbackExecutor(new SynchronousExecutor())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            // Each build() makes a new OkHttpClient, but all of them share this builder's header
            // map.
            return new FancyClient(this, okHttpClient);
        }
    }
}
