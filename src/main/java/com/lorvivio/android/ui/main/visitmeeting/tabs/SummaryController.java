/*
 * Shows a one-page summary of the survey being edited, as a list of items built once in createList
 * and then filled from setObject by the private onResume. Most items either jump back to an
 * earlier pager step through parentController.onStepRequested or push a child chooser through
 * pushController. Editing the start date goes through DateTimeDialogFragment, whose result comes
 * back in onDateTimeSet tagged with REQUEST_DATE. onResume must run after all items exist, because
 * it writes into every field.
 */
package com.lorvivio.android.ui.main.visitmeeting.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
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

    /**
     * Tag passed to the date dialog and matched again in onDateTimeSet to recognise its result.
     */
    private static final int REQUEST_DATE = 10;

    private EventItem locationItem;
    private EventItem dateItem;
    private EventItem commentItem;
    private ChipGroupEventItem contactItem;
    private ChipGroupEventItem participantItem;
    private ChipGroupEventItem responsiblePersonItem;
    private CountItem answerItem;
    private CountItem signatureItem;
    private CountItem pictureItem;
    private EventItem activeUnitItem;
    private EventItem activeLocationItem;

    /**
     * Day and month names follow the device's default locale, read once when the controller is
     * created.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        // Items appear in the order they are added: header fields, then a second section for
        // participants and counts, then a footer.
        adapter.addItem(new SectionItem(context, R.string.summary_section));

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
                // Opens a choice list of kind UNIT, preselecting the unit currently stored on the
                // survey.
                parentController.pushController(REQUEST_ACTIVE_UNIT,
                        ActiveChoiceController.newInstance(activeUnitItem.getTitle(), "UNIT", null, setObject.getResponsibleUnit()));
            }
        });
        adapter.addItem(activeUnitItem);

        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setDefaultSummary(R.string.no_entry);
        activeLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_ACTIVE_LOCATION,
                        ActiveChoiceController.newInstance(activeLocationItem.getTitle(), "LOCATION", null, setObject.getLocation()));
            }
        });
        adapter.addItem(activeLocationItem);

        dateItem = new EventItem(context, R.string.summary_title2);
        dateItem.setIcon(R.drawable.ic_event_black_24dp);
        dateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at the stored start date, and its result is delivered to this
                // controller under type REQUEST_DATE.
                DateTimeDialogFragment.createBuilder(SummaryController.this)
                        .type(REQUEST_DATE)
                        .title(R.string.summary_title2)
                        .date(setObject.getStartDate())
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
                // Preselect the first user of type CONTACT, if any
                RealmSetSurveyUser contact = null;
                // Preselects only the first user of type CONTACT; if there is none, a null id is
                // passed so nothing is preselected.
                if (setObject.getUsers().size() > 0) {
                    for (RealmSetSurveyUser user : setObject.getUsers()) {
                        if ("CONTACT".equals(user.getType())) {
                            contact = user;
                            break;
                        }
                    }
                }

                parentController.pushController(REQUEST_CONTACT_PERSON,
                        ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), contact != null ? contact.getParticipantId() : null));
            }
        });
        adapter.addItem(contactItem);

        commentItem = new EventItem(context, R.string.summary_title15);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setDefaultSummary(R.string.comment_empty);
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_COMMENT,
                        CommentController.newInstance(setObject.getComment()));
            }
        });
        commentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the comment without opening the editor. The item is
                // refreshed locally and the parent is told of the change, and returning true
                // consumes the press.
                setObject.setComment(null);
                commentItem.setSummary(null);
                adapter.notifyItemChanged(commentItem);
                parentController.onUpdate();
                return true;
            }
        });
        adapter.addItem(commentItem);

        adapter.addItem(new SectionItem(context, R.string.summary_title4));

        participantItem = new ChipGroupEventItem();
        participantItem.setTitle(context.getString(R.string.summary_title3));
        participantItem.setIconId(R.drawable.ic_group_black_24dp);
        participantItem.setOnClickListener(new FoxItem.OnClickListener() {
            @Override
            public void onClick(FoxItem item, int position) {
                parentController.onStepRequested(InvolvedParticipantTabController2.class);
            }
        });
        adapter.addItem(participantItem);

        // Created so onResume can clear and fill it, but it is never added to the adapter.
        responsiblePersonItem = new ChipGroupEventItem();

        answerItem = new CountItem(context);
        answerItem.setIcon(R.drawable.ic_question_answer_black_24dp);
        answerItem.setTitle(R.string.survey_detail_title8);
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // An empty footer closes the list after the last count item.
        adapter.addItem(new FooterItem(""));

        // Fills every item from setObject once all of them exist; calling it earlier would hit
        // null fields.
        onResume();

    }

    /**
     * Recomputes every summary and count from setObject and then redraws the whole list.
     */
    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());

        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        dateItem.setSummary(dateFormat.format(setObject.getStartDate()));
        commentItem.setSummary(setObject.getComment());

        // The chip groups are cleared first so that refilling does not duplicate names.
        contactItem.clear();
        participantItem.clear();
        responsiblePersonItem.clear();

        // Each user goes into at most one chip group, chosen by type. Users of any other type are
        // left out, and names are joined as first name, a space, then last name.
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser user : setObject.getUsers()) {

                if ("INVOLVED".equals(user.getType())) {
                    participantItem.addItem(user.getFirstName() + " " + user.getLastName());
                } else if ("RESPONSIBLE".equals(user.getType())) {
                    responsiblePersonItem.addItem(user.getFirstName() + " " + user.getLastName());
                } else if ("CONTACT".equals(user.getType())) {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
        }

        int answerCount = 0;
        int pictureCount = 0;
        for (RealmSetSurveySection section : setObject.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                // An answer counts only if it has a non-empty comment. For example, a section with
                // three answers of which two are commented adds 2.
                if (!TextUtils.isEmpty(answer.getComment())) {
                    answerCount++;
                }

                for (RealmSetSurveyPicture picture : answer.getPictures()) {
                    // Pictures whose sync status equals 4 are left out of the count; all others
                    // count, across every answer in every section.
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
            // A user counts as signed only when the signature array is non-null and holds at least
            // one byte.
            if (user.getSignature() != null && user.getSignature().length > 0) signatureCount++;
        }

        signatureItem.setCount(signatureCount);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDateTimeSet(int type, Date date) {
        // Results carrying any other type are ignored.
        if (type == REQUEST_DATE) {
            setObject.setStartDate(date);

            // Only the date row is redrawn, not the whole list, and the summary is re-read from
            // setObject after the new date is stored.
            dateItem.setSummary(dateFormat.format(setObject.getStartDate()));
            adapter.notifyItemChanged(dateItem);
        }
    }

}
