/*
 * Builds and refreshes the overview page of a safety walk in progress, listing its project name,
 * responsible unit, location, date, contact, comment, participants, answer tallies, signatures and
 * follow-up tasks. createList registers the answer-overview renderer and adds every row. Each
 * row's click handler either switches the parent to another step or pushes a child picker
 * controller. createList then calls onResume to fill the rows from setObject. onResume recounts
 * answers and signatures, rebuilds the task list from answers marked NO, and inserts or removes
 * the task row. Dates picked in the dialog come back through onDateSet, which writes them to
 * setObject and tells the parent to update.
 */
package com.lorvivio.android.ui.main.safetywalk.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerOverviewItem;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SignatureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SummaryTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveyQuestionsTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveySectionTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ActiveChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CommentController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ParticipantHistoryChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.TaskListController;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.lorvivio.shared.ui.recyclerview.fox.ChipGroupEventItem;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.TwoActionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;

import io.realm.RealmList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the result handler for the date picker it opens, so the picked date comes back through
 * onDateSet tagged with REQUEST_DATE.
 */
public class SummaryController extends SummaryTabController implements DateDialogFragment.ResultHandler {
    /**
     * Tasks built from NO answers during the latest onResume. Each call replaces the list with a
     * new one, and the list is handed to TaskListController when the task row is tapped.
     */
    private ArrayList<RealmSurveyTask> taskList;
    private EventItem activeUnitItem, activeLocationItem;
    private EventItem locationItem;
    private EventItem dateItem;
    private EventItem commentItem;
    private ChipGroupEventItem participantItem;
    private ChipGroupEventItem contactItem;
    private SurveyAnswerOverviewItem answerItem;
    /**
     * Both rows show counts: signatureItem the number of users with a non-empty signature,
     * taskItem the number of NO answers.
     */
    private CountItem signatureItem;
    private CountItem taskItem;

    /**
     * Formats the walk date as abbreviated weekday, day, full month name and four-digit year, in
     * the device's default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        // Registers the renderer for the answer-overview row type before any such row is added, so
        // the adapter can build its view holder from list_item_survey_answer_overview.
        adapter.registerRenderer(new ViewRenderer(SurveyAnswerOverviewItem.TYPE) {
            @Override
            public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new SurveyAnswerOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_answer_overview, parent));
            }
        });

        // Check if all questions have been answered
        if (totalQuestion() - getAnsweredQuestionCount() > 0) {
            TwoActionItem answerWarnItem = new TwoActionItem();
            answerWarnItem.setIcon(R.drawable.ic_info_black_24dp);
            answerWarnItem.setSecondaryIcon(R.drawable.ic_action_close_grey);
            answerWarnItem.setTitle(getResources().getString(R.string.sguSummary_info_title));
            answerWarnItem.setSummary(getResources().getString(R.string.sguSummary_info_summary));
            // The close icon removes only this row and stores nothing, so the warning is added
            // again whenever createList runs while questions are still unanswered.
            answerWarnItem.setSecondaryAction(new FoxItem.OnClickListener() {
                @Override
                public void onClick(FoxItem foxItem, int viewId) {
                    adapter.removeItem(answerWarnItem, true);
                }
            });
            adapter.addItem(answerWarnItem);
        }

        adapter.addItem(new SectionItem(context, R.string.summary_section));

        locationItem = new EventItem(context, R.string.summary_title1);
        locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the parent pager to the project name step rather than pushing a child
                // controller.
                parentController.onStepRequested(ProjectNameTabController.class);
            }
        });
        adapter.addItem(locationItem);

        activeUnitItem = new EventItem(context, R.string.summary_title10);
        activeUnitItem.setIcon(R.drawable.ic_domain_black_24dp);
        activeUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a choice list of type UNIT, passing the current responsible unit. The
                // result comes back tagged REQUEST_ACTIVE_UNIT.
                parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(activeUnitItem.getTitle(), "UNIT", null, setObject.getResponsibleUnit()));
            }
        });
        adapter.addItem(activeUnitItem);

        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(activeLocationItem.getTitle(), "LOCATION", null, setObject.getLocation()));
            }
        });
        adapter.addItem(activeLocationItem);

        dateItem = new EventItem(context, R.string.summary_title2);
        dateItem.setIcon(R.drawable.ic_event_black_24dp);
        // Marked mandatory. When no date is stored, the row still shows today's date (see
        // onResume), but nothing is written until the user picks one.
        dateItem.setMandatory(true);
        dateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this controller to the builder lets the picked date return to onDateSet
                // with REQUEST_DATE. The stored date is passed in as well.
                new MaterialDatePickerHelper.Builder(SummaryController.this)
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
            public void onClick(FoxItem foxItem, int viewId) {
                // Finds the first user of type CONTACT so its participant id can go to the history
                // picker. With no contact, the picker receives null.
                RealmSetSurveyUser participant = null;
                if (setObject.getUsers().size() > 0) {
                    for (RealmSetSurveyUser user : setObject.getUsers()) {
                        if ("CONTACT".equals(user.getType())) {
                            participant = user;
                            break;
                        }
                    }
                }

                parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), participant != null ? participant.getParticipantId() : null));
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
                // A long press clears the comment in setObject and in the row, then tells the
                // parent to update. Returning true consumes the press, so the normal click does
                // not also open the comment editor.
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
            public void onClick(FoxItem foxItem, int viewId) {
                parentController.onStepRequested(InvolvedParticipantTabController2.class);
            }
        });
        adapter.addItem(participantItem);

        answerItem = new SurveyAnswerOverviewItem();
        answerItem.setIconId(R.drawable.ic_question_answer_black_24dp);
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With more than one section the user lands on the section list first. With one
                // section, or none, the questions tab opens directly.
                parentController.onStepRequested(setObject.getSections().size() > 1
                        ? SurveySectionTabController.class : SurveyQuestionsTabController.class);
            }
        });
        adapter.addItem(answerItem);

        signatureItem = new CountItem(context, R.string.summary_title6);
        signatureItem.setIcon(R.drawable.ic_border_color_black_24dp);
        signatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.onStepRequested(SignatureTabController.class);
            }
        });
        adapter.addItem(signatureItem);

        // Created here but not added. onResume inserts it only when at least one NO answer exists.
        taskItem = new CountItem(context, R.string.sguSummary_title9);
        taskItem.setIcon(R.drawable.ic_assignment_black_24dp);
        taskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Passes the list built by the latest onResume, so it reflects the answers as of
                // that call.
                args.putParcelableArrayList("tasks", taskList);
                parentController.pushController(new TaskListController(args));
            }
        });

        adapter.addItem(new FooterItem(""));

        // Fills every row from setObject. It must run after all the row fields above are assigned,
        // because onResume dereferences each of them and looks up answerItem's position.
        onResume();
    }

    /**
     * Recomputes every row from setObject: summaries, participant and contact chips, answer
     * tallies, the task list, the signature count and whether the task row is present.
     */
    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        // With no stored date, the row shows today's date, formatted for display only and not
        // saved to setObject.
        if (setObject.getDate() != null)
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
        else
            dateItem.setSummary(dateFormat.format(new Date()));

