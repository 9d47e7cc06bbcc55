/*
 * Checks that the log writer's tree, planted by the app at start, keeps a rolling window of the
 * newest 100 entries in a JSON file under the external files folder. It also checks that a tree
 * built again from that file continues the same window. The helper polls the file through the main
 * looper until its last entry is the one expected, then returns the parsed list.
 */
package com.lorvivio.android.appcrash.timber;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import timber.log.Timber;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimberLogWriterTest {

    @Test
    public void theAppsTreeKeepsTheLast100EntriesOnDiskAcrossARestart() {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "com.lorvivio.shared.timberLog.log");

        // MmsApplication has planted the writer's tree; every level is kept.
        for (int i = 1; i <= 120; i++) {
            Timber.tag("A1").log(i % 2 == 0 ? Log.DEBUG : Log.ERROR, "entry %d", i);
        }
        // 120 entries with room for 100 drop the first 20, so the window starts at entry 21; 21 is
        // odd, so it was logged at ERROR rather than DEBUG.
        List<TimberLogEntry> saved = savedUntilLast(file, "entry 120");
        assertEquals(100, saved.size());
        assertEquals("entry 21", saved.get(0).getMessage());
        assertEquals(Log.ERROR, saved.get(0).getLevel());
        assertEquals("A1", saved.get(0).getTag());

        // A restarted app builds its tree again from the file and goes on from there.
        TimberLogWriter.getInstance(app).tree();
        Timber.tag("A1").i("after restart");
        saved = savedUntilLast(file, "after restart");
        assertEquals(100, saved.size());
        // One more entry pushes the oldest out, so the window of 100 now starts at entry 22.
        assertEquals("entry 22", saved.get(0).getMessage());
    }

    private static List<TimberLogEntry> savedUntilLast(File file, String message) {
        // A one-slot array carries the last parsed list out of the lambda, which cannot assign a
        // local variable.
        Object[] saved = new Object[1];
        idleUntil("the log file to end with " + message, () -> {
            try {
                List<TimberLogEntry> entries = new Gson().fromJson(new String(Files.readAllBytes(file.toPath())),
                        new TypeToken<List<TimberLogEntry>>() { }.getType());
                saved[0] = entries;
                return entries != null && message.equals(entries.get(entries.size() - 1).getMessage());
            } catch (Exception e) {
                // A missing or half-written file, bad JSON or an empty list (get(-1) throws) all
                // mean keep polling.
                return false;
            }
        });
        @SuppressWarnings("unchecked")
        List<TimberLogEntry> entries = (List<TimberLogEntry>) saved[0];
        return entries;
    }
}
