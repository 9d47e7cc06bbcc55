/*
 * Shows one survey section as a list of rows and writes the user's choices back into the section's
 * answer objects. loadItems builds one row per visible answer, picks the row kind from the answer
 * type, and keys both the answer and its row by the answer's position in the section. That
 * position is also the request code handed to dialogs and pushed controllers. Results come back
 * through onResult, onFreeTextSet, onDateSet and onDateTimeSet, which look the answer up by that
 * code, store the value and, in the dialog handlers, refresh the row and recount the toolbar
 * counter. A collapsible header can answer all unanswered option questions at once, and a barcode
 * scan or free text fills the section's work permit number.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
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
import com.lorvivio.shared.ui.controller.RecyclerViewController;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.DateTimeDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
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
 * Implements the three dialog result handlers, so free-text, date-time and date dialogs opened
 * with this controller as target report their values back here.
 */
public class SurveyQuestionsController extends RecyclerViewController
        implements FreeTextDialogFragment.ResultHandler, DateDialogFragment.ResultHandler,
                   DateTimeDialogFragment.ResultHandler {

    /**
     * Argument keys shared by newInstance and the constructor; both must use the same strings, or
     * the constructor reads null.
     */
    private static final String BUNDLE_SURVEY_ID = "surveyId";
    private static final String BUNDLE_SURVEY_TYPE = "surveyType";
    private static final String BUNDLE_SECTION = "section";

    /**
     * Request codes for requests not tied to one answer. Per-answer requests use the answer's
     * position instead, and onResult treats any code below 100 as such a position, so these
     * constants must stay at 100 or above.
     */
    private static final int REQUEST_ADD_QUESTION = 100;
    private static final int REQUEST_WORK_PERMIT_NUMBER = 200;
    private static final int REQUEST_DETAIL_CONTROLLER = 300;

    /**
     * Survey id and type from the arguments, passed on to the navigator for the title and for the
     * answer detail controller.
     */
    private final String surveyId;
    private final String surveyType;

    /**
     * Section being edited; rows, counter and result handlers all read and write its answers
     * directly, so edits made here land in this object.
     */
    private RealmSetSurveySection section;

    /**
     * Header holding the mark-all buttons, plus those two buttons; set in setupHeaderView and
     * cleared in onDestroyView.
     */
    private LinearLayout headerView;
    private View[] headerButtons = new View[2];

    /**
     * Adapter over the list built by loadItems; result handlers edit rows in place and notify it
     * at the row's index in that list.
     */
    private SurveyAdapter adapter;

    /**
     * Counts from the last loadItems run: visible answers and visible custom ones.
     * numberOfQuestions is the counter's total, and numberOfCustomQuestions decides whether
     * onViewBound shows the add button.
     */
    private int numberOfQuestions;
    private int numberOfCustomQuestions;

    /**
     * Toolbar counter entry; null until onViewBound, and updateCountItem does nothing while it is
     * null.
     */
    private MenuItem counterItem;

    /**
     * Visible answers and their rows, both keyed by the answer's position in section.getAnswers().
     * Hidden answers leave gaps: answers visible at positions 0, 2 and 5 get keys 0, 2 and 5. Both
     * arrays receive the same keys in the same loop, so valueAt(n) in one matches valueAt(n) in
     * the other.
     */
    private SparseArray<RealmSetSurveyAnswer> answerSparseArray;
    private SparseArray<SurveyItem> itemSparseArray;
    /**
     * Work permit row; set only when the section requires a work permit number.
     */
    private ScanSurveyItem scanItem;

    /**
     * headerHidden starts true, so the header begins collapsed; it turns false as soon as showing
     * starts and true again only when the hide animation ends. freetextForActiveEntry is set when
     * a LIST_ACTIVE free-text dialog opens and cleared in onFreeTextSet.
     */
    private boolean headerHidden = true;
    private boolean freetextForActiveEntry = false;

    /**
     * Answer and its 1-based row number, captured on a question click and read when the detail
     * controller returns.
     */
    private RealmSetSurveyAnswer selectedAnswer;
    private int selectedItemPosition = -1;

    /**
     * isoDateFormat writes and parses the stored answer value of date questions. The other two
     * formats build the display text kept in the comment: dateFormat for DATE, dateTimeFormat for
     * DATE_TIME.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    private DateFormat dateTimeFormat = new SimpleDateFormat("EEE, d. MMMM yyyy HH:mm", Locale.getDefault());

    /**
     * Reads back the values newInstance put in the bundle; a bundle without them leaves the fields
     * null.
     */
    public SurveyQuestionsController(Bundle args) {
        super(args);
        this.surveyId = args.getString(BUNDLE_SURVEY_ID);
        this.surveyType = args.getString(BUNDLE_SURVEY_TYPE);
        this.section = args.getParcelable(BUNDLE_SECTION);
    }

    /**
     * Puts every value in the argument bundle so the controller can be rebuilt from its args
     * alone.
     */
    public static SurveyQuestionsController newInstance(String surveyId, String surveyType, RealmSetSurveySection section) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SURVEY_ID, surveyId);
        bundle.putString(BUNDLE_SURVEY_TYPE, surveyType);
        bundle.putParcelable(BUNDLE_SECTION, section);
        return new SurveyQuestionsController(bundle);
    }

    @Override
    protected String getTitle() {
        // Title resource comes from the navigator for this survey type, read from the arguments
        // rather than from the field.
        int titleRes = SurveyManager.getNavigator().getQuestionControllerTitle(getArgs().getString(BUNDLE_SURVEY_TYPE));
        return getResources().getString(titleRes);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_survey_questions;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_survey_questions;
    }

    @Override
    protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        // Tells RecyclerView that adapter changes don't change the size of the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The decoration takes its orientation from the layout manager created above.
        SurveyItemDecoration itemDecoration = new SurveyItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Each time an adapter is created, loadItems rebuilds rows, lookup arrays and counts; the
     * adapter is kept for the notify calls made by the result handlers.
     */
    @NonNull
    @Override
    protected RecyclerView.Adapter onCreateAdapter(@NonNull Context context) {
        adapter = new SurveyAdapter(context, loadItems(context));
        return adapter;
    }

    /**
     * Builds the rows in display order: section title, optional work permit row, then one row per
     * visible answer. Both lookup arrays and both counts are reset first, so a repeated call
     * starts fresh. Without a section it returns an empty list and leaves the arrays empty.
     */
    private ArrayList<SurveyItem> loadItems(Context context) {
        ArrayList<SurveyItem> items = new ArrayList<>();

        answerSparseArray = new SparseArray<>();
        itemSparseArray = new SparseArray<>();

        numberOfQuestions = 0;
        numberOfCustomQuestions = 0;

        if (section == null) {
            return items;
        }

        // The title row comes first, so answer rows sit one or two places further down the list
        // and are found with indexOf rather than by key.
        items.add(new SectionSurveyItem(section.getText()));

        if (section.isWorkPermitNumberRequired()) {
            // work permit number
            scanItem = new ScanSurveyItem();
            scanItem.setTitle(getResources().getString(R.string.survey_work_permit_number));
            scanItem.setBarcode(section.getWorkPermitNumber());
            // Tapping the row opens a free-text dialog prefilled with the stored number; its text
            // returns through onFreeTextSet with type REQUEST_WORK_PERMIT_NUMBER.
            scanItem.setPrimaryAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeTextDialogFragment.createBuilder(SurveyQuestionsController.this)
                            .type(REQUEST_WORK_PERMIT_NUMBER)
                            .title(com.lorvivio.shared.R.string.dialog_text_title)
                            .hint(R.string.survey_work_permit_number)
                            .text(section.getWorkPermitNumber())
                            .minLength(1)
                            .maxLength(100)
                            .show();
                }
            });
            // The secondary action starts a barcode scan from the hosting activity; onViewBound
            // registers the scanner's request code so the result reaches onActivityResult.
            scanItem.setSecondaryAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning off the orientation lock lets the scanner screen rotate with the
                    // device.
                    IntentIntegrator integrator = new IntentIntegrator(getActivity());
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
            });
            items.add(scanItem);
        }

        // i counts every answer, hidden or not, so keys and request codes match the answer's
        // position in the section list even when hidden answers are skipped.
        int i = 0;
        for (final RealmSetSurveyAnswer answer : section.getAnswers()) {
            if (answer.isVisible()) {
                // The row gets position i, which later serves as its request code and, plus one,
                // as the number shown on question rows.
                SurveyItem item = setupItem(context, i, answer);

                answerSparseArray.put(i, answer);
                itemSparseArray.put(i, item);

                // Only visible answers count toward the totals, matching updateCountItem, which
                // also skips hidden answers.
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

    /**
     * Picks the row class and its wiring from the answer type string. Listeners capture this
     * answer object, so clicks and resets act on it directly, and i is passed as request code so
     * results can find the answer again through answerSparseArray. Types not listed yield null.
     */
    private SurveyItem setupItem(Context context, final int i, final RealmSetSurveyAnswer answer) {
        String answerType = answer.getType();
        switch (answerType) {
            case "DEFAULT":
            case "RISK":
            case "OPTIONS-OK_DEFECT":
            case "OPTIONS-YES_NO":
            case "OPTIONS-OK_NOK":
            case "OPTIONS-SAVE_NSAVE":
            case "OPTIONS-OK_DEFECT_NR":
            case "OPTIONS-YES_NO_NR":
            case "OPTIONS-OK_NOK_NR":
            case "OPTIONS-SAVE_NSAVE_NR": {
                // Option and risk questions share one row class; clicking opens a detail
                // controller instead of answering in place.
                QuestionSurveyItem item = new QuestionSurveyItem(answer.getId(), answer.getQuestionText());
                // The shown number is 1-based: position 0 shows as question 1.
                item.setIndex(i + 1);
                item.setMandatory(answer.isMandatory());
                // Maps the stored string to the row constant: YES 1, NO 2, NOT_RELEVANT 3, RISK_G
                // 4, RISK_M 5, RISK_H 6, anything else, UNKNOWN included, 0.
                // setAnswerForAllQuestions treats 0 as unanswered.
                switch (answer.getAnswer()) {
                    case "YES":         item.setAnswer(1); break;
                    case "NO":          item.setAnswer(2); break;
                    case "RISK_G":      item.setAnswer(4); break;
                    case "RISK_H":      item.setAnswer(6); break;
                    case "RISK_M":      item.setAnswer(5); break;
                    case "NOT_RELEVANT":item.setAnswer(3); break;
                    default:            item.setAnswer(0); break;
                }
                item.setSafetyAnswer(answer.getSafetyAnswer());
                item.setComment(answer.getComment());

                // count pictures not marked as deleted
                int pictureCount = 0;
                if (answer.getPictures().size() > 0) {
                    for (RealmSetSurveyPicture picture : answer.getPictures()) {
                        // Status 4 is the deleted marker resetSurveyAnswer gives synced pictures;
                        // for pictures with statuses 1, 4 and 1 the count is 2.
                        if (picture.getSyncStatus() != 4) {
                            pictureCount++;
                        }
                    }
                }
                item.setPictureCount(pictureCount);
                item.setOnClickListener(new QuestionSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(int position, QuestionSurveyItem item) {
                        // Remembers the answer and its 1-based row number so onResult can delete
                        // this question if the detail controller asks for it.
                        selectedAnswer = answer;
                        selectedItemPosition = item.getIndex();
                        // The detail controller comes from the navigator and reports back under
                        // REQUEST_DETAIL_CONTROLLER.
                        pushController(REQUEST_DETAIL_CONTROLLER,
                                SurveyManager.getNavigator().getControllerForAnswerDetail(surveyId, surveyType, answer));
                    }
                });
                // Reset clears this answer's value, comment, safety answer, users, date and
                // pictures, then recounts.
                item.setOnResetListener(new QuestionSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(int position, QuestionSurveyItem item) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Toggle questions answer in place on each click without opening another screen; only
            // YES and NO map to constants, anything else shows as 0.
            case "TOGGLE-YES_NO":
            case "TOGGLE-OK_DEFECT": {
                QuestionSurveyItem item = new QuestionSurveyItem(answer.getId(), answer.getQuestionText());
                item.setIndex(i + 1);
                item.setMandatory(answer.isMandatory());
                switch (answer.getAnswer()) {
                    case "YES": item.setAnswer(1); break;
                    case "NO":  item.setAnswer(2); break;
                    default:    item.setAnswer(0); break;
                }
                item.setOnClickListener(new QuestionSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(int position, QuestionSurveyItem item) {
                        // set answer
                        if (item.getAnswer() != 1) {
                            // Any state other than YES becomes YES, and YES becomes NO: unanswered
                            // goes to YES, then NO, then YES again. Row and stored answer are
                            // changed together so they agree.
                            item.setAnswer(1);
                            answer.setAnswer("YES");
                        } else {
                            item.setAnswer(2);
                            answer.setAnswer("NO");
                        }

                        // update view
                        adapter.notifyItemChanged(position);

                        // update counter
                        updateCountItem();
                    }
                });
                item.setOnResetListener(new QuestionSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(int position, QuestionSurveyItem item) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Date-time rows show the stored display text as their comment and open a date-time
            // dialog on click.
            case "DATE_TIME": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        Date date = null;
                        // Starts from the stored ISO value unless it is empty or UNKNOWN; a value
                        // that fails to parse is logged and the dialog opens with no date. The
                        // choice returns through onDateTimeSet with type i.
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                            try {
                                date = isoDateFormat.parse(answer.getAnswer());
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        DateTimeDialogFragment.createBuilder(SurveyQuestionsController.this)
                                .type(i)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .date(date)
                                .show();
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Date rows use the material date picker, which reports through onDateSet with type i.
            case "DATE": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        Date date = null;
                        // Only an empty value is skipped; a value that fails to parse is logged
                        // and leaves date null, so the picker opens without a preset date.
                        if (!TextUtils.isEmpty(answer.getAnswer())) {
                            try {
                                date = isoDateFormat.parse(answer.getAnswer());
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        new MaterialDatePickerHelper.Builder(SurveyQuestionsController.this)
                                .type(i)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .date(date)
                                .show();
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Short free text is edited in a dialog prefilled with the current comment, between
            // one character and the answer's own maximum length; onFreeTextSet stores the text as
            // both answer and comment.
            case "FREETEXT": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        FreeTextDialogFragment.createBuilder(SurveyQuestionsController.this)
                                .type(i)
                                .title(com.lorvivio.shared.R.string.dialog_text_title)
                                .hint(answer.getQuestionText())
                                .text(answer.getComment())
                                .minLength(1)
                                .maxLength(answer.getMaxLength())
                                .show();
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Long free text opens CommentController instead of a dialog; its text comes back in
            // onResult under code i as "comment".
            case "FREETEXT_LONG": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setDefaultText(context.getString(com.lorvivio.shared.R.string.not_selected));
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        pushController(i, CommentController.newInstance(answer.getQuestionText(), answer.getComment(), answer.getMaxLength()));
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Single catalog choice shows the stored code and text and hands the row's current
            // answer to the choice controller; onResult stores the returned code as answer and its
            // text as comment.
            case "LIST_LORVIVIO_CATALOG": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setAnswer(answer.getAnswer());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        pushController(i, LorvivioCatalogChoiceController.newInstance(answer.getQuestionText(),
                                answer.getCatalogType(), answer.getCatalogSubType(), item.getAnswer()));
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Multi catalog choice keeps the codes joined by ", " in the answer and their texts in
            // the comment, as onResult writes them.
            case "LIST_MULTI_LORVIVIO_CATALOG": {
                MultiSelectSurveyItem item = new MultiSelectSurveyItem(answer.getId(), answer.getQuestionText());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                // A count shows only when both answer and comment are non-empty; an answer "A, B,
                // C" gives a count of 3.
                if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                    item.setCount(answer.getAnswer().split(", ").length);
                }
                item.setOnClickListener(new MultiSelectSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(MultiSelectSurveyItem item, int position) {
                        // Splits the stored codes back into a list for the choice controller; with
                        // an empty answer or comment it passes an empty list.
                        ArrayList<String> codes = new ArrayList<>();
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                            Collections.addAll(codes, answer.getAnswer().split(", "));
                        }
                        pushController(i, LorvivioCatalogMultiChoiceController.newInstance(answer.getQuestionText(),
                                answer.getCatalogType(), answer.getCatalogSubType(), codes));
                    }
                });
                // A change reported by the row resets the stored answer, the same work the reset
                // action does on other rows.
                item.setOnMultiSelectChangeListener(new MultiSelectSurveyItem.OnMultiSelectChangeListener() {
                    @Override
                    public void onAnswerChanged(MultiSelectSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Task lists keep the selected tasks as JSON in the answer, with the same JSON in the
            // comment, as onResult writes them.
            case "LIST_TASK": {
                MultiSelectSurveyItem item = new MultiSelectSurveyItem(answer.getId(), answer.getQuestionText());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                if (!TextUtils.isEmpty(answer.getAnswer()) && !TextUtils.isEmpty(answer.getComment())) {
                    ArrayList<RealmSurveyTask> selected = new ArrayList<>();
                    // The inner test repeats the empty check and adds the UNKNOWN check; JSON that
                    // fails to parse is logged and counts as zero tasks.
                    if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                        try {
                            // This date pattern matches the one onResult writes with, so task
                            // dates read back in the form they were stored.
                            List<RealmSurveyTask> tasks = new GsonBuilder()
                                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                    .create().fromJson(answer.getAnswer(), new TypeToken<List<RealmSurveyTask>>(){}.getType());
                            if (tasks != null) {
                                selected.addAll(tasks);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    item.setCount(selected.size());
                }
                item.setOnClickListener(new MultiSelectSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(MultiSelectSurveyItem item, int position) {
                        // The stored tasks are parsed again on each click instead of being kept,
                        // so the controller gets the answer's current value.
                        ArrayList<RealmSurveyTask> tasks = new ArrayList<>();
                        if (!TextUtils.isEmpty(answer.getAnswer()) && !"UNKNOWN".equals(answer.getAnswer())) {
                            try {
                                List<RealmSurveyTask> selected = new GsonBuilder()
                                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                        .create().fromJson(answer.getAnswer(), new TypeToken<List<RealmSurveyTask>>(){}.getType());
                                if (selected != null) {
                                    tasks.addAll(selected);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        // The result comes back in onResult under code i as a "tasks" list.
                        pushController(i, TaskListController.newInstance(answer.getQuestionText(), tasks, true, true));
                    }
                });
                item.setOnMultiSelectChangeListener(new MultiSelectSurveyItem.OnMultiSelectChangeListener() {
                    @Override
                    public void onAnswerChanged(MultiSelectSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Active-code list: the choice controller gets the catalog type and the current
            // answer, with null where catalog rows pass a subtype. Picking code "6" continues in
            // onResult with a free-text dialog.
            case "LIST_ACTIVE": {
                ListSurveyItem item = new ListSurveyItem(answer.getId(), answer.getQuestionText());
                item.setComment(answer.getComment());
                item.setAnswer(answer.getAnswer());
                item.setMandatory(answer.isMandatory());
                item.setMandatoryText(context.getString(com.lorvivio.shared.R.string.field_required));
                item.setMandatoryTextColor(ThemeUtils.getErrorColor(context));
                item.setOnClickListener(new ListSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(ListSurveyItem item, int position) {
                        pushController(i, ActiveChoiceController.newInstance(answer.getQuestionText(),
                                answer.getCatalogType(), null, answer.getAnswer()));
                    }
                });
                item.setOnResetListener(new ListSurveyItem.OnResetListener() {
                    @Override
                    public void onReset(ListSurveyItem item, int position) {
                        // reset answer
                        resetSurveyAnswer(answer);

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            case "CHECKBOX": {
                CheckBoxSurveyItem item = new CheckBoxSurveyItem(answer.getId(), answer.getQuestionText());
                item.setMandatory(answer.isMandatory());
                // Only a stored YES shows checked; any other value shows unchecked.
                item.setChecked("YES".equals(answer.getAnswer()));
                item.setOnClickListener(new CheckBoxSurveyItem.OnClickListener() {
                    @Override
                    public void onClick(CheckBoxSurveyItem item, int position) {
                        // Reads the row's state after the click and stores YES or NO to match.
                        answer.setAnswer(item.isChecked() ? "YES" : "NO");

                        // update counter
                        updateCountItem();
                    }
                });
                return item;
            }
            // Answer types not listed above give no row.
            default: {
                return null;
            }
        }
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        // Runs once the view exists: registers for scanner results, prepares the header, finds the
        // counter and shows its first value. counterItem must be set before updateCountItem, which
        // returns early while it is null.
        super.onViewBound(view);

        // Registers the scanner's request code so its result is delivered to this controller's
        // onActivityResult.
        registerForActivityResult(IntentIntegrator.REQUEST_CODE);

        setupHeaderView(view);

        counterItem = toolbar.getMenu().findItem(R.id.action_counter);
        updateCountItem();

        // The add button hides when custom questions aren't allowed (maximum 0) or the maximum is
        // reached: with a maximum of 3 it shows at 0, 1 or 2 custom questions and hides at 3.
        if (section.getMaxCustomQuestions() == 0 || section.getMaxCustomQuestions() == numberOfCustomQuestions) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether the mark-all header applies, wires its two buttons and labels them from the
     * first visible answer's type; when it doesn't apply, hides both the header and the mark-all
     * menu entry.
     */
    private void setupHeaderView(@NonNull View view) {
        // show header if applicable for survey type
        boolean showHeader = false;
        // The header needs both the navigator's approval for this survey type and at least one
        // visible option, risk or toggle question.
        if (SurveyManager.getNavigator().showSelectHeaderIfPossible(surveyType)) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (answer.isVisible()) {
                    String questionType = answer.getType();
                    switch (questionType) {
                        case "DEFAULT":
                        case "RISK":
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-OK_DEFECT_NR":
                        case "OPTIONS-YES_NO_NR":
                        case "OPTIONS-OK_NOK_NR":
                        case "OPTIONS-SAVE_NSAVE_NR":
                        case "TOGGLE-YES_NO":
                        case "TOGGLE-OK_DEFECT":
                            showHeader = true;
                            // This break leaves only the switch; the check below ends the loop at
                            // the first match.
                            break;
                    }
                    if (showHeader) {
                        break;
                    }
                }
            }
        }

        headerView = view.findViewById(R.id.reveal_answers);
        if (showHeader) {
            // Visibility follows headerHidden, which onDestroyView doesn't reset, so a rebuilt
            // view keeps the last collapsed or expanded state.
            headerView.setVisibility(headerHidden ? View.GONE : View.VISIBLE);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // apply action with slight delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Defaults to UNKNOWN and 0; the yes button gives YES and 1, the
                            // not-relevant button NOT_RELEVANT and 3, matching the mapping in
                            // setupItem.
                            String answerText = "UNKNOWN";
                            int answerConst = 0;
                            if (v.getId() == R.id.answer_survey_yes) {
                                answerText = "YES";
                                answerConst = 1;
                            } else if (v.getId() == R.id.answer_survey_not_relevant) {
                                answerText = "NOT_RELEVANT";
                                answerConst = 3;
                            }

                            // set answer for all unanswered questions in section
                            setAnswerForAllQuestions(answerText, answerConst);

                            // update counter
                            updateCountItem();

                            // update view
                            adapter.notifyDataSetChanged();
                        }
                    }, 200);

                    // hide header
                    hideHeaderView();
                }
            };

            // Both buttons share one listener, which tells them apart by view id.
            headerButtons[0] = view.findViewById(R.id.answer_survey_not_relevant);
            headerButtons[1] = view.findViewById(R.id.answer_survey_yes);

            for (View headerButton : headerButtons) {
                headerButton.setOnClickListener(listener);
            }

            // Labels follow the first visible answer's type, whatever the types of later answers.
            if (section.getAnswers().size() > 0) {
                RealmSetSurveyAnswer answer = null;
                for (RealmSetSurveyAnswer a : section.getAnswers()) {
                    if (a.isVisible()) {
                        answer = a;
                        break;
                    }
                }

                if (answer != null) {
                    TextView questionTextYes = view.findViewById(R.id.answer_text_yes);
                    TextView questionTextNotRelevant = view.findViewById(R.id.answer_text_not_relevant);

                    String answerType = answer.getType();
                    // Option types without the _NR suffix hide the not_relevant view.
                    switch (answerType) {
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-SAVE_NSAVE": {
                            View header = view.findViewById(R.id.not_relevant);
                            if (header != null) {
                                header.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }

                    answerType = answer.getType();
                    // Sets the yes and not-relevant labels per option family; each _NR variant
                    // shares its base type's labels, and other types keep the layout's labels.
                    switch (answerType) {
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-OK_DEFECT_NR": {
                            if (questionTextYes != null) {
                                questionTextYes.setText(R.string.survey_answer_ok);
                            }
                            if (questionTextNotRelevant != null) {
                                questionTextNotRelevant.setText(R.string.survey_answer_not_checked);
                            }
                            break;
                        }
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-YES_NO_NR": {
                            if (questionTextYes != null) {
                                questionTextYes.setText(R.string.survey_answer_yes);
                            }
                            if (questionTextNotRelevant != null) {
                                questionTextNotRelevant.setText(R.string.survey_answer_not_relevant);
                            }
                            break;
                        }
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-OK_NOK_NR": {
                            if (questionTextYes != null) {
                                questionTextYes.setText(R.string.survey_activity_ok);
                            }
                            if (questionTextNotRelevant != null) {
                                questionTextNotRelevant.setText(R.string.survey_activity_not_relevant);
                            }
                            break;
                        }
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-SAVE_NSAVE_NR": {
                            if (questionTextYes != null) {
                                questionTextYes.setText(R.string.survey_activity_safe);
                            }
                            if (questionTextNotRelevant != null) {
                                questionTextNotRelevant.setText(R.string.survey_activity_not_relevant);
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            // Without the header the mark-all entry has nothing to toggle, so it is hidden too.
            headerView.setVisibility(View.GONE);

            MenuItem menuItem = toolbar.getMenu().findItem(R.id.action_mark_all);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    /**
     * Walks both lookup arrays by index in step; they hold the same keys, so valueAt(i) gives a
     * row and its own answer. Only question rows with constant 0 change; rows already answered
     * keep their value.
     */
    private void setAnswerForAllQuestions(String answerText, int answerConst) {
        for (int i = 0; i < itemSparseArray.size(); i++) {
            SurveyItem item = itemSparseArray.valueAt(i);
            // only question items, and only those not answered yet
            if (item.getViewType() == SurveyAdapter.TYPE_QUESTION) {
                QuestionSurveyItem questionItem = (QuestionSurveyItem) item;
                if (questionItem.getAnswer() == 0) {
                    questionItem.setAnswer(answerConst);
                    answerSparseArray.valueAt(i).setAnswer(answerText);
                }
            }
        }
    }

    /**
     * Returns an answer to the unanswered state: UNKNOWN value, no comment, safety answer,
     * responsible users or completion date. Pictures with status 1 stay but get status 4, the
     * deleted marker; pictures with other statuses are removed from the list.
     */
    private void resetSurveyAnswer(RealmSetSurveyAnswer answer) {
        answer.setAnswer("UNKNOWN");
        answer.setComment(null);
        answer.setSafetyAnswer(null);
        answer.getResponsibleUsers().clear();
        answer.setCompletionDate(null);
        // synced pictures are marked as deleted, all others are removed
        for (int index = answer.getPictures().size() - 1; index >= 0; index--) {
            RealmSetSurveyPicture picture = answer.getPictures().get(index);
            if (picture.getSyncStatus() == 1) {
                picture.setSyncStatus(4);
            } else {
                answer.getPictures().remove(picture);
            }
        }
    }

    /**
     * Recounts from the section on each call instead of tracking changes, so any path that edits
     * an answer just calls it. Among visible answers, only the exact string UNKNOWN counts as
     * unanswered. With 5 visible questions of which 2 hold another value, survey_counter is
     * formatted with 2 and 5.
     */
    private void updateCountItem() {
        if (counterItem == null) {
            return;
        }

        int answered = 0;
        for (RealmSetSurveyAnswer answer : section.getAnswers()) {
            if (answer.isVisible() && !"UNKNOWN".equals(answer.getAnswer())) {
                answered++;
            }
        }
        // The total is numberOfQuestions from the last loadItems, while the answered count is
        // taken now.
        counterItem.setTitle(getResources().getString(R.string.survey_counter, answered, numberOfQuestions));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mark-all entry toggles the header; other entries go to the superclass.
        if (item.getItemId() == R.id.action_mark_all) {
            if (headerHidden) {
                showHeaderView();
            } else {
                hideHeaderView();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFabButtonClicked(View view) {
        // The chosen text comes back under REQUEST_ADD_QUESTION and is appended to the section in
        // onResult.
        pushController(REQUEST_ADD_QUESTION, new AddSurveyQuestionChoiceController());
    }

    /**
     * Expands the header from height 0 to its natural height. It returns at once if the header is
     * shown or being hidden, since headerHidden stays false until the hide animation ends.
     */
    private void showHeaderView() {
        if (!headerHidden) return;

        headerView.setVisibility(View.VISIBLE);
        headerHidden = false;

        // Measures with the view's exact width and unlimited height to learn the full height the
        // header wants before animating toward it.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Each frame writes the animated value into the layout height, and setting the params
        // makes the header lay out at that height.
        ValueAnimator animation = ValueAnimator.ofInt(0, headerView.getMeasuredHeight());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = val;
                headerView.setLayoutParams(layoutParams);
            }
        });
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        animation.start();
    }

    private void hideHeaderView() {
        if (headerHidden) return;

        // Shrinks from the height measured when the header was shown down to 0; visibility and
        // headerHidden change only when the animation ends.
        ValueAnimator animation = ValueAnimator.ofInt(headerView.getMeasuredHeight(), 0);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = val;
                headerView.setLayoutParams(layoutParams);
            }
        });
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerView.setVisibility(View.GONE);
                headerHidden = true;
            }
        });
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        animation.start();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Drops references to views of the destroyed layout; setupHeaderView sets them again when
        // a new view is bound.
        headerView = null;
        headerButtons[0] = null;
        headerButtons[1] = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scanner result that carries data is handled here. Everything else goes to the
        // superclass. A cancelled scan (no contents) keeps the stored barcode.
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                String barcode = result.getContents();
                section.setWorkPermitNumber(barcode);
                scanItem.setBarcode(barcode);
                // The scan row's place is found with indexOf, since the title row comes before it.
                adapter.notifyItemChanged(adapter.getItems().indexOf(scanItem));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {
        // Codes below 100 are answer positions from setupItem; the answer comes from
        // answerSparseArray and the bundle is read by its type. Larger codes are the fixed
        // requests. A position without a visible answer has no entry, and its result is dropped.
        if (requestCode < 100) {
            final RealmSetSurveyAnswer answer = answerSparseArray.get(requestCode);
            if (answer != null) {
                switch (answer.getType()) {
                    case "LIST_TASK": {
                        // The chosen tasks become JSON with the same date pattern setupItem reads
                        // with, stored as both answer and comment.
                        ArrayList<RealmSurveyTask> tasks = bundle.getParcelableArrayList("tasks");
                        String answerString = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                .create().toJson(tasks);
                        answer.setAnswer(answerString);
                        answer.setComment(answerString);
                        break;
                    }
                    case "FREETEXT_LONG": {
                        answer.setAnswer(bundle.getString("comment"));
                        answer.setComment(bundle.getString("comment"));
                        break;
                    }
                    case "LIST_LORVIVIO_CATALOG": {
                        answer.setAnswer(bundle.getString("code"));
                        answer.setComment(bundle.getString("codeText"));
                        break;
                    }
                    case "LIST_MULTI_LORVIVIO_CATALOG": {
                        // Joins each list with ", " and trims the trailing separator: for codes A
                        // and B the buffer is "A, B, " of length 6 and the answer becomes "A, B".
                        // An empty list leaves length 0, giving UNKNOWN and an empty comment. If
                        // either list is missing, nothing changes.
                        ArrayList<String> codes = bundle.getStringArrayList("codes");
                        ArrayList<String> codeTexts = bundle.getStringArrayList("codeTexts");
                        if (codes != null && codeTexts != null) {
                            StringBuilder codesBuffer = new StringBuilder();
                            StringBuilder codeTextsBuffer = new StringBuilder();
                            for (String code : codes) {
                                codesBuffer.append(code);
                                codesBuffer.append(", ");
                            }
                            for (String codeText : codeTexts) {
                                codeTextsBuffer.append(codeText);
                                codeTextsBuffer.append(", ");
                            }
                            if (codesBuffer.length() > 2) {
                                answer.setAnswer(codesBuffer.substring(0, codesBuffer.length() - 2));
                            } else {
                                answer.setAnswer("UNKNOWN");
                            }
                            if (codeTextsBuffer.length() > 2) {
                                answer.setComment(codeTextsBuffer.substring(0, codeTextsBuffer.length() - 2));
                            } else {
                                answer.setComment("");
                            }
                        }
                        break;
                    }
                    case "LIST_ACTIVE": {
                        // getString("code") must not be null here. For code "6" no answer is
                        // stored yet. A free-text dialog opens under the same request code, and
                        // its text arrives through onFreeTextSet, which stores "6" as the answer
                        // and the text as the comment. minLength 0 accepts empty text.
                        if (bundle.getString("code").equals("6")) {
                            // Cleared again when the text arrives in onFreeTextSet.
                            freetextForActiveEntry = true;
                            FreeTextDialogFragment.createBuilder(SurveyQuestionsController.this)
                                    .type(requestCode)
                                    .title(com.lorvivio.shared.R.string.dialog_text_title)
                                    .hint(answer.getQuestionText())
                                    .text("")
                                    .minLength(0)
                                    .maxLength(100)
                                    .show();
                        } else {
                            answer.setAnswer(bundle.getString("code"));
                            answer.setComment(bundle.getString("codeText"));
                        }
                        break;
                    }
                }
            }
        } else {
            switch (requestCode) {
                case REQUEST_ADD_QUESTION: {
                    // A new custom question copies type and mandatory flag from the section's last
                    // answer and starts visible and unanswered; with no answers in the section
                    // nothing is added.
                    if (section.getAnswers() != null && !section.getAnswers().isEmpty()) {
                        RealmSetSurveyAnswer last = section.getAnswers().get(section.getAnswers().size() - 1);
                        if (last != null) {
                            RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();
                            answer.setType(last.getType());
                            answer.setQuestionText(bundle.getString("text"));
                            answer.setVisible(true);
                            answer.setMandatory(last.isMandatory());
                            answer.setCustomQuestion(true);
                            answer.setAnswer("UNKNOWN");
                            section.getAnswers().add(answer);
                        }
                    }
                    break;
                }
                case REQUEST_DETAIL_CONTROLLER: {
                    // The question click that opened the detail controller set selectedAnswer and
                    // selectedItemPosition. selectedItemPosition holds the 1-based number from
                    // getIndex, one above the row's key in itemSparseArray.
                    if (bundle.getBoolean("deleteQuestion")) {
                        section.getAnswers().remove(selectedAnswer);
                        // A click on the row numbered 3 stored 3, so its row is found under key 2.
                        adapter.getItems().remove(itemSparseArray.get(selectedItemPosition - 1));
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onFreeTextSet(int type, String text) {
        if (type != REQUEST_WORK_PERMIT_NUMBER) {
            RealmSetSurveyAnswer answer = answerSparseArray.get(type);
            // type is an answer position. The cast holds for FREETEXT and LIST_ACTIVE, whose rows
            // are ListSurveyItem. Both answer and comment receive the text; the "not in list"
            // entry of an active-code list stores "6" as the answer.
            ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(type);
            answer.setAnswer("LIST_ACTIVE".equals(answer.getType()) ? "6" : text);
            freetextForActiveEntry = false;
            answer.setComment(text);
            item.setComment(text);
            // The row is found with indexOf because list indexes are shifted by the title and scan
            // rows.
            adapter.notifyItemChanged(adapter.getItems().indexOf(item));
            updateCountItem();
        } else {
            // The work permit number goes into the section and is mirrored on the scan row.
            section.setWorkPermitNumber(text);
            scanItem.setBarcode(text);
            adapter.notifyItemChanged(adapter.getItems().indexOf(scanItem));
            updateCountItem();
        }
    }

    /**
     * Stores the picked date twice: the ISO form as the answer, which the date row parses on its
     * next click, and the long date form as the comment shown on the row. type is the answer
     * position passed to the picker.
     */
    @Override
    public void onDateSet(int type, Date date) {
        RealmSetSurveyAnswer answer = answerSparseArray.get(type);
        ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(type);
        answer.setAnswer(isoDateFormat.format(date));
        answer.setComment(dateFormat.format(date));
        item.setComment(answer.getComment());
        adapter.notifyItemChanged(adapter.getItems().indexOf(item));
        updateCountItem();
    }

    /**
     * Same steps as onDateSet, but the shown text also carries hours and minutes.
     */
    @Override
    public void onDateTimeSet(int type, Date date) {
        RealmSetSurveyAnswer answer = answerSparseArray.get(type);
        ListSurveyItem item = (ListSurveyItem) itemSparseArray.get(type);
        answer.setAnswer(isoDateFormat.format(date));
        answer.setComment(dateTimeFormat.format(date));
        item.setComment(answer.getComment());
        adapter.notifyItemChanged(adapter.getItems().indexOf(item));
        updateCountItem();
    }
}
