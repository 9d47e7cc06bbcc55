package com.lorvivio.android.fancy;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public final class FancyUtils {

    private FancyUtils() {
    }

    /**
     * A new, empty tag; its encode() output goes into the e-tag header.
     */
    public static Tag eTag() {
        return new Tag();
    }

    /**
     * Logs the URL, status code and error body of a failed call. Reading the body consumes it.
     */
    public static void logErrorResponse(Call<?> call, Response<?> response) {
        String errorBody = null;
        try {
            if (response.errorBody() != null) {
                errorBody = response.errorBody().string();
            }
        } catch (IOException e) {
            Timber.e(e);
        }
        Timber.e("Request %s failed: %d %s", call.request().url(), response.code(), errorBody);
    }
}
