/*
 * Lets the user choose which stored participants are "RESPONSIBLE" for the survey set held by the
 * parent pager controller. A searchable list of participant histories toggles selection. Each
 * checked row adds a RealmSetSurveyUser of type RESPONSIBLE to the set's user list and to
 * involvedUsers, which feeds a horizontal strip shown above the list. New participants come from a
 * create form, a phone contact picked after the READ_CONTACTS permission, or an active-user
 * chooser, and their results return through onActivityResult and onResult. After each change,
 * updateView syncs the toolbar subtitle, notifies the parent and slides the strip in or out.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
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

/**
 * Relies on the base class for the search list: helper, searchConstraint, recyclerView and toolbar
 * are inherited fields used throughout.
 */
@Deprecated
public class ResponsibleParticipantTabController2 extends SurveyBaseSearchRecyclerViewController {
    /**
     * Request codes route each callback: 100 goes to onRequestPermissionsResult, 200 to
     * onActivityResult, and 300, 400 and 500 to onResult from controllers pushed through the
     * parent.
     */
    private static final int REQUEST_PERMISSION_READ_CONTACTS = 100;
    private static final int REQUEST_PICK_CONTACT = 200;
    private static final int REQUEST_ADD_USER = 300;
    private static final int REQUEST_EDIT_USER = 400;
    private static final int REQUEST_ACTIVE_USER = 500;

    private ParticipantAdapter adapter;
    private SurveyInProgressPagerController parentController;
    private FloatingActionsMenu actionsMenu;
    private HorizontalParticipantAdapter horizontalAdapter;
    private RecyclerView horizontalRecyclerView;

