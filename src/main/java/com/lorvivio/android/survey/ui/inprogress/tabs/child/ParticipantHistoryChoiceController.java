/*
 * Lets the user pick a participant history entry from a searchable list and hands it back to the
 * opening controller through setResult before popping itself. An entry can also come from creating
 * a new one, importing a device contact after READ_CONTACTS is granted, or importing an active
 * user when the navigator allows it. Each such path returns through onRequestPermissionsResult,
 * onActivityResult or onResult, told apart by the request-code constants. A long press or the
 * secondary button remembers the entry and opens a bottom sheet whose edit and delete actions act
 * on that remembered entry. An id passed in the arguments is checked and scrolled to once the view
 * is bound.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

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
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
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

public class ParticipantHistoryChoiceController extends SurveyBaseSearchRecyclerViewController {

    /**
     * Argument and result keys; BUNDLE_USER carries the chosen RealmParticipantHistory as a
     * parcelable in every participant result this screen sets.
     */
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_ID = "id";
    public static final String BUNDLE_USER = "user";
    /**
     * Used only for a result from the active-user import, which returns a numeric code and a
     * display name instead of a participant.
     */
    public static final String BUNDLE_ACTIVE_USER_CODE = "activeUserCode";
    public static final String BUNDLE_ACTIVE_USER_NAME = "activeUserName";
    /**
     * Request codes tell which child screen or system request a result belongs to, so each value
     * must differ from the others.
     */
    private static final int REQUEST_CREATE_USER = 10;
    private static final int REQUEST_EDIT_USER = 20;
    private static final int REQUEST_PICK_CONTACT = 30;
    private static final int REQUEST_PERMISSION_READ_CONTACTS = 40;
    private static final int REQUEST_ACTIVE_USER = 50;

    private FloatingActionsMenu actionsMenu;
    private ParticipantHistoryChoiceAdapter adapter;
    /**
     * Id of the entry to preselect, read from the arguments; null when built with the no-argument
     * constructor.
     */
    private String selectedId;
    /**
     * The entry the bottom sheet acts on; set just before the sheet is shown because the menu
     * choice arrives later without the item.
     */
    private RealmParticipantHistory selectedItem;

    public ParticipantHistoryChoiceController() {
    }

    public ParticipantHistoryChoiceController(Bundle args) {
        super(args);
        selectedId = getArgs().getString(BUNDLE_ID);
    }

    public static ParticipantHistoryChoiceController newInstance() {
        return new ParticipantHistoryChoiceController();
    }

    public static ParticipantHistoryChoiceController newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_ID, id);
        return new ParticipantHistoryChoiceController(args);
    }

    public static ParticipantHistoryChoiceController newInstance(String title, String id) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_ID, id);
        return new ParticipantHistoryChoiceController(args);
    }

    @Override
    protected String getTitle() {
        Bundle bundle = getArgs();
        // Falls back to the default responsible-user title when the arguments carry no title.
        return bundle.getString(BUNDLE_TITLE, getResources().getString(R.string.responsible_user_title));
    }

    @Override
    public int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_participant_history;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Dividers are inset 72 dp on the left and are also drawn after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                .margin(UiUtils.dpToPx(72.0F), 0)
                .sizeResId(com.lorvivio.shared.R.dimen.divider_height)
                .showLastDivider()
                .build());
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // The query is filtered by the current search text; the adapter auto-updates when these
        // results change.
        RealmResults<RealmParticipantHistory> data = helper.getParticipantHistories(searchConstraint);
        adapter = new ParticipantHistoryChoiceAdapter(context, data);
        adapter.setOnItemClickListener(new ParticipantHistoryChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmParticipantHistory item) {
                Bundle result = new Bundle();
                // Picking a row ends the screen at once: the item goes back under BUNDLE_USER and
                // this controller is popped.
                result.putParcelable(BUNDLE_USER, item);
                setResult(result);
                getRouter().popCurrentController();
            }
        });
        adapter.setOnItemLongClickListener(new ParticipantHistoryChoiceAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, RealmParticipantHistory item) {
                selectedItem = item;
                new BottomSheetDelegate(ParticipantHistoryChoiceController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });
        adapter.setOnSecondaryItemClickListener(new ParticipantHistoryChoiceAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmParticipantHistory item) {
                selectedItem = item;
                new BottomSheetDelegate(ParticipantHistoryChoiceController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_staff);

        actionsMenu = view.findViewById(R.id.multiple_actions);
        final FloatingActionButton createUserAction = view.findViewById(R.id.button_create_user);
        final FloatingActionButton importContactAction = view.findViewById(R.id.button_import_contact);
        final FloatingActionButton importActiveUserAction = view.findViewById(R.id.button_import_from_active);

        // The active-user import button is only wired when the navigator permits it; otherwise it
        // is hidden.
        if (SurveyManager.getNavigator().canUseActiveUser()) {
            importActiveUserAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Its result comes back through onResult under REQUEST_ACTIVE_USER.
                    pushController(REQUEST_ACTIVE_USER, ActiveChoiceController.newInstance(getApplicationContext().getString(R.string.import_active_user_title),
                            "USER",
                            "",
                            ""));
                    actionsMenu.toggle();
                }
            });
        } else {
            importActiveUserAction.setVisibility(View.GONE);
        }

        createUserAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushController(REQUEST_CREATE_USER, new CreateParticipantHistoryController());
                actionsMenu.toggle();
            }
        });
        importContactAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is collapsed first and the permission check or contact picker runs 300
                // ms later.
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
        // Preselection runs only when a non-empty id was passed in.
        if (!TextUtils.isEmpty(selectedId)) {
            initSelection();
        }
    }

    private void initSelection() {
        // Linear scan for the first row whose id matches; its position and id are handed to the
        // adapter without a redraw.
        if (selectedId != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RealmParticipantHistory user = adapter.getItem(i);
                if (user != null) {
                    if (user.getId().equals(selectedId)) {
                        adapter.setSelection(i, selectedId);
                        // keep the entry above the selection in view
                        recyclerView.scrollToPosition(i - 1);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void updateList() {
        // Re-runs the query with the current search text and swaps the new results into the same
        // adapter.
        RealmResults<RealmParticipantHistory> data = helper.getParticipantHistories(searchConstraint);
        adapter.updateData(data);
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // copyFromRealm makes an unmanaged copy, so the edit screen receives an object not
            // tied to this Realm instance.
            pushController(REQUEST_EDIT_USER, CreateParticipantHistoryController.newInstance(helper.getRealm().copyFromRealm(selectedItem)));
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // The delete runs asynchronously on an unmanaged copy; success marks data for a later
            // sync and confirms with a snackbar, failure is logged and reported.
            helper.deleteParticipantHistoryAsync(helper.getRealm().copyFromRealm(selectedItem),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            SurveyManager.getNetwork().rememberToSyncLater();
                            Snackbar.make(actionsMenu, R.string.participant_deleted, Snackbar.LENGTH_SHORT).show();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Snackbar.make(actionsMenu, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    });
            return true;
        }
        return super.onBottomSheetsItemSelected(item);
    }

    private boolean checkNeedsPermission() {
        // True when READ_CONTACTS is not yet granted, meaning the picker must wait for a
        // permission request.
        int needsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        return needsPermission != PackageManager.PERMISSION_GRANTED;
    }

    private void requestContactPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        } else {
            // You can directly ask for the permission.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
        }
    }

    private void dispatchPickContactIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_CONTACTS:
                // The picker opens only on a grant; a denial or an empty result array leaves the
                // screen unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchPickContactIntent();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick is handled; a cancelled picker returns nothing to process.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            RealmParticipantHistory contactItem = ContactUtil.readContact(getActivity(), intent);
            handleParticipantHistory(contactItem);
        }
    }

    private void handleParticipantHistory(final RealmParticipantHistory history) {
        // An incomplete contact opens the create screen prefilled, with this controller as target
        // under REQUEST_CREATE_USER so its result returns through onResult; a complete one is
        // saved and returned directly.
        if (!validateUser(history)) {
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(history);
            controller.setTargetController(this);
            controller.setTargetRequestCode(REQUEST_CREATE_USER);
            // Pushed directly, with a swap change handler on push and a slide on pop.
            getRouter().pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new SimpleSwapChangeHandler())
                    .popChangeHandler(new SlideChangeHandler()));
        } else {
            helper.saveParticipantHistoryAsync(history,
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            SurveyManager.getNetwork().rememberToSyncLater();
                            Bundle bundle = new Bundle();
                            // The literal key equals BUNDLE_USER, so callers read this result the
                            // same way as a picked row.
                            bundle.putParcelable("user", history);
                            setResult(bundle);
                            getRouter().popCurrentController();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Snackbar.make(recyclerView, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * True only when first name, last name and email are all non-empty and the email passes
     * Utils.isValidEmail.
     */
    private boolean validateUser(RealmParticipantHistory user) {
        return !TextUtils.isEmpty(user.getFirstName()) &&
                !TextUtils.isEmpty(user.getLastName()) &&
                !TextUtils.isEmpty(user.getEmailAddress()) &&
                Utils.isValidEmail(user.getEmailAddress());
    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {
        // A created participant is forwarded only if the returned bundle actually holds one;
        // otherwise this screen stays open.
        if (requestCode == REQUEST_CREATE_USER) {
            RealmParticipantHistory chosenUser = bundle.getParcelable(BUNDLE_USER);
            if (chosenUser != null) {
                Bundle result = new Bundle();
                result.putParcelable(BUNDLE_USER, chosenUser);
                setResult(result);
                getRouter().popCurrentController();
            }
        } else if (requestCode == REQUEST_ACTIVE_USER) {
            // Both the code and a non-null name are required; the code string is parsed to an int,
            // e.g. "42" becomes 42.
            String id = bundle.getString("code");
            String name = bundle.getString("codeText");
            if (!TextUtils.isEmpty(id) && name != null) {
                Bundle result = new Bundle();
                result.putInt(BUNDLE_ACTIVE_USER_CODE, Integer.parseInt(id));
                result.putString(BUNDLE_ACTIVE_USER_NAME, name);
                setResult(result);
                getRouter().popCurrentController();
            }
        }
    }
}
