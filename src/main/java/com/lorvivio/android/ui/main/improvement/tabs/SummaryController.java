/*
 * Builds and refreshes the summary list shown in an in-progress survey, reading and writing the
 * shared setObject header inherited from SummaryTabController. createList adds section headers,
 * one row per header field and two count rows to the inherited adapter, and keeps the rows in
 * fields. It then calls onResume, which copies the current header values into the row summaries
 * and counts. A click on a row does one of three things: it asks parentController to switch steps,
 * it pushes a choice or comment controller under a request code, or it opens a date-time dialog
 * whose result comes back through onDateTimeSet.
 */
package com.lorvivio.android.ui.main.improvement.tabs;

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
import java.util.Iterator;
import java.util.Locale;

public class SummaryController extends SummaryTabController implements DateTimeDialogFragment.ResultHandler {
    /**
     * Passed as the dialog type when the date picker opens. onDateTimeSet acts only when this same
     * value comes back, so any other dialog type is ignored.
     */
    private static final int REQUEST_DATE = 10;

    /**
     * The rows are kept as fields so that onResume, the comment long-press handler and
     * onDateTimeSet can change their summaries after the list is built.
     */
    private EventItem        locationItem;
    private EventItem        activeUnitItem;
    private EventItem        activeLocationItem;
    private EventItem        dateItem;
    private ChipGroupEventItem contactItem;
    private EventItem        commentItem;
    private CountItem        answerItem;
    private CountItem        pictureItem;

    /**
     * Uses the device locale to format the abbreviated weekday, the day without a leading zero,
     * the full month name, a four-digit year and 24-hour time. onResume and onDateTimeSet share
     * this one formatter.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        adapter.addItem(new SectionItem(context, R.string.summary_section));

        // The project-name row sets no default summary. A click asks the parent pager to move to
        // the ProjectNameTabController step instead of editing in place.
        locationItem = new EventItem(context, R.string.summary_title1);
        locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.onStepRequested(ProjectNameTabController.class);
            }
        });
        adapter.addItem(locationItem);

        activeUnitItem = new EventItem(context, R.string.summary_title10);
        activeUnitItem.setIcon(R.drawable.ic_domain_black_24dp);
        activeUnitItem.setDefaultSummary(R.string.no_entry);
        activeUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes ActiveChoiceController under REQUEST_ACTIVE_UNIT with the row title, the
                // kind "UNIT", null as the third argument and the stored responsible unit as the
                // current value. The location row below does the same with "LOCATION" and the
                // stored location.
                parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(
                        activeUnitItem.getTitle(),
                        "UNIT",
                        null,
                        setObject.getResponsibleUnit()
                ));
            }
        });
        adapter.addItem(activeUnitItem);

        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setDefaultSummary(R.string.no_entry);
        activeLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(
                        activeLocationItem.getTitle(),
                        "LOCATION",
                        null,
                        setObject.getLocation()
                ));
            }
        });
        adapter.addItem(activeLocationItem);

        dateItem = new EventItem(context, R.string.summary_title2);
        dateItem.setIcon(R.drawable.ic_event_black_24dp);
        dateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the stored date, which is null when none has been chosen
                // yet. The chosen value returns to this controller as the ResultHandler, through
                // onDateTimeSet.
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
                // Only the first user of type "CONTACT" is handed on. With two contacts the choice
                // controller gets the first one's participant id, and with none it gets null.
                RealmSetSurveyUser user = null;
                if (setObject.getUsers().size() > 0) {
                    for (RealmSetSurveyUser setSurveyUser : setObject.getUsers()) {
                        if ("CONTACT".equals(setSurveyUser.getType())) {
                            user = setSurveyUser;
                            break;
                        }
                    }
                }
                parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(
                        contactItem.getTitle(),
                        user != null ? user.getParticipantId() : null
                ));
            }
        });
        adapter.addItem(contactItem);

        commentItem = new EventItem(context, R.string.summary_title15);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setDefaultSummary(R.string.comment_empty);
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_COMMENT, CommentController.newInstance(setObject.getComment()));
            }
        });
        commentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the comment in both the header and the row, refreshes only
                // that adapter item and notifies the parent through onUpdate. Returning true
                // consumes the long press, so the click listener does not also open the comment
                // editor.
                setObject.setComment(null);
                commentItem.setSummary(null);
                adapter.notifyItemChanged(commentItem);
                parentController.onUpdate();
                return true;
            }
        });
        adapter.addItem(commentItem);


        adapter.addItem(new SectionItem(context, R.string.summary_title4));

        answerItem = new CountItem(context);
        answerItem.setIcon(R.drawable.ic_question_answer_black_24dp);
        answerItem.setTitle(R.string.survey_detail_title8);
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both count rows jump to their own tab through onStepRequested. The counts shown
                // here change only when onResume runs again.
                parentController.onStepRequested(SurveyQuestionsTabController.class);
            }
        });
        adapter.addItem(answerItem);

        pictureItem = new CountItem(context, R.string.image_picker_title);
        pictureItem.setIcon(R.drawable.ic_image_black_24dp);
        pictureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.onStepRequested(PictureTabController.class);
            }
        });
        adapter.addItem(pictureItem);

        adapter.addItem(new FooterItem(""));

        // Fills every row from setObject once all the rows exist. Because onResume is private,
        // this is its only caller.
        onResume();
    }

    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        if (setObject.getDate() != null) {
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
        } else {
            // When no date is stored, the row shows the current time, but setObject keeps its null
            // date until the dialog returns a value.
            dateItem.setSummary(dateFormat.format(new Date()));
        }
        
        commentItem.setSummary(setObject.getComment());

        // The chips are cleared first because onResume rebuilds them from scratch. Each user of
        // type "CONTACT" adds one chip made of the first name, a space and the last name, so a
        // null part shows up as the text "null".
        contactItem.clear();
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser setSurveyUser : setObject.getUsers()) {
                if ("CONTACT".equals(setSurveyUser.getType())) {
                    contactItem.addItem(setSurveyUser.getFirstName() + " " + setSurveyUser.getLastName());
                }
            }
        }

        // An answer counts only when its comment is non-empty, and pictures are counted per answer
        // across all sections. For example, answers with the comments "ok", "" and "done" give
        // answers = 2. An answer with three pictures, one of them with status 4, adds 2 to
        // pictures.
        int answers = 0;
        int pictures = 0;
        for (RealmSetSurveySection setSurveySection : setObject.getSections()) {
            for (RealmSetSurveyAnswer setSurveyAnswer : setSurveySection.getAnswers()) {
                if (!TextUtils.isEmpty(setSurveyAnswer.getComment())) {
                    answers++;
                }
                for (RealmSetSurveyPicture realmSetSurveyPicture : setSurveyAnswer.getPictures()) {
                    // Pictures with sync status 4 are not counted
                    if (realmSetSurveyPicture.getSyncStatus() != 4) {
                        pictures++;
                    }
                }
            }
        }
        answerItem.setCount(answers);
        pictureItem.setCount(pictures);
    }

    @Override
    public void onDateTimeSet(int type, Date dateTime) {
        // Stores the chosen date first and formats the stored value, then refreshes only the date
        // row in the adapter.
        if (type == REQUEST_DATE) {
            setObject.setDate(dateTime);
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
            adapter.notifyItemChanged(dateItem);
        }
    }
}