    /**
     * Participant whose bottom sheet is open; set on long click or secondary click and read when a
     * sheet item is chosen.
     */
    private RealmParticipantHistory selectedItem;
    private RealmSetSurveyHeader setObject;
    /**
     * RESPONSIBLE entries of the set's user list, holding the same object instances, and the
     * backing list of horizontalAdapter; every add or remove must hit both lists so the strip and
     * the set stay aligned.
     */
    private List<RealmSetSurveyUser> involvedUsers;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.responsible_title);
    }

    /**
     * Delegates to the parent so this tab shows the same close indicator as the pager.
     */
    @Override
    protected boolean isCloseIndicatorEnabled() {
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
        // The parent must be a SurveyInProgressPagerController or this cast throws; setObject is
        // read here, before super builds the view, because later callbacks and onViewBound use it.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // Queries histories filtered by the current search text; the same query is rerun in
        // updateList.
        RealmResults<RealmParticipantHistory> result = helper.getParticipantHistories(searchConstraint);
        adapter = new ParticipantAdapter(result, SurveyManager.getCore().getUserId());
        adapter.setOnItemClickListener(new ParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmParticipantHistory participantHistory) {
                // The checked state is read as the state after the click: unchecked means the row
                // was just deselected, so its matching RESPONSIBLE entry is removed from both
                // lists.
                if(!adapter.isItemChecked(participantHistory.getId())) {
                    for(int i = 0; i < setObject.getUsers().size(); i++) {
                        RealmSetSurveyUser user = setObject.getUsers().get(i);
                        // Matches only RESPONSIBLE entries with a non-empty participant id equal
                        // to the row's id; the loop stops at the first match, so one entry is
                        // removed per click.
                        if("RESPONSIBLE".equals(user.getType())
                                && !TextUtils.isEmpty(user.getParticipantId())
                                && user.getParticipantId().equals(participantHistory.getId())) {
                            setObject.getUsers().remove(user);
                            involvedUsers.remove(user);
                            horizontalAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // A newly checked participant missing first name, last name or a valid email
                    // is not added; its selection is toggled back and a snackbar offers to edit
                    // it.
                    if(!validateUser(participantHistory)) {
                        final RealmParticipantHistory history
                                = helper.getRealm().copyFromRealm(participantHistory);
                        adapter.toggleSelection(participantHistory.getId(), true);
                        Snackbar.make(recyclerView, getResources().getString(R.string.free_text_field_required, getResources().getString(R.string.create_participant_text_title3)), Snackbar.LENGTH_LONG)
                                .setAction(com.lorvivio.shared.R.string.action_edit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CreateParticipantHistoryController controller
                                            = CreateParticipantHistoryController.newInstance(history);
                                        // The form's result comes back through onResult with
                                        // REQUEST_ADD_USER.
                                        parentController.pushController(REQUEST_ADD_USER, controller);
                                    }
                                })
                                .show();
                        return;
                    }
                    // Builds the set entry from the participant's name and email and links it by
                    // participant id, the key used later for removal and editing.
                    RealmSetSurveyUser user = new RealmSetSurveyUser();
                    user.setType("RESPONSIBLE");
                    user.setFirstName(participantHistory.getFirstName());
                    user.setLastName(participantHistory.getLastName());
                    user.setEmailAddress(participantHistory.getEmailAddress());
                    user.setParticipantId(participantHistory.getId());
                    setObject.getUsers().add(user);
                    involvedUsers.add(user);
                    horizontalAdapter.notifyDataSetChanged();
                    // Scrolls the strip to the entry just appended at the end.
                    horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                }
                // Runs after both the add and remove branches, but not after the invalid-user
                // early return.
                updateView();
            }
        });
        adapter.setOnItemLongClickListener(new ParticipantAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, RealmParticipantHistory history) {
                // Long click and secondary click open the same sheet; the chosen item is handled
                // in onBottomSheetsItemSelected.
                selectedItem = history;

                BottomSheetDelegate delegate = new BottomSheetDelegate(ResponsibleParticipantTabController2.this);
                delegate.buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history).show();
            }
        });
        adapter.setOnSecondaryItemClickListener(new ParticipantAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmParticipantHistory history) {
                selectedItem = history;

                BottomSheetDelegate delegate = new BottomSheetDelegate(ResponsibleParticipantTabController2.this);
                delegate.buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history).show();
            }
        });
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_staff);

        // Each of the three buttons collapses the floating actions menu after its action.
        actionsMenu = view.findViewById(R.id.multiple_actions);
        FloatingActionButton buttonCreateUser = view.findViewById(R.id.button_create_user);
        FloatingActionButton buttonImportContact = view.findViewById(R.id.button_import_contact);
        FloatingActionButton buttonImportFromActive = view.findViewById(R.id.button_import_from_active);
        // The active-user import button is shown only when the navigator allows it; otherwise it
        // is removed from the layout.
        if(SurveyManager.getNavigator().canUseActiveUser()) {
            buttonImportFromActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a chooser of type "USER" with empty extra arguments; its code and
                    // display text return through onResult with REQUEST_ACTIVE_USER.
                    parentController.pushController(REQUEST_ACTIVE_USER,
                        ActiveChoiceController.newInstance(getApplicationContext().getString(R.string.import_active_user_title), "USER",
                            "",""));
                    actionsMenu.toggle();
                }
            });
        } else {
            buttonImportFromActive.setVisibility(View.GONE);
        }

        buttonCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateParticipantHistoryController controller
                        = CreateParticipantHistoryController.newInstance();
                parentController.pushController(REQUEST_ADD_USER, controller);
                actionsMenu.toggle();
            }
        });

        buttonImportContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionsMenu.toggle();
                // The task runs 300 ms after the menu is collapsed, so the collapse starts before
                // the permission dialog or contact picker opens.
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

        // Rebuilt each time the view is bound: every RESPONSIBLE entry of the set is checked in
        // the list and added to the strip, so the two stay matched when the view is recreated.
        involvedUsers = new ArrayList<>();
        for(RealmSetSurveyUser setSurveyUser : setObject.getUsers()) {
            if ("RESPONSIBLE".equals(setSurveyUser.getType())) {
                adapter.setItemChecked(setSurveyUser.getParticipantId(), true);
                involvedUsers.add(setSurveyUser);
            }
        }

        setupHorizontalRecyclerView(view);
        // If nothing is selected at start, the strip is hidden at once, with no animation;
        // updateView later expands it from GONE.
        if(involvedUsers.size() == 0) {
            horizontalRecyclerView.setVisibility(View.GONE);
        }
        // Subtitle format takes the checked count and the total row count, for example 2 of 7.
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected,
                adapter.getCheckedItemCount(), adapter.getItemCount()));
    }

    private void setupHorizontalRecyclerView(View view) {
        horizontalRecyclerView = view.findViewById(R.id.recycler_view_horizontal);
        // A horizontal linear layout gives the strip one row of chips scrolling sideways.
        horizontalRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(horizontalRecyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(mLayoutManager);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        horizontalAdapter = new HorizontalParticipantAdapter(view.getContext(), involvedUsers);
        horizontalAdapter.setOnItemClickListener(new HorizontalParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmSetSurveyUser user) {
                // Tapping a chip removes a RESPONSIBLE entry from the set and the strip, then
                // toggles its row in the list so it is no longer checked; other types are ignored.
                if("RESPONSIBLE".equals(user.getType())) {
                    setObject.getUsers().remove(user);
                    involvedUsers.remove(user);
                    // notifyItemRemoved uses the adapter position, which matches the index in
                    // involvedUsers because that list backs the adapter.
                    horizontalAdapter.notifyItemRemoved(position);
                    adapter.toggleSelection(user.getParticipantId(), true);
                    updateView();
                }
            }
        });
        horizontalRecyclerView.setAdapter(horizontalAdapter);
    }

    /**
     * Called after every selection change; besides the subtitle and parent notice, it animates the
     * strip only when its visibility must change.
     */
    private void updateView() {
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected,
                adapter.getCheckedItemCount(), adapter.getItemCount()));
        parentController.onUpdate();

        // Collapse case: no selected users left while the strip is still visible.
        if(involvedUsers.size() == 0 && horizontalRecyclerView.getVisibility() == View.VISIBLE) {
            ValueAnimator slideUpAnim = ValueAnimator.ofInt(
                    horizontalRecyclerView.getMeasuredHeight(), 0);
            slideUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    layoutParams.height = value;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            slideUpAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    horizontalRecyclerView.setVisibility(View.GONE);
                    // If users were added during the collapse and the view is still attached,
                    // updateView runs again and takes the expand branch, since the strip is now
                    // GONE.
                    if(involvedUsers.size() > 0 && getView() != null) {
                        updateView();
                    }
                }
            });
            slideUpAnim.setInterpolator(new DecelerateInterpolator());
            slideUpAnim.setDuration(200);
            slideUpAnim.start();
        } else if(involvedUsers.size() > 0 && horizontalRecyclerView.getVisibility() == View.GONE) {
            horizontalRecyclerView.setVisibility(View.VISIBLE);
            horizontalAdapter.notifyDataSetChanged();

            // Measuring with the root view's exact width and an unspecified height gives the
            // strip's natural height, the target of the expand animation.
            horizontalRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ValueAnimator slideDownAnim = ValueAnimator.ofInt(0,
                    horizontalRecyclerView.getMeasuredHeight());
            slideDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    // The height stays fixed at the last animated value after the animation ends;
                    // the collapse branch starts from that measured height.
                    layoutParams.height = value;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            slideDownAnim.setInterpolator(new DecelerateInterpolator());
            slideDownAnim.setDuration(200);
            slideDownAnim.start();
        }
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit) {
            // Looks up the set index of the entry linked to the selected participant; it stays -1
            // when the participant is not in the set, and entries without a participant id are
            // skipped.
            int index = -1;
            for(int i = 0; i < setObject.getUsers().size(); i++) {
                RealmSetSurveyUser user = setObject.getUsers().get(i);
                if(TextUtils.isEmpty(user.getParticipantId())) {
                    continue;
                }
                if(user.getParticipantId().equals(selectedItem.getId())) {
                    index = i;
                    break;
                }
            }
            CreateParticipantHistoryController controller = CreateParticipantHistoryController
                    .newInstance(helper.getRealm().copyFromRealm(selectedItem), index);
            parentController.pushController(REQUEST_EDIT_USER, controller);
            return true;
        } else if (menuItem.getItemId() == R.id.action_delete) {
            // A checked participant is unchecked and its RESPONSIBLE entry removed from the set
            // and the strip before the history is deleted.
            if(adapter.isItemChecked(selectedItem.getId())) {
                adapter.setItemChecked(selectedItem.getId(), false);
                for (int i = 0; i < involvedUsers.size(); i++) {
                    RealmSetSurveyUser user = involvedUsers.get(i);
                    if ("RESPONSIBLE".equals(user.getType())
                            && !TextUtils.isEmpty(user.getParticipantId())
                            && user.getParticipantId().equals(selectedItem.getId())) {
                        setObject.getUsers().remove(user);
                        involvedUsers.remove(user);
                        // i is the index in involvedUsers, so it is also the strip adapter
                        // position.
                        horizontalAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
            // The adapter cache is cleared before the async delete, and the delete receives a
            // detached copy of the item.
            adapter.clearCache();
            helper.deleteParticipantHistoryAsync(helper.getRealm().copyFromRealm(selectedItem), new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // After a successful delete the view is refreshed and a later server sync is
                    // scheduled; on failure only an error and a snackbar are shown.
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
        return super.onBottomSheetsItemSelected(menuItem);
    }

    /**
     * Returns true when READ_CONTACTS is not yet granted, meaning the picker must wait for a
     * permission request.
     */
    private boolean checkNeedsPermission() {
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Both branches request READ_CONTACTS with the same code; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestContactPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[] {android.Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        }
    }

    private void dispatchPickContactIntent() {
        // Opens the system contact picker; the chosen contact returns to onActivityResult with
        // REQUEST_PICK_CONTACT.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the base class unchanged.
        if (requestCode != REQUEST_PERMISSION_READ_CONTACTS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result means the request was cancelled
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a granted first result opens the picker; a denial does nothing.
            dispatchPickContactIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // The picked contact is turned into a participant history and then validated, saved
            // and selected by handleParticipantHistory.
            RealmParticipantHistory user = ContactUtil.readContact(getActivity(), data);
            handleParticipantHistory(user);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle resultBundle) {
        switch (requestCode) {
            // Appends a RESPONSIBLE entry built from the returned "user"; a missing user adds
            // nothing.
            case REQUEST_ADD_USER: {
                RealmParticipantHistory user = resultBundle.getParcelable("user");
                if(user != null) {
                    RealmSetSurveyUser setSurveyUser = new RealmSetSurveyUser();
                    setSurveyUser.setType("RESPONSIBLE");
                    setSurveyUser.setFirstName(user.getFirstName());
                    setSurveyUser.setLastName(user.getLastName());
                    setSurveyUser.setEmailAddress(user.getEmailAddress());
                    setSurveyUser.setParticipantId(user.getId());
                    setObject.getUsers().add(setSurveyUser);
                }
                break;
            }
            case REQUEST_ACTIVE_USER: {
                // Both the code and its display text must be present, or nothing is added.
                String code = resultBundle.getString("code");
                String codeText = resultBundle.getString("codeText");
                if(code != null && codeText != null) {
                    RealmSetSurveyUser setSurveyUser = new RealmSetSurveyUser();
                    setSurveyUser.setType("RESPONSIBLE");
                    // codeText is "last name, first name"
                    String[] splitted = codeText.split(",");
                    // "Doe, John" splits into two parts, giving last name "Doe" and first name
                    // "John"; "Doe" alone sets only the last name; three or more parts set no
                    // name.
                    if(splitted != null && splitted.length == 2) {
                        setSurveyUser.setFirstName(splitted[1].trim());
                        setSurveyUser.setLastName(splitted[0].trim());
                    } else if(splitted != null && splitted.length == 1) {
                        setSurveyUser.setLastName(splitted[0].trim());
                    }
                    // code must be a decimal integer string, since parseInt throws
                    // NumberFormatException on anything else.
                    setSurveyUser.setActiveUserCode(Integer.parseInt(code));
                    setObject.getUsers().add(setSurveyUser);
                }
                break;
            }
            case REQUEST_EDIT_USER: {
                int position = resultBundle.getInt("position", -1);
                // A position of -1 means the edited participant had no entry in the set, so
                // nothing is replaced.
                if(position != -1) {
                    RealmParticipantHistory user = resultBundle.getParcelable("user");
                    if(user != null) {
                        RealmSetSurveyUser setSurveyUser = new RealmSetSurveyUser();
                        setSurveyUser.setType("RESPONSIBLE");
                        setSurveyUser.setFirstName(user.getFirstName());
                        setSurveyUser.setLastName(user.getLastName());
                        setSurveyUser.setEmailAddress(user.getEmailAddress());
                        setSurveyUser.setParticipantId(user.getId());
                        // Replaces the entry at the same index, keeping the order of the set's
                        // users.
                        setObject.getUsers().set(position, setSurveyUser);
                    }
                }
                break;
            }
            default: {
                super.onResult(requestCode, resultBundle);
            }
        }
    }

    /**
     * An incomplete contact opens the create form prefilled with its data instead of being saved.
     */
    private void handleParticipantHistory(RealmParticipantHistory participantHistory) {
        if(!validateUser(participantHistory)) {
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(participantHistory);
            // The form reports to the parent controller with REQUEST_ADD_USER, and its push uses a
            // swap going in and a slide going out.
            controller.setTargetController(parentController);
            controller.setTargetRequestCode(REQUEST_ADD_USER);

            Router router = parentController.getRouter();
            router.pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new SimpleSwapChangeHandler())
                    .popChangeHandler(new SlideChangeHandler()));
            return;
        }
        // A complete contact is saved first; it is added to the set and checked in the list only
        // after the save succeeds.
        helper.saveParticipantHistoryAsync(participantHistory, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SurveyManager.getNetwork().rememberToSyncLater();

                RealmSetSurveyUser user = new RealmSetSurveyUser();
                user.setType("RESPONSIBLE");
                user.setFirstName(participantHistory.getFirstName());
                user.setLastName(participantHistory.getLastName());
                user.setEmailAddress(participantHistory.getEmailAddress());
                user.setParticipantId(participantHistory.getId());
                setObject.getUsers().add(user);
                involvedUsers.add(user);
                // The entry is appended to involvedUsers, so its position is the last index, for
                // example 2 after adding a third user.
                horizontalAdapter.notifyItemInserted(involvedUsers.size() - 1);
                horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                // Toggles the saved participant's row so it shows as checked, then updateView
                // recounts and expands the strip if needed.
                adapter.toggleSelection(user.getParticipantId(), true);
                updateView();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Valid only when first name, last name and email are all non-empty and the email passes
     * Utils.isValidEmail; an empty email fails before the format check runs.
     */
    private boolean validateUser(RealmParticipantHistory participantHistory) {
        return  !TextUtils.isEmpty(participantHistory.getFirstName())
                && !TextUtils.isEmpty(participantHistory.getLastName())
                && !TextUtils.isEmpty(participantHistory.getEmailAddress())
                && Utils.isValidEmail(participantHistory.getEmailAddress());
    }

    @Override
    public void updateList() {
        adapter.clearCache();
        adapter.updateData(helper.getParticipantHistories(searchConstraint));
    }
}
