/*
 * Declares the Retrofit calls that the survey code makes against one REST backend: task updates,
 * survey-set saves, bulk queries, file downloads and picture fetches. Each method returns an
 * unexecuted Call, so the caller chooses between a synchronous execute and an asynchronous
 * enqueue; the download services execute them synchronously on their worker threads.
 */
package com.lorvivio.android.survey.service;

import com.lorvivio.android.fancy.request.BulkRequest;
import com.lorvivio.android.survey.service.request.SurveySetPictureRequest;
import com.lorvivio.android.survey.service.request.SurveySetRequest;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface SurveyApi {

    @POST("Data/SurveyTask.Update")
    Call<Map<String, Object>> postSetTask(
        // This endpoint does not use 'e-tag' header param
        @Body Map<String, Object> data
    );

    @PUT("Plugin/Bwork.SetSurvey")
    Call<Void> putSetSurvey(
            @Body SurveySetRequest params
    );

    /**
     * Uses the same BulkData endpoint as getSetSurveys; the two differ only in the type the
     * response body is parsed into.
     */
    @POST("BulkData")
    Call<SurveyBulkResponse> getSurveys(
        @Header("e-tag") String eTag,
        @Body List<BulkRequest> params
    );

    @POST("BulkData")
    Call<SurveySetBulkResponse> getSetSurveys(
            @Header("e-tag") String eTag,
            @Body List<BulkRequest> params
    );

    /**
     * The server path travels in the e-filePath header, and the raw body is returned so the caller
     * can stream it to disk.
     */
    @GET("File/Download")
    Call<ResponseBody> downloadFile(
        @Header("e-filePath") String filePath
    );

    @GET("Data/SurveySetPictureEncodedImage")
    Call<List<Map<String, Object>>> getSetSurveyPictureEncodedImage(
        @Header("e-tag") String eTag
    );

    @PUT("Data/SurveySetPicture.Save")
    Call<Map<String, Object>> putSurveySetPicture(
        @Body SurveySetPictureRequest request
    );
}
