/*
 * Handles Firebase pushes for a logged-in user. Each data message is checked for flags (task,
 * document created, survey changed, survey deleted, sync) set to "true", and every matching branch
 * runs in that fixed order, so one message can trigger several. Each branch opens its own
 * RealmHelper for the session user, updates local Realm data and may raise a notification through
 * NotificationUtil. The document and change branches can set a shared syncAction flag, which the
 * last branch combines with an explicit sync flag to enqueue a one-time SyncWorker. A notification
 * payload is shown separately at the end.
 */
package com.lorvivio.android.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.realm.source.RealmSyncStatus;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.NotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import timber.log.Timber;

public class MessagingService extends FirebaseMessagingService {

	public static final String ACTION_DOCUMENT_CREATED = "action_document_created";
	public static final String ACTION_SURVEY_CHANGED = "action_survey_changed";
	public static final String ACTION_SURVEY_DELETED = "action_survey_deleted";
	public static final String ACTION_TASK = "action_task";
	public static final String ACTION_SYNC = "action_sync";

	/**
	 * Flags are compared with this exact literal, so any other value such as "1" or "TRUE" skips
	 * the branch.
	 */
	private static final String BOOLEAN_TRUE = "true";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		Timber.d("From: %s", remoteMessage.getFrom());

		SessionManager sessionManager = SessionManager.getInstance();
		// Returning here drops both data and notification payloads when no session exists, since
		// every branch needs the session user id to open that user's Realm.
		if (!sessionManager.isLoggedIn()) return;

