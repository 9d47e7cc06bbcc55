/*
 * Lets the user pick the project name of the survey header shared by the parent pager controller
 * from a list of stored text histories. The parent and its header object are resolved in
 * onCreateView and then used by the adapter listeners, the selection logic and the result
 * handling. A tap writes the item's text into the header and calls the parent's onUpdate. A long
 * press or a press on the item's secondary view remembers the item and opens a bottom sheet, whose
 * edit and delete actions are handled in onBottomSheetsItemSelected. New or edited names come back
 * through onResult under REQUEST_PROJECT_NAME.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.legacy.RealmFlexibleAdapter;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.ui.base.SurveyBaseRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateProjectNameController;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.recyclerview.FlexibleAdapter;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class ProjectNameTabController extends SurveyBaseRecyclerViewController {

    /**
     * Request code used when pushing the create/edit child, both from the FAB and from the edit
     * action, and matched in onResult.
     */
    private static final int REQUEST_PROJECT_NAME = 10;

    private SurveyInProgressPagerController parentController;
    private RealmSetSurveyHeader setObject;
    private RealmFlexibleAdapter<RealmTextHistory> adapter;
    /**
     * Set together with selectedPosition by the long-click and secondary-click listeners just
     * before the bottom sheet opens, so the sheet's actions always refer to the last item pressed.
     */
    private String selectedId;
    private int selectedPosition;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.project_name_title);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_fab;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedViewState) {
        // Both fields are assigned before the base view is built; the listeners, initSelection and
        // onResult dereference them and would fail while they are still null.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        RealmResults<RealmTextHistory> items = helper.getTextHistories("LOCATION", null);

        adapter = new RealmFlexibleAdapter<RealmTextHistory>(
                R.layout.list_item_project_name, new int[]{R.id.text1}, items) {

            @Override
            public String getColumnValue(RealmTextHistory item, int columnIndex) {
                // Only column 0, bound to R.id.text1, has a value; any other index yields null.
                switch (columnIndex) {
                    case 0:
                        return item.getText();
                    default:
                        return null;
                }
            }

        };

        // Click listener for the item
        adapter.setOnItemClickListener(new FlexibleAdapter.OnItemClickListener<RealmTextHistory>() {
            @Override
            public void onItemClick(int position, RealmTextHistory item) {
                // Updates the shared header immediately and lets the parent refresh; the
                // highlighted selection itself is not changed here.
                setObject.setProjectName(item.getText());
                parentController.onUpdate();
            }
        });

        // Long click listener for the item
        adapter.setOnItemLongClickListener(new FlexibleAdapter.OnItemLongClickListener<RealmTextHistory>() {
            @Override
            public void onItemLongClick(int position, RealmTextHistory item) {
                // Remember the selected item
                selectedId = item.getId();
                selectedPosition = position;

                // Show a sheet with the available action
                new BottomSheetDelegate(ProjectNameTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_project_name)
                        .show();
            }
        });

        // Listener for the secondary view in the item
        adapter.setOnSecondaryItemClickListener(new FlexibleAdapter.OnSecondaryItemClickListener<RealmTextHistory>() {
            @Override
            public void onSecondaryItemClick(int position, RealmTextHistory item) {
                // Remember the selected item
                selectedId = item.getId();
                selectedPosition = position;

                // Show a sheet with the available action
                new BottomSheetDelegate(ProjectNameTabController.this)
                        .buildMenuSheet(MenuSheetView.MenuType.LIST, R.string.survey_bottom_sheet_title,
                                R.menu.menu_bottom_sheet_project_name)
                        .show();
            }
        });

        adapter.setMode(1);
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_funcloc);

        // Add sticky header for the list header
        setStickyHeader(R.layout.list_item_project_name_header);

        // Highlights the row matching the header's current name without animated scrolling when
        // the view is first bound.
        initSelection(false);
    }

    /**
     * Clears any selection, then scans rows in order and selects the first whose text equals the
     * project name exactly. For example, rows "A", "B", "C" with name "B" select index 1 and
     * scroll to it. A null or empty name, or no match, leaves nothing selected.
     */
    private void initSelection(boolean scroll) {
        adapter.clearSelection();
        String projectName = setObject.getProjectName();
        if (!TextUtils.isEmpty(projectName) && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RealmTextHistory item = adapter.getItem(i);
                if (item != null && item.getText().equals(projectName)) {
                    // Select the item matching the current project name
                    adapter.toggleSelection(i, scroll);
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // The item is looked up again by id rather than by position. copyFromRealm hands the
            // child an unmanaged copy that is detached from the open Realm.
            RealmTextHistory textHistory = helper.getTextHistory(selectedId);
            if (textHistory != null) {
                CreateProjectNameController controller = CreateProjectNameController
                        .newInstance(helper.getRealm().copyFromRealm(textHistory));

                parentController.pushController(REQUEST_PROJECT_NAME, controller);
            }

            // The event is consumed even when no item was found for selectedId.
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // A selected row is the one matching the header's name. Deleting it therefore also
            // unselects the row and clears the name, so the header does not keep a removed entry.
            if (adapter.isSelected(selectedPosition)) {
                adapter.toggleSelection(selectedPosition);
                setObject.setProjectName(null); // Remove the project name
                parentController.onUpdate();
            }

            // The delete runs asynchronously. On success, sync is flagged for later and the
            // selection is recomputed against the updated list. On failure, the error is logged
            // and a snackbar is shown.
            helper.deleteTextHistoryAsync(selectedId, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    SurveyManager.getNetwork().rememberToSyncLater();
                    initSelection(true);
                    Snackbar.make(fab, R.string.project_name_deleted, Snackbar.LENGTH_SHORT).show();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed,
                            Snackbar.LENGTH_SHORT).show();
                }
            });
            return true;
        } else {
            return super.onBottomSheetsItemSelected(item);
        }
    }

    @Override
    public void onFabButtonClicked(View fab) {
        // The child is pushed with no argument to create a new entry, whereas the edit action
        // passes an existing copy.
        parentController.pushController(REQUEST_PROJECT_NAME,
                new CreateProjectNameController());
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
        switch (requestCode) {
            case REQUEST_PROJECT_NAME:
                // The child returns the name under the "location" key, and it becomes the header's
                // project name.
                setObject.setProjectName(result.getString("location"));
                break;
            default:
                // Unknown request codes fall through to the base controller.
                super.onResult(requestCode, result);
                break;
        }
    }

}
