/*
 * Shows a searchable list of stored participant histories in one tab of the in-progress survey
 * pager, and lets the user tick participants into the survey set under a single user type. Ticking
 * or unticking a row adds or removes a RealmSetSurveyUser in both setObject's user list and the
 * local involvedUsers list, and involvedUsers feeds a horizontal strip of chips whose clicks
 * reverse the tick. New participants come from a create screen, from the device contacts once
 * READ_CONTACTS is granted, or from an active-user chooser. Their results come back through
 * onResult, onActivityResult and async Realm save callbacks. setObject and parentController are
 * read in onCreateView, and updateView keeps the toolbar count, the parent pager and the strip's
 * animated height in step.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ActiveChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateParticipantHistoryController;
import com.lorvivio.android.survey.util.ContactUtil;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;
import com.lorvivio.shared.util.Utils;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InvolvedParticipantTabController2 extends SurveyBaseSearchRecyclerViewController {

    /**
     * Argument keys read by getTitle and by the surveyUserType field initialiser.
     */
    protected static final String BUNDLE_TITLE = "title";
    protected static final String BUNDLE_SURVEY_USER_TYPE = "surveyUserType";

    /**
     * The permission request code is matched in onRequestPermissionsResult and the pick code in
     * onActivityResult. The last three are passed to parentController.pushController and compared
     * in onResult.
     */
    private static final int REQUEST_PERMISSION_READ_CONTACTS = 100;
    private static final int REQUEST_PICK_CONTACT = 200;
    private static final int REQUEST_ADD_USER = 300;
    private static final int REQUEST_EDIT_USER = 400;
    private static final int REQUEST_ACTIVE_USER = 500;

    private SurveyInProgressPagerController parentController;
    /**
     * The survey set whose users list holds the selections of every user type; this tab only adds,
     * removes or replaces entries whose type equals surveyUserType.
     */
    private RealmSetSurveyHeader setObject;
    /**
     * The same RealmSetSurveyUser instances as the matching entries in setObject's users, in the
     * same order they were added. This list backs the horizontal strip, so every add or remove
     * must be applied to both lists by hand.
     */
    private List<RealmSetSurveyUser> involvedUsers;
    private ParticipantAdapter adapter;
    private HorizontalParticipantAdapter horizontalAdapter;
    private RecyclerView horizontalRecyclerView;
    /**
     * Set by a long press or secondary click before the bottom sheet opens, and read when a sheet
     * item is chosen.
     */
    private RealmParticipantHistory selectedItem;
    private FloatingActionsMenu actionsMenu;
    /**
     * Field initialisers run after the super constructor, so getArgs() already holds the bundle
     * given to super(args); with no bundle entry the type is "INVOLVED".
     */
    private final String surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");

    public InvolvedParticipantTabController2() {
        super();
    }

    public InvolvedParticipantTabController2(@Nullable Bundle args) {
        super(args);
    }

    public static InvolvedParticipantTabController2 newInstance(String title, String surveyUserType) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putString(BUNDLE_SURVEY_USER_TYPE, surveyUserType);
        return new InvolvedParticipantTabController2(bundle);
    }

    @Override
    protected String getTitle() {
        // Falls back to the participant title string when no title argument was supplied.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.participant_title));
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Delegates to the pager so the tab follows the pager's setting.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_participant_2;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Assigned before the base view is built, because onViewBound and the adapter listeners
        // read setObject and parentController.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // The query is filtered by the base class's current searchConstraint; updateList reruns it
        // when the search changes.
        RealmResults<RealmParticipantHistory> results = helper.getParticipantHistories(searchConstraint);
        adapter = new ParticipantAdapter(results, SurveyManager.getCore().getUserId());
        adapter.setOnItemClickListener(new ParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmParticipantHistory participantHistory) {
                // The branch reads the checked state as it stands after the click. Unchecked means
                // the participant was just deselected, so its linked set user is removed; checked
                // means it was just selected and must be added.
                if (!adapter.isItemChecked(participantHistory.getId())) {
                    // find user in the setObject
                    for (int i = 0; i < setObject.getUsers().size(); i++) {
                        RealmSetSurveyUser user = setObject.getUsers().get(i);
                        if (surveyUserType.equals(user.getType()) && !TextUtils.isEmpty(user.getParticipantId())
                                && user.getParticipantId().equals(participantHistory.getId())) {
                            setObject.getUsers().remove(user);
                            involvedUsers.remove(user);
                            horizontalAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // validate the user
                    if (!validateUser(participantHistory)) {
                        // An unmanaged copy is taken so the snackbar action, which may run much
                        // later, hands CreateParticipantHistoryController a copy rather than the
                        // Realm-managed object.
                        final RealmParticipantHistory history = helper.getRealm().copyFromRealm(participantHistory);
                        // Reverts the tick, since an incomplete participant is not added to the
                        // set; the snackbar then offers to edit it.
                        adapter.toggleSelection(participantHistory.getId(), true);
                        Snackbar.make(recyclerView,
                                getResources().getString(R.string.free_text_field_required,
                                        getResources().getString(R.string.create_participant_text_title3)), Snackbar.LENGTH_LONG)
                                .setAction(com.lorvivio.shared.R.string.action_edit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CreateParticipantHistoryController createController =
                                                CreateParticipantHistoryController.newInstance(history);
                                        parentController.pushController(REQUEST_ADD_USER, createController);
                                    }
                                }).show();
                        return;
                    }

                    // Builds the set user from the history's name and email and links it back
                    // through participantId. That link is what the removal loops and onViewBound
                    // match on.
                    RealmSetSurveyUser user = new RealmSetSurveyUser();
                    user.setType(surveyUserType);
                    user.setFirstName(participantHistory.getFirstName());
                    user.setLastName(participantHistory.getLastName());
                    user.setEmailAddress(participantHistory.getEmailAddress());
                    user.setParticipantId(participantHistory.getId());
                    setObject.getUsers().add(user);
                    involvedUsers.add(user);
                    horizontalAdapter.notifyDataSetChanged();
                    // Scrolls the strip to the chip that was just appended at the end.
                    horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                }

                // Runs for both add and remove, so the subtitle count and strip visibility follow
                // every click except the rejected one, which returns early.
                updateView();
            }
        });
        adapter.setOnItemLongClickListener(new ParticipantAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, RealmParticipantHistory participantHistory) {
                // Remembered so onBottomSheetsItemSelected knows which participant the edit or
                // delete applies to.
                selectedItem = participantHistory;
                new BottomSheetDelegate(InvolvedParticipantTabController2.this).buildMenuSheet(
                        MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });

        adapter.setOnSecondaryItemClickListener(new ParticipantAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmParticipantHistory participantHistory) {
                selectedItem = participantHistory;
                new BottomSheetDelegate(InvolvedParticipantTabController2.this).buildMenuSheet(
                        MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });

        return adapter;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_staff);

        actionsMenu = (FloatingActionsMenu) view.findViewById(R.id.multiple_actions);
        FloatingActionButton createUserBtn = (FloatingActionButton) view.findViewById(R.id.button_create_user);
        FloatingActionButton importContactBtn = (FloatingActionButton) view.findViewById(R.id.button_import_contact);
        FloatingActionButton importActiveBtn = (FloatingActionButton) view.findViewById(R.id.button_import_from_active);

        // The active-user import button is wired only when the navigator allows it; otherwise it
        // is hidden and the menu shows two actions.
        if (SurveyManager.getNavigator().canUseActiveUser()) {
            importActiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActiveChoiceController controller = ActiveChoiceController.newInstance(
                            getApplicationContext().getString(R.string.import_active_user_title),
                            "USER", "", "");
                    parentController.pushController(REQUEST_ACTIVE_USER, controller);
                    actionsMenu.toggle();
                }
            });
        } else {
            importActiveBtn.setVisibility(View.GONE);
        }

        createUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance();
                parentController.pushController(REQUEST_ADD_USER, controller);
                actionsMenu.toggle();
            }
        });

        importContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The menu starts collapsing first. The permission check and the contact picker
                // then run 300 ms later through postDelayed on the menu view.
                actionsMenu.toggle();
                actionsMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkNeedsPermission()) {
                            requestContactPermission();
                        } else {
                            dispatchPickContactIntent();
                        }
                    }
                }, 300);
            }
        });

        // Rebuilds involvedUsers from setObject each time the view is bound, and ticks the
        // matching rows. Users of this type without a participant id, such as active-user imports,
        // are included in the strip but match no row.
        involvedUsers = new ArrayList<>();
        for (RealmSetSurveyUser user : setObject.getUsers()) {
            if (surveyUserType.equals(user.getType())) {
                adapter.setItemChecked(user.getParticipantId(), true);
                involvedUsers.add(user);
            }
        }

        // Must follow the loop above, because the horizontal adapter is handed the involvedUsers
        // list instance.
        setupHorizontalRecyclerView(view);

        // Starts hidden when empty, so updateView's second branch can later animate it open from
        // zero height.
        if (involvedUsers.size() == 0) {
            horizontalRecyclerView.setVisibility(View.GONE);
        }

        // Shows the checked count against the list size, for example 2 of 10 when two of ten
        // loaded participants are ticked.
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected,
                adapter.getCheckedItemCount(), adapter.getItemCount()));

    }

    private void setupHorizontalRecyclerView(@NonNull View view) {
        horizontalRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_horizontal);
        horizontalRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(horizontalRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());

        horizontalAdapter = new HorizontalParticipantAdapter(view.getContext(), involvedUsers);
        horizontalAdapter.setOnItemClickListener(new HorizontalParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmSetSurveyUser user) {
                // Removes the chip's user from both lists and unticks the matching row. Chips of
                // other types are ignored.
                if (surveyUserType.equals(user.getType())) {
                    setObject.getUsers().remove(user);
                    involvedUsers.remove(user);
                    horizontalAdapter.notifyItemRemoved(position);
                    adapter.toggleSelection(user.getParticipantId(), true);
                    updateView();
                }
            }
        });

        horizontalRecyclerView.setAdapter(horizontalAdapter);
    }

    /**
     * Refreshes the subtitle, notifies the pager, and collapses or expands the strip when it goes
     * empty or gains its first user. Other changes leave the strip's height alone.
     */
    private void updateView() {
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected,
                adapter.getCheckedItemCount(), adapter.getItemCount()));
        parentController.onUpdate();

        if (involvedUsers.size() == 0 && horizontalRecyclerView.getVisibility() == View.VISIBLE) {
            // Animates the layout height from its current measured height to 0 over 200 ms. For
            // example, a 120 px strip steps down through values such as 60 to 0, and only then
            // becomes GONE.
            ValueAnimator va = ValueAnimator.ofInt(horizontalRecyclerView.getMeasuredHeight(), 0);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    layoutParams.height = val;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    horizontalRecyclerView.setVisibility(View.GONE);
                    // If users were added while the strip was collapsing, updateView runs again so
                    // the second branch re-expands it. The getView check skips this once the view
                    // is gone.
                    if (involvedUsers.size() > 0 && getView() != null) {
                        updateView();
                    }
                }
            });
            va.setInterpolator(new DecelerateInterpolator());
            va.setDuration(200);
            va.start();

        } else if (involvedUsers.size() > 0 && horizontalRecyclerView.getVisibility() == View.GONE) {
            // The strip must be VISIBLE and measured at the parent's exact width with unspecified
            // height before the target height is known. That measured height is the end value of
            // the 0-to-height animation.
            horizontalRecyclerView.setVisibility(View.VISIBLE);
            horizontalAdapter.notifyDataSetChanged();
            horizontalRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ValueAnimator va = ValueAnimator.ofInt(0, horizontalRecyclerView.getMeasuredHeight());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    layoutParams.height = val;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            va.setInterpolator(new DecelerateInterpolator());
            va.setDuration(200);
            va.start();
        }
    }

    @Override
    public boolean onBottomSheetsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // This is the index within all users of setObject, of this tab's user type, because
            // onResult replaces by this index in the same list. It stays -1 when the participant
            // is not in the set.
            int index = -1;
            for (int i = 0; i < setObject.getUsers().size(); i++) {
                RealmSetSurveyUser user = setObject.getUsers().get(i);
                if (surveyUserType.equals(user.getType()) && !TextUtils.isEmpty(user.getParticipantId()) && user.getParticipantId().equals(selectedItem.getId())) {
                    index = i;
                    break;
                }
            }

            // Passes an unmanaged copy plus the index found above. An index of -1 makes the
            // REQUEST_EDIT_USER branch of onResult ignore the returned participant.
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(
                    helper.getRealm().copyFromRealm(selectedItem), index);
            parentController.pushController(REQUEST_EDIT_USER, controller);
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // A ticked participant is first unticked and its set user removed. Here i is the
            // position in involvedUsers, which is also the chip's position in the strip.
            if (adapter.isItemChecked(selectedItem.getId())) {
                adapter.setItemChecked(selectedItem.getId(), false);
                for (int i = 0; i < involvedUsers.size(); i++) {
                    RealmSetSurveyUser user = involvedUsers.get(i);
                    if (surveyUserType.equals(user.getType()) && !TextUtils.isEmpty(user.getParticipantId())
                            && user.getParticipantId().equals(selectedItem.getId())) {
                        setObject.getUsers().remove(user);
                        involvedUsers.remove(user);
                        horizontalAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            // The adapter cache is cleared before the async delete, and updateView runs only after
            // the delete succeeds.
            adapter.clearCache();

            // The delete is given an unmanaged copy. On success the change is flagged for a later
            // sync; on failure it is logged and a storing-failed snackbar is shown.
            helper.deleteParticipantHistoryAsync(helper.getRealm().copyFromRealm(selectedItem),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            updateView();
                            SurveyManager.getNetwork().rememberToSyncLater();
                            Snackbar.make(recyclerView, R.string.participant_deleted, Snackbar.LENGTH_SHORT).show();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    });

            return true;
        }
        // Other sheet items fall through to the base class.
        return super.onBottomSheetsItemSelected(item);
    }

    private boolean checkNeedsPermission() {
        // True when READ_CONTACTS is not yet granted, meaning a request is needed before picking.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED;
    }

    private void requestContactPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
                    REQUEST_PERMISSION_READ_CONTACTS);
        } else {
            // Contact permissions have not been granted yet. Request them directly.
            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        }
    }

    private void dispatchPickContactIntent() {
        // Opens the system contact picker; the chosen contact comes back in onActivityResult under
        // REQUEST_PICK_CONTACT.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_READ_CONTACTS) {
            // Only one permission is requested, so only the first result is checked. A denial or
            // an empty result does nothing further.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Contact permission was granted. Start the Intent for picking a contact.
                dispatchPickContactIntent();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. A picked contact is read into a participant history and
        // then validated and saved by handleParticipantHistory.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            RealmParticipantHistory participantHistory = ContactUtil.readContact(getActivity(), data);
            handleParticipantHistory(participantHistory);
        }
    }

    @Override
    public void onResult(int requestCode, @NonNull Bundle data) {
        // Each branch below appends to or replaces in setObject's users only. involvedUsers, the
        // strip and the row ticks are not touched here; onViewBound rebuilds them from setObject
        // when it runs.
        if (requestCode == REQUEST_ADD_USER) {
            RealmParticipantHistory participantHistory = data.getParcelable("user");
            if (participantHistory != null) {
                RealmSetSurveyUser user = new RealmSetSurveyUser();
                user.setType(surveyUserType);
                user.setFirstName(participantHistory.getFirstName());
                user.setLastName(participantHistory.getLastName());
                user.setEmailAddress(participantHistory.getEmailAddress());
                user.setParticipantId(participantHistory.getId());
                setObject.getUsers().add(user);
            }
        } else if (requestCode == REQUEST_EDIT_USER) {
            // A missing position defaults to -1, the same value the edit action sends when the
            // participant is not in the set, so such edits change nothing. Otherwise the entry at
            // that index in the full users list is replaced.
            int index = data.getInt("position", -1);
            if (index != -1) {
                RealmParticipantHistory participantHistory = data.getParcelable("user");
                if (participantHistory != null) {
                    RealmSetSurveyUser user = new RealmSetSurveyUser();
                    user.setType(surveyUserType);
                    user.setFirstName(participantHistory.getFirstName());
                    user.setLastName(participantHistory.getLastName());
                    user.setEmailAddress(participantHistory.getEmailAddress());
                    user.setParticipantId(participantHistory.getId());
                    setObject.getUsers().set(index, user);
                }
            }
        } else if (requestCode == REQUEST_ACTIVE_USER) {
            // Both values must be present. Without a non-empty code nothing is added, and a code
            // that is not an integer makes parseInt throw NumberFormatException.
            String code = data.getString("code");
            String codeText = data.getString("codeText");
            if (!TextUtils.isEmpty(code) && codeText != null) {
                RealmSetSurveyUser user = new RealmSetSurveyUser();
                user.setType(surveyUserType);
                // Splits the text on commas. "Doe, Jane" gives last name Doe and first name Jane,
                // a text with no comma becomes the last name only, and three or more parts set no
                // names.
                String[] names = codeText.split(",");
                if (names != null && names.length == 2) {
                    user.setFirstName(names[1].trim());
                    user.setLastName(names[0].trim());
                } else if (names != null && names.length == 1) {
                    user.setLastName(names[0].trim());
                }
                user.setActiveUserCode(Integer.parseInt(code));
                setObject.getUsers().add(user);
            }
        } else {
            super.onResult(requestCode, data);
        }
    }

    /**
     * Incomplete participants go straight to the create screen instead of being saved. Complete
     * ones are saved first and only added to the set once the save succeeds.
     */
    private void handleParticipantHistory(@NonNull final RealmParticipantHistory participantHistory) {
        if (!validateUser(participantHistory)) {
            // go to create user controller
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(participantHistory);
            // The target is the pager with REQUEST_ADD_USER, and the screen is pushed on the
            // pager's router with a swap on push and a slide on pop.
            controller.setTargetController(parentController);
            controller.setTargetRequestCode(REQUEST_ADD_USER);
            parentController.getRouter().pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new SimpleSwapChangeHandler())
                    .popChangeHandler(new SlideChangeHandler()));
            return;
        }

        // store it to database
        helper.saveParticipantHistoryAsync(participantHistory, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Marks the saved participant for a later sync, then adds it exactly as a
                        // row tick would, and also ticks its row in the list.
                        SurveyManager.getNetwork().rememberToSyncLater();

                        RealmSetSurveyUser user = new RealmSetSurveyUser();
                        user.setType(surveyUserType);
                        user.setFirstName(participantHistory.getFirstName());
                        user.setLastName(participantHistory.getLastName());
                        user.setEmailAddress(participantHistory.getEmailAddress());
                        user.setParticipantId(participantHistory.getId());
                        setObject.getUsers().add(user);
                        involvedUsers.add(user);
                        // The new chip is always the last item, so only that position is announced
                        // and scrolled to.
                        horizontalAdapter.notifyItemInserted(involvedUsers.size() - 1);
                        horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                        adapter.toggleSelection(user.getParticipantId(), true);

                        updateView();
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * True only when first name, last name and email are all non-empty and the email passes
     * Utils.isValidEmail.
     */
    private boolean validateUser(@NonNull RealmParticipantHistory participantHistory) {
        return !(TextUtils.isEmpty(participantHistory.getFirstName())
                || TextUtils.isEmpty(participantHistory.getLastName())
                || TextUtils.isEmpty(participantHistory.getEmailAddress())
                || !Utils.isValidEmail(participantHistory.getEmailAddress()));
    }

    @Override
    public void updateList() {
        // The cache is cleared before the adapter receives the results requeried with the current
        // searchConstraint.
        adapter.clearCache();
        adapter.updateData(helper.getParticipantHistories(searchConstraint));
    }
}
