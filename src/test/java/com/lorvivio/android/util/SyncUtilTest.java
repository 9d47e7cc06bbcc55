/*
 * Checks that signing in enqueues the unique periodic WorkManager job "sync-periodic-job" with an
 * hourly interval, a quarter-hour flex window, a connected network and device idle, and that a
 * manual sync swaps it for a freshly enqueued job. periodicWork finds the live job the same way
 * both times, so the test can compare the two ids.
 */
package com.lorvivio.android.util;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.host.HostJobScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The periodic sync job. */
@RunWith(RobolectricTestRunner.class)
public class SyncUtilTest {

    @Test
    public void signInSchedulesThePeriodicSyncAndAManualSyncRestartsIt() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        WorkInfo scheduled = periodicWork();
        // WorkInfo does not carry the interval, flex or constraints, so the test reads the
        // WorkSpec from WorkManager's own database on a common-pool thread and blocks on get()
        // until it returns.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(MmsApplication.getInstance())
                .getWorkDatabase().workSpecDao().getWorkSpec(scheduled.getId().toString())).get();
        // Both durations are in milliseconds: 3600000 is one hour and 900000 is 15 minutes, so
        // each run falls in the last quarter hour of its period.
        assertEquals(3600000, spec.intervalDuration);
        assertEquals(900000, spec.flexDuration);
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        assertTrue(spec.constraints.requiresDeviceIdle());

        // The call must report true, and runJobs then runs the host's queued jobs so the restart
        // has happened before the second lookup.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        HostJobScheduler.runJobs();

        WorkInfo restarted = periodicWork();
        // A new id shows that the periodic job was replaced rather than kept.
        assertNotEquals(scheduled.getId(), restarted.getId());
        assertEquals(WorkInfo.State.ENQUEUED, restarted.getState());
    }

    /** The one periodic sync job waiting under its unique name. */
    private static WorkInfo periodicWork() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(MmsApplication.getInstance()).getWorkInfosForUniqueWork("sync-periodic-job").get();
        // Unique work can still list cancelled or finished entries next to the new one, so only
        // ENQUEUED entries count and exactly one must remain.
        work.removeIf(info -> info.getState() != WorkInfo.State.ENQUEUED);
        assertEquals(1, work.size());
        return work.get(0);
    }
}
