/*
 * Drives three real screens and reads FoxAdapter's results from them: the info list opened from
 * the login screen, the form shown after a failed login, and the survey summary. types lists the
 * adapter's view type for every position, and text reads one view of a row. Taps then check where
 * the click or long click lands. The tall screen qualifier lets row(list, i) find laid-out rows
 * far down the list.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.android.ui.login.user.LoginFailureActivity;
import com.lorvivio.android.ui.login.user.UserModel;
import com.lorvivio.android.ui.main.inspection.pager.PagerController;
import com.lorvivio.android.ui.main.inspection.tabs.SummaryController;
import com.lorvivio.shared.ui.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorvivio.android.survey.SurveyScreens.find;
import static com.lorvivio.android.survey.SurveyScreens.row;
import static com.lorvivio.android.survey.SurveyScreens.storeSurvey;
import static com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter.TYPE_EVENT;
import static com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter.TYPE_EVENT_SIMPLE;
import static com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter.TYPE_SECTION;
import static com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter.TYPE_TWO_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * FoxAdapter's rules as the app's list screens use them: the view type of each row, what a row
 * shows (summary, default summary, error text), and which listener a tap reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class FoxAdapterTest {

    @Test
    public void theInfoListShowsSectionEventAndFooterRowsAndHandsRowTapsToTheItem() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<View> info = new ArrayList<>();
        // The info action is found by its content description, so the search flag covers views
        // that have a description but no text.
        login.getWindow().getDecorView().findViewsWithText(info, login.getString(R.string.action_info),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        info.get(0).performClick();
        // Builds InfoActivity from the intent the tap started, so the list is created the way the
        // app opens it.
        Activity activity = Robolectric.buildActivity(com.lorvivio.android.ui.login.info.InfoActivity.class,
                TestSupport.nextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(com.lorvivio.shared.R.id.recycler_view);

        // Twelve rows: four sections holding two, two, two and one event rows, then a footer.
        assertEquals(Arrays.asList(TYPE_SECTION, TYPE_EVENT, TYPE_EVENT, TYPE_SECTION,
                TYPE_EVENT, TYPE_EVENT, TYPE_SECTION, TYPE_EVENT, TYPE_EVENT, TYPE_SECTION, TYPE_EVENT, FooterItem.TYPE), types(list));
        assertEquals(activity.getString(R.string.settings_support_section), text(row(list, 0), com.lorvivio.shared.R.id.item_header));
        View support = row(list, 1);
        assertEquals(activity.getString(R.string.settings_support_summary1), text(support, com.lorvivio.shared.R.id.item_summary));
        assertTrue(support.isEnabled());
        // The support row is tappable but shows no list indicator, so the indicator does not
        // follow from a row being enabled.
        assertEquals(View.GONE, support.findViewById(com.lorvivio.shared.R.id.list_indicator).getVisibility());
        View version = row(list, 5);
        // The row at 5 is disabled and shows no indicator.
        assertFalse(version.isEnabled());
        assertEquals(View.GONE, version.findViewById(com.lorvivio.shared.R.id.list_indicator).getVisibility());
        assertEquals(activity.getString(R.string.about_support_summary4), text(row(list, 11), com.lorvivio.shared.R.id.text));

        support.performClick();
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does. Its
        // data's scheme-specific part must be the support summary string.
        Intent mail = TestSupport.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.about_support_summary3), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void mandatoryRowsShowTheirValueOrElseTheirErrorTextInTheErrorColour() {
        UserModel user = new UserModel();
        user.setFirstName("Eva");
        // Only the first name is set, so the other mandatory fields are the empty ones the form
        // must flag.
        Activity activity = Robolectric.buildActivity(LoginFailureActivity.class, new Intent()
                .putExtra(LoginFailureActivity.BUNDLE_SET_OBJECT, user)).setup().get();
        RecyclerView list = activity.findViewById(com.lorvivio.shared.R.id.recycler_view);
        int errorColor = ThemeUtils.getErrorColor(activity);

        // A banner row first, then one section with five event rows, then a footer.
        assertEquals(Arrays.asList(BannerItem.TYPE, TYPE_SECTION, TYPE_EVENT, TYPE_EVENT,
                TYPE_EVENT, TYPE_EVENT, TYPE_EVENT, FooterItem.TYPE), types(list));
        assertEquals(activity.getString(R.string.request_support_description_modify), text(row(list, 0), com.lorvivio.shared.R.id.text));
        assertEquals(activity.getString(R.string.action_send), text(row(list, 0), com.lorvivio.shared.R.id.button_first));
        View firstName = row(list, 2);
        // A mandatory row's title gets " *" appended.
        assertEquals(activity.getString(R.string.request_support_title1) + " *", text(firstName, com.lorvivio.shared.R.id.item_title));
        assertEquals("Eva", text(firstName, com.lorvivio.shared.R.id.item_summary));
        // A filled mandatory value keeps the normal text colour.
        assertNotEquals(errorColor, ((TextView) firstName.findViewById(com.lorvivio.shared.R.id.item_summary)).getCurrentTextColor());
        TextView lastName = row(list, 3).findViewById(com.lorvivio.shared.R.id.item_summary);
        assertEquals(activity.getString(R.string.request_support_missing_info), lastName.getText().toString());
        // An empty mandatory value shows the missing-info text in the theme's error colour.
        assertEquals(errorColor, lastName.getCurrentTextColor());
    }

    @Test
    public void theSummaryPicksShortOrSummaryRowsAndItsActionsReachTheirItems() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        String id = storeSurvey("Inspection", "c-inspection", false);
        // Opens the survey wizard on the stored survey by passing the pager class name and the
        // survey id, and keeps its router for controller lookups.
        Router router = ((CreateSurveyActivity) Robolectric.buildActivity(CreateSurveyActivity.class, new Intent()
                .putExtra(CreateSurveyActivity.BUNDLE_CLASS_NAME, PagerController.class.getName())
                .putExtra(CreateSurveyActivity.BUNDLE_ID, id)).setup().get()).getRouter();
        SurveyInProgressPagerController pager = find(router, SurveyInProgressPagerController.class);
        pager.onStepRequested(SummaryController.class);
        // The step change completes asynchronously, so the test waits until the summary controller
        // is on the router.
        TestSupport.idleUntil("the summary", () -> find(router, SummaryController.class) != null);
        RecyclerView list = find(router, SummaryController.class).getRecyclerView();
        FoxAdapter adapter = (FoxAdapter) list.getAdapter();
        int errorColor = ThemeUtils.getErrorColor(list.getContext());

        // the open-answers hint, then the section: a project row without a value has no summary line
        assertEquals(Arrays.asList(TYPE_TWO_ACTION, TYPE_SECTION, TYPE_EVENT_SIMPLE),
                types(list).subList(0, 3));
        // A simple event row has no summary view at all, so a row without a value shows no empty
        // line.
        assertNull(row(list, 2).findViewById(com.lorvivio.shared.R.id.item_summary));
        // a long press clears the mandatory start date, which then shows the adapter's error text
        assertTrue(row(list, 5).performLongClick());
        // A condition that is already true makes idleUntil only run the pending work once.
        TestSupport.idleUntil("the cleared date", () -> true);
        // The row is fetched again after the rebind, because the old view may no longer show the
        // item.
        TextView start = row(list, 5).findViewById(com.lorvivio.shared.R.id.item_summary);
        assertEquals(list.getContext().getString(com.lorvivio.shared.R.string.field_required), start.getText().toString());
        assertEquals(errorColor, start.getCurrentTextColor());
        TextView comment = row(list, 7).findViewById(com.lorvivio.shared.R.id.item_summary);
        assertEquals(list.getContext().getString(R.string.comment_empty), comment.getText().toString());
        // The comment row shows its empty placeholder but not in the error colour, so only
        // mandatory rows use that colour.
        assertNotEquals(errorColor, comment.getCurrentTextColor());

        // The hint's second button removes the hint row. The count is taken first so the wait can
        // look for exactly one row fewer.
        int rows = adapter.getItemCount();
        row(list, 0).findViewById(com.lorvivio.shared.R.id.button_second).performClick();
        TestSupport.idleUntil("the hint to go", () -> adapter.getItemCount() == rows - 1);
        // With the hint gone, the section header moves up to position 0.
        assertEquals(list.getContext().getString(R.string.summary_section), text(row(list, 0), com.lorvivio.shared.R.id.item_header));

        // The participants row is the last chip-group row, found by the adapter's types rather
        // than a fixed position.
        int participants = types(list).lastIndexOf(ChipGroupEventItem.TYPE);
        row(list, participants).performClick();
        TestSupport.idleUntil("the participants step", () -> find(router, InvolvedParticipantTabController2.class) != null);
        assertNotNull(find(router, InvolvedParticipantTabController2.class).getView());
    }

    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Reads every adapter position, including rows not laid out, unlike a walk over the list's
        // children.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
