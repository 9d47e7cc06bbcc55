/*
 * Shows a list of survey tasks taken from the constructor arguments, can let the user add, edit
 * and delete them, and hands the changed list back as this controller's result. The constructor
 * reads the task list from the arguments, and onCreateAdapter builds the adapter from that tasks
 * field. Adding and editing push CreateTaskController with a request code, and onResult merges the
 * returned task into tasks. Deleting goes through a bottom-sheet menu opened by a secondary row
 * click, which records the row in selectedPosition for the menu handler to use. After each change
 * publishResult republishes the whole list.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.controller.RecyclerViewController;
import com.flipboard.bottomsheet.commons.MenuSheetView;

import java.util.ArrayList;

public class TaskListController extends RecyclerViewController {

    private static final String BUNDLE_TITLE = "title";
    /**
     * The same key is used in the arguments and in the result bundle built by publishResult, so
     * callers read the updated list under it.
     */
    public static final String BUNDLE_TASKS = "tasks";
    private static final String BUNDLE_EDIT_TASK = "editable";
    private static final String BUNDLE_ADD_TASK = "addable";
    
    /**
     * These codes tell onResult whether a returned task is new or replaces a row; any other code
     * is passed to the superclass.
     */
    private static final int REQUEST_ADD_TASK = 300;
    private static final int REQUEST_EDIT_TASK = 400;

    private ArrayList<RealmSurveyTask> tasks;
    private TaskListAdapter adapter;
    /**
     * Set by the secondary-click handler and read later by onBottomSheetsItemSelected, so the menu
     * acts on the row whose secondary action opened it.
     */
    private int selectedPosition;
    
    public TaskListController(final Bundle args) {
        super(args);
        // The two-argument newInstance stores neither the edit flag nor the add flag, and
        // Bundle.getBoolean returns false for a missing key, so that list is read-only.
        tasks = getArgs().getParcelableArrayList(BUNDLE_TASKS);
    }
    
    public static TaskListController newInstance(String title, ArrayList<RealmSurveyTask> tasks) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putParcelableArrayList(BUNDLE_TASKS, tasks);
        return new TaskListController(args);
    }

    public static TaskListController newInstance(String title, ArrayList<RealmSurveyTask> tasks, boolean editable, boolean addable) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putParcelableArrayList(BUNDLE_TASKS, tasks);
        args.putBoolean(BUNDLE_EDIT_TASK, editable);
        args.putBoolean(BUNDLE_ADD_TASK, addable);
        return new TaskListController(args);
    }

    @Override
    protected String getTitle() {
        // If the caller passed no title, the survey task title resource is used instead.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.survey_task_title));
    }
    
    @Override
    protected int getLayoutResId() {
        return com.lorvivio.shared.R.layout.controller_recyclerview_fab;
    }
    
    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context activityContext) {
        adapter = new TaskListAdapter(tasks);
        // Both click listeners are installed inside this block, so without the edit flag rows
        // ignore taps and secondary clicks alike.
        if(getArgs().getBoolean(BUNDLE_EDIT_TASK)) {
            adapter.setOnItemClickListener(new TaskListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, RealmSurveyTask task) {
                    // The row position goes to the editor so its result can carry it back, and
                    // onResult can then replace the task at that index.
                    pushController(REQUEST_EDIT_TASK, 
                            CreateTaskController.newInstance(task, position));
                }
            });

        adapter.setOnSecondaryItemClickListener(new TaskListAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmSurveyTask task) {
                selectedPosition = position;
                new BottomSheetDelegate(TaskListController.this)
                    .buildMenuSheet(MenuSheetView.MenuType.LIST, 
                            R.string.survey_bottom_sheet_title, R.menu.menu_bottom_sheet_project_name)
                    .show();
            }
        });
        }
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(R.string.survey_task_empty);
        if (getArgs().getBoolean(BUNDLE_ADD_TASK))
            setEmptyTextDescription(R.string.survey_task_empty_descr);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_order_group);
        setStickyHeader(R.layout.list_item_task_header_readonly);
        // The add button appears only with the add flag; the longer empty-state description is
        // tied to the same flag.
        fab.setVisibility(getArgs().getBoolean(BUNDLE_ADD_TASK) ? View.VISIBLE : View.GONE);
        
    }
    
    @Override
    public void onFabButtonClicked(View fab) {
        pushController(REQUEST_ADD_TASK, CreateTaskController.newInstance());
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit) {
            // This edits the task that was stored when the menu opened, not whatever row was
            // tapped most recently.
            pushController(REQUEST_EDIT_TASK, CreateTaskController.newInstance(tasks.get(selectedPosition), selectedPosition));
            return true;
        } else if (menuItem.getItemId() == R.id.action_delete) {
            // The task is removed before the adapter is notified, and the result is republished so
            // callers see the shorter list.
            tasks.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            publishResult();
            return true;
        }
        return super.onBottomSheetsItemSelected(menuItem);
    }

    @Override
    public void onResult(final int requestCode, final Bundle result) {
        switch (requestCode) {
            case REQUEST_ADD_TASK:
                // The editor returns its task under "setObject"; a missing task, as when the
                // editor is left without saving, leaves the list unchanged.
                final RealmSurveyTask addedTask = result.getParcelable("setObject");
                if (addedTask != null) {
                    tasks.add(addedTask);
                    publishResult();
                }
                break;

            case REQUEST_EDIT_TASK:
                // A position of -1 means none came back, and then the edit is ignored instead of
                // writing to an invalid index.
                final int position = result.getInt("position", -1);
                if (position != -1) {
                    final RealmSurveyTask editedTask = result.getParcelable("setObject");
                    if (editedTask != null) {
                        tasks.set(position, editedTask);
                        publishResult();
                    }
                }
                break;

            default:
                super.onResult(requestCode, result);
        }
    }

    /**
     * The result holds the full current list, not only the change, so each call replaces whatever
     * the caller held before.
     */
    private void publishResult() {
        Bundle result = new Bundle();
        result.putParcelableArrayList(BUNDLE_TASKS, tasks);
        setResult(result);
    }
}
