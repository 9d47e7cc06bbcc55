/*
 * Shows the first section of the set object as a list of survey rows and writes each user answer
 * straight onto the section's RealmSetSurveyAnswer objects. loadItems builds one row per visible
 * answer and files the answer and its row in two SparseArrays, keyed by the answer's index in the
 * section. That key is passed as the request type to every dialog and pushed child controller, so
 * onResult, onFreeTextSet, onDateSet and onDateTimeSet can find the answer and row again. Each
 * change then refreshes the answered/total counter in the toolbar and calls
 * parentController.onUpdate(). A collapsible header can fill every unanswered question in one
 * step, and an optional scan row holds a work permit number typed in or read from a barcode.
 * onCreateView has to run first, because it assigns parentController and setObject, which nearly
 * every other method reads.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.base.SurveyBaseRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ActiveChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.AddSurveyQuestionChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CommentController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.LorvivioCatalogChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.LorvivioCatalogMultiChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.TaskListController;
import com.lorvivio.android.survey.ui.items.CheckBoxSurveyItem;
import com.lorvivio.android.survey.ui.items.ListSurveyItem;
import com.lorvivio.android.survey.ui.items.MultiSelectSurveyItem;
import com.lorvivio.android.survey.ui.items.QuestionSurveyItem;
import com.lorvivio.android.survey.ui.items.ScanSurveyItem;
import com.lorvivio.android.survey.ui.items.SectionSurveyItem;
import com.lorvivio.android.survey.ui.items.SurveyAdapter;
import com.lorvivio.android.survey.ui.items.SurveyItem;
import com.lorvivio.android.survey.ui.items.SurveyItemDecoration;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.DateTimeDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Implements the free text, date and date-time result handlers so the dialogs opened here report
 * back to this controller with the request type they were built with.
 */
public class SurveyQuestionsTabController extends SurveyBaseRecyclerViewController implements FreeTextDialogFragment.ResultHandler, DateDialogFragment.ResultHandler, DateTimeDialogFragment.ResultHandler {

    /**
     * The request types share one int space with the answer keys, and onResult treats any type
     * below REQUEST_ADD_QUESTION as an answer key. Answer keys are only routed correctly while
     * they stay under 100.
     */
    private static final int REQUEST_ADD_QUESTION = 100;
    private static final int REQUEST_DETAIL_CONTROLLER = 300;
    /**
     * Lets onFreeTextSet tell the work permit dialog apart from a question's free text dialog.
     */
    private static final int REQUEST_WORK_PERMIT_NUMBER = 200;

    private SurveyInProgressPagerController parentController;
    private RealmSetSurveyHeader setObject;
    private RealmSetSurveySection section;
    /**
     * The work permit row; it is only created when the section requires a work permit number.
     */
    private ScanSurveyItem scanItem;
    private SurveyAdapter adapter;
    /**
     * Maps an answer's index in section.getAnswers() to its row. Hidden answers are counted in
     * that index but get no entry, so keys can have gaps. For visible, hidden, visible the keys
     * are 0 and 2.
     */
    private SparseArray<SurveyItem> itemSparseArray;
    /**
     * Filled with exactly the same keys, in the same order, as itemSparseArray, so valueAt(i) on
     * both arrays refers to the same question.
     */
    private SparseArray<RealmSetSurveyAnswer> answerSparseArray;
    /**
     * Number of visible answers at the last loadItems; it is the total shown by the counter.
     */
    private int numberOfQuestions;
    /**
     * Number of visible custom questions at the last loadItems; onViewBound compares it with the
     * section maximum to decide whether the add button is shown.
     */
    private int numberOfCustomQuestions;
    private MenuItem counterItem;

    private LinearLayout headerView;
    /**
     * Slot 0 holds the "not relevant" button and slot 1 the "yes" button; both are cleared in
     * onDestroyView.
     */
    private View[] headerButtons = new View[2];
    /**
     * Starts true, so the header starts collapsed. It becomes true again only when the hide
     * animation ends, and it outlives the view, so a rebuilt view comes back in the last state.
     */
    private boolean headerHidden = true;
    /**
     * Set when an options question opens its detail controller, so a "deleteQuestion" result can
     * remove that answer and its row.
     */
    private RealmSetSurveyAnswer selectedAnswer;
    /**
     * Set when an active-code list reports code "6", and consumed by the next onFreeTextSet.
     */
    private boolean freetextForActiveEntry = false;
    /**
     * Holds the row's index, which is key + 1, not the adapter position.
     */
    private int selectedItemPosition = -1;

