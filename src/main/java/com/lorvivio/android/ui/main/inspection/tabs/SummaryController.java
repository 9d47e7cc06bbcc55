/*
 * Builds the summary tab of an in-progress survey as a scrolling list of adapter items: project
 * name, responsible unit, location, start date, contact, comment, participants, answer counts,
 * signatures and follow-up tasks. Clicking an item either switches to the matching survey step or
 * pushes a child controller. createList registers the renderer for the answer overview, optionally
 * adds a warning row, builds the items in display order and then calls onResume. onResume fills
 * every summary from setObject, recomputes the answer tallies, the signature count and the task
 * list, and shows or hides the task row. onDateSet writes a picked start date back into setObject
 * and tells the parent controller to refresh.
 */
package com.lorvivio.android.ui.main.inspection.tabs;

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
 * Receives date picker results through DateDialogFragment.ResultHandler; setObject, adapter and
 * parentController are used here but are not declared in this class.
 */
public class SummaryController extends SummaryTabController implements DateDialogFragment.ResultHandler {

    /**
     * Shows the YES, NO and NOT_RELEVANT counts that onResume tallies.
     */
    private SurveyAnswerOverviewItem answerItem;
    /**
     * Formats the start date as abbreviated weekday, day, full month name and four-digit year in
     * the device's default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    /**
     * These items are kept as fields so that onResume and the click handlers can update their
     * summaries after they are created.
     */
    private EventItem locationItem, commentItem, startDateItem, activeUnitItem, activeLocationItem;
    private ChipGroupEventItem participantItem, contactItem;
    private CountItem signatureItem;
    private CountItem taskItem;
    /**
     * Rebuilt on every onResume call with one task for each NO answer, and handed to
     * TaskListController when the task row is clicked.
     */
    private ArrayList<RealmSurveyTask> taskList;

