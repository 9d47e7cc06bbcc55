package com.lorvivio.android.host;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's job scheduler: Robolectric's keeps enqueued jobs but drops their work, so this one also
 * keeps each work intent, and runJobs() hands them to their JobIntentService as Android would
 * (on the caller's thread). Registered for every test in robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Object[]> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            work.add(new Object[]{job.getService().getClassName(), item.getIntent()});
        }
        return super.enqueue(job, item);
    }

    /** Runs the work enqueued so far, and what that work enqueues; returns how many items ran. */
    public static int runJobs() throws Exception {
        int ran = 0;
        while (true) {
            Object[] next;
            synchronized (work) {
                if (work.isEmpty()) {
                    return ran;
                }
                next = work.remove(0);
            }
            @SuppressWarnings("unchecked")
            ServiceController<? extends Service> controller =
                    Robolectric.buildService((Class<? extends Service>) Class.forName((String) next[0])).create();
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            onHandleWork.invoke(controller.get(), (Intent) next[1]);
            controller.destroy();
            ran++;
        }
    }

    @Resetter
    public static void reset() {
        synchronized (work) {
            work.clear();
        }
    }
}
