/*
 * Builds the summary tab of an in-progress survey as a list of adapter rows and keeps those rows
 * in step with the shared setObject header. createList adds each row once, wiring it to another
 * step via parentController.onStepRequested or to a pushed child controller via pushController. It
 * ends by calling onResume, which reads setObject again to fill the summaries and counts. The date
 * is edited in a dialog whose result comes back through onDateTimeSet. Edits made here write
 * straight into setObject.
 */
package com.lorvivio.android.ui.main.incident.tabs;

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

/**
 * Implements DateTimeDialogFragment.ResultHandler so the date dialog opened from dateItem can
 * deliver its result to onDateTimeSet.
 */
public class SummaryController extends SummaryTabController implements DateTimeDialogFragment.ResultHandler
{
    /**
     * Tags the date dialog; onDateTimeSet ignores any other request code.
     */
    private static final int REQUEST_DATE = 10;

    /**
     * Rows are kept as fields so onResume and the listeners can update their summaries after the
     * list is built.
     */
    private EventItem locationItem, activeUnitItem, activeLocationItem, dateItem, commentItem;
    private ChipGroupEventItem responsiblePersonItem, contactItem;
    private CountItem answerItem, pictureItem, signatureItem;

    /**
     * Uses the device's default locale, so day and month names follow the system language.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    @Override
    protected String getTitle()
    {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context)
    {
        // The order of addItem calls is the order the rows appear on screen.
        adapter.addItem(new SectionItem(context, R.string.summary_section));
        locationItem = new EventItem(context, R.string.summary_title1);
        locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
        locationItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the row jumps back to the project name step instead of opening an editor
                // here.
                parentController.onStepRequested(ProjectNameTabController.class);
            }
        });
        adapter.addItem(locationItem);

        activeUnitItem = new EventItem(context, R.string.summary_title10);
        activeUnitItem.setIcon(R.drawable.ic_domain_black_24dp);
        activeUnitItem.setDefaultSummary(R.string.no_entry);
        activeUnitItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes the row title, the "UNIT" type and the currently stored responsible unit,
                // so the chooser can show the present choice.
                parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(activeUnitItem.getTitle(),
                        "UNIT", null, setObject.getResponsibleUnit()));
            }
        });
        adapter.addItem(activeUnitItem);

        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setDefaultSummary(R.string.no_entry);
        activeLocationItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same pattern as the unit row, with the "LOCATION" type and the stored location.
                parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(activeLocationItem.getTitle(),
                        "LOCATION", null, setObject.getLocation()));
            }
        });
        adapter.addItem(activeLocationItem);

        // Date
        dateItem = new EventItem(context, R.string.summary_title2);
        dateItem.setIcon(R.drawable.ic_event_black_24dp);
        dateItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog starts at the stored date, which may be null; its result arrives in
                // onDateTimeSet with REQUEST_DATE.
                DateTimeDialogFragment.createBuilder(SummaryController.this)
                        .type(REQUEST_DATE)
                        .title(R.string.summary_title2)
                        .date(setObject.getDate())
                        .show();
            }
        });
        adapter.addItem(dateItem);

        // Contact
        contactItem = new ChipGroupEventItem();
        contactItem.setTitle(context.getString(R.string.summary_title14));
        contactItem.setIconId(R.drawable.ic_person_black_24dp);
        contactItem.setOnClickListener(new FoxItem.OnClickListener()
        {
            @Override
            public void onClick(FoxItem item, int position)
            {
                // Only the first user typed "CONTACT" is used; with users [RESPONSIBLE A, CONTACT
                // B, CONTACT C] the chooser gets B's participant id, and with no contact it gets
                // null.
                RealmSetSurveyUser contact = null;
                if (setObject.getUsers().size() > 0)
                {
                    for (RealmSetSurveyUser user : setObject.getUsers())
                    {
                        if ("CONTACT".equals(user.getType()))
                        {
                            contact = user;
                            break;
                        }
                    }
                }

                parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(
                        contactItem.getTitle(), contact == null ? null : contact.getParticipantId()));
            }
        });
        adapter.addItem(contactItem);

        // Comment
        commentItem = new EventItem(context, R.string.summary_title15);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setDefaultSummary(R.string.comment_empty);
        commentItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                parentController.pushController(REQUEST_COMMENT, CommentController.newInstance(setObject.getComment()));
            }
        });
        commentItem.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // A long press clears the comment in both the header and the row, then redraws
                // only that row.
                setObject.setComment(null);
                commentItem.setSummary(null);
                adapter.notifyItemChanged(commentItem);

                // Tells the parent the header changed; returning true consumes the long press so
                // no plain click follows.
                parentController.onUpdate();
                return true;
            }
        });
        adapter.addItem(commentItem);

        // Add section to Summary
        adapter.addItem(new SectionItem(context, R.string.summary_title4));

        // Filled with responsible users' names in onResume.
        responsiblePersonItem = new ChipGroupEventItem();

        answerItem = new CountItem(context);
        answerItem.setIcon(R.drawable.ic_question_answer_black_24dp);
        answerItem.setTitle(R.string.survey_detail_title8);
        answerItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                parentController.onStepRequested(SurveyQuestionsTabController.class);
            }
        });
        adapter.addItem(answerItem);

        pictureItem = new CountItem(context, R.string.image_picker_title);
        pictureItem.setIcon(R.drawable.ic_image_black_24dp);
        pictureItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                parentController.onStepRequested(PictureTabController.class);
            }
        });
        adapter.addItem(pictureItem);

        // Signatures
        signatureItem = new CountItem(context, R.string.summary_title6);
        signatureItem.setIcon(R.drawable.ic_border_color_black_24dp);
        signatureItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                parentController.onStepRequested(SignatureTabController.class);
            }
        });
        adapter.addItem(signatureItem);

        // empty footer at the end of the list
        adapter.addItem(new FooterItem(""));

        // refresh
        onResume();
    }

    /**
     * Recomputes every summary and count from setObject; safe to call again because the chip
     * groups are cleared before being refilled.
     */
    private void onResume()
    {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        // When no date is stored, the row shows the current time, but setObject's date stays null
        // until the dialog sets one.
        if (setObject.getDate() != null)
        {
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
        }
        else
        {
            dateItem.setSummary(dateFormat.format(new Date()));
        }

        commentItem.setSummary(setObject.getComment());

        // Clearing first keeps repeated calls from adding the same names twice.
        responsiblePersonItem.clear();

        if (setObject.getUsers().size() > 0)
        {
            for (RealmSetSurveyUser user : setObject.getUsers())
            {
                if ("RESPONSIBLE".equals(user.getType()))
                {
                    responsiblePersonItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
                else if ("CONTACT".equals(user.getType()))
                {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
        }

        // The contact chips are emptied and rebuilt from users typed "CONTACT", so after this loop
        // they hold one chip per contact.
        contactItem.clear();
        if (setObject.getUsers().size() > 0)
        {
            for (RealmSetSurveyUser user : setObject.getUsers())
            {
                if ("CONTACT".equals(user.getType()))
                {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
        }

        // answerCount counts answers whose comment is non-empty, and pictureCount counts pictures
        // whose sync status is not 4. For example, one section with answers {comment "x", pictures
        // with status 1 and 4} and {empty comment, no pictures} gives answerCount 1 and
        // pictureCount 1.
        int answerCount = 0, pictureCount = 0;
        for (RealmSetSurveySection section : setObject.getSections())
        {
            for (RealmSetSurveyAnswer answer : section.getAnswers())
            {
                if (!TextUtils.isEmpty(answer.getComment()))
                {
                    answerCount++;
                }

                for (RealmSetSurveyPicture picture : answer.getPictures())
                {
                    if (picture.getSyncStatus() != 4)
                    {
                        pictureCount++;
                    }
                }
            }
        }

        answerItem.setCount(answerCount);
        pictureItem.setCount(pictureCount);

        // answerCount is reused here as the signature tally: each user with a non-null, non-empty
        // signature array adds one.
        answerCount = 0;
        for (RealmSetSurveyUser user : setObject.getUsers())
        {
            if (user.getSignature() != null && user.getSignature().length > 0)
            {
                answerCount++;
            }
        }
        signatureItem.setCount(answerCount);
    }

    @Override
    public void onDateTimeSet(int requestCode, Date date)
    {
        // Other request codes are ignored, so this handler is only for the date dialog.
        if (requestCode == REQUEST_DATE)
        {
            setObject.setDate(date);
            // Formats the value read back from setObject, so the row shows what was stored.
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
            // Redraws only the date row, not the whole list.
            adapter.notifyItemChanged(dateItem);
        }
    }
}
