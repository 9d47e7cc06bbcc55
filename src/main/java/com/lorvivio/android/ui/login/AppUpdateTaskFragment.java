/*
 * Downloads an app update file into an "update" folder under the cache directory on a background
 * AsyncTask, reporting byte progress and the final TaskResult code to the host activity, which
 * must implement TaskCallback. The fragment is retained, so the task and its fields outlive
 * activity recreation while the callback is swapped on each attach and detach. start launches a
 * task only when none is running, and cancel interrupts it. The running, status and outputFile
 * fields are written by the task and read by the host through the getters.
 */
package com.lorvivio.android.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.shared.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class AppUpdateTaskFragment extends Fragment {

    private UpdateAppTask updateTask;
    private TaskCallback callback;
    /**
     * True from start until the task finishes, is cancelled, or cancel is called; doInBackground's
     * catch also reads it to tell a cancel from a real failure.
     */
    private boolean running;
    /**
     * Last TaskResult code written by doInBackground; it stays 0 until a task has set it.
     */
    private int status;
    /**
     * Assigned on the background thread before the download begins, so after a failure it may
     * point to a partial or missing file.
     */
    private File outputFile;

    public interface TaskCallback {
        void onProgressUpdate(float percent, long currentBytes, long totalBytes);
        void onUpdate(int result, File outputFile);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            this.callback = (TaskCallback) context;
        }
        catch (ClassCastException e){
            // Fails fast at attach time rather than at the first progress or result callback.
            throw new ClassCastException(context.toString() + " must implement TaskCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Results and progress that arrive while no host is attached are dropped, because both
        // callbacks check for null.
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and the running task with it, across configuration changes; the new
        // activity becomes the callback in onAttach.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Stops any download when the fragment is finally destroyed rather than merely recreated.
        cancel();
        super.onDestroy();
    }

    public void start(AppUpdateData updateData) {
        // A second call while a download runs is ignored, so at most one task exists at a time.
        if (!running) {
            updateTask = new UpdateAppTask();
            updateTask.execute(updateData);
            running = true;
        }
    }

    public void cancel() {
        if (running) {
            // Cleared before cancel(true) interrupts the thread, so an I/O exception caused by the
            // interrupt is recorded as APP_UPDATE_CANCELLED instead of a failure.
            running = false;
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getStatus() {
        return status;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public class UpdateAppTask extends AsyncTask<AppUpdateData, Long, Integer> {

        @Override
        protected Integer doInBackground(AppUpdateData... data) {
            // A task cancelled before it starts returns without touching the network or the status
            // field.
            if (isCancelled()) {
                return TaskResult.APP_UPDATE_CANCELLED;
            }
            try {
                WebServiceApi webService = MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class);
                File updateDir = new File(BaseApplication.applicationContext.getCacheDir(), "update");
                updateDir.mkdirs();
                // Any earlier file with the same name is deleted first.
                outputFile = new File(updateDir, data[0].getFileName());
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                Call<ResponseBody> fileDownloadCall = webService.downloadFileUnCompressed(data[0].getFilePath());
                Response<ResponseBody> downloadResponse = fileDownloadCall.execute();
                if (!downloadResponse.isSuccessful()) {
                    FancyUtils.logErrorResponse(fileDownloadCall, downloadResponse);
                    status = TaskResult.APP_UPDATE_FAILED;
                    return TaskResult.APP_UPDATE_FAILED;
                }
                // The total size is sent in a custom header
                long contentLength = Long.parseLong(downloadResponse.headers().get("e-contentLength"));
                // The total comes from the header read on the line above; if that header is
                // missing, parseLong throws and the catch below records a failure.
                boolean downloaded = writeResponseBodyToDisk(outputFile, downloadResponse.body(), contentLength);
                if (!downloaded) {
                    status = TaskResult.APP_UPDATE_FAILED;
                    return TaskResult.APP_UPDATE_FAILED;
                }
                status = TaskResult.APP_UPDATE_SUCCESSFUL;
            } catch (Exception ex) {
                // running is false only when cancel() was called, so the exception is treated as a
                // cancellation.
                if (running) {
                    Timber.e(ex);
                    status = TaskResult.APP_UPDATE_FAILED;
                } else {
                    status = TaskResult.APP_UPDATE_CANCELLED;
                }
            }
            return status;
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            if (callback != null) {
                // Arguments are percent, bytes so far and total; the percent is widened from long
                // to float.
                callback.onProgressUpdate(progress[0], progress[1], progress[2]);
            }
        }

        private boolean writeResponseBodyToDisk(File file, ResponseBody body, long contentLength) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buf = new byte[4096];
                int count = 0;
                // Slots hold percent, bytes received and total bytes, in the order TaskCallback
                // expects.
                Long[] progress = new Long[]{0L, 0L, contentLength};
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while ((count = inputStream.read(buf)) != -1) {
                    progress[1] += count;
                    // Multiplying before dividing keeps integer precision: 50000 of 200000 bytes
                    // gives 100*50000/200000 = 25. A zero total makes this division throw
                    // ArithmeticException, which is not caught here and reaches doInBackground's
                    // catch.
                    progress[0] = 100 * progress[1] / contentLength;
                    publishProgress(progress[0], progress[1], progress[2]);
                    outputStream.write(buf, 0, count);
                }
                outputStream.flush();
                return true;
            } catch (IOException ex) {
                Timber.e(ex);
                return false;
            } finally {
                // The nested finally closes the output stream even if closing the input throws;
                // any close failure makes the method return false, overriding the earlier true.
                try {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException ex) {
                    return false;
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onPostExecute does not run for a cancelled task, so the host gets no onUpdate call.
            running = false;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The result goes to the host together with outputFile, whatever the outcome.
            running = false;
            if (callback != null) {
                callback.onUpdate(result, outputFile);
            }
        }
    }
}
