/*
 * One Robolectric scenario runs the Accident wizard's signature step. It appends an INVOLVED user
 * to a stored accident, waits until the signature pad has a listener and a size, then draws on it.
 * After saving, it checks per user which one received the signature bytes and date. The expected
 * list shows that the stored accident already has CREATOR and CONTACT users ahead of the appended
 * one.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.DialogInterface;
import android.view.View;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ui.main.process.PagerTestBase;

import static org.junit.Assert.assertEquals;

/** An accident is signed by its CREATOR; the drawn signature is stored on that user only. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTabControllerTest {

    private static final String ACCIDENT = "com.lorvivio.android.ui.main.accident.pager.PagerController";

    @Test
    public void aDrawnSignatureIsStoredOnTheSignerOfTheStepsType() throws Exception {
        SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        // The unmanaged copy can take the new user outside a transaction; save writes it back
        // before the wizard loads it.
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Accident", "c-accident", false)));
        RealmSetSurveyUser involved = new RealmSetSurveyUser();
        involved.setType("INVOLVED");
        involved.setLastName("Involved");
        survey.getUsers().add(involved);
        SurveyScreens.save(survey);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(ACCIDENT, survey.getId());
        CreateSurveyActivityTest.pager(activity).onStepRequested(SignatureTabController.class);
        View pad = SurveyScreens.shown(activity.getRouter(), SignatureTabController.class).getView().findViewById(R.id.signature);
        // The pad's private "listener" field is read by reflection; drawing before it is set would
        // go unrecorded.
        TestSupport.idleUntil("the pad listening", () -> ReflectionHelpers.getField(pad, "listener") != null);
        // A pad that has had no layout has width 0, so it is laid out explicitly to give the
        // strokes an area.
        if (pad.getWidth() == 0) SurveyScreens.layout(pad);

        PagerTestBase.draw(pad);
        // The wait watches the first user in the pager's survey, the one the expected list names
        // CREATOR.
        TestSupport.idleUntil("the signature on the user", () -> CreateSurveyActivityTest.pager(activity).getSetObject().getUsers().get(0).getSignatureDate() != null);
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        List<String> stored = new ArrayList<>();
        for (RealmSetSurveyUser user : SurveyScreens.helper().getSetSurvey(survey.getId()).getUsers()) {
            byte[] png = user.getSignature();
            // Each user is recorded as "type|bytes 1 to 3 as text|has date". A PNG begins with
            // byte 0x89 followed by "PNG", so a stored PNG shows "PNG" and a missing signature
            // shows "null".
            stored.add(user.getType() + "|" + (png == null ? null : new String(png, 1, 3)) + "|" + (user.getSignatureDate() != null));
        }
        assertEquals(List.of("CREATOR|PNG|true", "CONTACT|null|false", "INVOLVED|null|false"), stored);
    }
}
