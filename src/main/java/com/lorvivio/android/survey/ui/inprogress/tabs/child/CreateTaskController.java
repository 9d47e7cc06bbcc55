/*
 * Builds a three-row form for a survey task of type "TASK": the task text, a completion date and
 * one responsible user, all required. It hands the edited RealmSurveyTask back to the previous
 * controller. Whether BUNDLE_SET_OBJECT is in the arguments selects edit or create mode, which
 * changes the title, the menu, the close indicator and whether back returns a result. Each row
 * opens a dialog or a pushed controller tagged with a request code; the matching callback
 * (onFreeTextSet, onDateSet, onResult) writes into setObject, and a long press clears that field.
 * setObject is carried through instance state so edits survive recreation, and validate gates
 * every returned result.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.shared.ui.controller.FoxController;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreateTaskController extends FoxController implements FreeTextDialogFragment.ResultHandler, DateDialogFragment.ResultHandler {

    /**
     * Keys shared with the caller: the task goes out and comes back under BUNDLE_SET_OBJECT, and
     * BUNDLE_POSITION is echoed back unchanged so the caller can tell which entry was edited.
     */
    public static final String BUNDLE_SET_OBJECT = "setObject";
    public static final String BUNDLE_POSITION = "position";
    /**
     * Request codes tell results apart, since the callbacks receive results from every picker this
     * controller opens.
     */
    private static final int REQUEST_TASK = 10;
    private static final int REQUEST_COMPLETION_DATE = 20;
    private static final int REQUEST_RESPONSIBLE_USER = 30;

    /**
     * The task being edited and the single source for validation and the result bundle; null until
     * createList creates one in create mode.
     */
    private RealmSurveyTask setObject;
    private EventItem taskItem;
    private EventItem completionDateItem;
    private EventItem responsibleUserItem;
    /**
     * Formats completion dates as abbreviated weekday, day followed by a dot, full month name and
     * four-digit year in the device's default locale, both on first display and after a date is
     * picked.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());

    /**
     * Create mode: with no arguments, the title, menu and back handling all take their create
     * branches.
     */
    public static CreateTaskController newInstance() {
        Bundle args = new Bundle();

        return new CreateTaskController(args);
    }

    /**
     * Edit mode: the task and its list position travel in the arguments, and both are returned
     * with the result.
     */
    public static CreateTaskController newInstance(RealmSurveyTask setObject, int position) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_SET_OBJECT, setObject);
        args.putInt(BUNDLE_POSITION, position);

        return new CreateTaskController(args);
    }

    public CreateTaskController(Bundle bundle) {
        super(bundle);

        // Null in create mode; createList fills it in.
        setObject = getArgs().getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected String getTitle() {
        if (getArgs().containsKey(BUNDLE_SET_OBJECT)) {
            return getResources().getString(R.string.create_task_title_edit);
        } else {
            return getResources().getString(R.string.create_task_title);
        }
    }

    @Override
    protected int getMenuResId() {
        // In edit mode the base menu is used; in create mode a done action is shown, which
        // onOptionsItemSelected handles.
        if (getArgs().containsKey(BUNDLE_SET_OBJECT)) {
            return super.getMenuResId();
        } else {
            return com.lorvivio.shared.R.menu.menu_done;
        }
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // The close indicator appears only when creating; in edit mode back returns the result
        // instead (see handleBack).
        return !getArgs().containsKey(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the object read from the arguments, so edits made before recreation win over
        // the original task.
        setObject = savedInstanceState.getParcelable(BUNDLE_SET_OBJECT);
    }

    @Override
    protected void createList(final Context context) {
        // Create mode starts a blank task created by the current user; in edit mode the existing
        // object is kept as is.
        if (setObject == null) {
            setObject = new RealmSurveyTask();
            setObject.setType("TASK");
            setObject.setCreatedBy(SurveyManager.getCore().getUserId());
        }

        taskItem = new EventItem(context);
        taskItem.setTitle(R.string.survey_answer_detail_title3);
        taskItem.setMandatory(true);
        // Shows the stored text, or the "not selected" string when it is null.
        taskItem.setSummary(setObject.getTask(), com.lorvivio.shared.R.string.not_selected);
        taskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens prefilled with the current text and accepts 1 to 300
                // characters; the result arrives in onFreeTextSet under REQUEST_TASK.
                FreeTextDialogFragment.createBuilder(CreateTaskController.this)
                        .type(REQUEST_TASK)
                        .title(com.lorvivio.shared.R.string.dialog_text_title)
                        .hint(taskItem.getTitle())
                        .text(setObject.getTask())
                        .minLength(1)
                        .maxLength(300)
                        .show();
            }
        });
        taskItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clearing leaves the field null, so validate rejects the task until new text is
                // entered.
                setObject.setTask(null);
                taskItem.setSummary(null);

                adapter.notifyItemChanged(taskItem);

                return true;
            }
        });
        adapter.addItem(taskItem);

        completionDateItem = new EventItem(context);
        completionDateItem.setTitle(R.string.task_detail_overview_title3);
        completionDateItem.setMandatory(true);
        completionDateItem.setDefaultSummary(com.lorvivio.shared.R.string.not_selected);
        if (setObject.getCompletionDate() != null) {
            completionDateItem.setSummary(dateFormat.format(setObject.getCompletionDate()));
        }
        completionDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Midnight today is the lower bound, so today itself stays selectable while
                // earlier days do not.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // The picker opens on the current date, if any, and reports back through onDateSet
                // under REQUEST_COMPLETION_DATE.
                new MaterialDatePickerHelper.Builder(CreateTaskController.this)
                        .type(REQUEST_COMPLETION_DATE)
                        .title(R.string.task_detail_overview_title3)
                        .date(setObject.getCompletionDate())
                        .minDate(calendar.getTime())
                        .show();
            }
        });
        completionDateItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setObject.setCompletionDate(null);
                completionDateItem.setSummary(null);

                adapter.notifyItemChanged(completionDateItem);

                return true;
            }
        });
        adapter.addItem(completionDateItem);

        responsibleUserItem = new EventItem(context, R.string.survey_answer_detail_title4);
        responsibleUserItem.setMandatory(true);
        responsibleUserItem.setDefaultSummary(com.lorvivio.shared.R.string.not_selected);
        // Joins every user as "first last" followed by ", " and then cuts off the last two
        // characters; for users A B and C D this gives "A B, C D, " and then "A B, C D". The size
        // check means the cut never runs on an empty builder.
        if (setObject.getUsers().size() > 0) {
            StringBuilder responsibleUserBuilder = new StringBuilder();
            for (RealmSurveyTaskUser user : setObject.getUsers()) {
                responsibleUserBuilder.append(user.getFirstName());
                responsibleUserBuilder.append(" ");
                responsibleUserBuilder.append(user.getLastName());
                responsibleUserBuilder.append(", ");
            }
            responsibleUserItem.setSummary(responsibleUserBuilder.substring(0, responsibleUserBuilder.length() - 2));
        }
        responsibleUserItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the first user's id in the choice screen when one is already
                // assigned; the chosen participant comes back through onResult under
                // REQUEST_RESPONSIBLE_USER.
                if (setObject.getUsers().size() > 0) {
                    pushController(REQUEST_RESPONSIBLE_USER, ParticipantHistoryChoiceController.newInstance(setObject.getUsers().get(0).getUserId()));
                } else {
                    pushController(REQUEST_RESPONSIBLE_USER, ParticipantHistoryChoiceController.newInstance());
                }
            }
        });
        responsibleUserItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Empties the list in place, which validate then rejects.
                setObject.getUsers().clear();
                responsibleUserItem.setSummary(null);

                adapter.notifyItemChanged(responsibleUserItem);

                return true;
            }
        });
        adapter.addItem(responsibleUserItem);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(BUNDLE_SET_OBJECT, setObject);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done action exists only in create mode; invalid input keeps the screen open, and
        // validate shows the message.
        if (item.getItemId() == com.lorvivio.shared.R.id.action_done) {
            if (!validate()) {
                return false;
            }

            Bundle result = new Bundle();

            Bundle args = getArgs();
            // BUNDLE_POSITION is present only in edit mode, so create-mode results carry only the
            // task.
            if (args.containsKey(BUNDLE_POSITION)) {
                result.putInt(BUNDLE_POSITION, args.getInt(BUNDLE_POSITION));
            }
            result.putParcelable(BUNDLE_SET_OBJECT, setObject);
            setResult(result);
            // The pop comes after setResult so that the previous controller receives the task.
            getRouter().popCurrentController();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the three required fields in row order and reports only the first missing one in a
     * Snackbar, naming that row's title. It returns true only when the text is non-empty, a date
     * is set and at least one user is assigned.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(setObject.getTask())) {
            Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required, taskItem.getTitle()), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (setObject.getCompletionDate() == null) {
            Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required, completionDateItem.getTitle()), Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (setObject.getUsers().size() == 0) {
            Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required, responsibleUserItem.getTitle()), Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onResult(int type, Bundle resultData) {
        if (type == REQUEST_RESPONSIBLE_USER) {
            // The choice screen returns either a participant history record under "user" or an
            // active user code and name. A history record wins over the code and name; if neither
            // is usable, the assignment stays unchanged.
            RealmParticipantHistory participantHistory = resultData.getParcelable("user");
            int participantActiveUserCode = resultData.getInt("activeUserCode");
            String participantActiveUserName = resultData.getString("activeUserName");

            if (participantHistory != null) {
                handleParticipantHistoryUserCreation(participantHistory);
            } else if (participantActiveUserCode != 0 && !TextUtils.isEmpty(participantActiveUserName)) {
                handleActiveUserCreation(participantActiveUserCode, participantActiveUserName);
            }
        }
    }

    @Override
    public void onFreeTextSet(int type, String text) {
        // Other request codes are ignored; the task object and the row summary always get the same
        // text.
        if (type == REQUEST_TASK) {
            setObject.setTask(text);
            taskItem.setSummary(text);

            adapter.notifyItemChanged(taskItem);
        }
    }

    @Override
    public void onDateSet(int type, Date date) {
        // The date is stored exactly as the picker returns it and is shown through dateFormat.
        if (type == REQUEST_COMPLETION_DATE) {
            setObject.setCompletionDate(date);
            completionDateItem.setSummary(dateFormat.format(date));

            adapter.notifyItemChanged(completionDateItem);
        }
    }

    @Override
    public boolean handleBack() {
        // Edit mode returns its result on back: a valid task is posted with its position before
        // the default back handling runs, while an invalid one returns false with no result set.
        // Create mode goes back without a result.
        if (getArgs().containsKey(BUNDLE_SET_OBJECT)) {
            if (!validate()) {
                return false;
            }

            Bundle result = new Bundle();

            Bundle args = getArgs();
            if (args.containsKey(BUNDLE_POSITION)) {
                result.putInt(BUNDLE_POSITION, args.getInt(BUNDLE_POSITION));
            }
            result.putParcelable(BUNDLE_SET_OBJECT, setObject);
            setResult(result);

            return super.handleBack();
        } else {
            return super.handleBack();
        }
    }

    /**
     * Copies the name and email address from the history record into a new task user and makes it
     * the only responsible user, replacing any earlier one.
     */
    private void handleParticipantHistoryUserCreation(RealmParticipantHistory participantHistory) {
        RealmSurveyTaskUser user = new RealmSurveyTaskUser();
        user.setFirstName(participantHistory.getFirstName());
        user.setLastName(participantHistory.getLastName());
        user.setEmailAddress(participantHistory.getEmailAddress());

        setObject.getUsers().clear();
        setObject.getUsers().add(user);
    }

    private void handleActiveUserCreation(int participantActiveUserCode, String participantActiveUserName) {
        // Parses "Last, First": "Roe, Ann" gives last name "Roe" and first name "Ann", and a name
        // without a comma fills only the last name. Three or more parts leave the users untouched.
        // Because split drops trailing empty strings, "Roe," also counts as one part.
        String[] splits = participantActiveUserName.split(",");

        RealmSurveyTaskUser user = new RealmSurveyTaskUser();

        if (splits != null && splits.length == 2) {
            user.setFirstName(splits[1].trim());
            user.setLastName(splits[0].trim());
        } else if (splits != null && splits.length == 1) {
            user.setLastName(splits[0].trim());
        } else {
            // Unexpected name format
            return;
        }

        // The active user code is kept alongside the parsed name, and the new user replaces any
        // previous assignment.
        user.setActiveUserCode(participantActiveUserCode);

        setObject.getUsers().clear();
        setObject.getUsers().add(user);
    }
}
