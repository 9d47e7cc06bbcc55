/*
 * Shows the tasks of one survey as a searchable list. newInstance stores the survey id in the
 * arguments bundle. onCreateAdapter queries the tasks for that id and the current search
 * constraint and builds the adapter. updateList reruns the same query and swaps the results into
 * that adapter. Tapping a task opens a detail controller with a detached copy of the task.
 */
package com.lorvivio.android.survey.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;

import io.realm.RealmResults;

public class SurveyTaskController extends SurveyBaseSearchRecyclerViewController {
    private SurveyTaskAdapter adapter;
    private static  final String BUNDLE_SURVEY_ID = "surveyId";

    /**
     * The arguments bundle is the only place the survey id is kept; both queries below read it
     * back from there.
     */
    public static SurveyTaskController newInstance(String surveyId) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_ID, surveyId);
        return new SurveyTaskController(args);
    }

    public SurveyTaskController(Bundle args) {
        super(args);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.survey_task_title);
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only bottom padding is added, converted from 8 dp to pixels; the other three sides are
        // set to zero.
        recyclerView.setPadding(0, 0, 0, UiUtils.dpToPx(8.0F));
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        RealmResults<RealmSurveyTask> items = helper.getTasks(getArgs().getString(BUNDLE_SURVEY_ID),this.searchConstraint);
        adapter = new SurveyTaskAdapter(context, items);
        adapter.setOnItemClickListener(new SurveyTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmSurveyTask item) {
                // copyFromRealm returns an unmanaged copy, so the detail controller gets an object
                // that is not bound to this Realm instance or to its live updates.
                RealmSurveyTask task = helper.getRealm().copyFromRealm(item);
                // any status other than 0 (open) is shown read-only
                pushController(TaskDetailController.newInstance(task, task.getStatus() != 0));
            }
        });
        return adapter;
    }

    @Override
    public void updateList(){
        // This relies on onCreateAdapter having run first, since that is where adapter is
        // assigned. updateData replaces the live results the adapter watches, so the rows follow
        // the new search constraint.
        RealmResults<RealmSurveyTask> items = helper.getTasks(getArgs().getString(BUNDLE_SURVEY_ID),this.searchConstraint);
        adapter.updateData(items);

    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        view.setBackgroundColor(ThemeUtils.getCardContainerColor(view.getContext()));
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty_order_group);
    }
}
