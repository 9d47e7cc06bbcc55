package com.lorvivio.android.ui.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.Settings;
import com.lorvivio.android.TestSupport;

import org.robolectric.Robolectric;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the main-screen tests share: the signed-in main screen, rows put on the server stand-in, and
 * finding and tapping what a screen shows.
 */
public final class MainScreens {

    public static final String USER = "max.muster@mail.example";
    public static final String USER_ID = "u-max";

    private MainScreens() {
    }

    /** Signs the data file's user in, as the app does, and opens the main screen after the intro. */
    public static MainActivity signedInMain() throws Exception {
        TestSupport.signIn(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil("the main screen", () -> true);
        return main;
    }

    /** Stores rows in a table of the running server stand-in, as another client would. */
    public static void postToServer(String table, JsonObject... rows) throws Exception {
        JsonObject body = new JsonObject();
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        body.add(table, array);
        callServer("SetData", "{}", body);
    }

    /** Puts a failed import (as the back end's import job leaves it) on the server; returns its survey id. */
    public static String postFailedImport(String title) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("surveyId", UUID.randomUUID().toString());
        row.addProperty("syncStatus", 2);
        row.addProperty("surveyType", "Accident");
        row.addProperty("title", title);
        row.addProperty("location", "Hall 1");
        row.addProperty("returnMessage", "Unit unknown");
        row.addProperty("creator", "Max Muster");
        row.addProperty("createdDate", "2026-12-01T08:00:00");
        postToServer("ZActiveImport", row);
        return row.get("surveyId").getAsString();
    }

    /** What the server stand-in answers on a route below its base path (a GET, or a POST of body). */
    public static String callServer(String route, String eTag, JsonObject body) throws Exception {
        Settings settings = MmsApplication.getInstance().getSettings();
        Request.Builder request = new Request.Builder().header("e-tag", eTag).url("https://localhost:"
                + settings.getString(Settings.SERVER_PORT) + "/" + settings.getString(Settings.SERVER_PATH) + "/" + route);
        if (body != null) request.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** The view showing exactly this text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the activity shows this text (a row, a message), and returns its view. */
    public static TextView waitForText(Activity activity, String text) {
        TestSupport.idleUntil("'" + text + "' to show", () -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row, card or item that shows this text, as a finger would, and lets the app react. */
    public static void tap(Activity activity, String text) {
        View view = waitForText(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.idleUntil("the tap", () -> true);
    }

    /** Selects an item of the main navigation (home, profile, settings) and waits for its screen. */
    public static MainActivity open(MainActivity main, int menuItemId, Class<? extends Controller> screen) {
        main.findViewById(menuItemId).performClick();
        TestSupport.idleUntil("the screen", () -> screen.isInstance(tab(main)));
        return main;
    }

    /** The controller on top of a router. */
    public static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The screen shown in the main navigation's tab (home, profile or settings). */
    public static Controller tab(MainActivity main) {
        Controller navigation = main.getRouter().getBackstack().get(0).controller();
        Controller tab = top(navigation.getChildRouters().get(0));
        assertNotNull(tab);
        return tab;
    }
}
