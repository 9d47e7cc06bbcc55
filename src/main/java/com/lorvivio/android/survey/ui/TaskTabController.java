/*
 * Shows one tab of survey tasks, open or finished, in a swipe-to-refresh list. newInstance stores
 * the category in the arguments, and onCreateAdapter reads it back to pick the matching query from
 * the base class's Realm helper. A row click pushes a task detail screen onto the parent
 * controller, and the refresh spinner follows the sync service.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.base.SurveyBaseSwipeRefreshRecyclerViewController;
import com.lorvivio.android.survey.ui.detail.TaskDetailController;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmResults;

public class TaskTabController extends SurveyBaseSwipeRefreshRecyclerViewController {
    private static final String BUNDLE_CATEGORY = "category";
    static final int CATEGORY_OPEN = 1;
    static final int CATEGORY_FINISHED = 2;

    /**
     * Pass CATEGORY_OPEN or CATEGORY_FINISHED; the value travels in the arguments Bundle and is
     * read back in onCreateAdapter.
     */
    public static TaskTabController newInstance(int category) {
        final Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_CATEGORY, category);
        return new TaskTabController(bundle);
    }

    public TaskTabController(final Bundle args) {
        super(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_swipe_refresh;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds 8dp of space below the last card, converted to pixels.
        recyclerView.setPadding(0, 0, 0, UiUtils.dpToPx(8.0F));
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        final int category = getArgs().getInt(BUNDLE_CATEGORY);

        RealmResults<RealmSurveyTask> tasks = null;

        // Category 1 selects the open tasks and 2 the closed ones; RealmResults stay live, so the
        // auto-updating adapter reflects later writes.
        switch (category) {
            case CATEGORY_OPEN:
                tasks = helper.getOpenTasks();
                break;
            case CATEGORY_FINISHED:
                tasks = helper.getClosedTasks();
                break;
        }

        final TaskTabAdapter adapter = new TaskTabAdapter(getActivity(), tasks);

        adapter.setOnItemClickListener((position, item) -> {
                // copyFromRealm makes an unmanaged copy, so the detail screen's task stays usable
                // after this controller's helper closes its Realm in onDestroyView.
                RealmSurveyTask realmTask = helper.getRealm().copyFromRealm(item);
                BaseController parentController = (BaseController) getParentController();
                if (parentController != null) {
                    // The second argument is true whenever the status is nonzero, matching the
                    // rows the adapter strikes through.
                    parentController.pushController(TaskDetailController.newInstance(realmTask, realmTask.getStatus() != 0));
                }
        });
        return adapter;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);
        view.setBackgroundColor(ThemeUtils.getCardContainerColor(view.getContext()));

        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty_order_group);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Shows the spinner again if a sync is already running when the tab is attached.
        setRefreshing(SurveyManager.getNetwork().isSyncServiceRunning());
    }

    private void startSyncing() {
        // When syncData returns false, the spinner started by the swipe is turned off and the
        // offline message shown; on true it is left running.
        if (!SurveyManager.getNetwork().syncData(true, true)) {
            setRefreshing(false);
            Snackbar.make(getRecyclerView(), R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        startSyncing();
    }
}