		if (remoteMessage.getData().size() > 0) {
			Timber.d("Message data payload: %s", remoteMessage.getData());

			// Dates in the "payload" JSON must match this pattern, with a literal T and no
			// timezone or milliseconds, or parsing fails.
			Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

			// Set by the document and change branches when local data cannot be brought up to date
			// in place, and read by the sync branch at the end.
			boolean syncAction = false;


			// Check if message contains a task action.
			if (remoteMessage.getData().containsKey(ACTION_TASK) && BOOLEAN_TRUE.equals(remoteMessage.getData().get(ACTION_TASK))) {
				Map<String, String> data = remoteMessage.getData();
				// Parsing happens outside the try. A missing payload gives a null task, which then
				// fails inside the try and is only logged.
				RealmSurveyTask task = gson.fromJson(data.get("payload"), RealmSurveyTask.class);
				RealmHelper realmHelper = null;
				try {
					realmHelper = new RealmHelper(sessionManager.getUserId());
					// The stored task is read before updateTask overwrites it. copyFromRealm
					// detaches a copy, so its old modified date can still be compared after the
					// update.
					RealmSurveyTask old = realmHelper.getGetSource().getTask(task.getId());
					if (old != null) {
						old = realmHelper.getUserRealm().copyFromRealm(old);
					}

					realmHelper.getGetSource().updateTask(task);
					RealmSurveyHeader survey = realmHelper.getGetSource().getSurvey(data.get("surveyType"));
					// An unknown survey type gives an empty name, which selects the title variants
					// without a survey name.
					String surveyName = survey != null ? survey.getDescription() : "";

					String title = null;
					String body = null;
					switch (task.getType()) {
						case "TASK":
							body = task.getTask();
							switch (task.getStatus()) {
								// Status 0 counts as changed only when a stored copy existed and
								// its modified time differs. For example, 1000 ms stored against
								// 2000 ms incoming gives the changed title, and no stored copy
								// gives the open title. Status values without a case leave title
								// null.
								case 0:
									if (old != null && old.getModifiedDate().getTime() != task.getModifiedDate().getTime())
										title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_task_changed_title) : getString(R.string.messaging_service_task_changed_title_2, surveyName);
									else
										title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_task_open_title) : getString(R.string.messaging_service_task_open_title_2, surveyName);
									break;
								case 1:
									title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_task_done_title) : getString(R.string.messaging_service_task_done_title_2, surveyName);
									break;
								case 2:
									title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_task_rejected_title) : getString(R.string.messaging_service_task_rejected_title_2, surveyName);
									break;
							}
							break;
						case "FEEDBACK":
							switch (task.getStatus()) {
								case 0: {
									title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_feedback_open_title) : getString(R.string.messaging_service_feedback_open_title_2, surveyName);

									// The body names the task creator, or is empty-named if the
									// user is not stored locally, and adds the location only when
									// one is set.
									RealmUser creator = realmHelper.getGetSource().getUser(task.getCreatedBy());
									String creatorName = creator != null ? creator.getFirstName() + " " + creator.getLastName() : "";
									body = TextUtils.isEmpty(task.getLocation())
											? getString(R.string.messaging_service_notification_body_2, creatorName)
											: getString(R.string.messaging_service_notification_body, task.getLocation(), creatorName);
									break;
								}
								case 1:
									title = TextUtils.isEmpty(surveyName) ? getString(R.string.messaging_service_feedback_received_title) : getString(R.string.messaging_service_feedback_received_title_2, surveyName);
									body = task.getComment();
									break;
							}
							break;
						case "NOTIFICATION":
							// The title combines the survey name with the task's created date in
							// the locale's medium date format.
							title = getString(
									R.string.messaging_service_notification_title,
									surveyName,
									SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(task.getCreatedDate())
							);

							RealmUser user = realmHelper.getGetSource().getUser(task.getCreatedBy());
							String fullName = user != null ? user.getFirstName() + " " + user.getLastName() : "";
							body = TextUtils.isEmpty(task.getLocation())
									? getString(R.string.messaging_service_notification_body_2, fullName)
									: getString(R.string.messaging_service_notification_body, task.getLocation(), fullName);

							break;
					}

					// prepare intent which is triggered if the notification is tapped.
					Intent intent = new Intent(this, MainActivity.class);
					// A tap opens TASK items by task id, while FEEDBACK and NOTIFICATION items
					// open the survey by survey id.
					if ("TASK".equals(task.getType())) {
						intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION, RealmAppFeature.TYPE_TASK);
						intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID, task.getId());
					} else {
						intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION, MainActivity.ACTION_SURVEY);
						intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID, task.getSurveyId());
					}
					NotificationUtil.sendNotification(this, title, body, intent);
				} catch (Exception e) {
					Timber.e(e);
				} finally {
					// The helper is closed even when a step throws. It stays null if its
					// constructor failed.
					if (realmHelper != null) {
						realmHelper.close();
					}
				}
			}


			// Check if message contains a document action.
			if (remoteMessage.getData().containsKey(ACTION_DOCUMENT_CREATED) && BOOLEAN_TRUE.equals(remoteMessage.getData().get(ACTION_DOCUMENT_CREATED))) {
				Map<String, String> data = remoteMessage.getData();
				RealmSetSurveyDocument document = gson.fromJson(data.get("payload"), RealmSetSurveyDocument.class);
				RealmHelper realmHelper = null;
				try {
					realmHelper = new RealmHelper(sessionManager.getUserId());
					RealmSetSurveyHeader set = realmHelper.getGetSource().getSetSurvey(data.get("surveyId"));
					// A missing document or a set that is not stored locally cannot be patched, so
					// a full sync is requested instead. The notification is still sent.
					if (document == null || set == null) {
						syncAction = true;
					} else {
						// Editing a detached copy lets the documents list change freely before
						// updateSetSurvey writes the whole set back.
						set = realmHelper.getUserRealm().copyFromRealm(set);
						boolean add = true;
						// A document with the same id is replaced in place; otherwise the new one
						// is appended. For example, ids [a, b] with incoming b give [a, new b],
						// and incoming c gives [a, b, c].
						for (int i=0; i<set.getDocuments().size(); i++) {
							RealmSetSurveyDocument old = set.getDocuments().get(i);
							if (old != null && old.getId() != null && old.getId().equals(document.getId())) {
								set.getDocuments().set(i, document);
								add = false;
								break;
							}
						}

						if (add) {
							set.getDocuments().add(document);
						}

						realmHelper.getSetSource().updateSetSurvey(set);
					}

					DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
					// The survey name prefers the survey type's description, then the set's own
					// description, and is otherwise "".
					RealmSurveyHeader survey = realmHelper.getGetSource().getSurvey(data.get("surveyType"));
					String surveyName = "";
					if (survey != null) {
						surveyName = survey.getDescription();
					} else if (set != null) {
						surveyName = set.getDescription();
					}

					// Without a parsed document, the current time stands in for the created date.
					String title = getString(R.string.messaging_service_document_created_title, surveyName, format.format(document != null ? document.getCreatedDate() : new Date()));
					String body = getString(R.string.messaging_service_document_created_body);

					// prepare intent which is triggered if the notification is tapped.
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION, MainActivity.ACTION_SURVEY);
					intent.putExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID, data.get("surveyId"));
					NotificationUtil.sendNotification(this, title, body, intent);
				} catch (Exception e) {
					Timber.e(e);
				} finally {
					if (realmHelper != null) {
						realmHelper.close();
					}
				}
			}


			// Check if message contains a change action.
			if (remoteMessage.getData().containsKey(ACTION_SURVEY_CHANGED) && BOOLEAN_TRUE.equals(remoteMessage.getData().get(ACTION_SURVEY_CHANGED))) {
				Map<String, String> data = remoteMessage.getData();
				RealmHelper realmHelper = null;
				try {
					realmHelper = new RealmHelper(sessionManager.getUserId());
					RealmSetSurveyHeader set = realmHelper.getGetSource().getSetSurvey(data.get("surveyId"));

					// check if survey could not be found locally or local survey has different modified date.
					if (set == null || Long.parseLong(data.get("modifiedDate")) != set.getModifiedDate().getTime())
						syncAction = true;
				} catch (Exception e) {
					Timber.e(e);
				} finally {
					if (realmHelper != null) {
						realmHelper.close();
					}
				}
			}


			// Check if message contains a delete action.
			if (remoteMessage.getData().containsKey(ACTION_SURVEY_DELETED) && BOOLEAN_TRUE.equals(remoteMessage.getData().get(ACTION_SURVEY_DELETED))) {
				Map<String, String> data = remoteMessage.getData();
				RealmHelper realmHelper = null;
				try {
					realmHelper = new RealmHelper(sessionManager.getUserId());
					RealmSetSurveyHeader set = realmHelper.getGetSource().getSetSurvey(data.get("surveyId"));
					if (set != null) {
						set = realmHelper.getUserRealm().copyFromRealm(set);
						// The stored set is marked pending-delete rather than removed here. An
						// unknown set is ignored, and this branch never requests a sync.
						set.setSyncStatus(RealmSyncStatus.SYNC_PENDING_TO_DELETE);
						realmHelper.getSetSource().updateSetSurvey(set);
					}
				} catch (Exception e) {
					Timber.e(e);
				} finally {
					if (realmHelper != null) {
						realmHelper.close();
					}
				}
			}


			// Check if message contains a sync action.
			if (syncAction || (remoteMessage.getData().containsKey(ACTION_SYNC) && BOOLEAN_TRUE.equals(remoteMessage.getData().get(ACTION_SYNC)))) {
				long sentTime = remoteMessage.getSentTime();
				// The last sync time is stored per user. A sync is queued only if the message was
				// sent after it. For example, stored 5000 and sentTime 6000 queues a job, while an
				// equal or larger stored value skips it.
				long timeStamp = ((MmsApplication)getApplication()).getSettings().getLong(sessionManager.getUserId(), "pref_sync_time_stamp");
				if (timeStamp < sentTime) {
					scheduleJob();
				}
			}
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Timber.d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
			NotificationUtil.sendNotification(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
		}
	}


	/**
	 * Schedule an OneTimeWorkRequest{@link SyncWorker} to sync data with the server.
	 */
	private void scheduleJob() {
		Timber.d("scheduleJob...");

		OneTimeWorkRequest syncRequest =
				new OneTimeWorkRequest.Builder(SyncWorker.class)
						.build();
		// With KEEP, an existing unfinished job under this unique name is left in place and the
		// new request is dropped, so a burst of pushes collapses into one pending sync.
		WorkManager.getInstance(getApplicationContext())
				.beginUniqueWork("sync-one-time-job", ExistingWorkPolicy.KEEP, syncRequest).enqueue();
	}
}
