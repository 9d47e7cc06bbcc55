/*
 * Downloads a survey's documents into its storage folder on an IntentService worker thread and
 * reports through local broadcasts. onHandleIntent reads the survey id and document list from the
 * intent and prepares the folder. It then fetches each document synchronously with
 * SurveyApi.downloadFile and streams the body to disk through writeResponseBodyToDisk,
 * broadcasting ACTION_DOWNLOAD_PROGRESS after each attempt. Each intent ends with one
 * ACTION_DOWNLOAD_FINISHED carrying either the success flag or, when offline, the no-connectivity
 * flag. The static isServiceRunning flag is cleared just before that final broadcast.
 */
package com.lorvivio.android.survey.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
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

public class SurveyDocumentService extends IntentService {

    public static final String EXTRA_SURVEY_ID = "id";
    public static final String EXTRA_DOCUMENTS = "documents";
    public static final String EXTRA_DOWNLOAD_SUCCESSFUL = "successful";
    public static final String EXTRA_NO_CONNECTIVITY = "noConnectivity";

    public static final String ACTION_DOWNLOAD_PROGRESS = "com.lorvivio.android.service.survey.document.action.DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_FINISHED = "com.lorvivio.android.service.survey.document.action.DOWNLOAD_FINISHED";

    public static final String SERVICE_NAME = SurveyDocumentService.class.getSimpleName();

    /**
     * Shared by all instances so other code can poll it; set when an intent starts being handled
     * and cleared by publishResult or by a failed connectivity check.
     */
    public static boolean isServiceRunning = false;

    protected LocalBroadcastManager notifier;

    public SurveyDocumentService() {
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

        // This check runs before the try, so an offline run returns without reaching publishResult
        // and listeners get the no-connectivity broadcast instead of a success flag.
        if (!checkConnectivity()) {
            return;
        }

        boolean successful = true;
        try {
            long start = System.currentTimeMillis();

            Timber.d("started to download document...");

            String surveyId = intent.getStringExtra(EXTRA_SURVEY_ID);
            ArrayList<RealmSetSurveyDocument> documents = intent.getParcelableArrayListExtra(EXTRA_DOCUMENTS);

            // This return is inside the try, so the finally still publishes a successful result
            // for an empty or missing list.
            if (documents == null || documents.size() == 0) {
                return;
            }

            File storageFolder = SurveyUtil.getStorageFolder(surveyId);
            // Anything at the folder path that is not a directory, such as a plain file, is
            // removed so that mkdirs can create the directory in its place.
            if (!storageFolder.isDirectory()) {
                storageFolder.delete();
            }
            // mkdirs also returns false when the folder already exists, so this is only logged; a
            // real failure shows up later when the file write fails.
            if (!storageFolder.mkdirs()) {
                Timber.d("folder not created");
            }

            SurveyApi api = SurveyManager.getNetwork().getRestAdapter().getService(SurveyApi.class);
            for (RealmSetSurveyDocument document : documents) {
                // Entries without a file name are skipped silently: no download, no progress
                // broadcast, and the run stays successful.
                if (TextUtils.isEmpty(document.getFileName())) {
                    continue;
                }

                File file = new File(storageFolder, document.getFileName());
                // Rejects names that escape the folder, such as "../other/x.pdf"; these entries
                // count as failures but send no progress broadcast.
                if (!isInsideFolder(storageFolder, file)) {
                    Timber.e("document file name resolves outside the storage folder");
                    successful = false;
                    continue;
                }

                // if file exists delete
                if (file.exists()) {
                    // A failed delete is only logged, because opening the FileOutputStream later
                    // truncates the file anyway.
                    if (!file.delete()) {
                        Timber.e("file could not deleted");
                    }
                }

                Call<ResponseBody> call = api.downloadFile(document.getFilePath());
                // An IOException from this synchronous call is caught by the outer handler and
                // abandons every remaining document.
                Response<ResponseBody> response = call.execute();

                // a failed document marks the run as unsuccessful but the remaining ones are still downloaded
                if (response.isSuccessful()) {
                    if (!writeResponseBodyToDisk(file, response.body())) {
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
            // Any exception, including one thrown by isInsideFolder or execute, ends the whole
            // loop and marks the run as failed.
            Timber.e(e);
            successful = false;

        } finally {
            publishResult(successful);
        }
    }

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
     * Compares canonical paths so that ".." segments are resolved first. The added trailing
     * separator stops a sibling prefix from matching: with folder /data/s1, the file
     * /data/s10/a.pdf fails because its path does not start with /data/s1/.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Copies the body stream into the file in 4096-byte chunks and returns true only after a full
     * copy and flush; a read or write error returns false and may leave a partial file.
     */
    private boolean writeResponseBodyToDisk(File file, ResponseBody body) {
        try {
            File parent = file.getParentFile();

            // Makes sure the parent exists as a directory, replacing a plain file at that path,
            // before the output stream is opened.
            if (!parent.isDirectory()) {
                parent.delete();
            }
            parent.mkdirs();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();
                return true;

            } catch (IOException e) {
                Timber.e(e);
                return false;

            } finally {
                // The streams are closed even after a successful return; an IOException from close
                // reaches the outer catch and turns the result into false.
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
