package com.lorvivio.android.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvivio.android.TestSupport;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the README's start command: it starts the server stand-in, Robolectric creates
 * MmsApplication as Android would, launches the manifest's launcher activity, runs the jobs the app
 * enqueues, follows each activity that starts and prints what each
 * screen shows. What a person would type and tap comes from -Dhost.type=viewId=text,... and
 * -Dhost.click=viewId, applied on the screen that has those views; -Dhost.activity picks another
 * launcher entry. Not a test: run through main().
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Runs the class through JUnitCore so that RobolectricTestRunner builds the Android
     * environment before run(); each failure's trace is printed, and the exit status is 0 only
     * when the run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Needs the Robolectric runner: RuntimeEnvironment.getApplication() and the shadows used below
     * exist only inside it.
     */
    @Test
    public void run() throws Exception {
        // the Graph profile answers on 443 too, for the OAuth entry
        System.out.println("server stand-in on port " + TestSupport.server(443, Paths.get("stubs/server/data.json")).port());
        // Limited to the app's own package so that the query below returns only its MAIN/LAUNCHER
        // entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> entries = new ArrayList<>();
        // Only the names are kept; they filter the manifest-ordered list below, so the order of
        // this query result does not matter.
        for (ResolveInfo entry : packageManager.queryIntentActivities(launcher, 0)) {
            entries.add(entry.activityInfo.name);
        }
        // the first launcher entry in the manifest's order, unless -Dhost.activity names another
        String first = System.getProperty("host.activity");
        // The first launcher entry in package-info order wins only while first is still null; a
        // -Dhost.activity value is used as given, even when it is no launcher entry, and with no
        // launcher entry and no property first stays null.
        for (ActivityInfo activity : packageManager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (first == null && entries.contains(activity.name)) {
                first = activity.name;
            }
        }
        // Reuses the launcher intent, so the first activity receives ACTION_MAIN with the launcher
        // category.
        Intent next = launcher.setClassName(RuntimeEnvironment.getApplication(), first);

        // At most 8 screens, so activities that keep starting one another still end the run; the
        // loop also ends as soon as a screen starts nothing and act() taps nothing.
        for (int screen = 0; next != null && screen < 8; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            next = settle(activity);
            print(activity);
            // Input is applied only when the screen started no activity on its own; after a tap
            // the screen is settled and printed again, and whatever it starts becomes next, while
            // a false from act() leaves next null and ends the loop.
            if (next == null && act(activity)) {
                next = settle(activity);
                print(activity);
            }
        }
    }

    /** Runs the main looper while background work finishes; returns the next activity started, if any. */
    private static Intent settle(Activity activity) throws Exception {
        // -Dhost.wait in milliseconds, 8000 by default, bounds how long one screen may sit without
        // starting another activity.
        long end = System.currentTimeMillis() + Long.getLong("host.wait", 8000);
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper by 100 ms and runs what falls due, so delayed posts
            // fire as the wall clock runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Enqueued jobs run synchronously here; what they post to the main looper runs in the
            // next round.
            HostJobScheduler.runJobs();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // activity is returned once, oldest first.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component has already been taken off the queue and is skipped; the
            // loop keeps waiting.
            if (started != null && started.getComponent() != null) {
                System.out.println("--> starts " + started.getComponent().getShortClassName());
                return started;
            }
            // Real time passes so that background threads can make progress before the deadline.
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Reads -Dhost.type as comma-separated viewId=text pairs; a pair without '=', or whose id
     * names no view or a view that is not an EditText, is skipped. For "email=a@b,pass=x" both
     * fields get text, and -Dhost.click is tapped only if at least one field was filled and its
     * view is on this screen. The return value tells whether a tap happened, so screens without
     * those views are left alone.
     */
    private static boolean act(Activity activity) {
        boolean acted = false;
        for (String pair : System.getProperty("host.type", "").split(",")) {
            // The limit of 2 keeps later '=' in the text: "note=a=b" types "a=b".
            String[] parts = pair.split("=", 2);
            View view = parts.length == 2 ? find(activity, parts[0]) : null;
            if (view instanceof EditText) {
                ((EditText) view).setText(parts[1]);
                acted = true;
            }
        }
        View button = find(activity, System.getProperty("host.click", ""));
        if (acted && button != null) {
            System.out.println("--> taps " + System.getProperty("host.click"));
            button.performClick();
        }
        return acted && button != null;
    }

    private static View find(Activity activity, String name) {
        // An empty name, the default of both properties, skips the lookup; getIdentifier answers 0
        // for an unknown name, and either case returns null rather than calling findViewById(0).
        int id = name.isEmpty() ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private static void print(Activity activity) {
        // One header line per screen, marked when the activity is already finishing.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first over the window's views; a view that is not VISIBLE hides its whole subtree.
     * Every TextView subclass, EditText and Button included, prints one line at the same indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint, in brackets, shows only when the text is empty; with neither text nor hint
            // the view prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
