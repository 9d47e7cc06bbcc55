/*
 * Collects Timber log calls into an in-memory buffer of the latest entries and mirrors that buffer
 * to a JSON file in the app's external files directory. tree() and releaseTree() first reload the
 * buffer from the file, then return a Timber tree whose log calls become entries. releaseTree
 * keeps only WARN and above. Each entry is handled on a single background executor, which trims
 * the buffer, notifies the listener and rewrites the whole file. getInstance hands out one shared
 * writer.
 */
package com.lorvivio.android.appcrash.timber;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class TimberLogWriter extends Thread {
    /**
     * Maximum number of entries kept; adding the 101st evicts the oldest.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Not final, so it can be changed before the first save or load. The file name is this value
     * plus ".log", e.g. "com.lorvivio.shared.timberLog.log".
     */
    public static String LOG_FILE_NAME = "com.lorvivio.shared.timberLog";
    public static final String LOG_FILE_END = ".log";
    private static final boolean HAS_TIMBER;
    private static String TAG = "TimberLogWriter";
    private static TimberLogWriter sInstance;

    static {
        boolean hasTimber = false;
        try {
            // Class.forName throws ClassNotFoundException when the library is absent, which leaves
            // hasTimber false.
            Class.forName( "timber.log.Timber" );
            hasTimber = true;
        } catch ( ClassNotFoundException ignore ) {
        }
        HAS_TIMBER = hasTimber;
    }

    /**
     * Millisecond-precision pattern. SimpleDateFormat is not thread-safe, so each log call formats
     * with its own clone.
     */
    private static final DateFormat LOG_DATE_PATTERN =
            new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );

    /**
     * Capacity BUFFER_SIZE + 1 covers the moment after addLast and before removeFirst.
     */
    private final Deque<TimberLogEntry> entries = new ArrayDeque<>( BUFFER_SIZE + 1 );
    private OnLogListener onLogListener;
    private final Context context;
    /**
     * A single thread runs the queued adds in submission order, so entries reach the buffer and
     * the file in the order addEntry was called.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();


    public TimberLogWriter( Context context) {
        if ( HAS_TIMBER ) {
            // Keeping the application context means the shared instance does not hold on to an
            // Activity.
            this.context = context.getApplicationContext();
        } else {
            throw new RuntimeException( "Timber dependency is not found" );
        }


    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static TimberLogWriter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TimberLogWriter(context);
        }
        return sInstance;
    }

    public Timber.Tree tree() {
        try {
            // Each call reloads the buffer from the saved entries. Failures here are logged and
            // the tree is still returned.
            initializeWithOldLog();
        } catch (Exception e){
            Log.e( TAG, e.getMessage() );
        }
        return new Timber.DebugTree() {
            @Override protected void log( int priority, String tag, String message,
                    Throwable throwable ) {

                // Log.getStackTraceString yields an empty string for a null throwable, so the
                // entry then stores "".
                TimberLogWriter.this.addEntry( new TimberLogEntry( priority, tag, message,
                        Log.getStackTraceString( throwable ),
                        ((DateFormat) LOG_DATE_PATTERN.clone()).format( Calendar.getInstance().getTime() ) ) );
            }
        };
    }

    public Timber.Tree releaseTree() {
        try {
            initializeWithOldLog();
        } catch (Exception e){
            Log.e( TAG, e.getMessage() );
        }
        return new Timber.DebugTree() {
            @Override protected void log( int priority, String tag, String message,
                    Throwable throwable ) {

                // Drops the three lowest priorities, so only WARN, ERROR and ASSERT reach the
                // buffer.
                if ( priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO ) {
                    return;
                }

                TimberLogWriter.this.addEntry( new TimberLogEntry( priority, tag, message,
                        Log.getStackTraceString( throwable ),
                        ((DateFormat) LOG_DATE_PATTERN.clone()).format( Calendar.getInstance().getTime() ) ) );
            }
        };
    }

    public void setOnLogListener( OnLogListener onLogListener ) {
        this.onLogListener = onLogListener;
    }

    /**
     * Only enqueues the work, so the caller returns before the entry is buffered or saved.
     */
    private synchronized void addEntry( final TimberLogEntry entry ) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized ( entries ) {
                    entries.addLast( entry );
                    // Keeps at most BUFFER_SIZE entries: with 100 present, adding one gives 101,
                    // and the oldest is removed.
                    if ( entries.size() > BUFFER_SIZE ) {
                        entries.removeFirst();
                    }
                }

                onLog(entry);
                // Rewrites the whole file with the current buffer after every single entry.
                saveLog();
            }
        });
    }

    public List<TimberLogEntry> bufferedLogs() {
        synchronized ( entries ) {
            // Returns a copy taken under the buffer lock, so callers can iterate over it while
            // logging continues.
            return new ArrayList<>( entries );
        }
    }

    public void saveLog() {
        FileWriter writer = null;
        File logDir = getLogDir();
        if (logDir == null) {
            Log.e(TAG, "Log Directory Not Available");
            return;
        }
        try {
            // serializeNulls writes null tags or messages as explicit JSON nulls.
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type logList = new TypeToken<List<TimberLogEntry>>() {
            }.getType();

            String json = gson.toJson(entries, logList);

            File logFile = new File(logDir, getLogFileName());
            // append is false, so each save overwrites the file with the full buffer.
            writer = new FileWriter(logFile,false);
            writer.write(json);
        } catch ( IOException e ) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch ( IOException e ) {
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public void initializeWithOldLog() {
        // Runs on the calling thread, not on the executor. The saved entries replace the buffer,
        // so a second call does not hold them twice.
        entries.clear();
        entries.addAll(getLogFromLogFile());
    }

    private File getLogDir() {
        // May be null when external storage is unavailable; saveLog and getLogFromLogFile both
        // check for this.
        return context.getExternalFilesDir(null);
    }



    private void onLog( TimberLogEntry entry ) {
        if ( onLogListener != null ) {
            onLogListener.onLog( entry );
        }
    }

    private String getLogFileName() {
        return LOG_FILE_NAME + LOG_FILE_END;
    }

    private List<TimberLogEntry> getLogFromLogFile() {
        // Returned unchanged when the directory is missing, the file does not exist or reading
        // throws IOException.
        List<TimberLogEntry> logEntries = Collections.emptyList();
        BufferedReader reader = null;
        File logDir = getLogDir();
        if (logDir == null) {
            Log.e(TAG, "Log Directory Not Available");
            return logEntries;
        }

        try {
            Gson gson = new Gson();
            Type logList = new TypeToken<List<TimberLogEntry>>() {
            }.getType();
            File logFile = new File(logDir, getLogFileName());

            if (logFile.exists()) {
                reader = new BufferedReader(new FileReader(logFile));
                // Gson fills the entries' fields from JSON keys that match the field names saveLog
                // wrote.
                logEntries = gson.fromJson(reader, logList);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return logEntries;
    }

    public interface OnLogListener {
        void onLog( TimberLogEntry entry );
    }
}
