/*
 * Shows a read-only summary of one survey record as a list of rows, then lets the user type a
 * short feedback text and send it as that record's feedback task. onViewBound loads the record and
 * its feedback task by the id in the arguments and detaches copies of both, and the list builders
 * called from createList read that record to decide which rows to add. Document rows open a stored
 * file on a primary tap, or start a background download with a progress dialog on a secondary tap.
 * A local broadcast receiver, registered while the view is attached, dismisses that dialog and
 * refreshes the tapped row. The send menu action validates the text, stores it on the task with
 * status 1 and a confirmation date, and closes the screen once the asynchronous save succeeds.
 */
package com.lorvivio.android.survey.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.service.SurveyDocumentService;
import com.lorvivio.android.survey.ui.base.SurveyBaseFoxController;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerOverviewItem;
import com.lorvivio.android.survey.ui.fox.SurveyDocumentItem;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.dialog.DownloadDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.ChipGroupEventItem;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import timber.log.Timber;

/**
 * Controller for the feedback screen of one survey record, identified by the id string passed in
 * its argument bundle.
 */
public class SurveyFeedbackController extends SurveyBaseFoxController {

	/**
	 * Argument key for the record id; newInstance writes it, and both the constructor and
	 * onViewBound read it back.
	 */
	public final static String BUNDLE_ID = "id";

	/**
	 * Enforced twice: a LengthFilter on the input stops typing past 200 characters, and validate
	 * rejects longer text before sending.
	 */
	private final static int MAX_CHARACTERS = 200;

	/**
	 * Detached copy of the record, set in onViewBound only when the arguments hold an id; every
	 * list builder below dereferences it without a null check.
	 */
	protected RealmSetSurveyHeader selectedObject;

	/**
	 * Computed once from the record id; document rows check for and open files by name inside this
	 * folder.
	 */
	private final File storageFolder;

	private TextInputLayout inputLayout;
	private EditText inputText;

	/**
	 * Detached copy of the record's feedback task, or null when the helper finds none, in which
	 * case sending shows a storing-failed message instead of saving.
	 */
	protected RealmSurveyTask feedbackTask;

	// local broadcast receiver
	private DownloadChangeReceiver downloadChangeReceiver;

	/**
	 * Row whose download was last requested; a secondary tap sets it and the next progress
	 * broadcast refreshes that row and clears it again.
	 */
	private SurveyDocumentItem selectedDocumentItem;

