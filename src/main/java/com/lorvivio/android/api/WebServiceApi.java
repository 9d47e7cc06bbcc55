/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation, and each method returns an unexecuted Call that the caller runs with execute()
 * or enqueue(). The Retrofit instance's converter turns request bodies and replies into the
 * declared types and back. Most reads and deletes carry a caller-supplied string in the custom
 * e-tag header and send no body. Writes send a body, and the file operations put a path in the
 * e-filePath header instead.
 */
package com.lorvivio.android.api;

import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.android.fancy.request.BulkRequest;
import com.lorvivio.android.fancy.request.FileUploadRequest;
import com.lorvivio.android.fancy.request.SendMailRequest;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.service.request.SurveySetPictureRequest;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;

public interface WebServiceApi {
    /**
     * The body is a map from string keys to lists of objects, serialized by the converter. The
     * reply is read as an untyped map.
     */
    @POST("SetData")
    Call<Map<String, Object>> postSetData(@Body Map<String, List<Object>> request);

    @PUT("Data/User.Save")
    Call<Map<String, Object>> putUser(@Body RealmUser realmUser);

    @PUT("Data/Client.Save")
    Call<Map<String, Object>> putClient(@Body Map<String, Object> request);

    @POST("Data/SurveyTask")
    Call<Map<String, Object>> postSetTask(@Body Map<String, Object> request);

    @PUT("Data/SurveyTaskPicture.Save")
    Call<Map<String, Object>> putSurveyTaskPicture(@Body Map<String, Object> request);

    /**
     * Four methods here post to BulkData. This one sends no header and reads the reply as an
     * untyped map.
     */
    @POST("BulkData")
    Call<Map<String, Object>> postBulkData(@Body List<BulkRequest> request);

    /**
     * The body is declared as Object, so the converter serializes whatever runtime value is passed
     * in. Call<Void> means the reply body is discarded.
     */
    @POST("Plugin/Push")
    Call<Void> push(@Body Object request);

    /**
     * The accessToken argument is sent as the e-tag request header, and every other method with an
     * accessToken parameter works the same way.
     */
    @GET("Data/Accesses")
    Call<List<RealmAccess>> getAccesses(@Header("e-tag") String accessToken);

    @GET("Data/ActiveCodeDescriptions")
    Call<List<RealmCodeDescription>> getCodeDescriptions(@Header("e-tag") String accessToken);

    /**
     * Each config comes back as a flat string-to-string map rather than a typed entity.
     */
    @GET("Data/AppConfig")
    Call<List<Map<String, String>>> getAppConfigs(@Header("e-tag") String accessToken);

    @PUT("Data/AppConfig.Save")
    Call<Map<String, Object>> putAppConfig(@Body Map<String, Object> request);

    /**
     * Like the other DELETE methods here, it sends no body, so its only input is the e-tag header.
     */
    @DELETE("Data/AppConfig.Delete")
    Call<Map<String, Object>> deleteAppConfig(@Header("e-tag") String accessToken);

    /**
     * Takes no header, unlike most GET methods here; getParameters, getUsers and
     * getErrorZActiveImport are the same.
     */
    @GET("Data/AppUpdate")
    Call<List<AppUpdateData>> getAppUpdate();

    @GET("Data/LorvivioCatalogs")
    Call<List<RealmLorvivioCatalog>> getLorvivioCatalogs(@Header("e-tag") String accessToken);

    @GET("Data/Login")
    Call<List<RealmUser>> login(@Header("e-tag") String accessToken);

    @GET("Data/OauthLogin")
    Call<List<RealmUser>> loginOauth(@Header("e-tag") String accessToken);

    @POST("Data/UserChangePassword")
    Call<Map<String, Object>> postNewPassword(@Body Map<String, Object> request);

    @POST("Data/UserOauth.Save")
    Call<Map<String, Object>> postOauthUser(@Body Map<String, Object> request);

