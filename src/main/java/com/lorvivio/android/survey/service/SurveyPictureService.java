/*
 * Fetches Base64-encoded survey pictures one at a time on an IntentService worker thread and
 * decodes each one into the file path the picture carries. onHandleIntent reads the picture list
 * from the intent and skips pictures whose file already exists. For the rest it requests the
 * encoded image through SurveyApi.getSetSurveyPictureEncodedImage, keyed by the picture id, and
 * passes it to writeDocumentToDisk. Progress and completion are announced through local
 * broadcasts, and the static isServiceRunning flag is held while work runs.
 */
package com.lorvivio.android.survey.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.util.SurveyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SurveyPictureService extends IntentService {

    public static final String EXTRA_SURVEY_ID = "surveyId";
    public static final String EXTRA_PICTURES = "pictures";
    public static final String EXTRA_DOWNLOAD_SUCCESSFUL = "successful";
    public static final String EXTRA_NO_CONNECTIVITY = "noConnectivity";

    public static final String ACTION_DOWNLOAD_PROGRESS = "com.lorvivio.android.service.survey.picture.action.DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_FINISHED = "com.lorvivio.android.service.survey.picture.action.DOWNLOAD_FINISHED";

    public static final String SERVICE_NAME = SurveyDocumentService.class.getSimpleName();

    /**
     * Set when handling starts and cleared on completion or when the device is offline.
     */
    public static boolean isServiceRunning = false;

    protected LocalBroadcastManager notifier;

    public SurveyPictureService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!isServiceRunning) {
            isServiceRunning = true;
        }

        // An offline run stops here, before the try, so only the no-connectivity finish broadcast
        // is sent.
        if (!checkConnectivity()) {
            return;
        }

        boolean successful = true;
        try {
            long start = System.currentTimeMillis();

            Timber.d("started to download pictures...");

            String surveyId = intent.getStringExtra(EXTRA_SURVEY_ID);
            ArrayList<RealmSetSurveyPicture> pictures = intent.getParcelableArrayListExtra(EXTRA_PICTURES);

            // This return is inside the try, so the finally still reports success for an empty or
            // absent list.
            if (pictures == null || pictures.size() == 0) {
                return;
            }

            // The folder for the survey id is prepared here, but each target file comes from
            // picture.getPath() and is not built under this folder.
            File storageFolder = SurveyUtil.getStorageFolder(surveyId);
            if (!storageFolder.isDirectory()) {
                storageFolder.delete();
            }
            if (!storageFolder.mkdirs()) {
                Timber.d("folder not created");
            }

            SurveyApi api = SurveyManager.getNetwork().getRestAdapter().getService(SurveyApi.class);
            for (RealmSetSurveyPicture picture : pictures) {
                File file = new File(picture.getPath());
                // Pictures already on disk are not downloaded again and send no progress
                // broadcast.
                if (file.exists()) {
                    continue;
                }

                // The id is carried in the encoded e-tag header, not in the URL. Only the first
                // element's encodedImage is used; an empty list or a null body throws, and the
                // outer catch turns that into a failed run that skips the remaining pictures.
                Call<List<Map<String, Object>>> call = api.getSetSurveyPictureEncodedImage(FancyUtils.eTag().parameter("id", picture.getId()).encode());
                Response<List<Map<String, Object>>> response = call.execute();

                // a failed picture marks the run as unsuccessful but the remaining ones are still downloaded
                if (response.isSuccessful()) {
                    if (!writeDocumentToDisk(file, (String) response.body().get(0).get("encodedImage"))) {
                        Timber.e("writing document to disk has failed");
                        successful = false;
                    }

                } else {
                    FancyUtils.logErrorResponse(call, response);
                    successful = false;
                }

                notifier.sendBroadcast(new Intent(ACTION_DOWNLOAD_PROGRESS));
            }

            Timber.d("onHandleIntent: " + (System.currentTimeMillis() - start) + " ms");

        } catch (Exception e) {
            // Any exception ends the loop, so pictures after the failing one are not attempted.
            Timber.e(e);
            successful = false;

        } finally {
            publishResult(successful);
        }
    }

    /**
     * Clears the running flag before broadcasting, so a listener reacting to the finish sees the
     * service as idle.
     */
    private void publishResult(boolean successful) {
        isServiceRunning = false;

        Intent intent = new Intent(ACTION_DOWNLOAD_FINISHED);
        intent.putExtra(EXTRA_DOWNLOAD_SUCCESSFUL, successful);
        notifier.sendBroadcast(intent);
    }

    private boolean checkConnectivity() {
        boolean connected = SurveyManager.getNetwork().checkConnectivity();
        if (!connected) {
            isServiceRunning = false;

            Intent intent = new Intent(ACTION_DOWNLOAD_FINISHED);
            intent.putExtra(EXTRA_NO_CONNECTIVITY, true);
            notifier.sendBroadcast(intent);

            return false;
        } else {
            return true;
        }
    }

    /**
     * A null encodedImage writes nothing and returns true. A decode or write failure returns false
     * and removes the partial file.
     */
    private boolean writeDocumentToDisk(File file, String encodedImage) {
        FileOutputStream fos = null;
        if (encodedImage != null) {
            try {
                Timber.d("write file %s", file.getPath());

                if(file.exists()){
                    file.delete();
                }

                fos = new FileOutputStream(file);
                // Malformed Base64 makes decode throw IllegalArgumentException, which is handled
                // below in the same way as a write error.
                fos.write(Base64.decode(encodedImage, Base64.DEFAULT));
                fos.flush();
                fos.close();

            } catch (Exception e) {
                Timber.e(e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {}
                }
                // Deleting the file keeps a half-written image from counting as present on the
                // next run, where the exists check would skip it.
                file.delete();
                return false;

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {}
                }
            }
        }
        return true;
    }
}
