/*
 * Shows the summary tab of an in-progress survey as a list of header fields, followed by counts of
 * commented answers, pictures and signatures. Every value is read from setObject. The private
 * onResume refreshes all rows and runs once at the end of createList, after every item field has
 * been assigned. Tapping a row either jumps to another pager step through
 * parentController.onStepRequested or pushes a choice or comment controller tagged with a request
 * code. The date is picked in a DateTimeDialogFragment, and its result comes back through
 * onDateTimeSet.
 */
package com.lorvivio.android.ui.main.accident.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.tabs.PictureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SignatureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SummaryTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveyQuestionsTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ActiveChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CommentController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ParticipantHistoryChoiceController;
import com.lorvivio.shared.ui.dialog.DateTimeDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.ChipGroupEventItem;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SummaryController extends SummaryTabController implements DateTimeDialogFragment.ResultHandler {

    private DateFormat dateFormat;

    private EventItem locationItem;
    private EventItem activeUnitItem;
    private EventItem dateItem;
    private ChipGroupEventItem contactItem;
    private EventItem commentItem;
    private ChipGroupEventItem participantItem;
    private ChipGroupEventItem responsiblePersonItem;

    private CountItem answerItem;
    private CountItem pictureItem;
    private CountItem signatureItem;

    private EventItem activeLocationItem;

    public SummaryController() {
        super();
        // The pattern gives an abbreviated weekday, the day, the full month name, the year and
        // 24-hour time, in the device's default locale.
        dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());
    }

    /**
     * This code tags the date dialog so onDateTimeSet can tell its result apart; results with
     * other codes are ignored.
     */
    private static final int REQUEST_DATE = 10;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        adapter.addItem(new SectionItem(context, R.string.summary_section));

        locationItem = new EventItem(context, R.string.summary_title1);
        locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentController.onStepRequested(ProjectNameTabController.class);
            }
        });
        adapter.addItem(locationItem);

        activeUnitItem = new EventItem(context, R.string.summary_title10);
        activeUnitItem.setIcon(R.drawable.ic_domain_black_24dp);
        activeUnitItem.setDefaultSummary(R.string.no_entry);
        activeUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the unit picker with the row title, the code type "UNIT" and the current
                // responsible unit as the preselected value, tagged with REQUEST_ACTIVE_UNIT.
                parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(
                        activeUnitItem.getTitle(), "UNIT", null, setObject.getResponsibleUnit()));
            }
        });
        adapter.addItem(activeUnitItem);

        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setDefaultSummary(R.string.no_entry);
        activeLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same picker with the code type "LOCATION" and the current location
                // code, tagged with REQUEST_ACTIVE_LOCATION.
                parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(
                        activeLocationItem.getTitle(), "LOCATION", null, setObject.getLocation()));
            }
        });
        adapter.addItem(activeLocationItem);

        dateItem = new EventItem(context, R.string.summary_title2);
        dateItem.setIcon(R.drawable.ic_event_black_24dp);
        dateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports back to this controller through ResultHandler; the date
                // passed in may be null when none is stored yet.
                DateTimeDialogFragment.createBuilder(SummaryController.this)
                        .type(REQUEST_DATE)
                        .title(R.string.summary_title2)
                        .date(setObject.getDate())
                        .show();
            }
        });
        adapter.addItem(dateItem);

        contactItem = new ChipGroupEventItem();
        contactItem.setTitle(context.getString(R.string.summary_title14));
        contactItem.setIconId(R.drawable.ic_person_black_24dp);
        contactItem.setOnClickListener(new FoxItem.OnClickListener() {
            @Override
            public void onClick(FoxItem item, int position) {
                // The first user whose type is "CONTACT" is preselected; if there is none, null is
                // passed as the participant id.
                RealmSetSurveyUser contact = null;
                for (RealmSetSurveyUser user : setObject.getUsers()) {
                    if ("CONTACT".equals(user.getType())) {
                        contact = user;
                        break;
                    }
                }
                parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(
                        contactItem.getTitle(), contact != null ? contact.getParticipantId() : null));
            }
        });

        adapter.addItem(contactItem);

        commentItem = new EventItem(context, R.string.summary_title15);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setDefaultSummary(R.string.comment_empty);
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentController.pushController(REQUEST_COMMENT,
                        CommentController.newInstance(setObject.getComment()));
            }
        });
        // A long press clears the comment on both the model and the row, refreshes that row and
        // notifies the parent of the change; returning true consumes the press so the click
        // listener does not also fire.
        commentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setObject.setComment(null);
                commentItem.setSummary(null);

                adapter.notifyItemChanged(commentItem);
                parentController.onUpdate();

                return true;
            }
        });
        adapter.addItem(commentItem);

        adapter.addItem(new SectionItem(context, R.string.summary_title4));

        responsiblePersonItem = new ChipGroupEventItem();

        answerItem = new CountItem(context);
        answerItem.setIcon(R.drawable.ic_question_answer_black_24dp);
        answerItem.setTitle(R.string.survey_detail_title8);
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentController.onStepRequested(SurveyQuestionsTabController.class);
            }
        });
        adapter.addItem(answerItem);

        pictureItem = new CountItem(context, R.string.image_picker_title);
        pictureItem.setIcon(R.drawable.ic_image_black_24dp);
        pictureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentController.onStepRequested(PictureTabController.class);
            }
        });

        adapter.addItem(pictureItem);

        signatureItem = new CountItem(context, R.string.summary_title6);
        signatureItem.setIcon(R.drawable.ic_border_color_black_24dp);
        signatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentController.onStepRequested(SignatureTabController.class);
            }
        });
        adapter.addItem(signatureItem);

        adapter.addItem(new FooterItem(""));

        // Fills every row's summary; this must come after all items are created because onResume
        // dereferences each item field.
        onResume();
    }

    /**
     * Recomputes every summary and count from setObject, so it can be called again after the model
     * changes.
     */
    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        // With no stored date, the current time is shown but not written back to setObject; only
        // onDateTimeSet stores a date.
        if (setObject.getDate() != null) {
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
        } else {
            dateItem.setSummary(dateFormat.format(new Date()));
        }


        commentItem.setSummary(setObject.getComment());

        // Both chip groups are cleared before they are refilled, so repeated calls do not
        // duplicate names.
        contactItem.clear();
        responsiblePersonItem.clear();

        // Users are sorted into chips by type "RESPONSIBLE" or "CONTACT", shown as first name, a
        // space, then last name; users of any other type add no chip.
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser user : setObject.getUsers()) {
                if ("RESPONSIBLE".equals(user.getType())) {
                    responsiblePersonItem.addItem(user.getFirstName() + " " + user.getLastName());
                } else if ("CONTACT".equals(user.getType())) {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }

            }
        }

        // answerCount counts only answers with a non-empty comment, and pictureCount skips
        // pictures whose sync status is 4; for example, three answers with one comment and two
        // pictures, one of them at status 4, give counts of 1 and 1.
        int answerCount = 0;
        int pictureCount = 0;
        for (RealmSetSurveySection section : setObject.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (!TextUtils.isEmpty(answer.getComment())) {
                    answerCount++;
                }
                for (RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getSyncStatus() != 4) {
                        pictureCount++;
                    }
                }
            }
        }
        answerItem.setCount(answerCount);
        pictureItem.setCount(pictureCount);

        int signatureCount = 0;
        for (RealmSetSurveyUser user : setObject.getUsers()) {
            // A signature counts when its byte array is non-null and non-empty, whatever the
            // user's type.
            if (user.getSignature() != null && user.getSignature().length > 0) {
                signatureCount++;
            }
        }
        signatureItem.setCount(signatureCount);
    }

    @Override
    public void onDateTimeSet(int requestCode, Date date) {
        // The stored date is replaced and only the date row is redrawn; any other request code
        // leaves everything unchanged.
        if (requestCode == REQUEST_DATE) {
            setObject.setDate(date);
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
            adapter.notifyItemChanged(dateItem);
        }
    }
}