    /**
     * Storage format for date and date-time answers. The pattern has no zone, so values are read
     * and written in the device's default zone.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * Display formats; onDateSet and onDateTimeSet put the formatted text into the answer's
     * comment, which is what the row shows.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    private DateFormat dateTimeFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    @Override
    protected String getTitle() {
        // The title string resource is chosen by the navigator from the set's type.
        int titleId = SurveyManager.getNavigator().getQuestionControllerTitle(setObject.getType());
        return getResources().getString(titleId);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_survey_questions;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_survey_questions;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Both are assigned before super.onCreateView, so any method the base class triggers while
        // building the view already sees them. The parent has to be a
        // SurveyInProgressPagerController, or the cast throws.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider decoration follows the layout manager's vertical orientation.
        recyclerView.addItemDecoration(new SurveyItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter onCreateAdapter(@NonNull Context context) {
        // Only the first section is used. With no sections, section stays null and loadItems
        // returns an empty list.
        if (setObject.getSections() != null && setObject.getSections().size() > 0) {
            section = setObject.getSections().get(0);
        }
        // The adapter is kept in a field because handlers later look up rows in adapter.getItems()
        // and notify changes by position.
        adapter = new SurveyAdapter(context, loadItems(context));
        return adapter;
    }

    @NonNull
    private ArrayList<SurveyItem> loadItems(Context context) {
        ArrayList<SurveyItem> items = new ArrayList<>();
        answerSparseArray = new SparseArray<>();
        itemSparseArray = new SparseArray<>();
        numberOfQuestions = 0;
        numberOfCustomQuestions = 0;

        if (section == null) {
            return items;
        }

        items.add(new SectionSurveyItem(section.getText()));

        // The scan row offers two ways in: tapping it opens a text dialog, and its secondary
        // action starts a barcode scan.
        if (section.isWorkPermitNumberRequired()) {
            scanItem = new ScanSurveyItem();
            scanItem.setTitle(getResources().getString(R.string.survey_work_permit_number));
            scanItem.setBarcode(section.getWorkPermitNumber());
            scanItem.setPrimaryAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request type 200 sends the result to the work permit branch of
                    // onFreeTextSet; the dialog requires 1 to 100 characters.
                    FreeTextDialogFragment.createBuilder(SurveyQuestionsTabController.this)
                            .type(REQUEST_WORK_PERMIT_NUMBER)
                            .title(com.lorvivio.shared.R.string.dialog_text_title)
                            .hint(R.string.survey_work_permit_number)
                            .text(section.getWorkPermitNumber())
                            .minLength(1)
                            .maxLength(100)
                            .show();
                }
            });
            scanItem.setSecondaryAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The scan result comes back through onActivityResult under
                    // IntentIntegrator.REQUEST_CODE, which onViewBound registers for.
                    IntentIntegrator integrator = new IntentIntegrator(getActivity());
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
            });
            items.add(scanItem);
        }

        // i advances for every answer, hidden or not, so each key equals the answer's position in
        // section.getAnswers(). setIndex(key + 1) and the detail deletion in onResult both rely on
        // this.
        int i = 0;
        for (final RealmSetSurveyAnswer answer : section.getAnswers()) {
            if (answer.isVisible()) {
                // Counters and maps are updated only for visible answers; custom questions are
                // counted separately for the add-button check.
                SurveyItem item = setupItem(context, i, answer);
                answerSparseArray.put(i, answer);
                itemSparseArray.put(i, item);
                numberOfQuestions++;
                if (answer.isCustomQuestion()) {
                    numberOfCustomQuestions++;
                }
                items.add(item);
            }
            i++;
        }

        return items;
    }

    @Nullable
    private SurveyItem setupItem(final Context context, final int key, final RealmSetSurveyAnswer answer) {
        SurveyItem surveyItem = null;
        switch (answer.getType()) {
            // Free text answers open a single-line dialog limited by the answer's max length;
            // onFreeTextSet stores the text as both the answer and the comment.
            case "FREETEXT": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        FreeTextDialogFragment.createBuilder(SurveyQuestionsTabController.this)
                                .type(key)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .hint(answer.getQuestionText())
                                .text(answer.getComment())
                                .minLength(1)
                                .maxLength(answer.getMaxLength())
                                .show();
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // The stored ISO value preselects the picker. If parsing fails for any reason, the
            // error is logged and the picker opens with a null date.
            case "DATE": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        Date date = null;
                        if (!TextUtils.isEmpty(answer.getAnswer())) {
                            try {
                                date = isoDateFormat.parse(answer.getAnswer());
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        new MaterialDatePickerHelper.Builder(SurveyQuestionsTabController.this)
                                .type(key)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .date(date)
                                .show();
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // "UNKNOWN" marks an unanswered question, so it is skipped rather than parsed. The
            // picker reports back to onDateTimeSet with this key.
            case "DATE_TIME": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        Date date = null;
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                            try {
                                date = isoDateFormat.parse(answer.getAnswer());
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        DateTimeDialogFragment.createBuilder(SurveyQuestionsTabController.this)
                                .type(key)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .date(date)
                                .show();
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // Long text is edited in a pushed CommentController. Its result comes back in onResult
            // under "comment" and is stored as both the answer and the comment.
            case "FREETEXT_LONG": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        parentController.pushController(key, CommentController.newInstance(answer.getQuestionText(), answer.getComment(), answer.getMaxLength()));
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // The row also keeps the current code, which is handed to the chooser as the
            // preselected choice. onResult stores the picked "code" and "codeText".
            case "LIST_LORVIVIO_CATALOG": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setAnswer(answer.getAnswer());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        parentController.pushController(key, LorvivioCatalogChoiceController.newInstance(answer.getQuestionText(), answer.getCatalogType(), answer.getCatalogSubType(), clickedItem.getAnswer()));
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // The chooser gets the stored code straight from the answer and no sub type. onResult
            // handles code "6" by asking for free text.
            case "LIST_ACTIVE": {
                ListSurveyItem listItem = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                listItem.setComment(answer.getComment());
                listItem.setAnswer(answer.getAnswer());
                listItem.setMandatory(answer.isMandatory());
                listItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                listItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                listItem.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem clickedItem, int position) {
                        parentController.pushController(key, ActiveChoiceController.newInstance(answer.getQuestionText(), answer.getCatalogType(), null, answer.getAnswer()));
                    }
                });
                listItem.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem resetItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = listItem;
                break;
            }
            // For a task list, the answer holds a JSON array of RealmSurveyTask. The count is
            // shown only when both answer and comment are non-empty. An "UNKNOWN" answer or JSON
            // that fails to parse (the error is logged) gives a count of 0.
            case "LIST_TASK": {
                MultiSelectSurveyItem taskItem = new MultiSelectSurveyItem(answer.getId(), answer.getQuestionText());
                taskItem.setMandatory(answer.isMandatory());
                taskItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                taskItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                    List<RealmSurveyTask> tasks = new ArrayList<>();
                    if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                        try {
                            // This date pattern matches the one onResult uses when serializing
                            // tasks, so task dates read back in the format they were written.
                            Gson gson = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                    .create();
                            List<RealmSurveyTask> tempTasks = gson.fromJson(answer.getAnswer(), new TypeToken<List<RealmSurveyTask>>(){}.getType());
                            if (tempTasks != null) {
                                tasks.addAll(tempTasks);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    taskItem.setCount(tasks.size());
                }
                taskItem.setOnClickListener(new MultiSelectSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(final MultiSelectSurveyItem clickedItem, int position) {
                        // The JSON is parsed again on every click, so the pushed
                        // TaskListController starts from the latest stored tasks. Its result comes
                        // back in onResult under "tasks".
                        ArrayList<RealmSurveyTask> taskList = new ArrayList<>();
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                            try {
                                Gson gson = new GsonBuilder()
                                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                        .create();
                                List<RealmSurveyTask> tasks = gson.fromJson(answer.getAnswer(), new TypeToken<List<RealmSurveyTask>>(){}.getType());
                                if (tasks != null) {
                                    taskList.addAll(tasks);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }

                        parentController.pushController(key, TaskListController.newInstance(answer.getQuestionText(), taskList, true, true));
                    }
                });
                // Any change reported by the multi-select row resets the whole answer rather than
                // editing part of it.
                taskItem.setOnMultiSelectChangeListener(new MultiSelectSurveyItem.OnMultiSelectChangeListener() {
                    @Override
                    public void onAnswerChanged(MultiSelectSurveyItem changedItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = taskItem;
                break;
            }
            // Multi-select catalog answers hold their codes joined by ", " (built in onResult), so
            // the count is the number of parts. For "A, B, C" it is 3.
            case "LIST_MULTI_LORVIVIO_CATALOG": {
                MultiSelectSurveyItem multiItem = new MultiSelectSurveyItem(answer.getId(), answer.getQuestionText());
                multiItem.setMandatory(answer.isMandatory());
                multiItem.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                multiItem.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                    multiItem.setCount(answer.getAnswer().split(", ").length);
                }
                multiItem.setOnClickListener(new MultiSelectSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(final MultiSelectSurveyItem clickedItem, int position) {
                        // Splits the stored codes back into a list to preselect them; the list is
                        // empty when answer or comment is empty.
                        ArrayList<String> answers = new ArrayList<>();
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                            Collections.addAll(answers, answer.getAnswer().split(", "));
                        }
                        parentController.pushController(key, LorvivioCatalogMultiChoiceController.newInstance(answer.getQuestionText(), answer.getCatalogType(), answer.getCatalogSubType(), answers));
                    }
                });
                multiItem.setOnMultiSelectChangeListener(new MultiSelectSurveyItem.OnMultiSelectChangeListener() {
                    @Override
                    public void onAnswerChanged(MultiSelectSurveyItem changedItem, int position) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = multiItem;
                break;
            }
            // A checkbox is checked only when the answer is "YES". A click writes "YES" or "NO"
            // from the row's checked state. No reset listener or mandatory text is set for this
            // type.
            case "CHECKBOX": {
                CheckBoxSurveyItem checkBoxItem = new CheckBoxSurveyItem(answer.getId(), answer.getQuestionText());
                checkBoxItem.setMandatory(answer.isMandatory());
                checkBoxItem.setChecked("YES".equals(answer.getAnswer()));
                checkBoxItem.setOnClickListener(new CheckBoxSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(CheckBoxSurveyItem clickedItem, int position) {
                        answer.setAnswer(clickedItem.isChecked() ? "YES" : "NO");
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = checkBoxItem;
                break;
            }
            case "TOGGLE-YES_NO":
            case "TOGGLE-OK_DEFECT": {
                QuestionSurveyItem toggleItem = new QuestionSurveyItem(answer.getId(), answer.getQuestionText());
                // The index shown is 1-based and counts hidden answers too; key 2 is shown as 3.
                toggleItem.setIndex(key + 1);
                toggleItem.setMandatory(answer.isMandatory());
                // Answer codes on the row: 1 for "YES", 2 for "NO", 0 for anything else, including
                // "UNKNOWN".
                switch (answer.getAnswer()) {
                    case "YES":
                        toggleItem.setAnswer(1);
                        break;
                    case "NO":
                        toggleItem.setAnswer(2);
                        break;
                    default:
                        toggleItem.setAnswer(0);
                        break;
                }
                // Each click switches between YES and NO
                toggleItem.setOnClickListener(new QuestionSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(int position, QuestionSurveyItem clickedItem) {
                        // An unanswered row (code 0) goes to YES on its first click.
                        if (clickedItem.getAnswer() != 1) {
                            clickedItem.setAnswer(1);
                            answer.setAnswer("YES");
                        } else {
                            clickedItem.setAnswer(2);
                            answer.setAnswer("NO");
                        }
                        adapter.notifyItemChanged(position);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                toggleItem.setOnResetListener(new QuestionSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(int position, QuestionSurveyItem resetItem) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = toggleItem;
                break;
            }
            // These types open a detail controller instead of editing in place; the detail view is
            // where comments, safety answers and pictures are set.
            case "RISK":
            case "DEFAULT":
            case "OPTIONS-YES_NO":
            case "OPTIONS-YES_NO_NR":
            case "OPTIONS-SAVE_NSAVE":
            case "OPTIONS-SAVE_NSAVE_NR":
            case "OPTIONS-OK_NOK":
            case "OPTIONS-OK_NOK_NR":
            case "OPTIONS-OK_DEFECT":
            case "OPTIONS-OK_DEFECT_NR": {
                int picCount = 0;
                QuestionSurveyItem questionItem = new QuestionSurveyItem(answer.getId(), answer.getQuestionText());
                questionItem.setIndex(key + 1);
                questionItem.setMandatory(answer.isMandatory());
                // Map the stored answer to the item's answer code
                switch (answer.getAnswer()) {
                    case "YES":
                        questionItem.setAnswer(1);
                        break;
                    case "NO":
                        questionItem.setAnswer(2);
                        break;
                    case "NOT_RELEVANT":
                        questionItem.setAnswer(3);
                        break;
                    case "RISK_G":
                        questionItem.setAnswer(4);
                        break;
                    case "RISK_M":
                        questionItem.setAnswer(5);
                        break;
                    case "RISK_H":
                        questionItem.setAnswer(6);
                        break;
                    default:
                        questionItem.setAnswer(0);
                        break;
                }
                questionItem.setSafetyAnswer(answer.getSafetyAnswer());
                questionItem.setComment(answer.getComment());
                // The status compared here is the value resetSurveyAnswer gives to pictures it
                // keeps; counting them would show pictures that are no longer in use.
                if (answer.getPictures().size() > 0) {
                    for (RealmSetSurveyPicture picture : answer.getPictures()) {
                        // Pictures marked as deleted are not counted
                        if (picture.getSyncStatus() != 4) {
                            picCount++;
                        }
                    }
                }
                questionItem.setPictureCount(picCount);
                questionItem.setOnClickListener(new QuestionSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(int position, QuestionSurveyItem clickedItem) {
                        // These two fields are what onResult uses if the detail controller reports
                        // "deleteQuestion". The row's index is key + 1.
                        selectedAnswer = answer;
                        selectedItemPosition = clickedItem.getIndex();
                        parentController.pushController(REQUEST_DETAIL_CONTROLLER, SurveyManager.getNavigator().getControllerForAnswerDetail(setObject.getId(), setObject.getType(), answer));
                    }
                });
                questionItem.setOnResetListener(new QuestionSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(int position, QuestionSurveyItem resetItem) {
                        resetSurveyAnswer(answer);
                        updateCountItem();
                        parentController.onUpdate();
                    }
                });
                surveyItem = questionItem;
                break;
            }
        }
        return surveyItem;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        // Registers for the barcode scanner's request code so the scan started from the work
        // permit row comes back to onActivityResult.
        registerForActivityResult(IntentIntegrator.REQUEST_CODE);
        setupHeaderView(view);

        counterItem = toolbar.getMenu().findItem(R.id.action_counter);
        updateCountItem();

        // The add button is hidden when there is no section, when custom questions are not
        // allowed, or when the visible custom questions already reach the maximum. With a maximum
        // of 3 it stays visible at 2 and is hidden at 3.
        if (section == null || section.getMaxCustomQuestions() == 0 || section.getMaxCustomQuestions() == numberOfCustomQuestions) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether the mark-all header is offered and labels its buttons. It is offered only
     * when the navigator allows it for the set type and at least one visible answer has a question
     * type that mark-all can answer.
     */
    private void setupHeaderView(View rootView) {
        boolean show = false;

        if (SurveyManager.getNavigator().showSelectHeaderIfPossible(setObject.getType()) && this.section != null) {
            for (RealmSetSurveyAnswer answer : this.section.getAnswers()) {
                if (answer.isVisible()) {
                    switch(answer.getType()) {
                        case "RISK":
                        case "DEFAULT":
                        case "TOGGLE-YES_NO":
                        case "TOGGLE-OK_DEFECT":
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-YES_NO_NR":
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-SAVE_NSAVE_NR":
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-OK_NOK_NR":
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-OK_DEFECT_NR":
                            show = true;
                            break;
                        default:
                            // continue moves on to the next answer, while a matching type falls
                            // through to the break below and ends the loop at the first match.
                            continue;
                    }

                    break;
                }
            }
        }

        headerView = (LinearLayout) rootView.findViewById(R.id.reveal_answers);
        if (show) {
            // Uses the stored headerHidden state, so a rebuilt view keeps the header open or
            // closed as it was.
            headerView.setVisibility(headerHidden ? View.GONE : View.VISIBLE);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The header starts collapsing at once, and the answers are applied 200 ms
                    // later, the same length as the hide animation. The "yes" button gives "YES"/1
                    // and "not relevant" gives "NOT_RELEVANT"/3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String answerText = "UNKNOWN";
                            int answerCode = 0;
                            if (view.getId() == R.id.answer_survey_yes) {
                                answerText = "YES";
                                answerCode = 1;
                            } else if (view.getId() == R.id.answer_survey_not_relevant) {
                                answerText = "NOT_RELEVANT";
                                answerCode = 3;
                            }
                            setAnswerForAllQuestions(answerText, answerCode);
                            updateCountItem();
                            // Any number of rows may change at once, so the whole list is
                            // refreshed.
                            adapter.notifyDataSetChanged();
                            parentController.onUpdate();
                        }
                    }, 200);
                    hideHeaderView();
                }
            };

            headerButtons[0] = rootView.findViewById(R.id.answer_survey_not_relevant);
            headerButtons[1] = rootView.findViewById(R.id.answer_survey_yes);
            for (View button : headerButtons) {
                button.setOnClickListener(listener);
            }

            // Only the first visible answer's type decides the labels and whether "not relevant"
            // is offered. If that type is a toggle, RISK or DEFAULT, neither switch matches and
            // the layout's own texts stay.
            if (section.getAnswers().size() > 0) {
                RealmSetSurveyAnswer firstVisibleAnswer = null;
                for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                    if (answer.isVisible()) {
                        firstVisibleAnswer = answer;
                        break;
                    }
                }

                if (firstVisibleAnswer != null) {
                    TextView answerYesText = rootView.findViewById(R.id.answer_text_yes);
                    TextView answerNotRelevantText = rootView.findViewById(R.id.answer_text_not_relevant);

                    switch (firstVisibleAnswer.getType()) {
                        // Types without the _NR suffix have no "not relevant" answer, so that
                        // button is removed.
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-YES_NO":
                            View notRelevantButton = rootView.findViewById(R.id.not_relevant);
                            if (notRelevantButton != null) {
                                notRelevantButton.setVisibility(View.GONE);
                            }
                            break;
                    }

                    switch (firstVisibleAnswer.getType()) {
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-YES_NO_NR":
                            if (answerYesText != null) {
                                answerYesText.setText(R.string.survey_answer_yes);
                            }
                            if (answerNotRelevantText != null) {
                                answerNotRelevantText.setText(R.string.survey_answer_not_relevant);
                            }
                            break;
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-SAVE_NSAVE_NR":
                            if (answerYesText != null) {
                                answerYesText.setText(R.string.survey_activity_safe);
                            }
                            if (answerNotRelevantText != null) {
                                answerNotRelevantText.setText(R.string.survey_activity_not_relevant);
                            }
                            break;
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-OK_NOK_NR":
                            if (answerYesText != null) {
                                answerYesText.setText(R.string.survey_activity_ok);
                            }
                            if (answerNotRelevantText != null) {
                                answerNotRelevantText.setText(R.string.survey_activity_not_relevant);
                            }
                            break;
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-OK_DEFECT_NR":
                            if (answerYesText != null) {
                                answerYesText.setText(R.string.survey_answer_ok);
                            }
                            if (answerNotRelevantText != null) {
                                answerNotRelevantText.setText(R.string.survey_answer_not_checked);
                            }
                            break;
                    }
                }
            }
        } else {
            // Without mark-all, both the header and the toolbar action that toggles it are hidden.
            headerView.setVisibility(View.GONE);
            MenuItem markAll = toolbar.getMenu().findItem(R.id.action_mark_all);
            if (markAll != null) {
                markAll.setVisible(false);
            }
        }
    }

    /**
     * Walks the rows by position and sets only question rows that are still unanswered (code 0).
     * The stored answer is found with valueAt at the same position, which works because both maps
     * hold the same keys. With codes 0, 2, 0 and "YES", the first and third become 1/"YES" and the
     * second stays "NO".
     */
    private void setAnswerForAllQuestions(String answerText, int answerValue) {
        for (int i = 0; i < itemSparseArray.size(); i++) {
            SurveyItem surveyItem = itemSparseArray.valueAt(i);
            // Only question items that are still unanswered are set
            if (surveyItem.getViewType() == SurveyAdapter.TYPE_QUESTION) {
                QuestionSurveyItem item = (QuestionSurveyItem) surveyItem;
                if (item.getAnswer() == 0) {
                    item.setAnswer(answerValue);
                    RealmSetSurveyAnswer answer = answerSparseArray.valueAt(i);
                    answer.setAnswer(answerText);
                }
            }
        }
    }

    /**
     * Returns an answer to its unanswered state: "UNKNOWN" is what updateCountItem treats as
     * unanswered. Comment, safety answer, responsible users and completion date are cleared as
     * well.
     */
    private void resetSurveyAnswer(RealmSetSurveyAnswer answer) {
        answer.setAnswer("UNKNOWN");
        answer.setComment(null);
        answer.setSafetyAnswer(null);
        answer.getResponsibleUsers().clear();
        answer.setCompletionDate(null);

        // Uploaded pictures are marked as deleted, all others are removed
        for (int j = answer.getPictures().size() - 1; j >= 0; j--) {
            RealmSetSurveyPicture pic = answer.getPictures().get(j);
            if (pic.getSyncStatus() == 1) {
                pic.setSyncStatus(4);
            } else {
                answer.getPictures().remove(pic);
            }
        }
    }

    /**
     * The answered count is taken fresh from the section on each call, counting visible answers
     * whose value is not "UNKNOWN" (a null answer counts as answered). The total is the
     * numberOfQuestions from the last loadItems. With 5 visible answers of which 2 are answered,
     * the title is built from 2 and 5.
     */
    private void updateCountItem() {
        if (counterItem == null) return;

        int count = 0;
        if (section != null) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (answer.isVisible() && !"UNKNOWN".equals(answer.getAnswer())) {
                    count++;
                }
            }
        }
        counterItem.setTitle(getResources().getString(R.string.survey_counter, count, numberOfQuestions));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mark-all action opens or closes the header; the other actions go to the base class.
        if (item.getItemId() == R.id.action_mark_all) {
            if (headerHidden) {
                showHeaderView();
            } else {
                hideHeaderView();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFabButtonClicked(@NonNull View view) {
        // The chosen question text comes back in onResult under REQUEST_ADD_QUESTION.
        parentController.pushController(REQUEST_ADD_QUESTION, new AddSurveyQuestionChoiceController());
    }

    /**
     * Measures the header at the view's exact width and unbounded height to get its natural
     * height, then animates the layout height from 0 up to it over 200 ms. The view must still be
     * attached, since getView() is used.
     */
    private void showHeaderView() {
        if (!headerHidden) return;

        headerView.setVisibility(View.VISIBLE);
        headerHidden = false;

        final int widthSpec = View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = ValueAnimator.ofInt(0, headerView.getMeasuredHeight());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = val;
                headerView.setLayoutParams(layoutParams);
            }
        });
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(200);
        mAnimator.start();
    }

    private void hideHeaderView() {
        if (headerHidden) return;

        // Animates down from the last measured height. headerHidden turns true only at the end,
        // which also sets GONE, so the header stays VISIBLE while it collapses.
        ValueAnimator mAnimator = ValueAnimator.ofInt(headerView.getMeasuredHeight(), 0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = val;
                headerView.setLayoutParams(layoutParams);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerView.setVisibility(View.GONE);
                headerHidden = true;
            }
        });
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(200);
        mAnimator.start();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Drops the view references so they are not held after the view is gone. headerHidden is
        // kept on purpose for the next view.
        super.onDestroyView(view);
        headerView = null;
        headerButtons[0] = null;
        headerButtons[1] = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan gives null contents and changes nothing. A scanned code is stored on
        // the section and shown in the scan row, which is found by its position in the adapter
        // list.
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null && scanResult.getContents() != null) {
                String barCode = scanResult.getContents();
                section.setWorkPermitNumber(barCode);
                scanItem.setBarcode(barCode);
                adapter.notifyItemChanged(adapter.getItems().indexOf(scanItem));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(int requestType, Bundle result) {
        // Request types below REQUEST_ADD_QUESTION are answer keys from setupItem. Type 100 adds a
        // custom question. All higher types, including the detail controller, also go to the base
        // class.
        if (requestType < REQUEST_ADD_QUESTION) {
            final RealmSetSurveyAnswer answer = answerSparseArray.get(requestType);
            // A key with no visible answer is ignored.
            if (answer != null) {
                switch (answer.getType()) {
                    case "LIST_ACTIVE":
                        // Code "6" asks for a free text entry
                        if (result.getString("code").equals("6")) {
                            // The flag makes the free text store "6" as the answer with the text
                            // as the comment.
                            freetextForActiveEntry = true;
                            FreeTextDialogFragment.createBuilder(this)
                                    .type(requestType)
                                    .title(com.lorvivio.shared.R.string.dialog_text_title)
                                    .hint(answer.getQuestionText())
                                    .text("")
                                    .minLength(0)
                                    .maxLength(100)
                                    .show();
                        } else {
                            // Every other code is stored as the answer, with its display text as
                            // the comment.
                            answer.setAnswer(result.getString("code"));
                            answer.setComment(result.getString("codeText"));
                        }
                        break;
                    case "FREETEXT_LONG":
                        // The long text serves both as the stored answer and as the comment shown
                        // on the row.
                        answer.setAnswer(result.getString("comment"));
                        answer.setComment(result.getString("comment"));
                        break;
                    case "LIST_LORVIVIO_CATALOG":
                        answer.setAnswer(result.getString("code"));
                        answer.setComment(result.getString("codeText"));
                        break;
                    case "LIST_MULTI_LORVIVIO_CATALOG":
                        // Codes and texts are joined with ", " and the trailing two characters are
                        // cut off, so ["A", "B"] becomes "A, B". An empty selection stores
                        // "UNKNOWN" with an empty comment. If either list is missing, the answer
                        // is left unchanged.
                        ArrayList<String> answers = result.getStringArrayList("codes");
                        ArrayList<String> comments = result.getStringArrayList("codeTexts");
                        if (answers != null && comments != null) {
                            StringBuilder answerBuilder = new StringBuilder();
                            StringBuilder commentBuilder = new StringBuilder();
                            for (String ans : answers) {
                                answerBuilder.append(ans).append(", ");
                            }
                            for (String com : comments) {
                                commentBuilder.append(com).append(", ");
                            }

                            if (answerBuilder.length() > 2) {
                                answer.setAnswer(answerBuilder.substring(0, answerBuilder.length() - 2));
                            } else {
                                answer.setAnswer("UNKNOWN");
                            }

                            if (commentBuilder.length() > 2) {
                                answer.setComment(commentBuilder.substring(0, commentBuilder.length() - 2));
                            } else {
                                answer.setComment("");
                            }
                        }
                        break;
                    case "LIST_TASK":
                        // The tasks are serialized with the same date pattern setupItem parses
                        // with. The JSON is stored as the comment too, because setupItem shows a
                        // count only when the comment is non-empty.
                        List<RealmSurveyTask> tasks = result.getParcelableArrayList("tasks");
                        String json = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .create()
                                .toJson(tasks);
                        answer.setAnswer(json);
                        answer.setComment(json);
                        break;
                }
            }
        } else if (requestType == REQUEST_ADD_QUESTION) {
            // The new custom question copies its type and mandatory flag from the section's last
            // answer and takes its text from the "text" result. It starts unanswered. Only the
            // section's answer list is changed here; the rows and maps come from loadItems. With
            // no answers in the section, nothing is added.
            if (section.getAnswers() != null && !section.getAnswers().isEmpty()) {
                RealmSetSurveyAnswer lastAnswer = section.getAnswers().get(section.getAnswers().size() - 1);
                if (lastAnswer != null) {
                    RealmSetSurveyAnswer newAnswer = new RealmSetSurveyAnswer();
                    newAnswer.setType(lastAnswer.getType());
                    newAnswer.setQuestionText(result.getString("text"));
                    newAnswer.setVisible(true);
                    newAnswer.setMandatory(lastAnswer.isMandatory());
                    newAnswer.setCustomQuestion(true);
                    newAnswer.setAnswer("UNKNOWN");
                    section.getAnswers().add(newAnswer);
                }
            }
        } else {
            // selectedItemPosition holds key + 1, so subtracting 1 gives the key of the row to
            // remove; a row shown as 4 has key 3.
            if (requestType == REQUEST_DETAIL_CONTROLLER && result.getBoolean("deleteQuestion")) {
                section.getAnswers().remove(selectedAnswer);
                adapter.getItems().remove(itemSparseArray.get(selectedItemPosition - 1));
                adapter.notifyDataSetChanged();
            }
            super.onResult(requestType, result);
        }
    }

    @Override
    public void onFreeTextSet(int requestType, String text) {
        // The scan row's dialog uses REQUEST_WORK_PERMIT_NUMBER. Every other type is an answer key
        // from a FREETEXT row or from the "6" path of a LIST_ACTIVE row, both of which are
        // ListSurveyItem, so the cast holds.
        if (requestType != REQUEST_WORK_PERMIT_NUMBER) {
            final RealmSetSurveyAnswer answer = answerSparseArray.get(requestType);
            final ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(requestType);

            // Free text is stored both as the answer and as the comment the item shows; for the
            // "not in list" entry of an active-code list the answer is "6".
            answer.setAnswer(freetextForActiveEntry && "LIST_ACTIVE".equals(answer.getType()) ? "6" : text);
            // The flag is cleared after one use so the next free text entry stores its own text as
            // the answer.
            freetextForActiveEntry = false;
            answer.setComment(text);
            item.setComment(text);

            // The row's adapter position differs from the key because of the heading and scan
            // rows, so it is looked up by indexOf.
            adapter.notifyItemChanged(adapter.getItems().indexOf(item));

            updateCountItem();
            parentController.onUpdate();
        } else {
            // The typed work permit number goes to the section and the scan row, the same as a
            // scanned code.
            section.setWorkPermitNumber(text);
            scanItem.setBarcode(text);
            adapter.notifyItemChanged(adapter.getItems().indexOf(scanItem));

            updateCountItem();
            parentController.onUpdate();
        }
    }

    @Override
    public void onDateSet(int requestType, Date date) {
        // The ISO value is stored as the answer and the long date as the comment, which the row
        // displays.
        final RealmSetSurveyAnswer answer = answerSparseArray.get(requestType);
        final ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(requestType);

        answer.setAnswer(isoDateFormat.format(date));
        answer.setComment(dateFormat.format(date));
        item.setComment(answer.getComment());

        adapter.notifyItemChanged(adapter.getItems().indexOf(item));

        updateCountItem();
        parentController.onUpdate();
    }

    @Override
    public void onDateTimeSet(int requestType, Date date) {
        // Same as onDateSet, but the comment includes the time.
        final RealmSetSurveyAnswer answer = answerSparseArray.get(requestType);
        final ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(requestType);

        answer.setAnswer(isoDateFormat.format(date));
        answer.setComment(dateTimeFormat.format(date));
        item.setComment(answer.getComment());

        adapter.notifyItemChanged(adapter.getItems().indexOf(item));

        updateCountItem();
        parentController.onUpdate();
    }
}