    /**
     * Passed to the date picker and checked again in onDateSet to tell which date came back.
     */
    private static final int REQUEST_START_DATE = 10;
    private static final int REQUEST_END_DATE = 20;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.summary_title);
    }

    @Override
    protected void createList(Context context) {
        // Registering this renderer lets the adapter inflate a view holder for the answer overview
        // item added further down.
        adapter.registerRenderer(new ViewRenderer(SurveyAnswerOverviewItem.TYPE) {
            @Override
            public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new SurveyAnswerOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_answer_overview, parent));
            }
        });
        // The difference is the number of answers whose value is none of YES, NO or NOT_RELEVANT.
        // For example, 10 answers with 7 of them set gives 3, so the warning is shown. The item is
        // not kept in a field, so once the user closes it, onResume does not bring it back.
        if (totalQuestion() - getAnsweredQuestionCount() > 0) {
            TwoActionItem answerWarnItem = new TwoActionItem();
            answerWarnItem.setIcon(R.drawable.ic_info_black_24dp);
            answerWarnItem.setSecondaryIcon(R.drawable.ic_action_close_grey);
            answerWarnItem.setTitle(getResources().getString(R.string.sguSummary_info_title));
            answerWarnItem.setSummary(getResources().getString(R.string.sguSummary_info_summary));
            answerWarnItem.setSecondaryAction(new FoxItem.OnClickListener() {
                @Override
                public void onClick(FoxItem item, int position) {
                    adapter.removeItem(answerWarnItem, true);
                }
            });
            adapter.addItem(answerWarnItem);
        }

        adapter.addItem(new SectionItem(context, R.string.summary_section));

        // LOCATION
        locationItem = new EventItem(context, R.string.summary_title1);
        locationItem.setIcon(R.drawable.ic_business_center_black_24dp);
        locationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the parent to the project name step instead of editing the value here.
                parentController.onStepRequested(ProjectNameTabController.class);
            }
        });
        adapter.addItem(locationItem);

        // RESPONSIBLE UNIT
        activeUnitItem = new EventItem(context, R.string.summary_title10);
        activeUnitItem.setIcon(R.drawable.ic_domain_black_24dp);
        activeUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chooser of type "UNIT" with the current responsible unit preselected;
                // REQUEST_ACTIVE_UNIT is not declared in this class.
                parentController.pushController(REQUEST_ACTIVE_UNIT, ActiveChoiceController.newInstance(activeUnitItem.getTitle(), "UNIT", null, setObject.getResponsibleUnit()));
            }
        });
        adapter.addItem(activeUnitItem);
        // LOCATION
        activeLocationItem = new EventItem(context, R.string.summary_title11);
        activeLocationItem.setIcon(R.drawable.ic_location_on_black_24dp);
        activeLocationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the unit chooser, but with type "LOCATION" and the current location
                // preselected.
                parentController.pushController(REQUEST_ACTIVE_LOCATION, ActiveChoiceController.newInstance(activeLocationItem.getTitle(), "LOCATION", null, setObject.getLocation()));
            }
        });
        adapter.addItem(activeLocationItem);

        // START DATE
        startDateItem = new EventItem(context, R.string.survey_detail_overview_title9);
        startDateItem.setIcon(R.drawable.ic_play_arrow_black_24dp);
        startDateItem.setMandatory(true);
        startDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This controller receives the result, and REQUEST_START_DATE comes back as the
                // request code in onDateSet. The picker opens on the stored start date, which may
                // be null.
                new MaterialDatePickerHelper.Builder(SummaryController.this)
                        .type(REQUEST_START_DATE)
                        .title(R.string.date)
                        .date(setObject.getStartDate())
                        .show();
            }
        });
        // A long press clears the start date in the model and in the row and redraws only that
        // row. Returning true consumes the event, so no normal click follows.
        startDateItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setObject.setStartDate(null);
                startDateItem.setSummary(null);
                adapter.notifyItemChanged(startDateItem);
                parentController.onUpdate();
                return true;
            }
        });
        adapter.addItem(startDateItem);

        contactItem = new ChipGroupEventItem();
        contactItem.setTitle(context.getString(R.string.summary_title14));
        contactItem.setIconId(R.drawable.ic_person_black_24dp);
        contactItem.setOnClickListener(new FoxItem.OnClickListener() {
            @Override
            public void onClick(FoxItem item, int position) {
                // Looks for the first user of type CONTACT and passes its participant id, or null
                // if there is none, to preselect it in the chooser.
                RealmSetSurveyUser contactUser = null;
                if (setObject.getUsers().size() > 0) {
                    for (RealmSetSurveyUser u : setObject.getUsers()) {
                        if ("CONTACT".equals(u.getType())) {
                            contactUser = u;
                            break;
                        }
                    }
                }
                // Users whose type is neither CONTACT nor INVOLVED are ignored here and in
                // onResume.
                parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), contactUser != null ? contactUser.getParticipantId() : null));
            }
        });
        adapter.addItem(contactItem);

        // COMMENT
        commentItem = new EventItem(context, R.string.summary_title15);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setDefaultSummary(R.string.comment_empty);
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.pushController(REQUEST_COMMENT, CommentController.newInstance(setObject.getComment()));
            }
        });
        // Clears the comment with the same steps that the start date long press uses.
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

        // ANSWERS
        answerItem = new SurveyAnswerOverviewItem();
        answerItem.setIconId(R.drawable.ic_question_answer_black_24dp);
        answerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.onStepRequested(SurveySectionTabController.class);
            }
        });
        adapter.addItem(answerItem);

        // SIGNATURES
        signatureItem = new CountItem(context, R.string.summary_title6);
        signatureItem.setIcon(R.drawable.ic_border_color_black_24dp);
        signatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentController.onStepRequested(SignatureTabController.class);
            }
        });
        adapter.addItem(signatureItem);

        // TASK (added to the list in onResume only when there are tasks)
        taskItem = new CountItem(context, R.string.sguSummary_title9);
        taskItem.setIcon(R.drawable.ic_assignment_black_24dp);
        taskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bundles the task list that the most recent onResume call built, so the child
                // controller sees the tasks as they were at that refresh.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("tasks", taskList);
                parentController.pushController(new TaskListController(bundle));
            }
        });

        // Closes the list; the task row is inserted before this footer, right after the answer
        // item.
        adapter.addItem(new FooterItem(""));

        // Must run after every item field is assigned, because onResume dereferences all of them.
        onResume();
    }

    private void onResume() {
        locationItem.setSummary(setObject.getProjectName());
        activeUnitItem.setSummary(setObject.getResponsibleUnitText());
        activeLocationItem.setSummary(setObject.getLocationText());

        // A null start date leaves the summary unchanged; a cleared date has already been blanked
        // by the long-press handler.
        if (setObject.getStartDate() != null)
            startDateItem.setSummary(dateFormat.format(setObject.getStartDate()));

        commentItem.setSummary(setObject.getComment());
        // Both chip groups are emptied before they are refilled, so repeated refreshes do not
        // duplicate names. Each name is shown as the first name, a space and the last name.
        contactItem.clear();
        participantItem.clear();
        if (setObject.getUsers().size() > 0) {
            for (RealmSetSurveyUser u : setObject.getUsers()) {
                if ("INVOLVED".equals(u.getType()))
                    participantItem.addItem(u.getFirstName() + " " + u.getLastName());
                else if ("CONTACT".equals(u.getType()))
                    contactItem.addItem(u.getFirstName() + " " + u.getLastName());
            }
        }

        // A new list on each call keeps tasks from piling up across refreshes.
        taskList = new ArrayList<>();

        // every NO answer becomes a follow-up task
        int yesAnswer = 0, noAnswer = 0, naAnswer = 0;
        for (int i = 0; i < setObject.getSections().size(); i++) {
            RealmSetSurveySection section = setObject.getSections().get(i);
            for (RealmSetSurveyAnswer a : section.getAnswers()) {
                switch (a.getAnswer()) {
                    case "YES":
                        yesAnswer++;
                        break;
                    case "NO":
                        noAnswer++;
                        RealmSurveyTask task = new RealmSurveyTask();
                        task.setType("TASK");
                        task.setLocation(setObject.getProjectName());
                        task.setCompletionDate(a.getCompletionDate());
                        task.setTask(a.getComment());

                        // Each responsible user is copied into a new RealmSurveyTaskUser that
                        // carries only the first name, last name and email address.
                        RealmList<RealmSurveyTaskUser> users = new RealmList<>();
                        RealmSurveyTaskUser taskUser;
                        for (RealmSetSurveyUser u : a.getResponsibleUsers()) {
                            taskUser = new RealmSurveyTaskUser();
                            taskUser.setFirstName(u.getFirstName());
                            taskUser.setLastName(u.getLastName());
                            taskUser.setEmailAddress(u.getEmailAddress());
                            users.add(taskUser);
                        }

                        task.setUsers(users);
                        taskList.add(task);

                        break;
                    case "NOT_RELEVANT":
                        naAnswer++;
                        break;
                }
            }
        }
        answerItem.setYesCount(yesAnswer);
        answerItem.setNoCount(noAnswer);
        answerItem.setNotRelevantCount(naAnswer);

        // A user counts only when the signature array is non-null and longer than zero. For
        // example, three users with a null signature, an empty array and a filled array give 1.
        int s = 0;
        for (RealmSetSurveyUser u : setObject.getUsers()) {
            if (u.getSignature() != null && u.getSignature().length > 0) s++;
        }
        signatureItem.setCount(s);

        // The task count equals the number of NO answers and so matches taskList's size. If the
        // row is missing, it goes in right after answerItem: with answerItem at index 9, the task
        // row lands at 10, above the signature row. When no answer is NO, an existing row is
        // removed.
        if (noAnswer > 0) {
            taskItem.setCount(noAnswer);
            if (adapter.getItems().indexOf(taskItem) == -1) {
                adapter.addItem(adapter.getItems().indexOf(answerItem) + 1, taskItem);
            }
        } else if (adapter.getItems().indexOf(taskItem) != -1) {
            adapter.removeItem(taskItem);
        }
    }

    @Override
    public void onDateSet(int requestCode, Date date) {
        if (requestCode == REQUEST_START_DATE) {
            setObject.setStartDate(date);
            startDateItem.setSummary(dateFormat.format(setObject.getStartDate()));
            adapter.notifyItemChanged(startDateItem);
        }
        parentController.onUpdate();
    }

    /**
     * Counts the answers set to YES, NO or NOT_RELEVANT; answers with any other value are skipped.
     * The result is compared with totalQuestion to decide whether the warning is shown.
     */
    private int getAnsweredQuestionCount() {
        int answer = 0;
        for (int i = 0; i < setObject.getSections().size(); i++) {
            RealmSetSurveySection section = setObject.getSections().get(i);
            for (RealmSetSurveyAnswer a : section.getAnswers()) {
                switch (a.getAnswer()) {
                    case "NOT_RELEVANT":
                    case "NO":
                    case "YES":
                        answer++;
                        break;
                }
            }
        }
        return answer;
    }

    /**
     * Counts every answer entry in all sections, whatever its value. For example, sections with 4
     * and 6 answers give 10.
     */
    private int totalQuestion() {
        int answer = 0;
        for (int i = 0; i < setObject.getSections().size(); i++) {
            RealmSetSurveySection section = setObject.getSections().get(i);
            answer += section.getAnswers().size();
        }
        return answer;
    }
}
