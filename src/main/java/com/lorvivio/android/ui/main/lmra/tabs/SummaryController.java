/*
 * Builds the survey summary list and keeps it in step with the survey header held in setObject.
 * createList registers a renderer for the answer overview row, adds a dismissible info banner when
 * some answers are unset, then adds rows whose clicks either jump to another pager step through
 * parentController.onStepRequested or push a chooser controller. The private onResume fills the
 * rows from setObject: summaries, contact and participant chips, YES/NO/NOT_RELEVANT tallies, a
 * signature count and a task list built from NO answers. Edits made here, such as the start date
 * or clearing the comment, are written to setObject and reported through
 * parentController.onUpdate.
 */
package com.lorvivio.android.ui.main.lmra.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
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
import java.util.Iterator;
import java.util.Locale;

public class SummaryController extends SummaryTabController implements DateDialogFragment.ResultHandler {

	/**
	 * Passed as the picker type and matched again in onDateSet to route the chosen date to the
	 * start date.
	 */
	private static final int REQUEST_START_DATE = 10;
	private static final int REQUEST_END_DATE = 20;
	/**
	 * Formats as abbreviated weekday, day of month without padding, full month name and four-digit
	 * year, in the device's default locale.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());

	private EventItem locationItem;
	private EventItem activeUnitItem;
	private EventItem activeLocationItem;
	private EventItem startDateItem;
	private ChipGroupEventItem contactItem;
	private EventItem commentItem;
	private ChipGroupEventItem participantItem;
	private SurveyAnswerOverviewItem answerItem;
	private CountItem signatureItem;
	/**
	 * Not added in createList; onResume inserts it right after answerItem only while at least one
	 * NO answer exists and removes it when none remain.
	 */
	private CountItem taskItem;
	/**
	 * Rebuilt from scratch on every onResume call, so the task row's click hands over the tasks of
	 * the latest refresh.
	 */
	private ArrayList<RealmSurveyTask> taskList;

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.summary_title);
	}

	@Override
	protected void createList(Context context) {
		// Renderer for the answer overview item
		adapter.registerRenderer(new ViewRenderer(SurveyAnswerOverviewItem.TYPE) {
			@Override
			public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup group) {
				return new SurveyAnswerOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_answer_overview, group));
			}
		});
		// Shows the banner when some answer entries carry none of YES, NO or NOT_RELEVANT; e.g.
		// sections with 4 and 3 entries give 7 in total, and with 5 of them set the difference of
		// 2 adds the banner.
		if (totalQuestion() - getAnsweredQuestionCount() > 0) {
			final TwoActionItem item = new TwoActionItem();
			item.setIcon(R.drawable.ic_info_black_24dp);
			item.setSecondaryIcon(R.drawable.ic_action_close_grey);
			item.setTitle(getResources().getString(R.string.sguSummary_info_title));
			item.setSummary(getResources().getString(R.string.sguSummary_info_summary));
			item.setSecondaryAction(new FoxItem.OnClickListener() {
				@Override
				public void onClick(FoxItem i, int position) {
					// Dismissing removes only the banner row; nothing in setObject changes.
					adapter.removeItem(item, true);
				}
			});
			adapter.addItem(item);
		}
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
		activeUnitItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the unit chooser with the row title, the kind "UNIT" and the responsible
				// unit currently stored in setObject.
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
		startDateItem = new EventItem(context, R.string.survey_detail_overview_title9);
		startDateItem.setIcon(R.drawable.ic_play_arrow_black_24dp);
		startDateItem.setMandatory(true);
		startDateItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The builder is given this controller, which implements the date result handler,
				// so the chosen date is handled in onDateSet; the stored start date passed in may
				// be null.
				new MaterialDatePickerHelper.Builder(SummaryController.this)
						.type(REQUEST_START_DATE)
						.title(R.string.date)
						.date(setObject.getStartDate())
						.show();
			}
		});
		startDateItem.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press clears the start date, empties the row summary, redraws only that row
				// and notifies the parent; returning true consumes the long press so the plain
				// click does not also open the picker.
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
			public void onClick(FoxItem i, int position) {
				// Pushes the participant chooser with the participant id of the first user typed
				// CONTACT, or with null when the list is empty or holds no contact.
				RealmSetSurveyUser surveyUser = null;
				if(setObject.getUsers().size() > 0) {
					for(RealmSetSurveyUser f:setObject.getUsers()) {
						if("CONTACT".equals(f.getType())) {
							surveyUser = f;
							parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), surveyUser!=null ? surveyUser.getParticipantId() : null));
							return;
						}
					}
				}
				parentController.pushController(REQUEST_CONTACT_PERSON, ParticipantHistoryChoiceController.newInstance(contactItem.getTitle(), surveyUser!=null ? surveyUser.getParticipantId() : null));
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
				// Same clearing pattern as the start date: the stored comment and the row summary
				// are nulled, the row is redrawn and the parent notified.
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
			public void onClick(FoxItem i, int position) {
				parentController.onStepRequested(InvolvedParticipantTabController2.class);
			}
		});
		adapter.addItem(participantItem);
		answerItem = new SurveyAnswerOverviewItem();
		answerItem.setIconId(R.drawable.ic_question_answer_black_24dp);
		answerItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parentController.onStepRequested(SurveySectionTabController.class);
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
		taskItem = new CountItem(context, R.string.sguSummary_title9);
		taskItem.setIcon(R.drawable.ic_assignment_black_24dp);
		taskItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the tasks derived in onResume to the task list screen under the key
				// "tasks"; putParcelableArrayList requires RealmSurveyTask to be Parcelable.
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("tasks", taskList);
				parentController.pushController(new TaskListController(bundle));
			}
		});
		// The footer is added before onResume runs, so a task row inserted after answerItem lands
		// between the answer row and the signature row, ahead of the footer.
		adapter.addItem(new FooterItem(""));
		// Must come last: onResume writes to every item field, so all of them have to be assigned
		// first.
		onResume();
	}

	/**
	 * Refreshes all rows from setObject and can run repeatedly: chips are cleared before
	 * re-adding, and the task row is inserted or removed as the NO count changes.
	 */
	private void onResume() {
		locationItem.setSummary(setObject.getProjectName());
		activeUnitItem.setSummary(setObject.getResponsibleUnitText());
		activeLocationItem.setSummary(setObject.getLocationText());
		// Only a non-null start date is formatted; otherwise the summary keeps whatever it already
		// held.
		if (setObject.getStartDate() != null) {
			startDateItem.setSummary(dateFormat.format(setObject.getStartDate()));
		}
		commentItem.setSummary(setObject.getComment());
		// Clearing first keeps repeated refreshes from duplicating chips; each INVOLVED or CONTACT
		// user becomes a chip of first and last name joined by a space, and other types are
		// skipped.
		contactItem.clear();
		participantItem.clear();
		if(setObject.getUsers().size() > 0) {
			for(RealmSetSurveyUser f:setObject.getUsers()) {
				if("INVOLVED".equals(f.getType())) {
					participantItem.addItem(f.getFirstName() + " " + f.getLastName());
				} else if("CONTACT".equals(f.getType())) {
					contactItem.addItem(f.getFirstName() + " " + f.getLastName());
				}
			}
		}
		taskList = new ArrayList<>();
		int signatureCount = 0;
		int notRelevant = 0;
		int confirm = 0;
		int taskCount = 0;
		for(int i = 0; i < setObject.getSections().size(); i++) {
			for(RealmSetSurveyAnswer answer:setObject.getSections().get(i).getAnswers()) {
				// Counts YES and NOT_RELEVANT answers; each NO answer becomes a task, and any
				// other value is ignored.
				switch (answer.getAnswer()) {
					case "NOT_RELEVANT":
						notRelevant++;
						break;
					case "YES":
						confirm++;
						break;
					case "NO":
						// Each task gets type TASK, the project name as location, the answer's
						// completion date and its comment as task text, plus new task users
						// copying the name and email of each responsible user.
						RealmSurveyTask task = new RealmSurveyTask();
						task.setType("TASK");
						task.setLocation(setObject.getProjectName());
						task.setCompletionDate(answer.getCompletionDate());
						task.setTask(answer.getComment());
						RealmList<RealmSurveyTaskUser> users = new RealmList<RealmSurveyTaskUser>();
						for(RealmSetSurveyUser f:answer.getResponsibleUsers()) {
							RealmSurveyTaskUser user = new RealmSurveyTaskUser();
							user.setFirstName(f.getFirstName());
							user.setLastName(f.getLastName());
							user.setEmailAddress(f.getEmailAddress());
							users.add(user);
						}
						task.setUsers(users);
						taskList.add(task);
						taskCount++;
						break;
				}
			}
		}
		answerItem.setYesCount(confirm);
		// The NO count equals the number of tasks built, since each NO answer yields exactly one
		// task.
		answerItem.setNoCount(taskCount);
		answerItem.setNotRelevantCount(notRelevant);
		for(RealmSetSurveyUser f:setObject.getUsers()) {
			// A user counts as signed only when the signature array is non-null and has at least
			// one element.
			if(f.getSignature() != null && f.getSignature().length > 0) {
				signatureCount++;
			}
		}
		signatureItem.setCount(signatureCount);
	// E.g. two NO answers set the count to 2 and, if the row is absent, insert it at answerItem's
	// index plus one; zero NO answers remove it if present, and the indexOf check keeps the row
	// from being added twice.
	if(taskCount > 0) {
			taskItem.setCount(taskCount);
			if(adapter.getItems().indexOf(taskItem) == -1) {
				adapter.addItem(adapter.getItems().indexOf(answerItem)+1, taskItem);
			}
		} else {
			if(adapter.getItems().indexOf(taskItem) != -1) {
				adapter.removeItem(taskItem);
			}
		}
	}

	@Override
	public void onDateSet(int requestCode, Date date) {
		// Only REQUEST_START_DATE changes a field; any other code still reaches onUpdate below.
		switch (requestCode) {
			case REQUEST_START_DATE:
				setObject.setStartDate(date);
				startDateItem.setSummary(dateFormat.format(setObject.getStartDate()));
				adapter.notifyItemChanged(startDateItem);
				break;
			default:
				break;
		}
		parentController.onUpdate();
	}

	/**
	 * Counts entries whose answer is YES, NO or NOT_RELEVANT; compared with totalQuestion it
	 * decides whether the info banner is shown.
	 */
	private int getAnsweredQuestionCount() {
		int answerCount = 0;
		for(int i = 0; i < setObject.getSections().size(); i++) {
			for(RealmSetSurveyAnswer answer:setObject.getSections().get(i).getAnswers()) {
				switch (answer.getAnswer()) {
					case "YES":
					case "NO":
					case "NOT_RELEVANT":
						answerCount++;
						break;
				}
			}
		}
		return answerCount;
	}

	/**
	 * Sums the answer entries of all sections whatever their value, so unset entries count too;
	 * with no sections it returns 0.
	 */
	private int totalQuestion() {
		int questionCount = 0;
		for(int i = 0; i < setObject.getSections().size(); i++) {
			questionCount += setObject.getSections().get(i).getAnswers().size();
		}
		return questionCount;
	}
}
