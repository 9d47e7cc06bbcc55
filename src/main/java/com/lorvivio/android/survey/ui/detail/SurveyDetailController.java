/*
 * Shows one survey header read-only: as a scrolling list of overview, result and document rows,
 * with a photo carousel in a collapsing app bar above it. onViewBound assigns selectedObject and
 * feedbackTask before calling super.onViewBound, and every add* builder that createList calls
 * reads them. Each answer picture is sorted by whether its file is on disk: found files feed the
 * carousel, and missing ones are queued and handed to SurveyPictureService on attach. A single
 * local broadcast receiver is registered on attach and unregistered on detach or destroy. It
 * dismisses the document download dialog, refreshes the tapped document row and rebuilds the
 * carousel when pictures finish. The floating button opens an editor for an open survey, or the
 * feedback screen for a closed one.
 */
package com.lorvivio.android.survey.ui.detail;

import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.filepicker.PhotoViewPagerController;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.service.SurveyDocumentService;
import com.lorvivio.android.survey.service.SurveyPictureService;
import com.lorvivio.android.survey.ui.SurveyPagerController;
import com.lorvivio.android.survey.ui.base.SurveyBaseFoxController;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerOverviewItem;
import com.lorvivio.android.survey.ui.fox.SurveyDocumentItem;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.dialog.DownloadDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.ChipGroupEventItem;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.ErrorItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

/**
 * Detail screen for one survey header. The order of the add* calls in createList is the order of
 * the rows on screen, and subclasses can override any single builder.
 */
public class SurveyDetailController extends SurveyBaseFoxController {

    /**
     * Argument key for a parcelable header, read only when BUNDLE_ID is absent; the constructor
     * and the feedback lookup still read BUNDLE_ID in that case.
     */
    public static final String BUNDLE_SET_OBJECT = "setObject";
    /**
     * Argument key for the survey id, used for the storage folder, the Realm lookup of the header
     * and the lookup of its feedback task.
     */
    public static final String BUNDLE_ID = "id";
    /**
     * The same tag is used to show the dialog in startDownloadService and to find and dismiss it
     * again in DownloadChangeReceiver, so the two must stay equal.
     */
    private static final String DOWNLOAD_DIALOG_TAG = "DownloadDialog";

    /**
     * Unmanaged copy made with copyFromRealm in the id path, so later Realm writes do not change
     * what this screen reads.
     */
    protected RealmSetSurveyHeader selectedObject;
    /**
     * Null when the survey has no feedback task. Status 1 adds feedback rows to the list, and
     * status 0 makes the button offer feedback to assigned users.
     */
    protected RealmSurveyTask feedbackTask;
    /**
     * Fixed at construction from the id argument; documents are looked up by file name inside this
     * folder both when opened and when shown.
     */
    private final File storageFolder;
    /**
     * Set by a document's secondary click and cleared by the first document progress broadcast
     * after it, which refreshes just that row.
     */
    private SurveyDocumentItem selectedDocumentItem;

    private AppBarLayout appBarLayout;
    private CircularProgressIndicator progressIndicator;
    private CarouselView carouselView;
    /**
     * Pictures whose path is set but whose file is missing. The list is rebuilt by onViewBound and
     * updateCarouselView, and emptied once it has been handed to the picture service.
     */
    private ArrayList<RealmSetSurveyPicture> picturesToDownload;

    /**
     * Non-null only between startSyncListening and stopSyncListening; the null test in
     * stopSyncListening relies on this.
     */
    private DownloadChangeReceiver downloadChangeReceiver;

    /**
     * Builds a controller through the id path only, so onViewBound loads the header from Realm.
     */
    public static SurveyDetailController newInstance(final String id) {
        final Bundle args = new Bundle();
        args.putString(BUNDLE_ID, id);
        return new SurveyDetailController(args);
    }

    public SurveyDetailController(final Bundle args) {
        super(args);
        // The folder depends only on the id argument, so it is computed once here rather than on
        // each view bind.
        storageFolder = SurveyUtil.getStorageFolder(getArgs().getString(BUNDLE_ID));
    }

    @Override
    protected int getLayoutResId() {
        // The layout is expected to contain the app bar, collapsing toolbar, progress indicator
        // and carousel ids that onViewBound looks up.
        return R.layout.controller_survey_detail;
    }

