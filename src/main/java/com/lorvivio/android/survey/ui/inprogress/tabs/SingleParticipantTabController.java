/*
 * Shows the stored participant histories as a searchable list and keeps one user in the parent's
 * survey set in step with the choice made here: the user whose type equals surveyUserType. That
 * user can come from tapping a valid row, from the participant editor, from a picked device
 * contact (saved as a history first), or from an active-user choice. The survey set is read from
 * the parent pager controller in onCreateView, and its user list is changed in place.
 * initSelection mirrors that list back into the adapter's selection. Editing or deleting a row
 * goes through a bottom sheet, which reads selectedItem as stored by the long or secondary click
 * that opened it.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.Manifest;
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

import androidx.annotation.NonNull;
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
import com.lorvivio.android.survey.ui.inprogress.tabs.child.ParticipantHistoryChoiceAdapter;
import com.lorvivio.android.survey.util.ContactUtil;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;
import com.lorvivio.shared.util.Utils;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class SingleParticipantTabController extends SurveyBaseSearchRecyclerViewController {

    /**
     * Request code for the READ_CONTACTS permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_READ_CONTACTS = 100;

    /**
     * Code for the contact picker activity, matched in onActivityResult; the next two codes are
     * for the participant editor and the active-user chooser, whose results arrive in onResult.
     */
    private static final int REQUEST_PICK_CONTACT = 200;
    private static final int REQUEST_ADD_OR_UPDATE_USER = 300;
    private static final int REQUEST_ACTIVE_USER = 400;

    /**
     * Argument keys written by newInstance and read by the constructors and getTitle.
     */
    protected static final String BUNDLE_TITLE = "title";
    protected static final String BUNDLE_SURVEY_USER_TYPE = "surveyUserType";

    /**
     * Type tag written on every survey user this tab creates, and used to find this tab's user in
     * the set; it is 'INVOLVED' when the arguments carry none.
     */
    private String surveyUserType;

    private ParticipantHistoryChoiceAdapter adapter;

    /**
     * Both this and setObject are null until onCreateView assigns them from the parent, which must
     * be a SurveyInProgressPagerController or the cast throws.
     */
    private SurveyInProgressPagerController parentController;

    private FloatingActionsMenu actionsMenu;

    private RealmSetSurveyHeader setObject;
    /**
     * Row that opened the bottom sheet; onBottomSheetsItemSelected acts on it, and it is cleared
     * after an edit or after a successful delete.
     */
    private RealmParticipantHistory selectedItem;

    /**
     * Reads the type from the arguments, falling back to 'INVOLVED' when the key is absent.
     */
    public SingleParticipantTabController() {
        surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");
    }

    public SingleParticipantTabController(Bundle args) {
        super(args);
        surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");
    }

    /**
     * Packs the tab title and the user type this tab manages into the arguments bundle.
     */
    public static SingleParticipantTabController newInstance(String title, String surveyUserType) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_SURVEY_USER_TYPE, surveyUserType);
        return new SingleParticipantTabController(args);
    }

    @Override
    protected String getTitle() {
        // Falls back to the participant title string when no title argument was given.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.participant_title));
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Mirrors the parent's setting, so it needs parentController, which is only set from
        // onCreateView onward.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_participant_single;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
            Bundle savedViewState) {
        // Both are set before calling super so they are in place for anything the base class runs
        // while building the view.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Dividers start 72 dp from the left edge and are also drawn after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                .margin(UiUtils.dpToPx(72.0F), 0)
                .sizeResId(com.lorvivio.shared.R.dimen.divider_height)
                .showLastDivider()
                .build());
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter onCreateAdapter(@NonNull Context context) {
        // The list reflects the current search constraint; updateList reloads it with the same
        // query.
        RealmResults<RealmParticipantHistory> results = helper.getParticipantHistories(searchConstraint);
        adapter = new ParticipantHistoryChoiceAdapter(context, results);
        adapter.setOnItemClickListener(new ParticipantHistoryChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NonNull RealmParticipantHistory item) {
                // A row without a first name, a last name or a valid email is not assigned; the
                // selection is cleared, and the snackbar offers the editor instead.
                if (!validateUser(item)) {
                    // go to edit screen
                    final RealmParticipantHistory newItem = helper.getRealm().copyFromRealm(item);
                    adapter.clearSelection(true);
                    parentController.onUpdate();
                    Snackbar.make(recyclerView,
                            getResources().getString(R.string.free_text_field_required, getResources().getString(R.string.create_participant_text_title3)),
                            Snackbar.LENGTH_LONG)
                            .setAction(com.lorvivio.shared.R.string.action_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is looked up when the action is tapped, so the
                                    // editor's result replaces this role's user if one exists by
                                    // then, and is appended otherwise.
                                    int position = getCurrentSurveyUserPosition();
                                    CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(newItem, position);
                                    parentController.pushController(REQUEST_ADD_OR_UPDATE_USER, controller);
                                }
                            })
                            .show();
                    return;
                }

                // A valid row becomes this role's survey user, carrying its names, its email and
                // its id as participantId; setOrAddSurveyUser replaces any existing user of this
                // type.
                RealmSetSurveyUser newUser = new RealmSetSurveyUser();
                newUser.setType(surveyUserType);
                newUser.setFirstName(item.getFirstName());
                newUser.setLastName(item.getLastName());
                newUser.setEmailAddress(item.getEmailAddress());
                newUser.setParticipantId(item.getId());
                setOrAddSurveyUser(newUser);
                parentController.onUpdate();
            }
        });

        adapter.setOnItemLongClickListener(new ParticipantHistoryChoiceAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position, @NonNull RealmParticipantHistory item) {
                // Kept for onBottomSheetsItemSelected, which runs later, once a sheet item is
                // chosen.
                selectedItem = item;
                new BottomSheetDelegate(SingleParticipantTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });
        // A secondary click opens the same edit/delete sheet as a long click.
        adapter.setOnSecondaryItemClickListener(new ParticipantHistoryChoiceAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(final int position, @NonNull RealmParticipantHistory item) {
                selectedItem = item;
                new BottomSheetDelegate(SingleParticipantTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_paticipant_history)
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

        FloatingActionButton buttonCreateUser = (FloatingActionButton) view.findViewById(R.id.button_create_user);
        FloatingActionButton buttonImportContact = (FloatingActionButton) view.findViewById(R.id.button_import_contact);
        FloatingActionButton buttonImportFromActive = (FloatingActionButton) view.findViewById(R.id.button_import_from_active);

        // The active-user import button is hidden when the navigator does not allow it.
        if (SurveyManager.getNavigator().canUseActiveUser()) {
            buttonImportFromActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for a 'USER' choice; the picked code and text come back in onResult
                    // under REQUEST_ACTIVE_USER.
                    parentController.pushController(REQUEST_ACTIVE_USER,
                            ActiveChoiceController.newInstance(getApplicationContext().getString(R.string.import_active_user_title),
                                    "USER", "", ""));
                    actionsMenu.toggle();
                }
            });
        } else {
            buttonImportFromActive.setVisibility(View.GONE);
        }

        buttonCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is -1 when the set has no user of this type, and onResult then
                // appends the created user.
                CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(getCurrentSurveyUserPosition());
                parentController.pushController(REQUEST_ADD_OR_UPDATE_USER, controller);
                actionsMenu.toggle();
            }
        });

        buttonImportContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                actionsMenu.toggle();
                // The permission check and the picker start 300 ms after the menu is toggled.
                actionsMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without READ_CONTACTS, the permission is requested first, and
                        // onRequestPermissionsResult opens the picker once it is granted.
                        if (checkNeedsPermission()) {
                            requestContactPermission();
                        } else {
                            dispatchPickContactIntent();
                        }
                    }
                }, 300);
            }
        });

        // Selects the row matching this role's current user without animation; the adapter must
        // already exist at this point.
        initSelection(false);
    }

    /**
     * Clears the selection, then selects the row whose id equals the participantId of the first
     * set user of this type. Nothing is selected when there is no such user, when its
     * participantId is empty, or when the row is not in the current, possibly filtered, results.
     */
    private void initSelection(boolean animated) {
        adapter.clearSelection(animated);
        RealmSetSurveyUser newUser = null;
        for (RealmSetSurveyUser surveyUser : setObject.getUsers()) {
            if (surveyUserType.equals(surveyUser.getType())) {
                newUser = surveyUser;
                break;
            }
        }
        if (newUser != null) {
            String id = newUser.getParticipantId();
            if (!TextUtils.isEmpty(id)) {
                if (adapter.getItemCount() > 0) {
                    // Linear scan over the adapter rows; the first id match is selected and
                    // scrolled into view.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        RealmParticipantHistory participant = adapter.getItem(i);
                        if (participant != null && participant.getId().equals(id)) {
                            adapter.setSelection(i, id, animated);
                            recyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first set user whose type matches, or -1. For users [CONTACT,
     * INVOLVED] and type INVOLVED it returns 1.
     */
    private int getCurrentSurveyUserPosition() {
        int position = -1;
        for (int i = 0; i < setObject.getUsers().size(); i++) {
            RealmSetSurveyUser surveyUser = setObject.getUsers().get(i);
            if (surveyUserType.equals(surveyUser.getType())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Replaces the first user of this type or appends one, so this path never adds a second user
     * of the same type.
     */
    private void setOrAddSurveyUser(RealmSetSurveyUser newUser) {
        int position = getCurrentSurveyUserPosition();
        if (position != -1) {
            setObject.getUsers().set(position, newUser);
        } else {
            setObject.getUsers().add(newUser);
        }
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        // On edit, when the row is the current selection, the editor gets this role's index and
        // the request code, so its result replaces that user; otherwise it is pushed with no
        // request code or index.
        if (item.getItemId() == R.id.action_edit) {
            if (adapter.isSelected(selectedItem.getId())) {
                int position = getCurrentSurveyUserPosition();
                CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(helper.getRealm().copyFromRealm(selectedItem), position);
                parentController.pushController(REQUEST_ADD_OR_UPDATE_USER, controller);
            } else {
                CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(helper.getRealm().copyFromRealm(selectedItem));
                parentController.pushController(controller);
            }
            selectedItem = null;
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            // Deleting the selected row first removes this role's user from the set and clears the
            // selection; the history itself is then deleted asynchronously from a detached copy.
            if (adapter.isSelected(selectedItem.getId())) {
                int position = getCurrentSurveyUserPosition();
                if (position != -1) {
                    setObject.getUsers().remove(position);
                }
                adapter.clearSelection();
                parentController.onUpdate();
            }
            //noinspection ConstantConditions
            helper.deleteParticipantHistoryAsync(helper.getRealm().copyFromRealm(selectedItem),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // selectedItem is cleared only on success; after an error it still
                            // holds the row.
                            selectedItem = null;
                            // The stored histories changed, so a later sync is flagged.
                            SurveyManager.getNetwork().rememberToSyncLater();
                            Snackbar.make(recyclerView, R.string.participant_deleted, Snackbar.LENGTH_SHORT).show();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    }
            );
            return true;
        }
        return super.onBottomSheetsItemSelected(item);
    }

    private boolean checkNeedsPermission() {
        // True when READ_CONTACTS has not been granted.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The outcome arrives in onRequestPermissionsResult under REQUEST_PERMISSION_READ_CONTACTS.
     */
    private void requestContactPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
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
        switch (requestCode) {
            // Only a grant opens the picker; a denial ends the flow with no message.
            case REQUEST_PERMISSION_READ_CONTACTS: {
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchPickContactIntent();
                }
            }
            break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes only reach the base class.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // ContactUtil turns the picked contact into a participant history, which may still
            // lack required fields and is checked next.
            RealmParticipantHistory user = ContactUtil.readContact(getActivity(), data);
            handleParticipantHistory(user);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {
        switch (requestCode) {
            case REQUEST_ADD_OR_UPDATE_USER: {
                // The editor returns the participant under 'user' and the set index it was opened
                // with under 'position'; a missing user leaves the set unchanged.
                RealmParticipantHistory user = resultData.getParcelable("user");
                if (user != null) {
                    RealmSetSurveyUser newUser = new RealmSetSurveyUser();
                    newUser.setType(surveyUserType);
                    newUser.setFirstName(user.getFirstName());
                    newUser.setLastName(user.getLastName());
                    newUser.setEmailAddress(user.getEmailAddress());
                    newUser.setParticipantId(user.getId());

                    // Uses the index captured when the editor was opened rather than looking it up
                    // again; -1 appends.
                    int position = resultData.getInt("position", -1);
                    if (position != -1) {
                        setObject.getUsers().set(position, newUser);
                    } else {
                        setObject.getUsers().add(newUser);
                    }
                }
            }
            break;
            case REQUEST_ACTIVE_USER: {
                // The result is ignored unless 'code' is non-empty and 'codeText' is present.
                String activeUserCode = resultData.getString("code");
                String activeUserName = resultData.getString("codeText");
                if (!TextUtils.isEmpty(activeUserCode) && activeUserName != null) {
                    RealmSetSurveyUser newUser = new RealmSetSurveyUser();
                    newUser.setType(surveyUserType);
                    // The name text is split on commas as last name, then first name: 'Doe, Jane'
                    // gives first name 'Jane' and last name 'Doe', 'Doe' gives only a last name,
                    // and three or more parts set no name.
                    String[] split = activeUserName.split(",");
                    if (split != null && split.length == 2) {
                        newUser.setFirstName(split[1].trim());
                        newUser.setLastName(split[0].trim());
                    } else if (split != null && split.length == 1) {
                        newUser.setLastName(split[0].trim());
                    }
                    // The code must be decimal digits, since parseInt throws otherwise. This user
                    // replaces the role's current user through setOrAddSurveyUser, and carries no
                    // participant id.
                    newUser.setActiveUserCode(Integer.parseInt(activeUserCode));
                    setOrAddSurveyUser(newUser);
                }
            }
            break;
            default: {
                // Other request codes go to the base class.
                super.onResult(requestCode, resultData);
            }
            break;
        }
    }

    /**
     * A valid contact is saved as a history and then assigned; an incomplete one goes to the
     * editor first.
     */
    private void handleParticipantHistory(final RealmParticipantHistory item) {
        if (!validateUser(item)) {
            // need to navigate to participant history creation controller
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(item, getCurrentSurveyUserPosition());
            // The editor's result is addressed to the parent pager with
            // REQUEST_ADD_OR_UPDATE_USER, and the editor is pushed on the parent's router with a
            // swap on push and a slide on pop.
            controller.setTargetController(parentController);
            controller.setTargetRequestCode(REQUEST_ADD_OR_UPDATE_USER);
            parentController.getRouter().pushController(
                    RouterTransaction.with(controller)
                            .pushChangeHandler(new SimpleSwapChangeHandler())
                            .popChangeHandler(new SlideChangeHandler())
            );
            return;
        }

        // The survey user is set only after the history is stored; on error the set is left
        // unchanged and a snackbar reports the failure.
        helper.saveParticipantHistoryAsync(item,
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SurveyManager.getNetwork().rememberToSyncLater();
                        RealmSetSurveyUser newUser = new RealmSetSurveyUser();
                        newUser.setType(surveyUserType);
                        newUser.setFirstName(item.getFirstName());
                        newUser.setLastName(item.getLastName());
                        newUser.setEmailAddress(item.getEmailAddress());
                        newUser.setParticipantId(item.getId());
                        setOrAddSurveyUser(newUser);
                        // The animated reselection highlights the newly stored row if it appears
                        // in the current results.
                        initSelection(true);
                        parentController.onUpdate();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * True only when the first name, last name and email are all non-empty and the email passes
     * Utils.isValidEmail; for example, a contact with no last name fails.
     */
    private boolean validateUser(RealmParticipantHistory user) {
        return !TextUtils.isEmpty(user.getFirstName())
                && !TextUtils.isEmpty(user.getLastName())
                && !TextUtils.isEmpty(user.getEmailAddress())
                && Utils.isValidEmail(user.getEmailAddress());
    }

    @Override
    public void updateList() {
        // Reloads the list with the current search constraint.
        adapter.updateData(helper.getParticipantHistories(searchConstraint));
    }
}
