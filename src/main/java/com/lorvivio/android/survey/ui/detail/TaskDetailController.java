/*
 * Shows one survey task as a scrollable detail list under a collapsing app bar, and in editable
 * mode lets the user set its status, comment, completion date and pictures before sending it. The
 * constructor reads the task and a read-only flag from the arguments, createList builds the list
 * rows, and onViewBound sets up the app bar, picture carousel and action button. Dialog and picker
 * results come back through onFreeTextSet, onDateSet and onResult, which write into the shared
 * selectedObject and refresh the matching row. Sending validates, saves asynchronously, triggers a
 * sync and closes the screen. In read-only mode onAttach starts a download service for pictures
 * missing on disk, and a local broadcast rebuilds the carousel once the download finishes.
 */
package com.lorvivio.android.survey.ui.detail;

import android.animation.AnimatorInflater;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.filepicker.ImagePickerController;
import com.lorvivio.android.filepicker.PhotoViewPagerController;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.service.SurveyTaskPictureService;
import com.lorvivio.android.survey.ui.base.SurveyBaseFoxController;
import com.lorvivio.android.survey.ui.fox.ReadOnlyStatusItem;
import com.lorvivio.android.survey.ui.fox.TaskAnswerItem;
import com.lorvivio.android.survey.ui.fox.UserItem;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.dialog.DateDialogFragment;
import com.lorvivio.shared.ui.dialog.FreeTextDialogFragment;
import com.lorvivio.shared.ui.dialog.MaterialDatePickerHelper;
import com.lorvivio.shared.ui.recyclerview.fox.CountItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Implements both dialog result interfaces so the free text and date dialogs started here report
 * their values back to this controller.
 */
