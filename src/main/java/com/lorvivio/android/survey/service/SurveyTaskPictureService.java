/*
 * Downloads the pictures of one survey task into local files and reports progress and the outcome
 * through local broadcasts. onHandleIntent checks connectivity, reads the task id and picture list
 * from the intent, and prepares the task's storage folder. It then downloads each picture that has
 * a local path but no file there yet through SurveyApi, and writeResponseBodyToDisk streams the
 * body to that path. A progress broadcast follows each download attempt, and publishResult sends
 * the finished broadcast from the finally block. The static isServiceRunning flag is raised on
 * entry and cleared by publishResult or by a failed connectivity check.
 */
package com.lorvivio.android.survey.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.util.SurveyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SurveyTaskPictureService extends IntentService {

    public static final String SERVICE_NAME = "SurveyDocumentService";
    /**
     * Static, so it is shared by every instance and readable by other classes. It is cleared in
     * both publishResult and checkConnectivity.
     */
    public static boolean isServiceRunning = false;

    public static final String ACTION_DOWNLOAD_PROGRESS = "com.lorvivio.android.service.survey.task.picture.action.DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_FINISHED = "com.lorvivio.android.service.survey.task.picture.action.DOWNLOAD_FINISHED";

    public static final String EXTRA_TASK_ID = "id";
    public static final String EXTRA_PICTURES = "pictures";
    public static final String EXTRA_DOWNLOAD_SUCCESSFUL = "successful";
    public static final String EXTRA_NO_CONNECTIVITY = "noConnectivity";

    /**
     * Created in onCreate, which the IntentService lifecycle runs before any onHandleIntent call,
     * so it is non-null in all the methods below.
     */
    protected LocalBroadcastManager notifier;

    public SurveyTaskPictureService() {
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

        // This return comes before the try, so publishResult is not called. Receivers get a
        // finished broadcast carrying only EXTRA_NO_CONNECTIVITY and no EXTRA_DOWNLOAD_SUCCESSFUL.
        if (!checkConnectivity()) {
            return;
        }

        // One failed picture sets this to false, but the loop still goes on to the remaining
        // pictures.
        boolean successful = true;

        try {

            long startTimestamp = System.currentTimeMillis();

            Timber.d("started to download document...");

            String id = intent.getStringExtra(EXTRA_TASK_ID);
            ArrayList<RealmSurveyTaskPicture> pictures = intent.getParcelableArrayListExtra(EXTRA_PICTURES);

            // Returning inside the try still runs finally, so a missing or empty list produces a
            // finished broadcast with successful true.
            if (pictures == null || pictures.size() == 0) {
                return;
            }

            File folder = SurveyUtil.getStorageFolderForTask(id);

            // A plain file at the folder's path is removed so that mkdirs can create the
            // directory. mkdirs also returns false when the folder already exists, so the log
            // below appears on reuse too.
            if (!folder.isDirectory()) {
                folder.delete();
            }

            if (!folder.mkdirs()) {
                Timber.d("folder not created");
            }

            SurveyApi api = SurveyManager.getNetwork().getRestAdapter().getService(SurveyApi.class);

            for (RealmSurveyTaskPicture picture : pictures) {

                // These continue statements run before the progress broadcast, so skipped pictures
                // send none. Receivers therefore see one progress event per actual download
                // attempt.
                if (TextUtils.isEmpty(picture.getLocalFilePath())) {
                    continue;
                }

                File file = new File(picture.getLocalFilePath());

                // An existing file counts as already downloaded. This is why a partly written file
                // must be deleted after a failed write.
                if (file.exists()) {
                    continue;
                }

                // The remote getFilePath is fetched, but the body is stored at getLocalFilePath.
                // execute is synchronous, which is allowed because onHandleIntent runs on the
                // service's worker thread.
                Call<ResponseBody> call = api.downloadFile(picture.getFilePath());
                Response<ResponseBody> response = call.execute();

                if (response.isSuccessful()) {

                    boolean result = writeResponseBodyToDisk(file, response.body());

                    if (!result) {
                        Timber.e("writing document to disk has failed");
                        successful = false;
                    }

                } else {
                    FancyUtils.logErrorResponse(call, response);
                    successful = false;
                }

                // Broadcast progression

                Intent progressUpdate = new Intent(ACTION_DOWNLOAD_PROGRESS);
                // The progress intent carries no extras, so a receiver can only count the events.
                notifier.sendBroadcast(progressUpdate);

            }

            long endTimestamp = System.currentTimeMillis();

            Timber.d("onHandleIntent: " + (endTimestamp - startTimestamp) + " ms");

        } catch (Exception e) {
            Timber.e(e);
            successful = false;
        } finally {
            publishResult(successful);
        }

    }

    /**
     * The flag is cleared before the broadcast goes out, so a receiver that checks
     * isServiceRunning sees the service as finished.
     */
    private void publishResult(boolean successful) {
        // Broadcast finished status

        isServiceRunning = false;

        Intent finished = new Intent(ACTION_DOWNLOAD_FINISHED);
        finished.putExtra(EXTRA_DOWNLOAD_SUCCESSFUL, successful);

        notifier.sendBroadcast(finished);
    }

    private boolean checkConnectivity() {
        if (!SurveyManager.getNetwork().checkConnectivity()) {
            isServiceRunning = false;
            Intent finished = new Intent(ACTION_DOWNLOAD_FINISHED);
            finished.putExtra(EXTRA_NO_CONNECTIVITY, true);
            notifier.sendBroadcast(finished);
            return false;
        }

        return true;
    }

    /**
     * Copies the body to destination in 4096-byte chunks and returns true once the whole stream is
     * written and flushed. The parent folder is recreated here as well, because a picture's local
     * path need not lie in the task folder.
     */
    private boolean writeResponseBodyToDisk(File destination, ResponseBody body) {
        try {

            File folder = destination.getParentFile();

            if (!folder.isDirectory()) {
                folder.delete();
            }

            folder.mkdirs();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];
                int read;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(destination);

                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                Timber.e(e);
                // Deletes the partial file so that the exists check skips nothing on a later run.
                destination.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

}
