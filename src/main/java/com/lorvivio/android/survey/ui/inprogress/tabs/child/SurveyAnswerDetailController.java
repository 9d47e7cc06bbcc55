package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivio.android.filepicker.ImagePickerController;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerItem;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerRiskItem;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.shared.ui.controller.FoxController;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmList;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SurveyAnswerDetailController extends FoxController
        implements FreeTextDialogFragment.ResultHandler, DateDialogFragment.ResultHandler {

    /**
     * The public Bundle constructor reads all state back through these keys, so the newInstance
     * methods and the constructor must use the same ones.
     */
    private static final String BUNDLE_SURVEY_ID = "surveyId";
    private static final String BUNDLE_SURVEY_ANSWER = "surveyAnswer";
    private static final String BUNDLE_SHOW_COMPLETION_DATE = "showCompletionDate";
    private static final String BUNDLE_SHOW_RESPONSIBLE_USER = "showResponsibleUser";
    private static final String BUNDLE_SHOW_PICTURE = "showPicture";
    private static final String BUNDLE_SHOW_WHAT = "showWhat";
    private static final String BUNDLE_SHOW_WHY = "showWhy";

    /**
     * onResult, onFreeTextSet and onDateSet dispatch on these codes, so each one must stay
     * distinct.
     */
    private static final int REQUEST_COMMENT = 10;
    private static final int REQUEST_DATE = 20;
    private static final int REQUEST_RESPONSIBLE_USER = 30;
    private static final int REQUEST_PICTURE = 40;
    private static final int REQUEST_WHAT = 50;
    private static final int REQUEST_WHY = 60;

    /**
     * Used in the result bundle to indicate that this question should be deleted
     */
    public static final String BUNDLE_DELETE_QUESTION = "deleteQuestion";

    private final String surveyId;

    private final RealmSetSurveyAnswer selectedAnswer;
    private final boolean showCompletionDate; //whether or not a completion date can be set
    private final boolean showResponsibleUser; //whether or not a responsible user can be added
    private final boolean showPicture; //whether or not pictures can be added
    private final boolean showWhat; //whether or not the question "what's not okay" can be added
    private final boolean showWhy; //whether or not the question "why's not okay" can be added

    private final DateFormat dateFormat;

    private MenuItem deleteItem;
    private EventItem commentItem;
    /**
     * completionDateItem, responsibleUserItem, whatItem and whyItem stay null when their show flag
     * is false. Every use is guarded by that flag or reached only through the item's own click.
     */
    private EventItem completionDateItem;
    private EventItem responsibleUserItem;
    private EventItem whatItem;
    private EventItem whyItem;

    /**
     * No show flags are stored, so all optional items stay hidden.
     */
    public static SurveyAnswerDetailController newInstance(
            String surveyId, RealmSetSurveyAnswer answer) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_ID, surveyId);
        args.putParcelable(BUNDLE_SURVEY_ANSWER, answer);
        return new SurveyAnswerDetailController(args);
    }

    /**
     * Use this method to create an instance and save the given boolean values
     */
    public static SurveyAnswerDetailController newInstance(
            String surveyId, RealmSetSurveyAnswer answer,
            boolean showCompletionDate, boolean showResponsibleUser, boolean showPicture) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_ID, surveyId);
        args.putParcelable(BUNDLE_SURVEY_ANSWER, answer);
        args.putBoolean(BUNDLE_SHOW_COMPLETION_DATE, showCompletionDate);
        args.putBoolean(BUNDLE_SHOW_RESPONSIBLE_USER, showResponsibleUser);
        args.putBoolean(BUNDLE_SHOW_PICTURE, showPicture);

        //set the what- and why-options always to false
        args.putBoolean(BUNDLE_SHOW_WHAT, false);
        args.putBoolean(BUNDLE_SHOW_WHY, false);
        return new SurveyAnswerDetailController(args);
    }

    /**
     * Use this method to create an instance and save the given boolean values
     */
    public static SurveyAnswerDetailController newInstance(
            String surveyId, RealmSetSurveyAnswer answer,
            boolean showCompletionDate, boolean showResponsibleUser, boolean showPicture, boolean showWhat, boolean showWhy) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_ID, surveyId);
        args.putParcelable(BUNDLE_SURVEY_ANSWER, answer);
        args.putBoolean(BUNDLE_SHOW_COMPLETION_DATE, showCompletionDate);
        args.putBoolean(BUNDLE_SHOW_RESPONSIBLE_USER, showResponsibleUser);
        args.putBoolean(BUNDLE_SHOW_PICTURE, showPicture);
        args.putBoolean(BUNDLE_SHOW_WHAT, showWhat);
        args.putBoolean(BUNDLE_SHOW_WHY, showWhy);
        return new SurveyAnswerDetailController(args);
    }

    public SurveyAnswerDetailController(Bundle args) {
        super(args);

        surveyId = getArgs().getString(BUNDLE_SURVEY_ID);
        // Every list builder and handler dereferences selectedAnswer, so the arguments must
        // contain it.
        selectedAnswer = getArgs().getParcelable(BUNDLE_SURVEY_ANSWER);

        // getBoolean returns false for a missing key, so an instance from the two-argument
        // newInstance shows none of the optional items.
        showCompletionDate = getArgs().getBoolean(BUNDLE_SHOW_COMPLETION_DATE);
        showResponsibleUser = getArgs().getBoolean(BUNDLE_SHOW_RESPONSIBLE_USER);
        showPicture = getArgs().getBoolean(BUNDLE_SHOW_PICTURE);
        showWhat = getArgs().getBoolean(BUNDLE_SHOW_WHAT);
        showWhy = getArgs().getBoolean(BUNDLE_SHOW_WHY);

        // Built once with the default locale at construction. It shows the abbreviated weekday,
        // the day without a leading zero, the full month name and a four-digit year.
        dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_survey_answer_detail;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.survey_detail_title);
    }

    /**
     * Builds the list in a fixed order: section, question, answer, what, why, comment, pictures.
     * The responsible user and completion date items are only created here, and updateItems
     * inserts them. For non-negative answers updateItems also takes what and why out again.
     */
    @Override
    protected void createList(final Context context) {

        //add the section item
        adapter.addItem(new SectionItem(context, R.string.survey_answer_detail_section));

        //add the item with the question
        EventItem questionItem = new EventItem(context, R.string.survey_answer_detail_title1);
        questionItem.setSummary(selectedAnswer.getQuestionText());
        adapter.addItem(questionItem);

        if ("RISK".equals(selectedAnswer.getType())) {

            //register the view renderer for the risk item
            adapter.registerRenderer(new ViewRenderer(SurveyAnswerRiskItem.TYPE) {
                @Override
                public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
                    return new SurveyAnswerRiskItem.ViewHolder(inflate(R.layout.list_item_survey_answer_risk, parent));
                }
            });

            //get the answer options
            final String[] answers = getResources().getStringArray(R.array.survey_answer_risk_entries);

            //create the risk item
            final SurveyAnswerRiskItem answerRiskItem = new SurveyAnswerRiskItem(context);
            answerRiskItem.setMandatory(true);
            answerRiskItem.setTitle(R.string.survey_answer_detail_title8);
            answerRiskItem.setDefaultSummary(com.lorvivio.shared.R.string.not_selected);
            // Stored strings map to the risk item's values 1, 4, 5 and 6. Anything else, including
            // NO, shows as 0, and the listener below must keep the same mapping in reverse. The
            // answer must not be null, since a switch on a null String throws
            // NullPointerException.
            switch (selectedAnswer.getAnswer()) {
                case "YES":
                    answerRiskItem.setAnswer(1);
                    break;
                case "RISK_G":
                    answerRiskItem.setAnswer(4);
                    break;
                case "RISK_M":
                    answerRiskItem.setAnswer(5);
                    break;
                case "RISK_H":
                    answerRiskItem.setAnswer(6);
                    break;
                default:
                    answerRiskItem.setAnswer(0);
            }
            // The answers array is indexed by the risk value, so it needs an entry at every index
            // up to 6.
            answerRiskItem.setSummary(answers[answerRiskItem.getAnswer()]);
            answerRiskItem.setOnAnswerChangedListener(new SurveyAnswerRiskItem.OnAnswerChangedListener() {
                @Override
                public void onAnswerChanged(int answerValue) {
                    switch (answerValue) {
                        case 1:
                            selectedAnswer.setAnswer("YES");
                            break;
                        case 4:
                            selectedAnswer.setAnswer("RISK_G");
                            break;
                        case 5:
                            selectedAnswer.setAnswer("RISK_M");
                            break;
                        case 6:
                            selectedAnswer.setAnswer("RISK_H");
                            break;
                        // Any other value, including 0, resets the answer to UNKNOWN, which
                        // validate lets through without checks.
                        default:
                            selectedAnswer.setAnswer("UNKNOWN");
                    }

                    //set the summary
                    answerRiskItem.setSummary(answers[answerValue]);

                    //update the items
                    updateItems();

                    //notify the adapter
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                    //option yes selected, pop this controller
                    if (answerValue == 1) {
                        // Choosing YES leaves the screen at once. A risk grade keeps it open so
                        // the follow-up fields can be filled in.
                        popCurrentController();
                    }
                }
            });

            //finally add the answer item
            adapter.addItem(answerRiskItem);

        } else {
            //register the view renderer for the answer item
            adapter.registerRenderer(new ViewRenderer(SurveyAnswerItem.TYPE) {
                @Override
                public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
                    // The type must not be null here, because a switch on a null String throws. A
                    // type outside the listed ones falls back to the yes/no layout.
                    switch (selectedAnswer.getType()) {
                        case "OPTIONS-OK_DEFECT":
                        case "OPTIONS-OK_DEFECT_NR":
                            return new SurveyAnswerItem.ViewHolder(inflate(R.layout.list_item_survey_answer_ok_defect_nr, parent));
                        case "OPTIONS-YES_NO":
                        case "OPTIONS-YES_NO_NR":
                            return new SurveyAnswerItem.ViewHolder(inflate(R.layout.list_item_survey_answer_yes_no_nr, parent));
                        case "OPTIONS-OK_NOK":
                        case "OPTIONS-OK_NOK_NR":
                            return new SurveyAnswerItem.ViewHolder(inflate(R.layout.list_item_survey_answer_ok_nok_nr, parent));
                        case "OPTIONS-SAVE_NSAVE":
                        case "OPTIONS-SAVE_NSAVE_NR":
                            return new SurveyAnswerItem.ViewHolder(inflate(R.layout.list_item_survey_answer_save_nsave_nr, parent));
                        default:
                            return new SurveyAnswerItem.ViewHolder(inflate(R.layout.list_item_survey_answer_yes_no_nr, parent));
                    }
                }
            });

            //create the answer item
            final SurveyAnswerItem optionItem = new SurveyAnswerItem(context);
            optionItem.setTitle(R.string.survey_answer_detail_title2);
            optionItem.setMandatory(selectedAnswer.isMandatory());
            switch (selectedAnswer.getType()) {
                case "OPTIONS-OK_DEFECT":
                case "OPTIONS-OK_NOK":
                case "OPTIONS-YES_NO":
                case "OPTIONS-SAVE_NSAVE":
                    // Only the plain types hide the not-relevant option. The _NR types and unknown
                    // types keep the item's default.
                    optionItem.setShowNotRelevant(false);
                    break;
            }
            // NO maps to 2. Risk strings, UNKNOWN and any other value show as 0.
            switch (selectedAnswer.getAnswer()) {
                case "YES":
                    optionItem.setAnswer(1);
                    break;
                case "NO":
                    optionItem.setAnswer(2);
                    break;
                case "NOT_RELEVANT":
                    optionItem.setAnswer(3);
                    break;
                default:
                    optionItem.setAnswer(0);
                    break;
            }
            optionItem.setOnAnswerChangedListener(new SurveyAnswerItem.OnAnswerChangedListener() {
                @Override
                public void onAnswerChanged(int answerValue) {
                    switch (answerValue) {
                        case 1:
                            selectedAnswer.setAnswer("YES");
                            break;
                        case 2:
                            selectedAnswer.setAnswer("NO");
                            break;
                        case 3:
                            selectedAnswer.setAnswer("NOT_RELEVANT");
                            break;
                        default:
                            selectedAnswer.setAnswer("UNKNOWN");
                    }

                    //update the items
                    updateItems();

                    //notify the adapter
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                    //option yes or not relevant selected, pop this controller
                    if (answerValue == 1 || answerValue == 3) {
                        // YES and NOT_RELEVANT leave the screen at once. NO keeps it open so the
                        // mandatory follow-up fields can be filled before back passes validation.
                        popCurrentController();
                    }
                }
            });

            //finally add the answer item
            adapter.addItem(optionItem);
        }

        //add the what item (if enabled)
        if (showWhat) {
            whatItem = new EventItem(context);
            whatItem.setTitle(R.string.survey_answer_detail_title_what);
            whatItem.setSummary(selectedAnswer.getWhat(), com.lorvivio.shared.R.string.not_selected);
            whatItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeTextDialogFragment.createBuilder(SurveyAnswerDetailController.this)
                            .type(REQUEST_WHAT)
                            .title(com.lorvivio.shared.R.string.dialog_text_title)
                            .hint(whatItem.getTitle())
                            .text(selectedAnswer.getWhat())
                            .minLength(1)
                            .maxLength(300)
                            .show();
                }
            });
            whatItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A long press clears the value. Returning true consumes the event so no click
                    // follows it.
                    selectedAnswer.setWhat(null);
                    whatItem.setSummary(null);
                    adapter.notifyItemChanged(whatItem);
                    return true;
                }
            });
            adapter.addItem(whatItem);
        }

        //add the why item (if enabled)
        if (showWhy) {
            whyItem = new EventItem(context);
            whyItem.setTitle(R.string.survey_answer_detail_title_why);
            whyItem.setSummary(selectedAnswer.getWhy(), com.lorvivio.shared.R.string.not_selected);
            whyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeTextDialogFragment.createBuilder(SurveyAnswerDetailController.this)
                            .type(REQUEST_WHY)
                            .title(com.lorvivio.shared.R.string.dialog_text_title)
                            .hint(whyItem.getTitle())
                            .text(selectedAnswer.getWhy())
                            .minLength(1)
                            .maxLength(300)
                            .show();
                }
            });
            whyItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    selectedAnswer.setWhy(null);
                    whyItem.setSummary(null);
                    adapter.notifyItemChanged(whyItem);
                    return true;
                }
            });
            adapter.addItem(whyItem);
        }

        //add the comment item
        commentItem = new EventItem(context);
        commentItem.setSummary(selectedAnswer.getComment(), com.lorvivio.shared.R.string.not_selected);
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeTextDialogFragment.createBuilder(SurveyAnswerDetailController.this)
                        .type(REQUEST_COMMENT)
                        .title(com.lorvivio.shared.R.string.dialog_text_title)
                        .hint(commentItem.getTitle())
                        .text(selectedAnswer.getComment())
                        .minLength(1)
                        .maxLength(300)
                        .show();
            }
        });
        commentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //remove the summary
                selectedAnswer.setComment(null);
                commentItem.setSummary(null);
                adapter.notifyItemChanged(commentItem);
                return true;
            }
        });
        adapter.addItem(commentItem);

        //create the responsible user item (it is added to the list in updateItems)
        //only create the item if the value is enabled
        if (showResponsibleUser) {
            responsibleUserItem = new EventItem(context, R.string.survey_answer_detail_title4);
            responsibleUserItem.setMandatory(true);
            responsibleUserItem.setDefaultSummary(com.lorvivio.shared.R.string.not_selected);
            if (selectedAnswer.getResponsibleUsers().size() > 0) {
                StringBuilder responsibleUserBuilder = new StringBuilder();
                for (RealmSetSurveyUser user : selectedAnswer.getResponsibleUsers()) {
                    responsibleUserBuilder.append(user.getFirstName());
                    responsibleUserBuilder.append(" ");
                    responsibleUserBuilder.append(user.getLastName());
                    responsibleUserBuilder.append(", ");
                }
                // Each user appends "first last, ", so cutting the last two characters drops the
                // trailing separator: two users give "first1 last1, first2 last2". The size check
                // above keeps the end index from going negative on an empty list.
                responsibleUserItem.setSummary(
                        responsibleUserBuilder.substring(0, responsibleUserBuilder.length() - 2));
            }
            responsibleUserItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //open a list with the participants
                    //and open with a pre-selected option if possible
                    if (selectedAnswer.getResponsibleUsers().size() > 0) {
                        // Only the first responsible user is passed as the preselection. Both
                        // result handlers keep at most one user anyway.
                        pushController(REQUEST_RESPONSIBLE_USER,
                                ParticipantHistoryChoiceController.newInstance(
                                        selectedAnswer.getResponsibleUsers().get(0).getParticipantId()));
                    } else {
                        pushController(REQUEST_RESPONSIBLE_USER,
                                ParticipantHistoryChoiceController.newInstance());
                    }
                }
            });
            responsibleUserItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //remove the summary
                    selectedAnswer.getResponsibleUsers().clear();
                    responsibleUserItem.setSummary(null);
                    adapter.notifyItemChanged(responsibleUserItem);
                    return true;
                }
            });
        }

        //create the completion date item (it is added to the list in updateItems)
        //only create the item if the value is enabled
        if (showCompletionDate) {
            completionDateItem = new EventItem(context, R.string.survey_answer_detail_title5);
            completionDateItem.setMandatory(true);
            completionDateItem.setDefaultSummary(com.lorvivio.shared.R.string.not_selected);
            if (selectedAnswer.getCompletionDate() != null) {
                completionDateItem.setSummary(dateFormat.format(selectedAnswer.getCompletionDate()));
            }
            completionDateItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //create a date for minimum date allowed
                    final Calendar calendar = Calendar.getInstance();
                    // The minimum is midnight of today in the device time zone, so today stays
                    // selectable while earlier days do not.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    new MaterialDatePickerHelper.Builder(SurveyAnswerDetailController.this)
                            .type(REQUEST_DATE)
                            .title(R.string.survey_answer_detail_title5)
                            .date(selectedAnswer.getCompletionDate())
                            .minDate(calendar.getTime())
                            .show();
                }
            });
            completionDateItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //remove the date picked
                    selectedAnswer.setCompletionDate(null);
                    completionDateItem.setSummary(null);
                    adapter.notifyItemChanged(completionDateItem);
                    return true;
                }
            });
        }

        //add the images item
        if (showPicture) {
            final CountItem pictureItem = new CountItem(context, R.string.survey_answer_detail_title6);
            if (selectedAnswer.getPictures().size() > 0) {
                int pictureCount = 0;
                for (RealmSetSurveyPicture picture : selectedAnswer.getPictures()) {
                    //pictures marked as deleted are not counted
                    if (picture.getSyncStatus() != 4) {
                        pictureCount++;
                    }
                }
                pictureItem.setCount(pictureCount);
            }
            pictureItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //get the storage folder for the answer
                    File storageFolder = SurveyUtil.getStorageFolder(surveyId, selectedAnswer);

                    //create the list of image paths if possible
                    ArrayList<String> imagePathList = new ArrayList<>();
                    for (RealmSetSurveyPicture picture : selectedAnswer.getPictures()) {
                        //pictures marked as deleted are not included
                        if (picture.getSyncStatus() != 4) {
                            imagePathList.add(picture.getPath());
                        }
                    }

                    //push the controller for the image picker
                    pushController(REQUEST_PICTURE,
                            ImagePickerController.newInstance(storageFolder.getPath(), imagePathList, 9));
                }
            });
            pictureItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //delete all images that are not yet synced
                    SurveyUtil.deleteNotSyncedPictures(selectedAnswer);

                    //set count to 0 and update the views
                    pictureItem.setCount(0);
                    adapter.notifyItemChanged(pictureItem);
                    return true;
                }
            });
            adapter.addItem(pictureItem);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        //find the menu and set the visibility of the delete-item based on whether
        //the answer is a custom question or not
        deleteItem = toolbar.getMenu().findItem(R.id.action_delete_question);
        // The delete action is offered only for custom questions.
        if (selectedAnswer.isCustomQuestion()) {
            deleteItem.setVisible(true);
        } else {
            deleteItem.setVisible(false);
        }

        //update the items
        updateItems();
    }

    private void handleParticipantHistoryUserCreation(RealmParticipantHistory user) {

        //create the survey user item
        RealmSetSurveyUser surveyUser = new RealmSetSurveyUser();
        surveyUser.setFirstName(user.getFirstName());
        surveyUser.setLastName(user.getLastName());
        surveyUser.setEmailAddress(user.getEmailAddress());
        surveyUser.setParticipantId(user.getId());

        //add the user to the survey answer
        //but first clear the responsible users (only one is allowed)
        selectedAnswer.getResponsibleUsers().clear();
        selectedAnswer.getResponsibleUsers().add(surveyUser);
    }

    private void handleActiveUserCreation(int activeUserCode, String activeUserName) {

        RealmSetSurveyUser surveyUser = new RealmSetSurveyUser();
        //set the first & last name
        String[] nameParts = activeUserName.split(",");
        // Names are expected as "last, first". Two parts set both names, one part sets only the
        // last name, and three or more set neither. String.split drops trailing empty strings, so
        // "last," counts as one part.
        if (nameParts != null && nameParts.length == 2) {
            surveyUser.setFirstName(nameParts[1].trim());
            surveyUser.setLastName(nameParts[0].trim());
        } else if (nameParts != null && nameParts.length == 1) {
            surveyUser.setLastName(nameParts[0].trim());
        }

        //set the active user code property
        surveyUser.setActiveUserCode(activeUserCode);

        //add the user
        selectedAnswer.getResponsibleUsers().clear();
        selectedAnswer.getResponsibleUsers().add(surveyUser);
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
        //handle the result accordingly

        switch (requestCode) {

            case REQUEST_RESPONSIBLE_USER:

                //handle the user chosen
                RealmParticipantHistory participantHistory = result.getParcelable("user");
                // getInt yields 0 when the key is missing, so 0 means no active user was chosen. A
                // participant takes priority. If neither is present, the responsible users are
                // left unchanged.
                int activeUserCode = result.getInt("activeUserCode");
                String activeUserName = result.getString("activeUserName");

                //check if the user was set
                if (participantHistory != null) {
                    handleParticipantHistoryUserCreation(participantHistory);
                } else if (activeUserCode != 0 && !TextUtils.isEmpty(activeUserName)) {
                    handleActiveUserCreation(activeUserCode, activeUserName);
                }
                break;

            case REQUEST_PICTURE:

                //update the list of pictures if paths were returned
                ArrayList<String> newImagePathList = result.getStringArrayList("imagePaths");
                // Reconciles the answer's pictures with the paths returned by the picker. Pictures
                // with status 4 (marked deleted) are kept as they are. A status 1 picture whose
                // path is missing from the result is marked deleted; a matching one is kept and
                // its path is struck from the result. Pictures with any other status are not
                // carried into the new list. Paths still left in the result are added as new
                // pictures. Example: old [a:1, b:1, c:4] with returned [a, d] gives [a:1, b:4,
                // c:4, d].
                if (newImagePathList != null) {
                    //keep the current pictures
                    RealmList<RealmSetSurveyPicture> copyPictureList = selectedAnswer.getPictures();

                    //create a new list for the selected answer
                    selectedAnswer.setPictures(new RealmList<RealmSetSurveyPicture>());

                    //go through the old list and only keep pictures with sync status 4 or 1
                    for (RealmSetSurveyPicture picture : copyPictureList) {

                        //keep pictures already marked as deleted
                        if (picture.getSyncStatus() == 4) {
                            selectedAnswer.getPictures().add(picture);
                        } else if (picture.getSyncStatus() == 1) {
                            //check if the picture is part of the new list
                            int position = newImagePathList.indexOf(picture.getPath());

                            if (position == -1) {

                                //mark the picture as deleted
                                picture.setSyncStatus(4);
                            } else {

                                //remove the item because it has already been added
                                newImagePathList.remove(position);
                            }

                            //update the picture
                            selectedAnswer.getPictures().add(picture);
                        }
                    }

                    //add single picture to answer list
                    for (String newPicture : newImagePathList) {
                        // Only paths not matched to a status 1 picture reach this loop. A path
                        // returned twice still adds one new picture here, because indexOf and
                        // remove only take the first match.
                        RealmSetSurveyPicture newRealmSetSurveyPicture = new RealmSetSurveyPicture();
                        newRealmSetSurveyPicture.setPath(newPicture);
                        selectedAnswer.getPictures().add(newRealmSetSurveyPicture);
                    }
                }
                break;
        }
    }

    @Override
    public void onFreeTextSet(int requestCode, String result) {

        switch (requestCode) {

            case REQUEST_COMMENT:

                //add the comment to the survey answer and set the summary
                selectedAnswer.setComment(result);
                commentItem.setSummary(result);
                adapter.notifyItemChanged(commentItem);
                break;
            case REQUEST_WHAT:

                //add the what text to the survey answer and set the summary
                selectedAnswer.setWhat(result);
                whatItem.setSummary(result);
                adapter.notifyItemChanged(whatItem);
                break;
            case REQUEST_WHY:

                //add the why text to the survey answer and set the summary
                selectedAnswer.setWhy(result);
                whyItem.setSummary(result);
                adapter.notifyItemChanged(whyItem);
                break;
        }
    }

    @Override
    public void onDateSet(int requestCode, Date date) {

        switch (requestCode) {

            case REQUEST_DATE:

                //add the date to the survey answer
                selectedAnswer.setCompletionDate(date);
                completionDateItem.setSummary(dateFormat.format(date));
                adapter.notifyItemChanged(completionDateItem);
                break;
        }
    }

    /**
     * Updates the items as new items get added or removed
     */
    private void updateItems() {

        //check if the mandatory fields should be set up
        if ("NO".equals(selectedAnswer.getAnswer()) || "RISK_G".equals(selectedAnswer.getAnswer()) || "RISK_M".equals(selectedAnswer.getAnswer()) || "RISK_H".equals(selectedAnswer.getAnswer())) {

            //set the comments mandatory and change the title
            commentItem.setTitle(R.string.survey_answer_detail_title3);
            // NO and every risk grade count as a negative answer: the comment becomes mandatory
            // and the follow-up items are shown. YES, NOT_RELEVANT, UNKNOWN and any other value
            // take the else branch.
            commentItem.setMandatory(true);
            //set the what item mandatory (when it should be shown)
            if (showWhat){
                whatItem.setMandatory(true);
                // The contains checks let updateItems run any number of times without inserting an
                // item twice or removing one that is not there.
                if (!adapter.getItems().contains(whatItem)) {
                    // What and why are inserted at the comment's current index, so they land just
                    // before it. Why is inserted after what has already shifted the comment, which
                    // gives the order what, why, comment.
                    int indexWhat = adapter.getItems().indexOf(commentItem);
                    adapter.addItem(indexWhat, whatItem, true);
                }
            }
            //set the why item mandatory (when it should be shown)
            if (showWhy){
                whyItem.setMandatory(true);
                if (!adapter.getItems().contains(whyItem)) {
                    int indexWhy = adapter.getItems().indexOf(commentItem);
                    adapter.addItem(indexWhy, whyItem, true);
                }
            }

            //only add the items if they should be visible
            //we add the items by calculating their index
            //all items are added after the comment item
            if (showCompletionDate && !adapter.getItems().contains(completionDateItem)) {
                // The completion date goes directly after the comment. The responsible user goes
                // one place further, right after the completion date when both are shown.
                int indexCompletionDate = adapter.getItems().indexOf(commentItem) + 1;
                adapter.addItem(indexCompletionDate, completionDateItem, true);
            }
            if (showResponsibleUser && !adapter.getItems().contains(responsibleUserItem)) {
                int indexResponsibleUser = adapter.getItems().indexOf(showCompletionDate ? completionDateItem : commentItem) + 1;
                adapter.addItem(indexResponsibleUser, responsibleUserItem, true);
            }
        } else {
            //clear the responsible user and completion date
            selectedAnswer.getResponsibleUsers().clear();
            // Leaving a negative answer discards the responsible users and completion date on the
            // answer itself, so choosing NO again starts with both empty.
            selectedAnswer.setCompletionDate(null);

            //set the comment not mandatory and change the title
            commentItem.setTitle(R.string.survey_answer_detail_title7);
            commentItem.setMandatory(false);
            //set the what item not mandatory and remove it (when it should be shown)
            if (showWhat) {
                whatItem.setMandatory(false);
                // Only the shown summary is cleared; the what text stored on the answer is left as
                // it is.
                whatItem.setSummary(null);
                if (adapter.getItems().contains(whatItem)) {
                    adapter.removeItem(whatItem, true);
                }
            }
            //set the why item not mandatory and remove it (when it should be shown)
            if (showWhy) {
                whyItem.setMandatory(false);
                // Only the shown summary is cleared; the why text stored on the answer is left as
                // it is.
                whyItem.setSummary(null);
                if (adapter.getItems().contains(whyItem)) {
                    adapter.removeItem(whyItem, true);
                }
            }
            //make sure there is no summary for the completion date item
            if (showCompletionDate) {
                completionDateItem.setSummary(null);
                if (adapter.getItems().contains(completionDateItem)) {
                    adapter.removeItem(completionDateItem, true);
                }
            }

            //make sure there is no summary for the responsible user item
            if (showResponsibleUser) {
                responsibleUserItem.setSummary(null);
                if (adapter.getItems().contains(responsibleUserItem)) {
                    adapter.removeItem(responsibleUserItem, true);
                }
            }
        }
    }

    private boolean validate() {

        //the answer is unknown => no validation
        if ("UNKNOWN".equals(selectedAnswer.getAnswer())) {
            return true;
        }

        //if the answer is no or a risk grade, check the mandatory fields
        if ("NO".equals(selectedAnswer.getAnswer()) || "RISK_G".equals(selectedAnswer.getAnswer()) || "RISK_M".equals(selectedAnswer.getAnswer()) || "RISK_H".equals(selectedAnswer.getAnswer())) {

            //check the comment
            if (TextUtils.isEmpty(selectedAnswer.getComment())) {
                // Checks run in order and stop at the first missing field, which the snackbar
                // names by the item's title.
                Snackbar.make(recyclerView,
                        getResources().getString(R.string.free_text_field_required, commentItem.getTitle()),
                        Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }

            //check the what input
            if (showWhat && TextUtils.isEmpty(selectedAnswer.getWhat())) {
                Snackbar.make(recyclerView,
                        getResources().getString(R.string.free_text_field_required, whatItem.getTitle()),
                        Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }

            //check the why input
            if (showWhy && TextUtils.isEmpty(selectedAnswer.getWhy())) {
                Snackbar.make(recyclerView,
                        getResources().getString(R.string.free_text_field_required, whyItem.getTitle()),
                        Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }

            //only check the completion date when it should be shown
            if (showCompletionDate && selectedAnswer.getCompletionDate() == null) {
                Snackbar.make(recyclerView,
                        getResources().getString(R.string.free_text_field_required, completionDateItem.getTitle()),
                        Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }

            //only check the responsible user when it should be shown
            if (showResponsibleUser && selectedAnswer.getResponsibleUsers().size() == 0) {
                Snackbar.make(recyclerView,
                        getResources().getString(R.string.free_text_field_required, responsibleUserItem.getTitle()),
                        Snackbar.LENGTH_SHORT)
                        .show();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_question:

                //add a result to indicate that this question should be deleted
                Bundle bundle = new Bundle();
                // The delete flag is the only entry in the result, and it is stored before the
                // controller is popped.
                bundle.putBoolean(BUNDLE_DELETE_QUESTION, true);
                setResult(bundle);

                //pop the controller
                getRouter().popCurrentController();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean handleBack() {

        //check validation first
        if (!validate()) {
            // Returning true consumes the back press and keeps the screen open while a required
            // field is missing.
            return true;
        }

        //validation passed => handle back normally
        return super.handleBack();
    }
}