        commentItem.setSummary(setObject.getComment());

        // Chips are cleared before refilling so repeated calls do not duplicate names. Users of
        // any other type appear in neither group.
        contactItem.clear();
        participantItem.clear();
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser user : setObject.getUsers()) {
                if ("INVOLVED".equals(user.getType())) {
                    participantItem.addItem(user.getFirstName() + " " + user.getLastName());
                } else if ("CONTACT".equals(user.getType())) {
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
        }

        // A fresh list on each call, so answers that are no longer NO drop out of the task list.
        taskList = new ArrayList<>();
        int yesCount = 0, noCount = 0, naCount = 0;
        for (int i=0; i<setObject.getSections().size(); i++) {
            RealmSetSurveySection sec = setObject.getSections().get(i);
            for (RealmSetSurveyAnswer a : sec.getAnswers()) {
                // Each NO answer is both counted and turned into a task. Values other than the
                // three handled here are not counted anywhere.
                switch (a.getAnswer()) {
                    case "YES":
                        yesCount++;
                        break;

                    case "NO":
                        noCount++;

                        // Add to tasks
                        RealmSurveyTask task = new RealmSurveyTask();
                        task.setType("TASK");
                        task.setLocation(setObject.getProjectName());
                        task.setCompletionDate(a.getCompletionDate());
                        task.setTask(a.getComment());

                        RealmList<RealmSurveyTaskUser> users = new RealmList<>();

                        // Responsible users are copied field by field (first name, last name,
                        // email) into new task-user objects rather than reused.
                        for (RealmSetSurveyUser userObj : a.getResponsibleUsers()) {
                            RealmSurveyTaskUser user = new RealmSurveyTaskUser();
                            user.setFirstName(userObj.getFirstName());
                            user.setLastName(userObj.getLastName());
                            user.setEmailAddress(userObj.getEmailAddress());
                            users.add(user);
                        }

                        task.setUsers(users);

                        taskList.add(task);
                        break;

                    case "NOT_RELEVANT":
                        naCount++;
                        break;
                }
            }
        }

        answerItem.setYesCount(yesCount);
        answerItem.setNoCount(noCount);
        answerItem.setNotRelevantCount(naCount);

        // Counts every user, of any type, whose signature array is non-null and non-empty.
        int counter = 0;
        for(RealmSetSurveyUser user : setObject.getUsers()) {
            if(user.getSignature() != null && user.getSignature().length > 0) {
                counter++;
            }
        }
        signatureItem.setCount(counter);

        // Keeps the task row directly after the answer overview. With no warning row, answerItem
        // sits at position 9, so taskItem goes to 10 and the signature row moves to 11. The
        // indexOf checks prevent inserting the row twice or removing a row that is not there.
        if (noCount > 0) {
            taskItem.setCount(noCount);
            if (adapter.getItems().indexOf(taskItem) == -1)
                adapter.addItem(adapter.getItems().indexOf(answerItem) + 1, taskItem);
        } else {
            if (adapter.getItems().indexOf(taskItem) != -1)
                adapter.removeItem(taskItem);
        }
    }

    @Override
    public void onDateSet(int requestCode, Date date) {
        // Only REQUEST_DATE results are stored, but the parent is notified for any request code.
        if (requestCode == REQUEST_DATE) {
            setObject.setDate(date);
            dateItem.setSummary(dateFormat.format(setObject.getDate()));
            adapter.notifyItemChanged(dateItem);
        }
        parentController.onUpdate();
    }

    /**
     * Counts every answer slot across all sections, answered or not.
     */
    private int totalQuestion() {
        int counter = 0;
        for (int i=0; i<setObject.getSections().size(); i++) {
            RealmSetSurveySection section = setObject.getSections().get(i);
            counter += section.getAnswers().size();
        }

        return counter;
    }

    /**
     * Counts answers holding YES, NO or NOT_RELEVANT. Its difference from totalQuestion decides
     * whether createList shows the warning.
     */
    private int getAnsweredQuestionCount() {
        int counter = 0;
        for (int i=0; i<setObject.getSections().size(); i++) {
            RealmSetSurveySection section = setObject.getSections().get(i);
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                switch (answer.getAnswer()) {
                    case "NO":
                    case "YES":
                    case "NOT_RELEVANT":
                        counter++;
                        break;
                }
            }
        }

        return counter;
    }
}
