package com.lorvivio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (one per test JVM, its data reset on request), the app's
 * settings pointed at it, waiting on the main looper while background work runs, and signing in
 * through the login screen as a person does.
 */
public final class TestSupport {

    public static final String PASSWORD = "Start123!";

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the server stand-in with the data file's rows and points this test's app at it. */
    public static synchronized StubServer server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, -1, "api", Paths.get("stubs/server/data.json"), StubServer.defaultWork());
        server.trustInThisJvm();
        Settings settings = MmsApplication.getInstance().getSettings();
        settings.putString(Settings.SERVER_HOSTNAME, "localhost");
        settings.putString(Settings.SERVER_PORT, String.valueOf(server.port()));
        settings.putString(Settings.SERVER_PATH, server.basePath());
        return server;
    }

    /** Runs the main looper until the condition holds; background tasks post their results there. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void runJobsQuietly() {
        try {
            HostJobScheduler.runJobs();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the jobs the app enqueued (the sync service) off the main thread, idling the main looper meanwhile. */
    public static void runJobs() {
        Throwable[] failure = new Throwable[1];
        boolean[] done = new boolean[1];
        Thread worker = new Thread(() -> {
            try {
                HostJobScheduler.runJobs();
            } catch (Throwable e) {
                failure[0] = e;
            }
            done[0] = true;
        });
        worker.start();
        idleUntil("the enqueued jobs", () -> done[0]);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Signs in on the login screen with the server's user and returns what the app opens next. */
    public static Intent signIn(String userName) throws Exception {
        server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button_login).performClick();
        Intent[] next = new Intent[1];
        idleUntil("the screen after the login", () -> {
            runJobsQuietly();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
