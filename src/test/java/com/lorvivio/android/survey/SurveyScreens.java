package com.lorvivio.android.survey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.gson.JsonObject;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.ui.main.HomeAdapter;
import com.lorvivio.android.ui.main.HomeController;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;
import com.lorvivio.stub.server.StubServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the survey tests share: the signed-in main screen, its home tiles, stored surveys and the server's rows. */
public final class SurveyScreens {

    public static final String USER = "max.muster@mail.example";

    /** The server stand-in of the running test, fresh after the sign-in. */
    public static StubServer server;

    private SurveyScreens() {
    }

    /** Signs in (first sync included), restarts the server fresh and opens the main screen. */
    public static SinglePaneControllerActivity signedInMain() throws Exception {
        TestSupport.signIn(USER);
        server = TestSupport.server();
        SinglePaneControllerActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil("the home tiles", () -> find(main.getRouter(), HomeController.class) != null);
        return main;
    }

    /** Taps the home tile of the feature type and returns the controller it opens. */
    public static <T extends Controller> T openTile(SinglePaneControllerActivity main, int type, Class<T> opened) {
        RecyclerView tiles = find(main.getRouter(), HomeController.class).getRecyclerView();
        HomeAdapter adapter = (HomeAdapter) tiles.getAdapter();
        int position = 0;
        while (adapter.getItem(position).getType() != type || adapter.getItem(position).getViewType() == 0) position++;
        click(tiles, position);
        return shown(main.getRouter(), opened);
    }

    /** The first controller of the class in the router tree once its view is shown (created and attached), waiting for it. */
    public static <T extends Controller> T shown(Router router, Class<T> kind) {
        Controller[] found = new Controller[1];
        TestSupport.idleUntil(kind.getSimpleName() + " to show its view", () -> (found[0] = find(router, kind)) != null
                && found[0].getView() != null && found[0].isAttached());
        return kind.cast(found[0]);
    }

    /** Clicks the row at the position, scrolling to it first. */
    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of the first row showing the text. */
    public static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (texts(row(list, i)).contains(text)) return i;
        throw new AssertionError("no row shows " + text);
    }

    public static void layout(View view) {
        TestSupport.idleUntil("layout", () -> true);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The first controller of the class in the router tree, depth first. */
    public static <T> T find(Router router, Class<T> kind) {
        for (RouterTransaction transaction : router.getBackstack()) {
            Controller controller = transaction.controller();
            if (kind.isInstance(controller)) return kind.cast(controller);
            for (Router child : controller.getChildRouters()) {
                T found = find(child, kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view and all views below it. */
    public static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View each : views(view)) {
            if (each instanceof TextView && each.getVisibility() == View.VISIBLE) texts.add(String.valueOf(((TextView) each).getText()));
        }
        return texts;
    }

    /** Clicks the TextView below the view that shows the text. */
    public static void clickText(View view, String text) {
        for (View each : views(view)) {
            if (each instanceof TextView && text.equals(String.valueOf(((TextView) each).getText()))) {
                each.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text + " in " + texts(view));
    }

    /** Creates and stores a survey of the type from its catalog as the list's FAB does; closed ones as Done leaves them. */
    public static String storeSurvey(String type, String catalogId, boolean closed) {
        SurveyRealmHelper helper = helper();
        RealmSetSurveyHeader survey = SurveyManager.getCore().createOrUpdateSetSurvey(helper.getRealm(), type, catalogId, null);
        survey.setClosed(closed);
        save(survey);
        return survey.getId();
    }

    /** Saves a detached survey with the app's save (ready to sync). */
    public static void save(RealmSetSurveyHeader survey) {
        boolean[] saved = new boolean[1];
        helper().saveSetSurveyAsync(survey, true, () -> saved[0] = true, Throwable::printStackTrace);
        TestSupport.idleUntil("the survey to be stored", () -> saved[0]);
    }

    /** Runs the enqueued sync jobs (on the main thread: the service is built there) and what they post. */
    public static void runJobs() throws Exception {
        HostJobScheduler.runJobs();
        TestSupport.idleUntil("the jobs' results", () -> true);
    }

    /** Stores rows on the server through the app's own API, as another client or the back end would. */
    @SafeVarargs
    public static void serverRows(String table, Map<String, Object>... rows) throws Exception {
        MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class)
                .postSetData(Collections.singletonMap(table, Arrays.asList((Object[]) rows))).execute();
    }

    /** The server's row of the table with the field's value, or null. */
    public static JsonObject serverRow(String table, String field, String value) {
        for (JsonObject row : server.rows(table)) if (row.has(field) && value.equals(row.get(field).getAsString())) return row;
        return null;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    /** A fresh helper over the signed-in user's stores. */
    public static SurveyRealmHelper helper() {
        return SurveyRealmHelper.newInstance();
    }
}
