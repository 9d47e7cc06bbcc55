/*
 * Shows a summary of a survey in progress as a list of rows in two sections plus a footer, each
 * row reflecting a field or a count taken from the shared setObject. createList builds the rows
 * and wires their handlers, then calls onResume to fill summaries and counts from setObject, so
 * the rows must exist before that fill runs. Clicking a row either hands a tab class to
 * parentController.onStepRequested or pushes a chooser controller with a request code. The date
 * row instead opens a date-time dialog whose result comes back through onDateTimeSet, and a long
 * press on the comment row clears the comment directly.
 */
package com.lorvivio.android.ui.main.complaint.tabs;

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
import java.util.Iterator;
import java.util.Locale;

public class SummaryController extends SummaryTabController implements DateTimeDialogFragment.ResultHandler {

    /**
     * Passed to the date-time dialog as its type and checked in onDateTimeSet to tell this
     * dialog's result from any other.
     */
    private static final int REQUEST_DATE = 10;

    private DateFormat dateFormat;

    /**
     * Counter rows of the second section; their counts are recomputed from setObject in onResume.
     */
    private CountItem answerItem;
    private CountItem pictureItem;
    private CountItem signatureItem;

    /**
     * Rows whose summary text mirrors one field of setObject, set in onResume.
     */
    private EventItem locationItem;
    private EventItem activeUnitItem;
    private EventItem activeLocationItem;
    private EventItem dateItem;
    private EventItem commentItem;

    /**
     * Chip rows listing participant names by user type; both are cleared and refilled in onResume.
     */
    private ChipGroupEventItem contactItem;
    private ChipGroupEventItem responsiblePersonItem;

