/*
 * Declares a GET to "Ping", relative to the Retrofit base URL, with no response body.
 */
package com.lorvivio.android.fancy.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PingServiceApi {

    @GET("Ping")
    Call<Void> ping();
}