	/**
	 * Wraps the id in a bundle so the controller can be recreated from its arguments alone.
	 */
	public static SurveyFeedbackController newInstance(final String id) {
		final Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ID, id);
		return new SurveyFeedbackController(bundle);
	}

	public SurveyFeedbackController(final Bundle args) {
		super(args);
		// The id must already be in the arguments here, since the folder is derived before any
		// view exists.
		storageFolder = SurveyUtil.getStorageFolder(getArgs().getString(BUNDLE_ID));
	}

	@Override
	protected int getMenuResId() {
		return R.menu.menu_send;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_survey_feedback;
	}

	/**
	 * View type keys for the two custom row kinds, registered with their renderers at the start of
	 * createList.
	 */
	protected static final int VIEW_TYPE_SURVEY_ANSWER_OVERVIEW = 603;
	protected static final int VIEW_TYPE_SURVEY_DOCUMENT = 605;

	@Override
	protected void createList(final Context context) {
		// Renderers are registered before any items are added, so the adapter can build a view
		// holder for each row type it receives.
		adapter.registerRenderer(
				new ViewRenderer(VIEW_TYPE_SURVEY_ANSWER_OVERVIEW) {
					@Override
					public FoxAdapter.AbstractViewHolder createViewHolder(final ViewGroup parent) {
						return new SurveyAnswerOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_answer_overview, parent));
					}
				});
		adapter.registerRenderer(
				new ViewRenderer(VIEW_TYPE_SURVEY_DOCUMENT) {
					@Override
					public FoxAdapter.AbstractViewHolder createViewHolder(final ViewGroup parent) {
						return new SurveyDocumentItem.ViewHolder(inflate(R.layout.list_item_survey_document, parent));
					}
				});

		// add overview item
		final SectionItem overviewTitle = new SectionItem(context, R.string.survey_detail_overview_section);
		// Rows appear in the order of the add calls below: the overview section first, then the
		// result section, documents and the footer.
		adapter.addItem(overviewTitle);

		addProjectNameItem(context);
		addActiveItems(context);
		addDateItems(context);
		addContactItem(context);
		addCommentItem(context);
		addOrderNumberItem(context);
		addNotificationNumberItem(context);

		final SectionItem feedbackTitle = new SectionItem(context, R.string.survey_detail_result_section);
		adapter.addItem(feedbackTitle);

		addParticipantItem(context);
		addAnswerCountItem(context);
		addTaskItem(context);
		addDocumentItems(context);
		addFooterItem(context);
	}

	protected void addProjectNameItem(final Context context) {
		// project name
		if (!TextUtils.isEmpty(selectedObject.getProjectName())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title1);
			item.setIcon(R.drawable.ic_title_black_24dp);
			item.setDefaultSummary(R.string.project_name_empty);
			item.setSummary(selectedObject.getProjectName());
			adapter.addItem(item);
		}
	}

	protected void addActiveItems(final Context context) {
		// Verantwortlicher Bereich
		if (!TextUtils.isEmpty(selectedObject.getResponsibleUnitText())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title3);
			item.setIcon(R.drawable.ic_domain_black_24dp);
			item.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
			item.setSummary(selectedObject.getResponsibleUnitText());
			adapter.addItem(item);
		}
		// Standort
		if (!TextUtils.isEmpty(selectedObject.getLocationText())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title4);
			item.setIcon(R.drawable.ic_location_on_black_24dp);
			item.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
			item.setSummary(selectedObject.getLocationText());
			adapter.addItem(item);
		}
	}

	protected void addDateItems(final Context context) {
		// Pattern gives the abbreviated weekday, a comma, the day with a trailing dot, the full
		// month name, two spaces and the four-digit year, all in the device locale.
		final DateFormat df = new SimpleDateFormat("EEE, d. MMMM  yyyy", Locale.getDefault());

		// The record date, start date and end date each produce a row only when non-null, and all
		// three share the formatter above.
		if (selectedObject.getDate() != null) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title2);
			item.setIcon(R.drawable.ic_event_black_24dp);
			item.setSummary(df.format(selectedObject.getDate()));
			adapter.addItem(item);
		}

		// Ausführungszeitraum von
		if (selectedObject.getStartDate() != null) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title9);
			item.setIcon(R.drawable.ic_play_arrow_black_24dp);
			item.setSummary(df.format(selectedObject.getStartDate()));
			adapter.addItem(item);
		}
		// Ausführungszeitraum bis
		if (selectedObject.getEndDate() != null) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title10);
			item.setIcon(R.drawable.ic_stop_black_24dp);
			item.setSummary(df.format(selectedObject.getEndDate()));
			adapter.addItem(item);
		}
	}

	protected void addContactItem(final Context context) {
		final ChipGroupEventItem item = new ChipGroupEventItem();
		item.setTitle(context.getString(R.string.survey_detail_overview_title5));
		item.setIconId(R.drawable.ic_person_black_24dp);

		// Only users whose type is exactly "CONTACT" become chips; the row is added only if at
		// least one user matched, so a record with users but no contacts shows nothing here.
		if (selectedObject.getUsers().size() > 0) {
			for (final RealmSetSurveyUser user : selectedObject.getUsers()) {
				if ("CONTACT".equals(user.getType())) {
					item.addItem(user.getFirstName() + " " + user.getLastName());
				}
			}
			if (item.getCount() > 0) {
				adapter.addItem(item);
			}
		}
	}

	protected void addCommentItem(final Context context) {
		// Kommentar
		if (!TextUtils.isEmpty(selectedObject.getComment())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title6);
			item.setIcon(R.drawable.ic_comment_black_24dp);
			item.setSummary(selectedObject.getComment());
			adapter.addItem(item);
		}
	}

	protected void addOrderNumberItem(final Context context) {
		// Serviceauftrag
		if (!TextUtils.isEmpty(selectedObject.getOrderNumber())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title7);
			item.setIcon(R.drawable.ic_assignment_black_24dp);
			item.setSummary(selectedObject.getOrderNumber());
			adapter.addItem(item);
		}
	}

	protected void addNotificationNumberItem(final Context context) {
		// Ticket
		if (!TextUtils.isEmpty(selectedObject.getNotificationNumber())) {
			final EventItem item = new EventItem(context, R.string.survey_detail_overview_title8);
			item.setIcon(R.drawable.ic_message_black_24dp);
			item.setSummary(selectedObject.getNotificationNumber());
			adapter.addItem(item);
		}
	}

	protected void addParticipantItem(final Context context) {
		// add participant items
		if (selectedObject.getUsers().size() > 0) {
			final ChipGroupEventItem involvedItem = new ChipGroupEventItem();
			involvedItem.setTitle(context.getString(R.string.survey_detail_result_title1));
			involvedItem.setIconId(R.drawable.ic_group_black_24dp);
			final ChipGroupEventItem affectedItem = new ChipGroupEventItem();
			affectedItem.setTitle(context.getString(R.string.survey_detail_result_title2));
			affectedItem.setIconId(R.drawable.ic_group_black_24dp);

			for (final RealmSetSurveyUser user : selectedObject.getUsers()) {
				if (TextUtils.isEmpty(user.getType()) || "INVOLVED".equals(user.getType())) {
					involvedItem.addItem(user.getFirstName() + " " + user.getLastName());
				}
				else if ("AFFECTED".equals(user.getType())) {
					affectedItem.addItem(user.getFirstName() + " " + user.getLastName());
				}
			}

			// Each group row is added only if it received at least one name, so either, both or
			// neither may appear.
			if (involvedItem.getCount() > 0) {
				adapter.addItem(involvedItem);
			}
			if (affectedItem.getCount() > 0) {
				adapter.addItem(affectedItem);
			}
		}
	}

	protected void addAnswerCountItem(final Context context) {
		// Two passes: this one decides whether any visible answer has a rated type, and the second
		// either counts answer values or counts comments.
		boolean hasType = false;

		// check for a visible answer with a rated type
		sectionLoop:
		for (final RealmSetSurveySection answerSection : selectedObject.getSections()) {
			for (final RealmSetSurveyAnswer surveyItem : answerSection.getAnswers()) {
				if (!surveyItem.isVisible()) {
					continue;
				}
				switch (surveyItem.getType()) {
					case "OPTIONS-OK_NOK":
					case "OPTIONS-OK_DEFECT":
					case "OPTIONS-YES_NO":
					case "OPTIONS-SAVE_NSAVE":
					case "OPTIONS-OK_NOK_NR":
					case "OPTIONS-OK_DEFECT_NR":
					case "OPTIONS-YES_NO_NR":
					case "OPTIONS-SAVE_NSAVE_NR":
					case "TOGGLE-OK_DEFECT":
					case "TOGGLE-YES_NO":
					case "RISK":
					case "DEFAULT":
						hasType = true;
						// The labelled break leaves both loops at the first visible rated answer,
						// so the scan stops early.
						break sectionLoop;
					default:
				}
			}
		}

		if (hasType) {
			final SurveyAnswerOverviewItem item = new SurveyAnswerOverviewItem();
			item.setIconId(R.drawable.ic_question_answer_black_24dp);
			int yesCount = 0;
			int noCount = 0;
			int naCount = 0;
			boolean isActive = false;
			// This counting pass includes invisible answers and answers of any type. For example,
			// answers YES, NO, RISK_H, NOT_RELEVANT and an unlisted value give yes 1, no 2 and
			// not-relevant 1.
			for (final RealmSetSurveySection answerSection : selectedObject.getSections()) {
				for (final RealmSetSurveyAnswer surveyItem : answerSection.getAnswers()) {
					switch (surveyItem.getAnswer()) {
						case "YES":
							yesCount++;
							break;
						case "NO":
						case "RISK_G":
						case "RISK_M":
						case "RISK_H":
							noCount++;
							break;
						case "NOT_RELEVANT":
							naCount++;
							break;
						default:
							break;
					}
					// The not-relevant count is shown only if some answer has a type offering a
					// not-relevant choice, or is DEFAULT or RISK.
					switch (surveyItem.getType()) {
						case "OPTIONS-OK_NOK_NR":
						case "OPTIONS-OK_DEFECT_NR":
						case "OPTIONS-YES_NO_NR":
						case "OPTIONS-SAVE_NSAVE_NR":
						case "DEFAULT":
						case "RISK":
							isActive = true;
							break;
						default:
					}
				}
			}

			item.setYesCount(yesCount);
			item.setNoCount(noCount);
			item.setNotRelevantCount(naCount);
			item.setShowNotRelevant(isActive);
			adapter.addItem(item);
		}
		else {
			// count comments else
			int commentCount = 0;
			for (final RealmSetSurveySection answerSection : selectedObject.getSections()) {
				for (final RealmSetSurveyAnswer surveyItem : answerSection.getAnswers()) {
					if (!TextUtils.isEmpty(surveyItem.getComment())) {
						commentCount++;
					}
				}
			}

			final CountItem item = new CountItem(context);
			item.setTitle(R.string.survey_detail_result_title3);
			item.setIcon(R.drawable.ic_question_answer_black_24dp);
			item.setCount(commentCount);
			adapter.addItem(item);
		}
	}

	protected void addTaskItem(final Context context) {
		// Tasks are fetched by record id; the row appears only when at least one exists, shows
		// their count and opens the task list on tap.
		final RealmResults<RealmSurveyTask> tasks = helper.getTasks(selectedObject.getId(), null);

		if (tasks.size() > 0) {
			final CountItem item = new CountItem(context, R.string.survey_detail_result_title4);
			item.setIcon(R.drawable.ic_assignment_black_24dp);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					pushController(SurveyTaskController.newInstance(selectedObject.getId()));
				}
			});
			item.setCount(tasks.size());
			adapter.addItem(item);
		}
	}

	protected void addDocumentItems(final Context context) {
		// The document section header is added only when documents exist, followed by one row per
		// document in list order, each sharing the same storage folder.
		if (selectedObject.getDocuments().size() > 0) {
			final SectionItem documentTitle = new SectionItem(context, R.string.survey_detail_document_section);
			adapter.addItem(documentTitle);

			for (int i = 0; i < selectedObject.getDocuments().size(); i++) {
				final RealmSetSurveyDocument document = selectedObject.getDocuments().get(i);
				final SurveyDocumentItem item = new SurveyDocumentItem();
				item.setDocument(document);
				item.setStorageFolder(storageFolder);
				item.setOnClickListener(new SurveyDocumentItem.OnClickListener() {
					@Override
					public void onClick(final int position, final SurveyDocumentItem item) {
						// A primary tap resolves the document's file name inside the storage
						// folder and reports a missing file instead of trying to open it.
						final File file = new File(storageFolder, item.getDocument().getFileName());

						// check if file exists
						if (!file.exists()) {
							Snackbar.make(recyclerView, R.string.document_file_not_existing, Snackbar.LENGTH_SHORT).show();
						}
						else {
							// try to open file
							try {
								// create new intent
								final Intent intent = new Intent(Intent.ACTION_VIEW);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									final Context context = getActivity();
									// content uri via the app's file provider
									final Uri contentUri = FileProvider.getUriForFile(context,
											context.getApplicationContext().getPackageName() + ".provider",
											file);

									// set data and flag instead of Uri
									intent.setDataAndType(contentUri, item.getDocument().getContentType());
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
								else {
									intent.setDataAndType(Uri.fromFile(file), item.getDocument().getContentType());
								}
								startActivity(intent);
							}
							// catch all exceptions
							catch (final Exception e) {
								Timber.e(e);
								Snackbar.make(recyclerView, R.string.document_file_open_failed, Snackbar.LENGTH_SHORT).show();
							}
						}
					}
				});
				item.setOnSecondaryClickListener(new SurveyDocumentItem.OnSecondaryClickListener() {
					@Override
					public void onClick(final int position, final SurveyDocumentItem item) {
						// The row is remembered so the progress broadcast can redraw it, and the
						// download request carries a one-element list holding only this document.
						selectedDocumentItem = item;
						final ArrayList<RealmSetSurveyDocument> list = new ArrayList<>(1);
						list.add(item.getDocument());
						startDownloadService(list);
					}
				});
				adapter.addItem(item);
			}
		}
	}

	/**
	 * The modification time is shown relative to now at minute resolution, so an edit five minutes
	 * ago reads as five minutes ago; a null or empty user name becomes an empty string.
	 */
	protected void addFooterItem(final Context context) {
		// set modified date
		final CharSequence dateTimeAgo = DateUtils
				.getRelativeTimeSpanString(selectedObject.getModifiedDate().getTime(),
						System.currentTimeMillis(),
						DateUtils.MINUTE_IN_MILLIS);

		// add footer
		adapter.addItem(new FooterItem(context.getString(R.string.survey_detail_footer,
				dateTimeAgo,
				TextUtils.isEmpty(selectedObject.getUserName()) ? "" : selectedObject.getUserName())));
	}

	@Override
	protected void onViewBound(@NonNull final View view) {
		// Without the id the record stays null and the list builders called during list creation
		// would fail.
		if (getArgs().containsKey(BUNDLE_ID)) {
			selectedObject = helper.getSetSurvey(getArgs().getString(BUNDLE_ID));
			// copy from realm
			selectedObject = helper.getRealm().copyFromRealm(selectedObject);

			// open task if exists
			feedbackTask = helper.getFeedback(getArgs().getString(BUNDLE_ID));
			// copy from realm
			if (feedbackTask != null) {
				feedbackTask = helper.getRealm().copyFromRealm(feedbackTask);
			}
		}

		// Runs after the record and task are loaded, so the base setup sees them.
		super.onViewBound(view);

		inputLayout = view.findViewById(R.id.input_layout);
		inputText = view.findViewById(R.id.input_feedback);
		// Caps the input at MAX_CHARACTERS as the user types.
		inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHARACTERS)});
	}

	//region Manage local broadcasts
	private void startSyncListening() {
		// One receiver is registered under two filters, one per action; a single
		// unregisterReceiver call later removes it from both.
		final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		downloadChangeReceiver = new DownloadChangeReceiver();
		IntentFilter intentFilter = new IntentFilter("com.lorvivio.android.service.survey.document.action.DOWNLOAD_FINISHED");
		localBroadcastManager.registerReceiver(downloadChangeReceiver, intentFilter);

		intentFilter = new IntentFilter("com.lorvivio.android.service.survey.document.action.DOWNLOAD_PROGRESS");
		localBroadcastManager.registerReceiver(downloadChangeReceiver, intentFilter);
	}

	private void stopSyncListening() {
		// The null check lets this run from both onDetach and onDestroy without unregistering
		// twice.
		if (downloadChangeReceiver != null) {
			final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
			localBroadcastManager.unregisterReceiver(downloadChangeReceiver);
			downloadChangeReceiver = null;
		}
	}

	private final class DownloadChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();

			// Finishing dismisses the progress dialog found by its tag, then checks the result
			// flag.
			if ("com.lorvivio.android.service.survey.document.action.DOWNLOAD_FINISHED".equals(action)) {
				// hide progress fragment
				final FragmentManager fm = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
				if (fm != null) {
					final Fragment frag = fm.findFragmentByTag(DOWNLOAD_DIALOG_TAG);
					if (frag != null) {
						((DownloadDialogFragment) frag).getDialog().dismiss();
					}
				}

				// handle fail of download
				if (!intent.getBooleanExtra("successful", false)) {
					// download failed, show message
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Snackbar.make(recyclerView, R.string.document_download_failed, Snackbar.LENGTH_SHORT).show();
						}
					});
				}
			}
			else if ("com.lorvivio.android.service.survey.document.action.DOWNLOAD_PROGRESS".equals(action)) {
				// Refreshes only the remembered row and then clears it, so later progress
				// broadcasts do not redraw that row again.
				adapter.notifyItemChanged(selectedDocumentItem);
				selectedDocumentItem = null;
			}
		}
	}
	//endregion

	//region Manage background services
	private static final String DOWNLOAD_DIALOG_TAG = "DownloadDialog";

	private void startDownloadService(@NonNull final ArrayList<RealmSetSurveyDocument> documents) {
		// check network
		if (SurveyManager.getNetwork().isOnline()) {
			// show progress fragment
			final DownloadDialogFragment progress = new DownloadDialogFragment();
			// The dialog is tagged so the receiver can find and dismiss it when the download
			// finishes.
			progress.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), DOWNLOAD_DIALOG_TAG);

			// The service gets the record id and the requested documents as extras.
			final Intent intent = new Intent(getActivity(), SurveyDocumentService.class);
			intent.putExtra("id", selectedObject.getId());
			intent.putExtra("documents", documents);
			getActivity().startService(intent);
		}
		else {
			Snackbar.make(recyclerView, com.lorvivio.shared.R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
		}
	}
	//endregion

	//region Controller lifecycle
	@Override
	protected void onAttach(@NonNull final View view) {
		super.onAttach(view);
		// Broadcasts are only received between attach and detach, matching the stop in onDetach.
		startSyncListening();
	}

	@Override
	protected void onDetach(@NonNull final View view) {
		super.onDetach(view);
		stopSyncListening();
	}

	@Override
	protected void onDestroyView(@NonNull final View view) {
		super.onDestroyView(view);
		// View references are dropped with the view; they are set again in onViewBound when a new
		// view is bound.
		inputLayout = null;
		inputText = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops listening again in case the controller is destroyed without a detach, and hides
		// the keyboard that onChangeEnded opened.
		stopSyncListening();

		// hide forced keyboard
		UiUtils.hideSoftInput(getActivity());
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Returns false without consuming the event when validation fails; a missing task consumes
		// the event but only shows a message.
		if (item.getItemId() == R.id.action_send) {
			if (validate()) {
				if (feedbackTask == null) {
					Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
					return true;
				}
				// Status 1 is the value this screen always stores along with the typed text.
				saveTask(feedbackTask, 1, inputText.getText().toString());
				return true;
			}
			return false;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	private boolean validate() {
		// Empty input only shakes the field for 700 ms; text over the limit also sets an error
		// naming the limit.
		if (TextUtils.isEmpty(inputText.getText())) {
			YoYo.with(Techniques.Shake).duration(700).playOn(inputLayout);
			return false;
		}
		else if (inputText.getText().length() > MAX_CHARACTERS) {
			inputLayout.setError(getResources().getString(R.string.free_text_field_length, MAX_CHARACTERS));
			YoYo.with(Techniques.Shake).duration(700).playOn(inputLayout);
			return false;
		}
		return true;
	}

	private void saveTask(final RealmSurveyTask task, final int status, final String comment) {
		// Fields are set on the detached copy, so no write transaction is needed before handing it
		// to the asynchronous save.
		task.setStatus(status);
		task.setComment(comment);

		// set date
		task.setConfirmationDate(new Date());

		// On success the session data is synced and the screen closed; on error the screen stays
		// open with a message so the user can retry.
		helper.saveTaskAsync(task, new Realm.Transaction.OnSuccess() {
			@Override
			public void onSuccess() {
				SurveyManager.getNetwork().syncSessionData();
				popCurrentController();
			}
		}, new Realm.Transaction.OnError() {
			@Override
			public void onError(final Throwable error) {
				Timber.e(error);
				Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onChangeEnded(@NonNull final ControllerChangeHandler changeHandler, @NonNull final ControllerChangeType changeType) {
		super.onChangeEnded(changeHandler, changeType);
		// Only on entering, after the transition ends, the focus request and keyboard are posted
		// to the input's queue so they run once the view is ready.
		if (changeType.isEnter) {
			inputText.post(new Runnable() {
				@Override
				public void run() {
					inputText.requestFocus();
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
							.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
				}
			});
		}
	}
	//endregion

	@Override
	protected boolean isCloseIndicatorEnabled() {
		// Shows a close indicator in the toolbar for this screen.
		return true;
	}
}
