/*
 * Shows a searchable list of saved participant histories as one tab of the survey pager. Checking
 * a row adds a survey user of this tab's type to the parent's set header, and unchecking it
 * removes that user. A horizontal strip mirrors the selected users of this type through
 * involvedUsers, which each add and remove path keeps in step with setObject.getUsers().
 * onCreateView must fetch setObject from the parent before the adapter and view binding use it.
 * Creating and editing go through CreateParticipantHistoryController with request codes, and
 * updateView then refreshes the subtitle count, notifies the parent and animates the strip open or
 * closed.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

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
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateParticipantHistoryController;
import com.lorvivio.android.survey.util.ContactUtil;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;
import com.lorvivio.shared.util.Utils;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InvolvedParticipantTabController extends SurveyBaseSearchRecyclerViewController {

    /**
     * Argument keys read by getTitle and the surveyUserType initializer; newInstance sets both.
     */
    protected static final String BUNDLE_TITLE = "title";
    protected static final String BUNDLE_SURVEY_USER_TYPE = "surveyUserType";

    /**
     * Request code matched in onActivityResult; the returned contact is read through ContactUtil.
     */
    private static final int REQUEST_PICK_CONTACT = 100;
    /**
     * Used both for a fresh create screen and for fixing an invalid participant, so both results
     * arrive in onResult's create branch.
     */
    private static final int REQUEST_ADD_USER = 200;
    /**
     * Edit results carry a "position" index into setObject.getUsers(), computed in
     * onBottomSheetsItemSelected.
     */
    private static final int REQUEST_EDIT_USER = 300;

    /**
     * Set header owned by the parent pager; its users list holds users of every type, so each scan
     * here filters by surveyUserType.
     */
    private RealmSetSurveyHeader setObject;

    /**
     * Read once when the controller is built, falling back to "INVOLVED" when the argument is
     * absent; it tags new users and filters existing ones.
     */
    private final String surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");
    private ParticipantAdapter adapter;

    /**
     * Row that opened the bottom sheet, read later when a sheet item is chosen.
     */
    private RealmParticipantHistory selectedItem;

    /**
     * Holds the same instances as the matching entries of setObject.getUsers(), so remove(object)
     * works on both lists; it also backs horizontalAdapter directly.
     */
    private List<RealmSetSurveyUser> involvedUsers;
    private RecyclerView horizontalRecyclerView;
    private HorizontalParticipantAdapter horizontalAdapter;

    private SurveyInProgressPagerController parentController;

    public InvolvedParticipantTabController() {
    }

    public InvolvedParticipantTabController(Bundle bundle) {
        super(bundle);
    }

    public static InvolvedParticipantTabController newInstance(String title, String surveyUserType) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putString(BUNDLE_SURVEY_USER_TYPE, surveyUserType);
        return new InvolvedParticipantTabController(bundle);
    }

    @Override
    protected String getTitle() {
        // Falls back to the participant_title string when no title argument was given.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.participant_title));
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Depends on parentController, which is only assigned in onCreateView.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_participant;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // This needs to be done before onCreateAdapter.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();

        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // The query is filtered by the base class's current searchConstraint; updateList reruns it
        // the same way.
        final RealmResults<RealmParticipantHistory> realmList = helper.getParticipantHistories(searchConstraint);
        adapter = new ParticipantAdapter(realmList, SurveyManager.getCore().getUserId());
        adapter.setOnItemClickListener(new ParticipantAdapter.OnItemClickListener() {
            // The checked state read here is the state after the click, so "not checked" means the
            // user just deselected the row.
            @Override
            public void onItemClick(int position, RealmParticipantHistory item) {
                // If the item is no longer checked, remove its survey user; otherwise add a new one.
                if (!adapter.isItemChecked(item.getId())) {
                    // Finds the first user of this tab's type linked to the row's participant id
                    // and removes it from both lists; break stops after one match, so only that
                    // first match is removed.
                    for (int i = 0; i < setObject.getUsers().size(); i++) {
                        RealmSetSurveyUser setSurveyUser = setObject.getUsers().get(i);
                        if (surveyUserType.equals(setSurveyUser.getType())) {
                            if (!TextUtils.isEmpty(setSurveyUser.getParticipantId())
                                    && setSurveyUser.getParticipantId().equals(item.getId())) {
                                setObject.getUsers().remove(setSurveyUser);
                                involvedUsers.remove(setSurveyUser);
                                horizontalAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    // Don't create if not valid data, instead show snackbar and edit.
                    if (!validateUser(item)) {
                        // A detached copy is kept because the edit controller is opened later,
                        // from the snackbar action, not from the live Realm object.
                        final RealmParticipantHistory copy = helper.getRealm().copyFromRealm(item);
                        // Flips the row's check back so an invalid participant is never left
                        // selected.
                        adapter.toggleSelection(item.getId(), true);
                        String emailLabel = getResources().getString(R.string.create_participant_text_title3);
                        // The required-field message is built around the label string held in
                        // emailLabel.
                        String message = getResources().getString(R.string.free_text_field_required, emailLabel);
                        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG)
                                .setAction(com.lorvivio.shared.R.string.action_edit, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(copy);
                                        // Uses the create request code, so the fixed participant
                                        // is added through onResult's create branch rather than
                                        // replacing an entry.
                                        parentController.pushController(REQUEST_ADD_USER, controller);
                                    }
                                })
                                .show();
                        // Returning here skips updateView because nothing was added.
                        return;
                    }

                    // Builds the set user from the participant's names and email and links it back
                    // through the participant id, which later removals and edits match on.
                    RealmSetSurveyUser newSurveyUser = new RealmSetSurveyUser();
                    newSurveyUser.setType(surveyUserType);
                    newSurveyUser.setFirstName(item.getFirstName());
                    newSurveyUser.setLastName(item.getLastName());
                    newSurveyUser.setEmailAddress(item.getEmailAddress());
                    newSurveyUser.setParticipantId(item.getId());
                    setObject.getUsers().add(newSurveyUser);
                    involvedUsers.add(newSurveyUser);
                    horizontalAdapter.notifyDataSetChanged();
                    // Scrolls to the new last entry; for example, with three users the strip
                    // scrolls to position 2.
                    horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                }
                // Runs after both the add and the remove branch, so the subtitle and strip always
                // reflect the change.
                updateView();
            }
        });

        adapter.setOnItemLongClickListener(new ParticipantAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, RealmParticipantHistory item) {
                // Long click and secondary click open the same sheet; the stored row is what the
                // edit and delete actions act on.
                selectedItem = item;

                new BottomSheetDelegate(InvolvedParticipantTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history)
                        .show();
            }
        });

        adapter.setOnSecondaryItemClickListener(new ParticipantAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmParticipantHistory item) {
                selectedItem = item;

                new BottomSheetDelegate(InvolvedParticipantTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_paticipant_history)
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

        // Rebuilt each time the view is bound, from the users already in setObject, so selections
        // survive view recreation; matching rows are marked checked too.
        involvedUsers = new ArrayList<>();

        for (RealmSetSurveyUser setSurveyUser : setObject.getUsers()) {
            if (surveyUserType.equals(setSurveyUser.getType())) {
                adapter.setItemChecked(setSurveyUser.getParticipantId(), true);
                involvedUsers.add(setSurveyUser);
            }
        }

        setupHorizontalRecyclerView(view);

        // Starting hidden when empty lets updateView's expand branch, which tests for GONE,
        // animate the strip open on the first selection.
        if (involvedUsers.size() == 0) {
            horizontalRecyclerView.setVisibility(View.GONE);
        }

        // Show how many participants are selected
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected, adapter.getCheckedItemCount(), adapter.getItemCount()));
    }

    /**
     * Lays the strip out horizontally and handles taps that deselect a user from it.
     */
    private void setupHorizontalRecyclerView(View view) {
        horizontalRecyclerView = view.findViewById(R.id.recycler_view_horizontal);
        horizontalRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(horizontalRecyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter shares the involvedUsers list itself, so changes to that list show once a
        // notify call follows.
        horizontalAdapter = new HorizontalParticipantAdapter(view.getContext(), involvedUsers);
        horizontalAdapter.setOnItemClickListener(new HorizontalParticipantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmSetSurveyUser item) {
                // Removes the tapped user from both lists, animates its removal at the tapped
                // position and unchecks the matching row in the main list.
                if (surveyUserType.equals(item.getType())) {
                    setObject.getUsers().remove(item);
                    involvedUsers.remove(item);
                    horizontalAdapter.notifyItemRemoved(position);
                    adapter.toggleSelection(item.getParticipantId(), true);
                    updateView();
                }
            }
        });
        horizontalRecyclerView.setAdapter(horizontalAdapter);
    }

    /**
     * Recounts checked rows for the subtitle, tells the parent to refresh, then collapses the
     * strip if it is visible but empty, or expands it if it is hidden but has users; in any other
     * state the strip is left as it is.
     */
    private void updateView() {
        toolbar.setSubtitle(getResources().getString(R.string.participant_selected, adapter.getCheckedItemCount(), adapter.getItemCount()));
        parentController.onUpdate();

        if (involvedUsers.size() == 0 && horizontalRecyclerView.getVisibility() == View.VISIBLE) {
            // Collapses by animating the layout height from its measured height to 0 over 200 ms,
            // writing the new height into the layout params each frame.
            ValueAnimator animator = ValueAnimator.ofInt(horizontalRecyclerView.getMeasuredHeight(), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    layoutParams.height = value;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    horizontalRecyclerView.setVisibility(View.GONE);
                    // Participants selected while collapsing expand the strip again.
                    if (involvedUsers.size() > 0 && getView() != null) {
                        updateView();
                    }
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200L);
            animator.start();
        } else if (involvedUsers.size() > 0 && horizontalRecyclerView.getVisibility() == View.GONE) {
            horizontalRecyclerView.setVisibility(View.VISIBLE);

            // Measure the list to find the height to expand to.
            horizontalAdapter.notifyDataSetChanged();
            // Measures at the controller view's exact width with no height limit to get the
            // strip's natural height, because the collapse left the params height at 0.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            horizontalRecyclerView.measure(widthSpec, heightSpec);

            // Expands from 0 back to the measured height with the same easing and duration as the
            // collapse.
            ValueAnimator animator = ValueAnimator.ofInt(0, horizontalRecyclerView.getMeasuredHeight());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams = horizontalRecyclerView.getLayoutParams();
                    layoutParams.height = value;
                    horizontalRecyclerView.setLayoutParams(layoutParams);
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200L);
            animator.start();
        }
    }

    @Override
    public void onFabButtonClicked(View view) {
        // Opens an empty create screen; the new participant comes back through onResult's create
        // branch.
        CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance();
        parentController.pushController(REQUEST_ADD_USER, controller);
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit) {
            // find id position of target RealmSetSurveyUser
            int reqId = -1;
            for (int i = 0; i < setObject.getUsers().size(); i++) {
                RealmSetSurveyUser setSurveyUser = setObject.getUsers().get(i);
                if (surveyUserType.equals(setSurveyUser.getType())) {
                    if (!TextUtils.isEmpty(setSurveyUser.getParticipantId())
                            && setSurveyUser.getParticipantId().equals(selectedItem.getId())) {
                        reqId = i;
                        break;
                    }
                }
            }

            // reqId travels with the edit screen and comes back as "position"; with -1 the edit
            // branch of onResult replaces nothing.
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(helper.getRealm().copyFromRealm(selectedItem),
                    reqId);
            parentController.pushController(REQUEST_EDIT_USER, controller);
            return true;
        } else if (menuItem.getItemId() == R.id.action_delete) {
            // Clear selection if needed
            if (adapter.isItemChecked(selectedItem.getId())) {
                adapter.setItemChecked(selectedItem.getId(), false);

                // Walks involvedUsers rather than setObject, so i is also the strip position
                // passed to notifyItemRemoved.
                for (int i = 0; i < involvedUsers.size(); i++) {
                    RealmSetSurveyUser setSurveyUser = involvedUsers.get(i);
                    if (surveyUserType.equals(setSurveyUser.getType())) {
                        if (!TextUtils.isEmpty(setSurveyUser.getParticipantId())
                                && setSurveyUser.getParticipantId().equals(selectedItem.getId())) {
                            setObject.getUsers().remove(setSurveyUser);
                            involvedUsers.remove(setSurveyUser);
                            horizontalAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }

            adapter.clearCache();

            // A detached copy is handed to the async delete because live Realm objects are tied to
            // the thread that read them.
            helper.deleteParticipantHistoryAsync(helper.getRealm().copyFromRealm(selectedItem), new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // On success the subtitle is recounted, a later sync is requested and the user
                    // is told.
                    updateView();
                    SurveyManager.getNetwork().rememberToSyncLater();
                    Snackbar.make(fab, R.string.participant_deleted, Snackbar.LENGTH_SHORT).show();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    // On failure the error is logged and a storing-failed message is shown.
                    Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                }
            });
            return true;
        }

        // Other sheet items are left to the base class.
        return super.onBottomSheetsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // The contact read from the picker goes through the same validate-or-save path as any
            // new participant.
            RealmParticipantHistory participant = ContactUtil.readContact(getActivity(), data);
            handleParticipantHistory(participant);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {
        // Should receive RealmParticipantHistory object of this.
        switch (requestCode) {
            // Only setObject.getUsers() changes here; involvedUsers and the checked rows are
            // rebuilt from it when onViewBound runs.
            case REQUEST_ADD_USER: {  // Create
                RealmParticipantHistory participant = bundle.getParcelable("user");
                if (participant != null) {
                    RealmSetSurveyUser newSurveyUser = new RealmSetSurveyUser();
                    newSurveyUser.setType(surveyUserType);
                    newSurveyUser.setFirstName(participant.getFirstName());
                    newSurveyUser.setLastName(participant.getLastName());
                    newSurveyUser.setEmailAddress(participant.getEmailAddress());
                    newSurveyUser.setParticipantId(participant.getId());
                    setObject.getUsers().add(newSurveyUser);
                }
                break;
            }

            case REQUEST_EDIT_USER: {  // Edit
                // position is the index sent with the edit screen; -1 means the participant had no
                // user in this set, so nothing is replaced.
                int position = bundle.getInt("position", -1);
                if (position != -1) {
                    RealmParticipantHistory participant = bundle.getParcelable("user");
                    if (participant != null) {
                        RealmSetSurveyUser newSurveyUser = new RealmSetSurveyUser();
                        newSurveyUser.setType(surveyUserType);
                        newSurveyUser.setFirstName(participant.getFirstName());
                        newSurveyUser.setLastName(participant.getLastName());
                        newSurveyUser.setEmailAddress(participant.getEmailAddress());
                        newSurveyUser.setParticipantId(participant.getId());
                        // Replaces the entry at that index in the full users list with a freshly
                        // built user of this tab's type.
                        setObject.getUsers().set(position, newSurveyUser);
                    }
                }
                break;
            }

            default:
                // Unknown request codes go to the base class.
                super.onResult(requestCode, bundle);
        }
    }

    /**
     * Invalid participants open the create screen for completion; valid ones are saved, then added
     * as selected users.
     */
    private void handleParticipantHistory(final RealmParticipantHistory participant) {
        // Display create screen in edit mode if not valid data
        if (!validateUser(participant)) {
            CreateParticipantHistoryController controller = CreateParticipantHistoryController.newInstance(participant);
            // The result is routed to the parent pager under the create request code, not to this
            // tab.
            controller.setTargetController(parentController);
            controller.setTargetRequestCode(REQUEST_ADD_USER);
            // The create screen swaps in without animation and slides out when popped.
            parentController.getRouter().pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new SimpleSwapChangeHandler())
                    .popChangeHandler(new SlideChangeHandler()));
            return;
        }

        // Store to database
        helper.saveParticipantHistoryAsync(participant, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SurveyManager.getNetwork().rememberToSyncLater();

                RealmSetSurveyUser newSurveyUser = new RealmSetSurveyUser();
                newSurveyUser.setType(surveyUserType);
                newSurveyUser.setFirstName(participant.getFirstName());
                newSurveyUser.setLastName(participant.getLastName());
                newSurveyUser.setEmailAddress(participant.getEmailAddress());
                newSurveyUser.setParticipantId(participant.getId());

                setObject.getUsers().add(newSurveyUser);
                involvedUsers.add(newSurveyUser);

                // The new user is appended, so the inserted position is the last index; with two
                // users already present it is 2.
                horizontalAdapter.notifyItemInserted(involvedUsers.size() - 1);
                horizontalRecyclerView.smoothScrollToPosition(involvedUsers.size() - 1);
                // Checks the saved participant's row so the list matches the strip.
                adapter.toggleSelection(newSurveyUser.getParticipantId(), true);
                updateView();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private boolean validateUser(RealmParticipantHistory user) {
        // Passes only when first name, last name and email are all non-empty and the email passes
        // Utils.isValidEmail; for example, a participant with an empty last name fails whatever
        // the email is.
        return (!(TextUtils.isEmpty(user.getFirstName())
                || TextUtils.isEmpty(user.getLastName())
                || TextUtils.isEmpty(user.getEmailAddress())
                || !Utils.isValidEmail(user.getEmailAddress())));
    }

    @Override
    public void updateList() {
        // Rebuilds the list from a new query with the current search text, clearing the adapter's
        // cache first.
        adapter.clearCache();
        adapter.updateData(helper.getParticipantHistories(searchConstraint));
    }
}