    @GET("Data/ParticipantHistories")
    Call<List<RealmParticipantHistory>> getParticipantHistories(@Header("e-tag") String accessToken);

    /**
     * Sends both the e-tag header and the entity as the body. TextHistory.Save has the same shape.
     */
    @PUT("Data/ParticipantHistory.Save")
    Call<Map<String, Object>> putParticipantHistory(@Header("e-tag") String accessToken,@Body RealmParticipantHistory request);

    @DELETE("Data/ParticipantHistory.Delete")
    Call<Map<String, Object>> deleteParticipantHistory(@Header("e-tag") String accessToken);

    @GET("Data/Parameters")
    Call<List<RealmParameter>> getParameters();

    @GET("Data/Roles")
    Call<List<RealmRole>> getRoles(@Header("e-tag") String accessToken);

    @DELETE("Data/SurveySetPicture.Delete")
    Call<Map<String, Object>> deleteSurveySetPicture(@Header("e-tag") String accessToken);

    @DELETE("Data/SurveySet.Delete")
    Call<Map<String, Object>> deleteSetSurvey(@Header("e-tag") String accessToken);

    /**
     * Uses the same BulkData path as postBulkData, but the reply body is discarded because the
     * return type is Call<Void>.
     */
    @POST("BulkData")
    Call<Void> postSetSurvey(@Body List<BulkRequest> request);

    @GET("Data/SurveySetPictureEncodedImage")
    Call<List<Map<String,Object>>> getSurveySetPictureEncodedImage(@Header("e-tag") String accessToken);

    @GET("Data/TextHistories")
    Call<List<RealmTextHistory>> getTextHistories(@Header("e-tag") String accessToken);

    @PUT("Data/TextHistory.Save")
    Call<Map<String, Object>> putTextHistory(@Header("e-tag") String accessToken,@Body RealmTextHistory request);

    @DELETE("Data/TextHistory.Delete")
    Call<Map<String, Object>> deleteTextHistory(@Header("e-tag") String accessToken);

    @GET("Data/Users")
    Call<List<RealmUser>> getUsers();

    @PUT("Data/SurveySetPicture.Save")
    Call<Map<String, Object>> putSurveySetPicture(@Body SurveySetPictureRequest request);

    @POST("Data/ZActiveImport.Update")
    Call<Map<String, Object>> postZActiveImport(@Body Map<String, Object> request);

    @GET("Data/ZActiveImport.Error")
    Call<List<RealmZActiveImport>> getErrorZActiveImport();

    @DELETE("Data/SurveyTaskPicture.Delete")
    Call<Map<String, Object>> deleteSurveyTaskPicture(@Header("e-tag") String accessToken);

    /**
     * Also posts to BulkData. It differs from getSurveys only in the declared response type, which
     * decides how the converter parses the reply.
     */
    @POST("BulkData")
    Call<SurveySetBulkResponse> getSetSurveys(@Header("e-tag") String accessToken, @Body List<BulkRequest> request);

    @POST("BulkData")
    Call<SurveyBulkResponse> getSurveys(@Header("e-tag") String accessToken, @Body List<BulkRequest> request);

    @POST("File/Upload")
    Call<Void> uploadFile(@Body FileUploadRequest request);

    /**
     * The path of the file to delete goes in the e-filePath header, and no body is sent.
     */
    @DELETE("File/Delete")
    Call<Void> deleteFile(@Header("e-filePath") String filePath);

    @GET("File/Download")
    Call<ResponseBody> downloadFile(@Header("e-filePath") String filePath);

    @Streaming
    @GET("File/Download")
    @Headers("e-compression: false")
    Call<ResponseBody> downloadFileUnCompressed(@Header("e-filePath") String filePath);

    /**
     * The reply body is ignored, so only the response status shows whether the send succeeded.
     */
    @POST("Email/Send")
    Call<Void> sendEmail(@Body SendMailRequest request);
}