    public SummaryController() {
        // The pattern yields the abbreviated weekday, the day followed by a dot, the full month
        // name, a four-digit year and 24-hour time, with names in the device's default locale.
        this.dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        adapter.addItem(new SectionItem(context, R.string.summary_section));
        {
            locationItem = new EventItem(context, R.string.summary_title1);
            locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
            locationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the project-name tab class to parentController.onStepRequested, so the
                    // value is edited on that step rather than in this list.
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
                    // The chooser receives the row title, the "UNIT" key and the currently stored
                    // unit, and its result is tied to REQUEST_ACTIVE_UNIT, a code inherited from
                    // the superclass.
                    parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(activeUnitItem.getTitle(), "UNIT", null, setObject.getResponsibleUnit()));
                }
            });
            adapter.addItem(activeUnitItem);

            activeLocationItem = new EventItem(context, R.string.summary_title11);
            activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
            activeLocationItem.setDefaultSummary(R.string.no_entry);
            activeLocationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the unit row, but with "LOCATION" and the stored location as
                    // the current value.
                    parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(activeLocationItem.getTitle(), "LOCATION", null, setObject.getLocation()));
                }
            });
            adapter.addItem(activeLocationItem);

            dateItem = new EventItem(context, R.string.summary_title2);
            dateItem.setIcon(R.drawable.ic_event_black_24dp);
            dateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimeDialogFragment.Builder builder = DateTimeDialogFragment.createBuilder(SummaryController.this)
                            .type(REQUEST_DATE)
                            .title(R.string.summary_title2);
                    // The stored date may be null; the dialog is opened with it anyway, while
                    // onResume displays the current time for a null date.
                    builder.date(setObject.getDate());
                    builder.show();
                }
            });
            adapter.addItem(dateItem);

            contactItem = new ChipGroupEventItem();
            contactItem.setTitle(context.getString(R.string.summary_title14));
            contactItem.setIconId(R.drawable.ic_person_black_24dp);
            contactItem.setOnClickListener(new FoxItem.OnClickListener() {
                @Override
                public void onClick(FoxItem item, int position) {
                    // Preselect the first contact participant, if there is one
                    RealmSetSurveyUser contactUser = null;
                    // With no users the else branch runs and contactUser stays null, so the
                    // chooser opens with no preselection. Otherwise only the first user of type
                    // CONTACT is preselected by participant id, and null is passed if none
                    // matches.
                    if (setObject.getUsers().size() > 0) {

                        for (RealmSetSurveyUser user : setObject.getUsers()) {
                            if ("CONTACT".equals(user.getType())) {
                                contactUser = user;
                                break;
                            }
                        }
                        parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), contactUser != null ? contactUser.getParticipantId() : null));
                    } else {
                        parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), contactUser != null ? contactUser.getParticipantId() : null));

                    }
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
                    // A long press clears the comment in setObject and on the row, has the adapter
                    // redraw that row and notifies the parent. It returns true, marking the long
                    // press as handled.
                    setObject.setComment(null);
                    commentItem.setSummary(null);
                    adapter.notifyItemChanged(commentItem);
                    parentController.onUpdate();
                    return true;
                }
            });
            adapter.addItem(commentItem);
        }

        adapter.addItem(new SectionItem(context, R.string.summary_title4));
        {
            // Must be created here because onResume clears and fills it alongside contactItem.
            responsiblePersonItem = new ChipGroupEventItem();

            answerItem = new CountItem(context);
            answerItem.setIcon(R.drawable.ic_question_answer_black_24dp);
            answerItem.setTitle(R.string.survey_detail_title8);
            answerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each counter row passes the class of the tab whose content it counts to
                    // onStepRequested.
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

            signatureItem = new CountItem(context, R.string.summary_title6);
            signatureItem.setIcon(R.drawable.ic_border_color_black_24dp);
            signatureItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentController.onStepRequested(SignatureTabController.class);
                }
            });
            adapter.addItem(signatureItem);
        }

        adapter.addItem(new FooterItem(""));

        // onResume dereferences every row field, so this call must stay after all rows are
        // created; called earlier it would throw a NullPointerException.
        onResume();
    }

    /**
     * Recomputes every summary and count from setObject; in the shown code it is called only at
     * the end of createList.
     */
    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        // A null date is displayed as the current time but is not written back to setObject.
        if (setObject.getDate() != null) {
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
        } else {
            dateItem.setSummary(dateFormat.format(new Date()));
        }
        commentItem.setSummary(setObject.getComment());

        // Clearing first keeps repeated calls from duplicating chips.
        contactItem.clear();
        responsiblePersonItem.clear();

        // Each user goes into at most one chip group by type, shown as first and last name joined
        // by a space; users of any other type are skipped.
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser user : setObject.getUsers()) {
                if ("RESPONSIBLE".equals(user.getType())) {
                    responsiblePersonItem.addItem(user.getFirstName() + " " + user.getLastName());
                } else if ("CONTACT".equals(user.getType())) {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
        }

        // answerCount counts only answers with a non-empty comment across all sections, not every
        // answer: three answers of which two carry comments add 2. Pictures are counted over those
        // same answers, skipping any whose sync status is 4.
        int answerCount = 0;
        int pictureCount = 0;
        int signatureCount = 0;
        for (RealmSetSurveySection section : setObject.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (!TextUtils.isEmpty(answer.getComment())) answerCount++;
                for (RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getSyncStatus() != 4) pictureCount++;
                }
            }
        }
        answerItem.setCount(answerCount);
        pictureItem.setCount(pictureCount);

        // A user counts as signed only when the signature array is non-null and has at least one
        // byte; a zero-length array is not counted.
        for (RealmSetSurveyUser user : setObject.getUsers()) {
            if (user.getSignature() != null && user.getSignature().length > 0)
                signatureCount++;
        }
        signatureItem.setCount(signatureCount);
    }

    @Override
    public void onDateTimeSet(int requestCode, Date date) {
        // Results carrying any other request code are ignored.
        if (requestCode == REQUEST_DATE) {
            setObject.setDate(date);
            // The date is stored first and then formatted back from setObject, and the adapter is
            // told to rebind the date row.
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
            adapter.notifyItemChanged(dateItem);
        }
    }
}
