/*
 * Robolectric test that walks the app's screens in one pass and collects every failure instead of
 * stopping at the first. Each activity start, tab switch, controller push and layout inflation
 * runs inside check, which turns a thrown error or a returned message into a line in faults; the
 * single assertion at the end compares the joined faults with the empty string. Survey and task
 * records are saved first through SurveyRealmHelper so the detail screens have data to show. After
 * each step, idle drains the main looper so posted work runs before the result is inspected.
 */
package com.lorvivio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.android.filepicker.ImagePickerController;
import com.lorvivio.android.filepicker.PhotoViewPagerController;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.SurveyCatalogChoiceController;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.detail.SurveyFeedbackController;
import com.lorvivio.android.survey.ui.detail.SurveyTaskController;
import com.lorvivio.android.survey.ui.detail.TaskDetailController;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.ActiveResponsibleUnitTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.survey.ui.inprogress.tabs.PictureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SignatureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveyQuestionsTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveySectionTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ActiveChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.AddSurveyQuestionChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.AddSurveySectionChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CommentController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateParticipantHistoryController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateProjectNameController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateTaskController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.LorvivioCatalogChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.LorvivioCatalogMultiChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ParticipantHistoryChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyQuestionsController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.TaskListController;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.ui.login.AppUpdateActivity;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.android.ui.login.OAuthLoginActivity;
import com.lorvivio.android.ui.login.SplashScreenActivity;
import com.lorvivio.android.ui.login.info.ConnectionController;
import com.lorvivio.android.ui.login.info.InfoActivity;
import com.lorvivio.android.ui.login.register.LoginRequestActivity;
import com.lorvivio.android.ui.login.user.CreateUserActivity;
import com.lorvivio.android.ui.login.user.LoginFailureActivity;
import com.lorvivio.android.ui.login.user.UserModel;
import com.lorvivio.android.ui.main.AboutController;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.ui.main.protocol.controller.ErrorActiveImportController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts every activity of the manifest as the app starts it and pushes every controller the app
 * pushes, as a signed-in user, and lists each screen whose layout or rows fail to inflate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class InflationWalkTest {

    /**
     * Fault lines shared by every helper below; JUnit creates a new test instance per test method,
     * so the list starts empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyActivityAndPushedControllerInflates() throws Exception {
        // The first start uses the intent TestSupport.signIn returns, before any other screen is
        // opened.
        start(TestSupport.signIn("max.muster@mail.example"));
        // Each of these activities is started with a bare intent carrying no extras.
        for (Class<? extends Activity> type : Arrays.asList(SplashScreenActivity.class, OAuthLoginActivity.class,
                LoginFailureActivity.class, LoginActivity.class, InfoActivity.class, LoginRequestActivity.class,
                LogActivity.class)) {
            start(new Intent(app, type));
        }
        // These starts carry extras, so they reach what the bare starts do not: the password
        // change mode of the login screen, the user form with an empty model and the update
        // screen.
        start(new Intent(app, LoginActivity.class).putExtra(LoginActivity.EXTRA_CHANGE_PASSWORD, true));
        start(new Intent(app, CreateUserActivity.class).putExtra("user", new UserModel()));
        // Gson's fromJson on a string parses leniently, which lets the update data use unquoted
        // names and single quotes.
        start(new Intent(app, AppUpdateActivity.class).putExtra("reveal_start_location", new int[]{0, 0})
                .putExtra("appUpdateData", new Gson().fromJson("{latestVersion:'3.4',latestVersionCode:34,"
                        + "fileName:'app.apk',filePath:'updates/app.apk'}", AppUpdateData.class)));

        SurveyRealmHelper helper = SurveyRealmHelper.newInstance();
        List<String> ids = new ArrayList<>();
        // One survey per type is saved and walked; ids keeps the same order, so ids.get(0) further
        // down is the Accident survey.
        for (String type : Arrays.asList("Accident", "CustomerFeedback", "Inspection", "SafetyWalk", "Lmra",
                "Improvement", "NearMiss", "Visit")) {
            ids.add(walkSurvey(helper, type));
        }

        RealmSurveyTask task = new RealmSurveyTask();
        task.setTask("Walk");
        task.setType("TASK");
        task.setCompletionDate(new Date());
        // A one-element array, because the lambda can only capture effectively final locals but
        // has to set the flag.
        boolean[] saved = new boolean[1];
        helper.saveTaskAsync(task, () -> saved[0] = true, e -> faults.add("task save: " + e));
        // Waits until the save callback sets the flag or the error callback adds a fault.
        TestSupport.idleUntil("the saved task", () -> saved[0] || !faults.isEmpty());

        SinglePaneControllerActivity main = (SinglePaneControllerActivity) start(new Intent(app, MainActivity.class));
        // start returns null when the activity failed; its fault is already recorded and the
        // screens that need it are skipped.
        if (main != null) {
            // The bottom navigation is searched depth-first from the window's decor view.
            BottomNavigationView navigation = find(main.getWindow().getDecorView(), BottomNavigationView.class);
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                int item = navigation.getMenu().getItem(i).getItemId();
                // Each tab is selected by its item id, and the idle lets the switch and its
                // inflation run inside the same check.
                check("tab " + i, () -> {
                    navigation.setSelectedItemId(item);
                    idle();
                    return null;
                });
            }
            Router router = main.getRouter();
            push(router, () -> new AboutController());
            push(router, () -> new ConnectionController());
            push(router, () -> new SyncTaskPagerController());
            push(router, () -> new ErrorActiveImportController());
            // The task detail is pushed twice, once with false and once with true as second
            // argument, so both variants are inflated.
            push(router, () -> TaskDetailController.newInstance(task, false));
            push(router, () -> TaskDetailController.newInstance(task, true));
            // One list serves both picker and viewer; the viewer opens it at index 0.
            ArrayList<String> images = new ArrayList<>(Arrays.asList(app.getCacheDir() + "/none.jpg"));
            push(router, () -> ImagePickerController.newInstance(app.getCacheDir().getPath(), images, 9));
            push(router, () -> PhotoViewPagerController.newInstance(images, 0));
            // Both types open their sync pager and their catalog choice screen.
            for (String type : Arrays.asList("Accident", "Inspection")) {
                push(router, () -> SyncSurveyPagerController.newInstance(type));
                push(router, () -> new SurveyCatalogChoiceController(type));
            }
            for (String id : ids) {
                push(router, () -> SurveyDetailController.newInstance(id));
            }
            // Feedback and task screens use the first id, the Accident survey.
            push(router, () -> SurveyFeedbackController.newInstance(ids.get(0)));
            push(router, () -> SurveyTaskController.newInstance(ids.get(0)));
            // the dialogs', sheets' and rows' layouts that no screen above showed
            for (File file : new File("src/main/res/layout").listFiles()) {
                // The file name without .xml is the resource name, so a file x.xml is looked up as
                // layout x.
                String name = file.getName().replace(".xml", "");
                check("layout " + name, () -> {
                    // getIdentifier returns 0 for an unknown name and inflating 0 throws, which
                    // check records. The throwaway FrameLayout serves as parent with attachToRoot
                    // false, so the root's layout params are resolved without adding the view
                    // anywhere.
                    LayoutInflater.from(main).inflate(main.getResources().getIdentifier(name, "layout",
                            main.getPackageName()), new FrameLayout(main), false);
                    return null;
                });
            }
        }
        // Closed only after the walk, since the task save and every walkSurvey call use it up to
        // here.
        helper.close();
        // Comparing with the empty string makes a failing run print every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    /** Creates a survey as the list screen does, opens its pager and steps through every step and child screen. */
    private String walkSurvey(SurveyRealmHelper helper, String type) {
        // The header is created for the type with the id of the first catalog of that type's
        // survey.
        RealmSetSurveyHeader set = SurveyManager.getCore().createOrUpdateSetSurvey(helper.getRealm(), type,
                helper.getSurvey(type).getCatalogs().first().getId(), null);
        boolean[] saved = new boolean[1];
        helper.saveSetSurveyAsync(set, true, () -> saved[0] = true, e -> faults.add(type + " save: " + e));
        TestSupport.idleUntil("the saved survey", () -> saved[0] || !faults.isEmpty());
        // The in-progress pager class for the type is passed by name to CreateSurveyActivity
        // together with the saved survey's id.
        Class<?> pagerClass = SurveyManager.getNavigator().getControllerForInProgress(type);
        SinglePaneControllerActivity activity = (SinglePaneControllerActivity) start(new Intent(app, CreateSurveyActivity.class)
                .putExtra(CreateSurveyActivity.BUNDLE_CLASS_NAME, pagerClass.getName())
                .putExtra(CreateSurveyActivity.BUNDLE_ID, set.getId()));
        // When the activity failed, the id is still returned so the later detail screens get a
        // survey to open.
        if (activity == null) {
            return set.getId();
        }
        Router router = activity.getRouter();
        // The pager is expected as the root of the activity's router, at backstack index 0.
        SurveyInProgressPagerController pager = (SurveyInProgressPagerController) router.getBackstack().get(0).controller();
        List<Class<?>> steps = new ArrayList<>(Arrays.asList(ProjectNameTabController.class,
                SchmersalActiveResponsibleUnitTabController.class, InvolvedParticipantTabController2.class,
                SurveyQuestionsTabController.class, SurveySectionTabController.class, PictureTabController.class,
                SignatureTabController.class));
        // The summary step's class is derived from the pager's name: a.b.pager.PagerController
        // gives a.b.tabs.SummaryController. If no such class exists the fault is recorded and the
        // steps go on without it.
        check(type + " summary class", () -> {
            steps.add(Class.forName(pagerClass.getName().replace(".pager.PagerController", ".tabs.SummaryController")));
            return null;
        });
        // Each step is requested from the pager; then the top of its first child router, the last
        // backstack entry, must have a view, and a missing one is returned as the fault message.
        for (Class<?> step : steps) {
            check(type + " step " + step.getSimpleName(), () -> {
                pager.onStepRequested(step);
                idle();
                Router child = pager.getChildRouters().get(0);
                Controller top = child.getBackstack().get(child.getBackstackSize() - 1).controller();
                return top.getView() != null ? null : top.getClass().getSimpleName() + " has no view";
            });
        }
        // Only for Inspection are the pager's child screens opened.
        if ("Inspection".equals(type)) {
            // copyFromRealm yields an unmanaged copy, so the stored sections and answers can be
            // read and handed to controllers apart from the live Realm.
            RealmSetSurveyHeader stored = helper.getRealm().copyFromRealm(helper.getSetSurvey(set.getId()));
            RealmSetSurveySection section = stored.getSections().first();
            check(type + " unit drill-down", () -> {
                pager.onStepRequested(SchmersalActiveResponsibleUnitTabController.class);
                // setRoot replaces the child router's stack with the unit tab for "100", so the
                // drill-down below the responsible unit step is inflated.
                pager.getChildRouters().get(0).setRoot(RouterTransaction.with(ActiveResponsibleUnitTabController.newInstance("100")));
                idle();
                return null;
            });
            // These go on the activity's router, on top of the pager, not on its child router.
            push(router, () -> ActiveChoiceController.newInstance("Unit", "UNIT", null, null));
            push(router, () -> ParticipantHistoryChoiceController.newInstance("Contact", null));
            push(router, () -> CommentController.newInstance("Comment", "text", 200));
            push(router, () -> TaskListController.newInstance("Tasks", new ArrayList<>(), true, true));
            push(router, () -> CreateTaskController.newInstance());
            push(router, () -> new CreateParticipantHistoryController());
            push(router, () -> new CreateProjectNameController());
            push(router, () -> new AddSurveyQuestionChoiceController());
            push(router, () -> AddSurveySectionChoiceController.newInstance(type, stored.getCatalogType(), new ArrayList<>()));
            push(router, () -> LorvivioCatalogChoiceController.newInstance("Cause", "HAZARD", "CAUSE", null));
            push(router, () -> LorvivioCatalogMultiChoiceController.newInstance("Cause", "HAZARD", "CAUSE", new ArrayList<>()));
            push(router, () -> SurveyQuestionsController.newInstance(set.getId(), type, section));
            // The answer detail controller comes from the navigator, for the section's first
            // answer.
            push(router, () -> SurveyManager.getNavigator().getControllerForAnswerDetail(set.getId(), type,
                    section.getAnswers().first()));
        }
        return set.getId();
    }

    /**
     * Builds the activity named in the intent's component through Robolectric, whose setup drives
     * it through create, start, resume and visible. Returns null when that throws, the fault being
     * recorded under the short class name.
     */
    private Activity start(Intent intent) {
        Activity[] activity = new Activity[1];
        check(intent.getComponent().getShortClassName(), () -> {
            activity[0] = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            return null;
        });
        return activity[0];
    }

    /**
     * Records a fault when pushing throws or when the controller still has no view after idling.
     */
    private void push(Router router, Supplier<Controller> create) {
        Controller controller = create.get();
        check(controller.getClass().getName(), () -> {
            router.pushController(RouterTransaction.with(controller));
            idle();
            return controller.getView() != null ? null : "no view";
        });
    }

    /**
     * Returns null on success or a fault message; it may also throw, which check records as well.
     */
    private interface Step {
        String run() throws Exception;
    }

    /**
     * Catches Throwable, not only Exception, so errors are recorded too and the walk continues.
     * The top stack frame is appended to locate the failure, giving lines like "tab 2:
     * java.lang.NullPointerException at ...".
     */
    private void check(String what, Step step) {
        try {
            String fault = step.run();
            if (fault != null) {
                faults.add(what + ": " + fault);
            }
        } catch (Throwable e) {
            StackTraceElement[] trace = e.getStackTrace();
            faults.add(what + ": " + e + (trace.length > 0 ? " at " + trace[0] : ""));
        }
    }

    /**
     * Runs every task queued on the paused main looper, so posted inflation, transitions and
     * callbacks finish before the caller inspects views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first view of the type or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
