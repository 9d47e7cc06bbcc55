package ui.main.process;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.ui.main.MainScreens;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the survey-pager tests share: a survey started from its home tile, and the taps that fill
 * its steps as a person would. The screen is tall enough to show every tile and summary row.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class PagerTestBase {

    protected CreateSurveyActivity activity;
    protected SurveyInProgressPagerController pager;

    /** Signs in, taps the home tile and the list's add button, and opens the wizard the app starts. */
    protected void start(String tile) throws Exception {
        MainActivity main = MainScreens.signedInMain();
        MainScreens.tap(main, tile);
        click(MainScreens.top(main.getRouter()).getView().findViewById(R.id.fab));
        activity = Robolectric.buildActivity(CreateSurveyActivity.class, TestSupport.nextStartedActivity()).setup().get();
        pager = (SurveyInProgressPagerController) activity.getRouter().getBackstack().get(0).controller();
        TestSupport.idleUntil("the first step", () -> true);
    }

    /** The step shown in the wizard. */
    protected Controller step() {
        return MainScreens.top(pager.getChildRouters().get(0));
    }

    /** The screen on top of the wizard (a step's child screen, or the wizard). */
    protected Controller screen() {
        return MainScreens.top(activity.getRouter());
    }

    protected static void click(View view) {
        assertTrue(view + " can be tapped", view.isEnabled() && view.isShown());
        view.performClick();
        TestSupport.idleUntil("the tap", () -> true);
    }

    /** Taps the row showing this text (mandatory questions end in '*'). */
    protected void tap(String text) {
        MainScreens.tap(activity, text);
    }

    protected void next() {
        click(pager.getView().findViewById(R.id.next));
    }

    protected void skip() {
        click(pager.getView().findViewById(R.id.skip));
    }

    /** Taps an action in the screen's toolbar menu. */
    protected static void menu(Controller screen, int id) {
        ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        TestSupport.idleUntil("the action", () -> true);
    }

    /** Types into the open text dialog and confirms it. */
    protected static void dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edit_text)).setText(text);
        click(((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** Types into the screen's text field, then taps Done or, on screens that hand back as typed, Back. */
    protected void type(String text, boolean done) {
        Controller screen = screen();
        ((EditText) screen.getView().findViewById(R.id.input_edit_text)).setText(text);
        if (done) {
            menu(screen, R.id.action_done);
        } else {
            activity.onBackPressed();
        }
        TestSupport.idleUntil("the screen to close", () -> screen() == pager);
    }

    /** Step 1: adds a new project name with the list's add button. */
    protected void projectName(String name) {
        click(step().getView().findViewById(R.id.fab));
        type(name, true);
        next();
    }

    /** Draws a stroke on a signature pad as a finger would. */
    public static void draw(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    /** Draws a stroke on the signature pad for the first user of this type. */
    protected void sign(String userType) {
        draw(step().getView().findViewById(R.id.signature));
        TestSupport.idleUntil("the signature to be kept", () -> signed(pager.getSetObject(), userType));
    }

    /**
     * On a summary with a mandatory start date: a long press clears it and opens no picker (a press
     * its handler leaves unconsumed would end in a click on a device), Done then waits for a date,
     * and a tap picks one again.
     */
    protected void clearAndPickStartDate() {
        View row = MainScreens.findText(activity.getWindow().getDecorView(), "Start *");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        if (!row.performLongClick()) {
            row.performClick();
        }
        TestSupport.idleUntil("the press", () -> true);
        assertNull(pager.getSetObject().getStartDate());
        assertNull(datePicker());
        assertFalse(pager.getView().findViewById(R.id.done).isEnabled());
        tap("Start *");
        click(datePicker().requireDialog().findViewById(com.google.android.material.R.id.confirm_button));
        assertNotNull(pager.getSetObject().getStartDate());
    }

    private MaterialDatePicker<?> datePicker() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaterialDatePicker) {
                return (MaterialDatePicker<?>) fragment;
            }
        }
        return null;
    }

    /** Asserts the wizard shows these texts (e.g. the summary's rows). */
    protected void shown(String... texts) {
        for (String text : texts) {
            assertNotNull("'" + text + "' shown", MainScreens.findText(activity.getWindow().getDecorView(), text));
        }
    }

    /** Taps Done on the summary and returns the survey as stored. */
    protected RealmSetSurveyHeader done() {
        String id = pager.getSetObject().getId();
        click(pager.getView().findViewById(R.id.done));
        TestSupport.idleUntil("the wizard to close", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RealmHelper helper = new RealmHelper(MainScreens.USER_ID);
        return helper.getUserRealm().copyFromRealm(helper.getGetSource().getSetSurvey(id));
    }

    /** The answers of every section, in order. */
    protected static List<String> answers(RealmSetSurveyHeader survey) {
        List<String> answers = new ArrayList<>();
        for (RealmSetSurveySection section : survey.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                answers.add(answer.getAnswer());
            }
        }
        return answers;
    }

    /** Whether the survey's first user of this type has signed. */
    protected static boolean signed(RealmSetSurveyHeader survey, String userType) {
        for (RealmSetSurveyUser user : survey.getUsers()) {
            if (userType.equals(user.getType())) {
                return user.getSignature() != null && user.getSignature().length > 0;
            }
        }
        return false;
    }
}