public class TaskDetailController extends SurveyBaseFoxController implements FreeTextDialogFragment.ResultHandler,
    DateDialogFragment.ResultHandler {

  /**
   * The three request codes come out as 10, 20 and 30; they must stay distinct because onResult,
   * onFreeTextSet and onDateSet each switch on them to route a result.
   */
  private static final int REQUEST_REASON = 10;
  private static final int REQUEST_COMPLETION_DATE = REQUEST_REASON + 10;
  private static final int REQUEST_PICTURE = REQUEST_COMPLETION_DATE + 10;

  /**
   * Argument keys written by newInstance and read back in the constructor.
   */
  private static final String BUNDLE_TASK = "task";
  private static final String BUNDLE_READ_ONLY = "readOnly";

  /**
   * Formats dates as abbreviated weekday, day with a dot, full month name and year in the device
   * locale; used for every date row and for updates after the date dialog.
   */
  private final DateFormat dateFormat;
  /**
   * Folder derived from the task id; the image picker is told to store new pictures here.
   */
  private final File storageFolder;

  private RealmSurveyTask selectedObject;
  private boolean readOnly;
  /**
   * Pictures whose local file path is set but whose file is missing; filled in onViewBound and
   * updateCarouselView, handed to the download service in onAttach and then cleared.
   */
  private ArrayList<RealmSurveyTaskPicture> picturesToDownload;

  private EventItem commentItem;
  private EventItem completionDateItem;

  private AppBarLayout appBarLayout;
  private CircularProgressIndicator progressIndicator;
  private CarouselView carouselView;

  private DownloadChangeReceiver downloadChangeReceiver;

  public static TaskDetailController newInstance(RealmSurveyTask object, boolean readOnly) {
    Bundle b = new Bundle();
    b.putParcelable(BUNDLE_TASK, object);
    b.putBoolean(BUNDLE_READ_ONLY, readOnly);
    return new TaskDetailController(b);
  }

  /**
   * The task must be in the arguments, since storageFolder is derived from its id right after it
   * is read.
   */
  public TaskDetailController(@Nullable Bundle args) {
    super(args);

    if (args != null) {
      selectedObject = args.getParcelable(BUNDLE_TASK);
      readOnly = args.getBoolean(BUNDLE_READ_ONLY);
    }

    dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    storageFolder = SurveyUtil.getStorageFolderForTask(selectedObject.getId());
  }

  @Override
  protected String getTitle() {
    // Read-only mode returns no title; onViewBound sets the toolbar title there instead when no
    // carousel is shown.
    if (!readOnly) {
      return getResources().getString(R.string.task_detail_title);
    }
    return null;
  }

  @Override
  protected boolean isCloseIndicatorEnabled() {
    return !readOnly;
  }

  @Override
  protected int getMenuResId() {
    // Only editable mode gets the send menu, whose action_send item is handled in
    // onOptionsItemSelected.
    if (!readOnly) {
      return R.menu.menu_send;
    } else {
      return 0;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.controller_task_detail;
  }

  @Override
  protected void createList(Context context) {
    // Renderers for the three custom row types are registered first so the adapter can build view
    // holders for the items added below.
    adapter.registerRenderer(new ViewRenderer(TaskAnswerItem.TYPE) {
      @Override
      public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
        return new TaskAnswerItem.ViewHolder(inflate(R.layout.list_item_task_answer, parent));
      }
    });
    adapter.registerRenderer(new ViewRenderer(ReadOnlyStatusItem.TYPE) {
      @Override
      public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
        return new ReadOnlyStatusItem.ViewHolder(inflate(R.layout.list_item_status_readonly, parent));
      }
    });
    adapter.registerRenderer(new ViewRenderer(UserItem.TYPE) {
      @Override
      public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
        return new UserItem.ViewHolder(inflate(R.layout.list_item_user, parent));
      }
    });

    // One variable is reused for every plain row; the order of addItem calls is the order of rows
    // on screen: task text, status, comment, completion date, location, confirmation date, users,
    // pictures, set survey and footer.
    EventItem eventItem;

    eventItem = new EventItem(context);
    eventItem.setIcon(R.drawable.ic_assignment_black_24dp);
    eventItem.setTitle(R.string.task_detail_overview_title2);
    eventItem.setSummary(selectedObject.getTask());
    adapter.addItem(eventItem);

    if (readOnly) {
      ReadOnlyStatusItem statusItem = new ReadOnlyStatusItem();
      statusItem.setTitle(context.getString(R.string.task_detail_overview_title4));
      // Status 1 shows a green done row and status 2 a red reject row; any other value adds the
      // row with only its title set.
      switch (selectedObject.getStatus()) {
        case 1:
          statusItem.setIconId(R.drawable.ic_done_black_18dp);
          statusItem.setCircleColor(ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_green_400));
          statusItem.setSummary(getResources().getString(R.string.task_done));
          break;
        case 2:
          statusItem.setIconId(R.drawable.ic_close_black_18dp);
          statusItem.setCircleColor(ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_400));
          statusItem.setSummary(getResources().getString(R.string.task_reject));
          break;
      }
      adapter.addItem(statusItem);

      // In read-only mode the comment row exists only when there is comment text, so commentItem
      // can stay null here.
      if (!TextUtils.isEmpty(selectedObject.getComment())) {
        commentItem = new EventItem(context);
        commentItem.setIcon(R.drawable.ic_comment_black_24dp);
        commentItem.setTitle(R.string.task_detail_overview_title5);
        commentItem.setSummary(selectedObject.getComment());
        adapter.addItem(commentItem);
      }
    } else {
      TaskAnswerItem answerItem = new TaskAnswerItem(context);
      answerItem.setIconId(R.drawable.ic_baseline_assignment_turned_in_24);
      answerItem.setTitle(R.string.task_detail_overview_title4);
      answerItem.setMandatory(!readOnly);
      answerItem.setAnswer(selectedObject.getStatus());
      answerItem.setReadOnly(readOnly);
      // The chosen answer is written straight into selectedObject, and updateCommentItem flips the
      // comment row to mandatory when the answer is 2, the same rule validate enforces on send.
      answerItem.setOnAnswerChangedListener(new TaskAnswerItem.OnAnswerChangedListener() {
        @Override
        public void onAnswerChanged(int answer) {
          selectedObject.setStatus(answer);
          adapter.notifyItemChanged(answerItem);
          updateCommentItem(answer);
        }
      });
      adapter.addItem(answerItem);

      commentItem = new EventItem(context);
      // The mandatory flag starts from the stored status; later changes go through
      // updateCommentItem.
      commentItem.setMandatory(selectedObject.getStatus() == 2);
      commentItem.setIcon(R.drawable.ic_comment_black_24dp);
      commentItem.setTitle(R.string.task_detail_overview_title5);
      commentItem.setDefaultSummary(com.lorvivio.shared.R.string.no_entry);
      commentItem.setSummary(selectedObject.getComment());
      commentItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Opens the text dialog with REQUEST_REASON so onFreeTextSet picks up the result; the
          // hint switches to the reject wording when status is 2, and input must be 1 to 300
          // characters.
          FreeTextDialogFragment.createBuilder(TaskDetailController.this)
              .type(REQUEST_REASON)
              .title(com.lorvivio.shared.R.string.dialog_text_title)
              .text(selectedObject.getComment())
              .hint((selectedObject.getStatus() == 2) ? R.string.task_reject_title : R.string.task_detail_overview_title5)
              .minLength(1)
              .maxLength(300)
              .show();
        }
      });
      // A long press clears the comment in both model and row; this is the only way to empty it,
      // because onFreeTextSet ignores blank text.
      commentItem.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          selectedObject.setComment(null);
          commentItem.setSummary(null);
          adapter.notifyItemChanged(commentItem);
          return true;
        }
      });
      adapter.addItem(commentItem);
    }

    completionDateItem = new EventItem(context, R.string.task_detail_overview_title3);
    completionDateItem.setIcon(R.drawable.ic_event_black_24dp);
    completionDateItem.setSummary(dateFormat.format(selectedObject.getCompletionDate()));
    // The date can only be changed in editable mode and when the core allows it for the current
    // realm; otherwise the row has no click listener.
    if (!readOnly && SurveyManager.getCore().canChangeTaskCompletionDate(helper.getRealm())) {
      completionDateItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Today's date at midnight is used as the minimum, so the picker accepts today and later
          // but no earlier day.
          Calendar c = Calendar.getInstance();
          c.set(Calendar.HOUR_OF_DAY, 0);
          c.set(Calendar.MINUTE, 0);
          c.set(Calendar.SECOND, 0);
          c.set(Calendar.MILLISECOND, 0);

          new MaterialDatePickerHelper.Builder(TaskDetailController.this)
              .type(REQUEST_COMPLETION_DATE)
              .title(R.string.task_detail_overview_title3)
              .date(selectedObject.getCompletionDate())
              .minDate(c.getTime())
              .show();
        }
      });
    }
    adapter.addItem(completionDateItem);

    eventItem = new EventItem(context, R.string.task_detail_overview_title1);
    eventItem.setIcon(R.drawable.ic_location_on_black_24dp);
    eventItem.setDefaultSummary(R.string.project_name_empty);
    eventItem.setSummary(selectedObject.getLocation());
    adapter.addItem(eventItem);

    // The confirmation date row appears only once a date is stored; saveTask sets it to the
    // current time on send.
    if (selectedObject.getConfirmationDate() != null) {
      eventItem = new EventItem(context, R.string.task_detail_overview_title6);
      eventItem.setIcon(R.drawable.ic_event_available_black_24dp);
      eventItem.setSummary(dateFormat.format(selectedObject.getConfirmationDate()));
      adapter.addItem(eventItem);
    }

    // Users
    int[] tileColors = getResources().getIntArray(R.array.letter_tile_colors);
    // The users section header is added only when the task has at least one user.
    if (selectedObject.getUsers().size() > 0) {
      adapter.addItem(new SectionItem(context, R.string.task_detail_user_section));
      for (int i = 0; i < selectedObject.getUsers().size(); i++) {
        RealmSurveyTaskUser userObject = selectedObject.getUsers().get(i);

        String userName = userObject.getFirstName() + " " + userObject.getLastName();
        UserItem user = new UserItem();
        // The tile color is picked from the name's hash; with eight colors and a hash of -13, the
        // absolute value 13 gives 13 % 8 = 5, so the sixth color is used, and the same name always
        // maps to the same color.
        user.setCircleColor(tileColors[Math.abs(userName.hashCode()) % tileColors.length]);
        user.setFullName(userName);
        user.setEmailAddress(userObject.getEmailAddress());
        adapter.addItem(user);
      }
    }

    // Picture item
    if (!readOnly) {
      CountItem pictureItem = new CountItem(context, R.string.survey_answer_detail_title6);
      pictureItem.setIcon(R.drawable.ic_image_black_24dp);

      if (selectedObject.getPictures().size() > 0) {
        int count = 0;
        for (RealmSurveyTaskPicture item : selectedObject.getPictures()) {
          if (item.getSyncStatus() != 4) {
            count += 1;
          }
        }
        pictureItem.setCount(count);
      }

      pictureItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Pass the already added pictures to the picker
          ArrayList<String> pictures = new ArrayList<>();
          // The picker gets the paths already attached (sync status other than 4) as a
          // preselection, a limit of 9, and REQUEST_PICTURE so its result lands in onResult.
          for (RealmSurveyTaskPicture item : selectedObject.getPictures()) {
            if (item.getSyncStatus() != 4) {
              pictures.add(item.getLocalFilePath());
            }
          }
          pushController(REQUEST_PICTURE, ImagePickerController.newInstance(storageFolder.getPath(), pictures, 9));
        }
      });
      pictureItem.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // A long press removes the not yet synced pictures through SurveyUtil and resets the
          // shown count to zero.
          SurveyUtil.deleteNotSyncedPictures(selectedObject);
          pictureItem.setCount(0);
          adapter.notifyItemChanged(pictureItem);
          return true;
        }
      });
      adapter.addItem(pictureItem);
    }

    // Set details
    RealmSetSurveyHeader setSurvey = helper.getSetSurvey(selectedObject.getSurveyId());
    if (setSurvey != null) {
      adapter.addItem(new SectionItem(context, R.string.task_detail_survey_section));

      if (setSurvey.getDate() != null) {
        eventItem = new EventItem(context, R.string.task_detail_survey_title1);
        eventItem.setIcon(R.drawable.ic_event_black_24dp);
        eventItem.setSummary(dateFormat.format(setSurvey.getDate()));
        adapter.addItem(eventItem);
      }

      if (setSurvey.getStartDate() != null) {
        eventItem = new EventItem(context, R.string.survey_detail_overview_title9);
        eventItem.setIcon(R.drawable.ic_play_arrow_black_24dp);
        eventItem.setSummary(dateFormat.format(setSurvey.getStartDate()));
        adapter.addItem(eventItem);
      }

      if (setSurvey.getEndDate() != null) {
        eventItem = new EventItem(context, R.string.survey_detail_overview_title10);
        eventItem.setIcon(R.drawable.ic_stop_black_24dp);
        eventItem.setSummary(dateFormat.format(setSurvey.getEndDate()));
        adapter.addItem(eventItem);
      }
    }

    // Footer
    String formatedDate = DateUtils.getRelativeTimeSpanString(selectedObject.getModifiedDate().getTime(),
        System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    adapter.addItem(new FooterItem(context.getString(R.string.survey_detail_footer, formatedDate,
        TextUtils.isEmpty(selectedObject.getUserName()) ? "" : selectedObject.getUserName())));
  }

  /**
   * Keeps the comment row's mandatory marker in line with the selected status.
   */
  private void updateCommentItem(int status) {
    commentItem.setMandatory(status == 2);
    adapter.notifyItemChanged(commentItem);
  }

  @Override
  protected void onViewBound(@NonNull View view) {
    super.onViewBound(view);

    // Pictures are split into those with an existing local file, shown in the carousel, and those
    // whose file is missing, queued for download; entries with sync status 4 or an empty path are
    // skipped.
    picturesToDownload = new ArrayList<>();
    final ArrayList<String> pictures = new ArrayList<>();
    for (RealmSurveyTaskPicture item : selectedObject.getPictures()) {
      if (item.getSyncStatus() != 4) {
        if (!TextUtils.isEmpty(item.getLocalFilePath())) {
          File file = new File(item.getLocalFilePath());
          if (file.exists()) {
            pictures.add(item.getLocalFilePath());
          } else {
            picturesToDownload.add(item);
          }
        }
      }
    }

    appBarLayout = view.findViewById(R.id.appbar);
    final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
    progressIndicator = view.findViewById(R.id.progress_indicator);

    carouselView = view.findViewById(R.id.carouselView);
    // Editable mode, or a read-only task with no pictures at all, gets a fixed 160dp always
    // elevated app bar with the carousel hidden; a read-only task with only missing pictures still
    // shows the carousel, with zero pages until updateCarouselView runs.
    if (!readOnly || (pictures.size() <= 0 && picturesToDownload.size() <= 0)) {
      ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
      layoutParams.height = UiUtils.dpToPx(160);
      appBarLayout.setLayoutParams(layoutParams);
      appBarLayout.setStateListAnimator(
          AnimatorInflater.loadStateListAnimator(view.getContext(), com.lorvivio.shared.R.drawable.appbar_always_elevated));

      toolbar.setTitle(getResources().getString(R.string.survey_detail_title));

      carouselView.setVisibility(View.GONE);
      collapsingToolbarLayout.setScrimVisibleHeightTrigger(UiUtils.dpToPx(200));
    } else {
      carouselView.setVisibility(View.VISIBLE);
      carouselView.setImageListener(new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
          // Each page loads its local file with Glide, center cropped with a cross fade, and a tap
          // opens the full photo pager at that page.
          String url = pictures.get(position);
          Glide
              .with(getActivity())
              .load(url)
              .apply(new RequestOptions().centerCrop())
              .transition(DrawableTransitionOptions.withCrossFade())
              .into(imageView);
          imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              pushController(PhotoViewPagerController.newInstance(pictures, position));
            }
          });
        }
      });
      carouselView.setPageCount(pictures.size());

      // Set title if the carousel is collapsed
      final String title = getResources().getString(R.string.survey_detail_title);
      if (appBarLayout != null) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
          // isShown remembers whether the collapsed title is set, so the title is only cleared
          // once when the bar expands again.
          boolean isShown = false;
          int scrollRange = -1;

          @Override
          public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The total scroll range is read once, on the first offset callback.
            if (scrollRange == -1) {
              scrollRange = appBarLayout.getTotalScrollRange();
            }

            // The bar counts as collapsed when the offset equals the negative range, for example
            // range 300 and offset -300; only then is the title shown, and on expanding it is set
            // to a single space.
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
    }

    // In night mode the collapsed scrim uses the surface color with a 4dp elevation overlay
    // instead of the default.
    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES) {
      ElevationOverlayProvider elevationOverlayProvider = new ElevationOverlayProvider(view.getContext());
      if (collapsingToolbarLayout != null) {
        collapsingToolbarLayout.setContentScrimColor(elevationOverlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(UiUtils.dpToPx(4)));
      }

    }

    // Request layout once the view has been laid out
    collapsingToolbarLayout.post(new Runnable() {
      @Override
      public void run() {
        if (collapsingToolbarLayout != null) {
          collapsingToolbarLayout.requestLayout();
        }
      }
    });

    // The floating button opens the picture picker, so it is only visible in editable mode.
    if (!readOnly) {
      fab.setVisibility(View.VISIBLE);
    } else {
      fab.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFabButtonClicked(@NonNull View v) {
    // Builds the same preselection as the picture row, so both entry points open the picker in the
    // same state.
    ArrayList<String> pictures = new ArrayList<>();
    for (RealmSurveyTaskPicture item : selectedObject.getPictures()) {
      if (item.getSyncStatus() != 4) {
        pictures.add(item.getLocalFilePath());
      }
    }
    pushController(REQUEST_PICTURE, ImagePickerController.newInstance(storageFolder.getPath(), pictures, 9));
  }

  /**
   * One receiver is registered for the finished and progress actions; onReceive only acts on the
   * finished one.
   */
  private void startSyncListening() {
    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());

    downloadChangeReceiver = new DownloadChangeReceiver();
    IntentFilter intentFilter = new IntentFilter("com.lorvivio.android.service.survey.task.picture.action.DOWNLOAD_FINISHED");
    broadcastManager.registerReceiver(downloadChangeReceiver, intentFilter);

    intentFilter = new IntentFilter("com.lorvivio.android.service.survey.task.picture.action.DOWNLOAD_PROGRESS");
    broadcastManager.registerReceiver(downloadChangeReceiver, intentFilter);
  }

  /**
   * The null check lets onDetach and onDestroy both call this; the second call does nothing.
   */
  private void stopSyncListening() {
    if (downloadChangeReceiver != null) {
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
      broadcastManager.unregisterReceiver(downloadChangeReceiver);
      downloadChangeReceiver = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Send only saves when validate passes; on failure validate has already shown a message and
    // false is returned.
    if (item.getItemId() == R.id.action_send) {
      if (!validate()) {
        return false;
      }

      saveTask();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Stamps the confirmation date, saves asynchronously, then on success starts a session sync and
   * closes the screen; on error it logs and shows a short message while staying open.
   */
  private void saveTask() {
    // Update confirmation date
    selectedObject.setConfirmationDate(new Date());

    helper.saveTaskAsync(selectedObject, new Realm.Transaction.OnSuccess() {
      @Override
      public void onSuccess() {
        // Trigger sync
        SurveyManager.getNetwork().syncSessionData();
        popCurrentController();
      }
    }, new Realm.Transaction.OnError() {
      @Override
      public void onError(Throwable error) {
        Timber.e(error);
        Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
      }
    });
  }

  private boolean validate() {
    // A status of 0 blocks sending only when the completion date cannot be changed, and a status
    // of 2 needs a non-empty comment; the message names the missing field.
    if (!SurveyManager.getCore().canChangeTaskCompletionDate(helper.getRealm()) && selectedObject.getStatus() == 0) {
      Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required,
          getResources().getString(R.string.task_detail_overview_title4)), Snackbar.LENGTH_SHORT).show();
      return false;
    } else if (selectedObject.getStatus() == 2 && TextUtils.isEmpty(selectedObject.getComment())) {
      Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required,
          commentItem.getTitle()), Snackbar.LENGTH_SHORT).show();
      return false;
    }

    return true;
  }

  @Override
  public void onResult(int requestCode, Bundle args) {
    switch (requestCode) {
      // Rebuilds the picture list from the picker result: sync status 4 entries are kept as they
      // are, status 1 entries are kept and marked 4 if their path is gone, entries with any other
      // status are dropped, and unmatched paths become new pictures.
      case REQUEST_PICTURE: {
        ArrayList<String> files = args.getStringArrayList("imagePaths");
        if (files != null) {
          RealmList<RealmSurveyTaskPicture> saved = selectedObject.getPictures();
          selectedObject.setPictures(new RealmList<RealmSurveyTaskPicture>());

          // Restore already saved images
          for (RealmSurveyTaskPicture item : saved) {
            if (item.getSyncStatus() == 4) {
              selectedObject.getPictures().add(item);
            } else if (item.getSyncStatus() == 1) {
              // A kept path is removed from files so the loop below does not add it twice; with
              // saved A and B at status 1 and files A and C, A stays, B is marked 4 and C is
              // added.
              int index = files.indexOf(item.getLocalFilePath());
              if (index == -1) {
                item.setSyncStatus(4);
              } else {
                files.remove(index);
              }
              selectedObject.getPictures().add(item);
            }
          }

          // Add new files
          for (String file : files) {
            File f = new File(file);
            RealmSurveyTaskPicture picture = new RealmSurveyTaskPicture();
            picture.setFileName(f.getName());
            // The extension is taken from the file URI and looked up in lower case; when none is
            // found, no content type is set.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            if (extension != null) {
              picture.setContentType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT)));
            }
            picture.setContentLength(f.length());
            picture.setLocalFilePath(file);
            selectedObject.getPictures().add(picture);
          }
        }
      }
      break;
    }
  }

  @Override
  public void onFreeTextSet(int requestCode, String text) {
    switch (requestCode) {
      case REQUEST_REASON: {
        // Text is trimmed first, so input made only of spaces leaves the stored comment unchanged.
        text = text.trim();
        if (!TextUtils.isEmpty(text)) {
          selectedObject.setComment(text);
          commentItem.setSummary(text);
          adapter.notifyItemChanged(commentItem);
        }
      }
      break;
    }
  }

  @Override
  public void onDateSet(int requestCode, Date date) {
    switch (requestCode) {
      case REQUEST_COMPLETION_DATE: {
        // Writes the picked date to the task and refreshes the completion date row with the same
        // format used when the list was built.
        selectedObject.setCompletionDate(date);
        completionDateItem.setSummary(dateFormat.format(date));
        adapter.notifyItemChanged(completionDateItem);
      }
      break;
    }
  }

  @Override
  protected void onAttach(@NonNull View view) {
    super.onAttach(view);

    // Listening starts on every attach and stops in onDetach, so download broadcasts are only
    // handled while the view is attached.
    startSyncListening();

    // Download missing pictures if online
    if (readOnly && picturesToDownload.size() > 0 && SurveyManager.getNetwork().isOnline()) {
      // Start picture service
      Intent intent = new Intent(getActivity(), SurveyTaskPictureService.class);
      intent.putExtra("id", selectedObject.getId());
      intent.putExtra("pictures", picturesToDownload);
      getActivity().startService(intent);
      picturesToDownload.clear();

      progressIndicator.show();
    }

    // The spinner is also shown when a download service is already running, for example one
    // started before this view was attached.
    if (SurveyTaskPictureService.isServiceRunning) {
      progressIndicator.show();
    }
  }

  @Override
  protected void onDetach(@NonNull View view) {
    super.onDetach(view);

    stopSyncListening();
  }

  @Override
  protected void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);

    // Release view references
    appBarLayout = null;
    progressIndicator = null;
    carouselView = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    stopSyncListening();
  }

  @Override
  public boolean handleBack() {
    // Leaving editable mode removes pictures that were never synced; read-only mode goes back
    // without touching them.
    if (!readOnly) {
      SurveyUtil.deleteNotSyncedPictures(selectedObject);
      return super.handleBack();
    }
    return super.handleBack();
  }

  /**
   * Repeats the split from onViewBound after a download, rebinds the carousel to the files now on
   * disk, hides the spinner and makes the carousel visible.
   */
  private void updateCarouselView() {
    picturesToDownload = new ArrayList<>();
    final ArrayList<String> pictures = new ArrayList<>();
    for (RealmSurveyTaskPicture item : selectedObject.getPictures()) {
      if (item.getSyncStatus() != 4) {
        if (!TextUtils.isEmpty(item.getLocalFilePath())) {
          File file = new File(item.getLocalFilePath());
          if (file.exists()) {
            pictures.add(item.getLocalFilePath());
          } else {
            picturesToDownload.add(item);
          }
        }
      }
    }

    carouselView.setImageListener(new ImageListener() {
      @Override
      public void setImageForPosition(int position, ImageView imageView) {
        String url = pictures.get(position);
        Glide
            .with(getActivity())
            .load(url)
            .apply(new RequestOptions().centerCrop())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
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
   * Reacts only to the finished broadcast by refreshing the carousel; progress broadcasts are
   * received but ignored.
   */
  private final class DownloadChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.lorvivio.android.service.survey.task.picture.action.DOWNLOAD_FINISHED".equals(action)) {
        updateCarouselView();
      }
    }
  }
}
