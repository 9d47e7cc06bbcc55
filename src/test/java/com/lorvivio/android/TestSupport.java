package com.lorvivio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        return server(-1, Paths.get("stubs/server/data.json"));
    }

    /** The same from another data file, with the Graph stand-in on graphPort (443: the app's fixed URL; -1: off). */
    public static synchronized StubServer server(int graphPort, Path dataFile) throws Exception {
        if (server != null) {
            server.stop();
        }
        forgetEarlierTests();
        server = StubServer.start(0, graphPort, "api", dataFile, StubServer.defaultWork());
        server.trustInThisJvm();
        Settings settings = MmsApplication.getInstance().getSettings();
        settings.putString(Settings.SERVER_HOSTNAME, "localhost");
        settings.putString(Settings.SERVER_PORT, String.valueOf(server.port()));
        settings.putString(Settings.SERVER_PATH, server.basePath());
        return server;
    }

    /** A copy of the server's data file with edit applied, for server(graphPort, dataFile). */
    public static Path dataFile(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** FileProvider keeps the folders of the first application that used it; each test has its own. */
    private static void forgetEarlierTests() throws Exception {
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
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

    /** Signs in on the login screen with the server's user and returns what the app opens next. */
    public static Intent signIn(String userName) throws Exception {
        server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button_login).performClick();
        return nextStartedActivityRunningJobs();
    }

    /** The next activity the app starts, running the jobs it enqueues (the first sync) meanwhile. */
    public static Intent nextStartedActivityRunningJobs() {
        Intent[] next = new Intent[1];
        idleUntil("the screen after the jobs", () -> {
            runJobsQuietly();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