    @Override
    protected void createList(final Context context) {
        // Renderers: register your view types to the adapter
        adapter.registerRenderer(new ViewRenderer(SurveyAnswerOverviewItem.TYPE) {
            @Override
            public FoxAdapter.AbstractViewHolder createViewHolder(final ViewGroup parent) {
                return new SurveyAnswerOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_answer_overview, parent));
            }
        });

        adapter.registerRenderer(new ViewRenderer(SurveyDocumentItem.TYPE) {
            @Override
            public FoxAdapter.AbstractViewHolder createViewHolder(final ViewGroup parent) {
                return new SurveyDocumentItem.ViewHolder(inflate(R.layout.list_item_survey_document, parent));
            }
        });

        // Sections are plain heading rows, so a builder that adds nothing leaves its heading in
        // place; only the feedback and document builders add their own headings.
        addErrorItem(context);
        addFeedbackItems(context);
        adapter.addItem(new SectionItem(context, R.string.survey_detail_overview_section));
        addProjectNameItem(context);
        addActiveItems(context);
        addDateItems(context);
        addContactItem(context);
        addCommentItem(context);
        addOrderNumberItem(context);
        addNotificationNumberItem(context);
        adapter.addItem(new SectionItem(context, R.string.survey_detail_result_section));
        addParticipantItem(context);
        addAnswerCountItem(context);
        addTaskItem(context);
        addDocumentItems(context);
        addFooterItem(context);
    }

    /**
     * Adds an error row carrying the last error message only when the header is flagged as having
     * errors.
     */
    protected void addErrorItem(final Context context) {
        if (selectedObject.isHasErrors()) {
            final ErrorItem errorItem = new ErrorItem(context);
            errorItem.errorText(selectedObject.getLastErrorMessage());
            adapter.addItem(errorItem);
        }
    }

    /**
     * Feedback rows appear only for a closed survey whose feedback task has status 1. The first
     * row shows the task comment, or the no-entry text as the default summary.
     */
    protected void addFeedbackItems(final Context context) {
        if (selectedObject.isClosed() && feedbackTask != null && feedbackTask.getStatus() == 1) {
            adapter.addItem(new SectionItem(context, R.string.survey_detail_feedback_section));
            final EventItem feedbackItem1 = new EventItem(context, R.string.survey_detail_feedback_title1);
            feedbackItem1.setIcon(R.drawable.ic_feedback_black_24dp);
            feedbackItem1.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
            feedbackItem1.setSummary(feedbackTask.getComment());
            adapter.addItem(feedbackItem1);
            // The confirmation row is skipped when no date is set; the pattern gives a short
            // weekday, the day, the full month name and a four-digit year in the device locale.
            if (feedbackTask.getConfirmationDate() != null) {
                final DateFormat formatter = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
                final EventItem feedbackItem2 = new EventItem(context, R.string.survey_detail_feedback_title2);
                feedbackItem2.setIcon(R.drawable.ic_event_black_24dp);
                feedbackItem2.setSummary(formatter.format(feedbackTask.getConfirmationDate()));
                adapter.addItem(feedbackItem2);
            }
        }
    }

    /**
     * The row is added only for a non-empty project name.
     */
    protected void addProjectNameItem(final Context context) {
        if (!TextUtils.isEmpty(selectedObject.getProjectName())) {
            final EventItem projectItem = new EventItem(context, R.string.survey_detail_overview_title1);
            projectItem.setIcon(R.drawable.ic_title_black_24dp);
            projectItem.setDefaultSummary(R.string.project_name_empty);
            projectItem.setSummary(selectedObject.getProjectName());
            adapter.addItem(projectItem);
        }
    }

    /**
     * Responsible unit and location each get their own row, and each is skipped when its text is
     * empty.
     */
    protected void addActiveItems(final Context context) {
        if (!TextUtils.isEmpty(selectedObject.getResponsibleUnitText())) {
            final EventItem activeItem1 = new EventItem(context, R.string.survey_detail_overview_title3);
            activeItem1.setIcon(R.drawable.ic_domain_black_24dp);
            activeItem1.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
            activeItem1.setSummary(selectedObject.getResponsibleUnitText());
            adapter.addItem(activeItem1);
        }
        if (!TextUtils.isEmpty(selectedObject.getLocationText())) {
            final EventItem activeItem2 = new EventItem(context, R.string.survey_detail_overview_title4);
            activeItem2.setIcon(R.drawable.ic_location_on_black_24dp);
            activeItem2.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
            activeItem2.setSummary(selectedObject.getLocationText());
            adapter.addItem(activeItem2);
        }
    }

    /**
     * Up to three rows (survey date, start date, end date). One formatter is shared by all three,
     * and each row is skipped when its date is null.
     */
    protected void addDateItems(final Context context) {
        final SimpleDateFormat formatter = new SimpleDateFormat("EEE, d. MMMM  yyyy", Locale.getDefault());
        if (selectedObject.getDate() != null) {
            final EventItem dateItem1 = new EventItem(context, R.string.survey_detail_overview_title2);
            dateItem1.setIcon(R.drawable.ic_event_black_24dp);
            dateItem1.setSummary(formatter.format(selectedObject.getDate()));
            adapter.addItem(dateItem1);
        }
        if (selectedObject.getStartDate() != null) {
            final EventItem dateItem1 = new EventItem(context, R.string.survey_detail_overview_title9);
            dateItem1.setIcon(R.drawable.ic_play_arrow_black_24dp);
            dateItem1.setSummary(formatter.format(selectedObject.getStartDate()));
            adapter.addItem(dateItem1);
        }
        if (selectedObject.getEndDate() != null) {
            final EventItem dateItem1 = new EventItem(context, R.string.survey_detail_overview_title10);
            dateItem1.setIcon(R.drawable.ic_stop_black_24dp);
            dateItem1.setSummary(formatter.format(selectedObject.getEndDate()));
            adapter.addItem(dateItem1);
        }
    }

    /**
     * Collects only users whose type is exactly "CONTACT", as "first last" chips. For example,
     * users typed CONTACT, INVOLVED and null yield one chip. The row is added only if at least one
     * chip was collected.
     */
    protected void addContactItem(final Context context) {
        final ChipGroupEventItem contactItem = new ChipGroupEventItem();
        String type;
        contactItem.setTitle(context.getString(R.string.survey_detail_overview_title5));
        contactItem.setIconId(R.drawable.ic_person_black_24dp);
        if (selectedObject.getUsers().size() > 0) {
            for (final RealmSetSurveyUser user : selectedObject.getUsers()) {
                type = user.getType();
                if ("CONTACT".equals(type))
                    contactItem.addItem(user.getFirstName() + " " + user.getLastName());
            }
            if (contactItem.getCount() > 0) {
                adapter.addItem(contactItem);
            }
        }
    }

    protected void addCommentItem(final Context context) {
        if (!TextUtils.isEmpty(selectedObject.getComment())) {
            final EventItem commentItem = new EventItem(context, R.string.survey_detail_overview_title6);
            commentItem.setIcon(R.drawable.ic_comment_black_24dp);
            commentItem.setSummary(selectedObject.getComment());
            adapter.addItem(commentItem);
        }
    }

    protected void addOrderNumberItem(final Context context) {
        if (!TextUtils.isEmpty(selectedObject.getOrderNumber())) {
            final EventItem orderNumberItem = new EventItem(context, R.string.survey_detail_overview_title7);
            orderNumberItem.setIcon(R.drawable.ic_assignment_black_24dp);
            orderNumberItem.setSummary(selectedObject.getOrderNumber());
            adapter.addItem(orderNumberItem);
        }
    }

    protected void addNotificationNumberItem(final Context context) {
        if (!TextUtils.isEmpty(selectedObject.getNotificationNumber())) {
            final EventItem notificationNumber = new EventItem(context, R.string.survey_detail_overview_title8);
            notificationNumber.setIcon(R.drawable.ic_message_black_24dp);
            notificationNumber.setSummary(selectedObject.getNotificationNumber());
            adapter.addItem(notificationNumber);
        }
    }

    /**
     * Splits users into two chip rows. A null, empty or "INVOLVED" type goes to involved, and
     * "AFFECTED" goes to affected. Any other type, such as "CONTACT", is left out of both.
     * Example: types null, AFFECTED, CONTACT give one involved chip and one affected chip. Each
     * row is added only when it has a chip.
     */
    protected void addParticipantItem(final Context context) {
        if (selectedObject.getUsers().size() > 0) {
            final ChipGroupEventItem involvedItem = new ChipGroupEventItem();
            String type;
            involvedItem.setTitle(context.getString(R.string.survey_detail_result_title1));
            involvedItem.setIconId(R.drawable.ic_group_black_24dp);
            final ChipGroupEventItem affectedItem = new ChipGroupEventItem();
            affectedItem.setTitle(context.getString(R.string.survey_detail_result_title2));
            affectedItem.setIconId(R.drawable.ic_group_black_24dp);
            for (final RealmSetSurveyUser user : selectedObject.getUsers()) {
                type = user.getType();
                if (!TextUtils.isEmpty(type) && !"INVOLVED".equals(type)) {
                    if ("AFFECTED".equals(type)) {
                        affectedItem.addItem(user.getFirstName() + " " + user.getLastName());
                    }
                } else {
                    involvedItem.addItem(user.getFirstName() + " " + user.getLastName());
                }
            }
            if (involvedItem.getCount() > 0) {
                adapter.addItem(involvedItem);
            }
            if (affectedItem.getCount() > 0) {
                adapter.addItem(affectedItem);
            }
        }
    }

    /**
     * Two modes. The first pass looks for any visible answer whose type is one of the listed
     * choice types; if one exists, a yes/no/not-relevant overview row is added. Otherwise a count
     * row shows how many answers carry a non-empty comment.
     */
    protected void addAnswerCountItem(final Context context) {
        int total = 0;
        boolean hasType = false;
        for (final RealmSetSurveySection section : selectedObject.getSections()) {
            for (RealmSetSurveyAnswer surveyAnswer : section.getAnswers()) {
                if (!surveyAnswer.isVisible()) continue;
                switch (surveyAnswer.getType()) {
                    case "TOGGLE-YES_NO":
                    case "TOGGLE-OK_DEFECT":
                    case "OPTIONS-OK_NOK":
                    case "OPTIONS-OK_DEFECT":
                    case "OPTIONS-YES_NO":
                    case "OPTIONS-OK_DEFECT_NR":
                    case "OPTIONS-OK_NOK_NR":
                    case "OPTIONS-YES_NO_NR":
                    case "OPTIONS-SAVE_NSAVE":
                    case "OPTIONS-SAVE_NSAVE_NR":
                    case "RISK":
                    case "DEFAULT":
                        hasType = true;
                        break;
                }
                // The inner and outer breaks end both loops at the first match, since only the
                // existence of one such answer matters.
                if (hasType) break;
            }
            if (hasType) break;
        }
        if (hasType) {
            final SurveyAnswerOverviewItem surveyAnswerOverviewItem = new SurveyAnswerOverviewItem();
            surveyAnswerOverviewItem.setIconId(R.drawable.ic_question_answer_black_24dp);

            int countYes = 0;
            int countNo = 0;
            int countNr = 0;
            boolean showNr = false;
            // This pass counts every answer, visible or not. The three risk levels count as no.
            // Example: answers YES, NO, RISK_H and NOT_RELEVANT give yes 1, no 2, not relevant 1.
            // Answer values not listed are counted nowhere.
            for (final RealmSetSurveySection section : selectedObject.getSections()) {
                for (RealmSetSurveyAnswer surveyAnswer : section.getAnswers()) {
                    switch (surveyAnswer.getAnswer()) {
                        case "YES":
                            countYes++;
                            break;
                        case "RISK_G":
                        case "RISK_H":
                        case "RISK_M":
                        case "NO":
                            countNo++;
                            break;
                        case "NOT_RELEVANT":
                            countNr++;
                            break;
                    }
                    // The not-relevant count is displayed only if at least one answer has a type
                    // that offers that choice; the flag, once set, stays true.
                    switch (surveyAnswer.getType()) {
                        case "OPTIONS-YES_NO_NR":
                        case "OPTIONS-OK_NOK_NR":
                        case "OPTIONS-OK_DEFECT_NR":
                        case "OPTIONS-SAVE_NSAVE_NR":
                        case "RISK":
                        case "DEFAULT":
                            showNr = true;
                            break;
                    }
                }
            }
            surveyAnswerOverviewItem.setYesCount(countYes);
            surveyAnswerOverviewItem.setNoCount(countNo);
            surveyAnswerOverviewItem.setNotRelevantCount(countNr);
            surveyAnswerOverviewItem.setShowNotRelevant(showNr);

            adapter.addItem(surveyAnswerOverviewItem);
        } else {
            // Fallback for surveys without choice-type answers: each answer with a non-empty
            // comment adds one, so 4 answers of which 2 have comments show 2.
            for (final RealmSetSurveySection section : selectedObject.getSections()) {
                for (RealmSetSurveyAnswer surveyAnswer : section.getAnswers()) {
                    if (!TextUtils.isEmpty(surveyAnswer.getComment())) {
                        total++;
                    }
                }
            }
            final CountItem questionItem = new CountItem(context);
            questionItem.setTitle(R.string.survey_detail_result_title3);
            questionItem.setIcon(R.drawable.ic_question_answer_black_24dp);
            questionItem.setCount(total);
            adapter.addItem(questionItem);
        }
    }

    /**
     * Adds a task count row only when the helper returns at least one task for this survey;
     * tapping it pushes the task list for the same id.
     */
    protected void addTaskItem(final Context context) {
        final RealmResults<RealmSurveyTask> tasks = helper.getTasks(selectedObject.getId(), null);
        if (tasks.size() > 0) {
            final CountItem taskItem = new CountItem(context, R.string.survey_detail_result_title4);
            taskItem.setIcon(R.drawable.ic_assignment_black_24dp);
            taskItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    pushController(SurveyTaskController.newInstance(selectedObject.getId()));
                }
            });
            taskItem.setCount(tasks.size());
            adapter.addItem(taskItem);
        }
    }

    /**
     * Adds a heading and one row per document, in list order. The primary click opens the local
     * file, and the secondary click downloads it.
     */
    protected void addDocumentItems(final Context context) {
        if (selectedObject.getDocuments().size() > 0) {
            adapter.addItem(new SectionItem(context, R.string.survey_detail_document_section));
            for (int i = 0; i < selectedObject.getDocuments().size(); i++) {
                final RealmSetSurveyDocument document = selectedObject.getDocuments().get(i);
                final SurveyDocumentItem item = new SurveyDocumentItem();
                item.setDocument(document);
                item.setStorageFolder(storageFolder);
                item.setOnClickListener(new SurveyDocumentItem.OnClickListener() {
                    @Override
                    public void onClick(final int position, final SurveyDocumentItem item) {
                        // The file is resolved by its document file name inside storageFolder, the
                        // same folder given to the row.
                        final File file = new File(storageFolder, item.getDocument().getFileName());
                        if (file.exists()) {
                            try {
                                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    final Context context = getActivity();
                                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                                    myIntent.setDataAndType(uri, item.getDocument().getContentType());
                                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(file);
                                    myIntent.setDataAndType(uri, item.getDocument().getContentType());
                                }
                                // startActivity throws when no app handles the content type; the
                                // catch logs it and shows a short failure message instead of
                                // crashing.
                                startActivity(myIntent);
                            } catch (final Exception e) {
                                Timber.e(e);
                                Snackbar.make(recyclerView, R.string.document_file_open_failed, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(recyclerView, R.string.document_file_not_existing, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
                item.setOnSecondaryClickListener(new SurveyDocumentItem.OnSecondaryClickListener() {
                    @Override
                    public void onClick(final int position, final SurveyDocumentItem item) {
                        // The item is remembered so the next document progress broadcast can
                        // redraw this row; the service receives a one-element list.
                        selectedDocumentItem = item;
                        final ArrayList<RealmSetSurveyDocument> documents = new ArrayList<RealmSetSurveyDocument>(1);
                        documents.add(item.getDocument());
                        startDownloadService(documents);
                    }
                });
                adapter.addItem(item);
            }
        }
    }

    protected void addFooterItem(final Context context) {
        // Relative time with minute resolution, such as "5 minutes ago" for a change five minutes
        // back. A missing user name is passed as an empty string so the format arguments stay
        // complete.
        final String duration = DateUtils.getRelativeTimeSpanString(selectedObject.getModifiedDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        adapter.addItem(new FooterItem(context.getString(R.string.survey_detail_footer, duration, (TextUtils.isEmpty(selectedObject.getUserName()) ? "" : selectedObject.getUserName()))));
    }

    @Override
    protected void onViewBound(@NonNull final View view) {
        // With an id the header is read from Realm and detached. Without one it comes from the
        // parcelable argument, and no lookup is done.
        if (getArgs().containsKey(BUNDLE_ID)) {
            selectedObject = helper.getSetSurvey(getArgs().getString(BUNDLE_ID));
            selectedObject = helper.getRealm().copyFromRealm(selectedObject);
        } else {
            selectedObject = getArgs().getParcelable(BUNDLE_SET_OBJECT);
        }
        // The feedback task is always looked up by the id argument and detached only when one was
        // found.
        feedbackTask = helper.getFeedback(getArgs().getString(BUNDLE_ID));
        if (feedbackTask != null) {
            feedbackTask = helper.getRealm().copyFromRealm(feedbackTask);
        }
        // Placed after selectedObject and feedbackTask are assigned, since the list builders read
        // both.
        super.onViewBound(view);

        // Same scan as updateCarouselView. Pictures with sync status 4 and pictures with an empty
        // path are skipped. A file present on disk goes to the carousel, and a missing file goes
        // to the download queue.
        picturesToDownload = new ArrayList<>();
        final ArrayList<String> pictures = new ArrayList<>();

        for (final RealmSetSurveySection section : selectedObject.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                for (final RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getSyncStatus() == 4)
                        continue;
                    if (!TextUtils.isEmpty(picture.getPath())) {
                        final File file = new java.io.File(picture.getPath());
                        Timber.d("Path: %s", file.getPath());
                        if (file.exists()) {
                            pictures.add(picture.getPath());
                        } else {
                            picturesToDownload.add(picture);
                        }
                    }
                }
            }
        }

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        progressIndicator = (CircularProgressIndicator) view.findViewById(R.id.progress_indicator);

        carouselView = (CarouselView) view.findViewById(R.id.carouselView);
        // The carousel is shown even when every picture is still missing; its page count is then 0
        // until updateCarouselView runs after the download.
        if (pictures.size() > 0 || picturesToDownload.size() > 0) {
            carouselView.setVisibility(View.VISIBLE);
            carouselView.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(final int position, final ImageView imageView) {
                    // The position stays within the list because the page count below is set to
                    // pictures.size().
                    final String path = pictures.get(position);
                    Glide.with(getActivity())
                            .load(path)
                            .apply(new RequestOptions().centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Tapping a page opens the full-screen pager on the same list at the
                            // same position.
                            pushController(PhotoViewPagerController.newInstance(pictures, position));
                        }
                    });
                }
            });
            carouselView.setPageCount(pictures.size());
            final String title = getResources().getString(R.string.survey_detail_title);
            if (appBarLayout != null) {
                // The title appears only when the bar is fully collapsed. scrollRange is cached on
                // the first call. verticalOffset runs from 0 down to minus the range, so with a
                // range of 400, an offset of -400 sums to 0 and shows the title. An offset of -100
                // sums to 300 and blanks it, but only if it was shown, so the title is not reset
                // on every scroll step.
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    boolean isShown = false;
                    int scrollRange = -1;

                    @Override
                    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                        if (scrollRange == -1)
                            scrollRange = appBarLayout.getTotalScrollRange();
                        if (scrollRange + verticalOffset == 0) {
                            collapsingToolbarLayout.setTitle(title);
                            isShown = true;
                        } else if (isShown) {
                            collapsingToolbarLayout.setTitle(" ");
                            isShown = false;
                        }
                    }
                });
            }
        } else {
            // Without pictures the bar is fixed at 160dp and always elevated. The title goes on
            // the toolbar, the carousel is hidden, and the scrim trigger is set at 200dp so the
            // scrim appears even without collapsing.
            final ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.height = UiUtils.dpToPx(160);
            appBarLayout.setLayoutParams(params);
            appBarLayout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), com.lorvivio.shared.R.drawable.appbar_always_elevated));
            toolbar.setTitle(getResources().getString(R.string.survey_detail_title));
            carouselView.setVisibility(View.GONE);
            collapsingToolbarLayout.setScrimVisibleHeightTrigger(UiUtils.dpToPx(200));
        }

        // In dark theme, apply the elevation overlay to the collapsing toolbar scrim
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ElevationOverlayProvider overlay = new ElevationOverlayProvider(view.getContext());
            if (collapsingToolbarLayout != null) {
                // The scrim gets the surface color with the overlay for 4dp of elevation, the same
                // tint elevated surfaces get in the dark theme.
                collapsingToolbarLayout.setContentScrimColor(overlay.compositeOverlayWithThemeSurfaceColorIfNeeded(UiUtils.dpToPx(4)));
            }
        }

        // Request a new layout of the collapsing toolbar on the next pass
        collapsingToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                CollapsingToolbarLayout collapsingToolbarLayoutInRunnable = collapsingToolbarLayout;
                if (collapsingToolbarLayoutInRunnable != null) {
                    collapsingToolbarLayoutInRunnable.requestLayout();
                }
            }
        });

        // Open survey: the button is always shown, for editing. Closed survey: the button is
        // shown, with the feedback icon, only if the feedback task has status 0 and the current
        // user is among the task's users. Otherwise it is hidden. For example, a closed survey
        // with a status 1 task hides the button.
        if (selectedObject.isClosed()) {
            if (feedbackTask != null && feedbackTask.getStatus() == 0) {
                // Show feedback button if user is assigned to task
                boolean visible = false;
                for (RealmSurveyTaskUser user : feedbackTask.getUsers()) {
                    if (user.getUserId().equals(SurveyManager.getCore().getUserId())) {
                        visible = true;
                        break;
                    }
                }
                if (visible) {
                    fab.setImageDrawable(AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_feedback_black_24dp));
                    fab.show();
                } else {
                    fab.hide();
                }
            } else {
                fab.hide();
            }
        } else {
            fab.show();
        }
    }

    @Override
    public void onFabButtonClicked(final View view) {
        // The editor activity gets the controller class for the survey type and the survey id. It
        // is started from the target controller with REQUEST_EDIT, so that controller receives the
        // result.
        if (!selectedObject.isClosed()) {
            final Intent intent = new Intent(getActivity(), CreateSurveyActivity.class);
            intent.putExtra("className", SurveyManager.getNavigator().getControllerForInProgress(selectedObject.getType()).getName());
            intent.putExtra("surveyId", selectedObject.getId());
            getTargetController().startActivityForResult(intent, SurveyPagerController.REQUEST_EDIT);
        } else if (feedbackTask != null) {
            // View feedback
            replaceTopController(SurveyManager.getNavigator().getControllerForFeedback(selectedObject.getType(), selectedObject.getId()));
        }
    }

    /**
     * One receiver instance is registered under four action filters, so the single
     * unregisterReceiver call in stopSyncListening removes all of them.
     */
    private void startSyncListening() {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        downloadChangeReceiver = new DownloadChangeReceiver();
        IntentFilter filter = new IntentFilter("com.lorvivio.android.service.survey.document.action.DOWNLOAD_FINISHED");
        broadcastManager.registerReceiver(downloadChangeReceiver, filter);
        filter = new IntentFilter("com.lorvivio.android.service.survey.document.action.DOWNLOAD_PROGRESS");
        broadcastManager.registerReceiver(downloadChangeReceiver, filter);
        filter = new IntentFilter("com.lorvivio.android.service.survey.picture.action.DOWNLOAD_FINISHED");
        broadcastManager.registerReceiver(downloadChangeReceiver, filter);
        filter = new IntentFilter("com.lorvivio.android.service.survey.picture.action.DOWNLOAD_PROGRESS");
        broadcastManager.registerReceiver(downloadChangeReceiver, filter);
    }

    /**
     * The null test makes this safe to call from both onDetach and onDestroy in any order.
     */
    private void stopSyncListening() {
        if (downloadChangeReceiver != null) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
            broadcastManager.unregisterReceiver(downloadChangeReceiver);
            downloadChangeReceiver = null;
        }
    }

    /**
     * The dialog is shown before the service starts, so it can be found by its tag when the finish
     * broadcast arrives. When offline, no dialog or service is started and only the offline
     * message is shown.
     */
    private void startDownloadService(ArrayList<RealmSetSurveyDocument> documents) {
        if (SurveyManager.getNetwork().isOnline()) {
            DownloadDialogFragment downloadDialogFragment = new DownloadDialogFragment();
            downloadDialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), DOWNLOAD_DIALOG_TAG);

            final Intent service = new Intent(getActivity(), SurveyDocumentService.class);
            service.putExtra("id", selectedObject.getId());
            service.putExtra("documents", documents);
            getActivity().startService(service);
        } else {
            Snackbar.make(recyclerView, com.lorvivio.shared.R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onAttach(@NonNull final View view) {
        super.onAttach(view);
        // Registering before any service is started means a quick finish broadcast is not sent
        // before the receiver exists.
        startSyncListening();
        // The pending list is cleared once it is handed to the service, so attaching again does
        // not start the same download twice. When offline the list is kept, so the next attach
        // retries. The spinner also shows while SurveyPictureService reports it is running.
        if (picturesToDownload.size() > 0) {
            if (SurveyManager.getNetwork().isOnline()) {
                final Intent service = new Intent(getActivity(), SurveyPictureService.class);
                service.putExtra("surveyId", selectedObject.getId());
                service.putExtra("pictures", picturesToDownload);
                getActivity().startService(service);
                picturesToDownload.clear();
                progressIndicator.show();
            }
        }
        if (SurveyPictureService.isServiceRunning) {
            progressIndicator.show();
        }
    }

    @Override
    protected void onDetach(@NonNull final View view) {
        // While detached the receiver is unregistered, so a picture finish broadcast sent in that
        // time does not rebuild the carousel.
        super.onDetach(view);
        stopSyncListening();
    }

    @Override
    protected void onDestroyView(@NonNull final View view) {
        // The view references are dropped after the view is destroyed; the receiver that uses them
        // has already been unregistered in onDetach.
        super.onDestroyView(view);
        appBarLayout = null;
        progressIndicator = null;
        carouselView = null;
    }

    @Override
    public void onDestroy() {
        // Covers the case where the controller is destroyed while the receiver is still
        // registered.
        super.onDestroy();
        stopSyncListening();
    }

    /**
     * Runs after a picture download finishes. It rescans the pictures against the disk, so files
     * now present join the carousel. Anything still missing refills picturesToDownload for a later
     * attach. The page listener and count are replaced, the spinner is hidden and the carousel is
     * shown.
     */
    private void updateCarouselView() {
        picturesToDownload = new ArrayList<>();
        final ArrayList<String> pictures = new ArrayList<>();

        for (final RealmSetSurveySection section : selectedObject.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                for (final RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getSyncStatus() == 4)
                        continue;
                    if (!TextUtils.isEmpty(picture.getPath())) {
                        final File file = new java.io.File(picture.getPath());
                        if (file.exists())
                            pictures.add(picture.getPath());
                        else {
                            picturesToDownload.add(picture);
                        }
                    }
                }
            }
        }

        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(final int position, final ImageView imageView) {
                // The position indexes this rescanned list, which matches the page count set
                // below.
                final String path = pictures.get(position);
                Glide.with(getActivity())
                        .load(path)
                        .apply(new RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        pushController(PhotoViewPagerController.newInstance(pictures, position));
                    }
                });
            }
        });
        carouselView.setPageCount(pictures.size());
        progressIndicator.hide();
        carouselView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles document finish, document progress and picture finish; the picture progress action
     * it is also registered for reaches none of the branches and is ignored.
     */
    private final class DownloadChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("com.lorvivio.android.service.survey.document.action.DOWNLOAD_FINISHED".equals(action)) {
                // The download dialog is looked up by the tag used when it was shown and dismissed
                // if it is still there.
                final FragmentManager fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
                if (fragmentManager != null) {
                    final Fragment fragment = fragmentManager.findFragmentByTag(DOWNLOAD_DIALOG_TAG);
                    if (fragment != null) {
                        ((DownloadDialogFragment) fragment).getDialog().dismiss();
                    }
                }
                // A missing "successful" extra counts as failure. The message is posted so it is
                // shown after onReceive returns.
                if (!intent.getBooleanExtra("successful", false)) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(recyclerView, R.string.document_download_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if ("com.lorvivio.android.service.survey.document.action.DOWNLOAD_PROGRESS".equals(action)) {
                // Redraws only the row whose download was started and then forgets it, so later
                // progress broadcasts no longer refresh that row.
                adapter.notifyItemChanged(new FoxItem[]{selectedDocumentItem});
                selectedDocumentItem = null;
            } else if ("com.lorvivio.android.service.survey.picture.action.DOWNLOAD_FINISHED".equals(action)) {
                // A finished picture download rebuilds the carousel from the files now on disk and
                // hides the spinner.
                updateCarouselView();
            }
        }
    }
}
