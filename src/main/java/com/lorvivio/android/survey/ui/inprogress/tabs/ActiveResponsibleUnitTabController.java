/*
 * Lets the user pick a responsible unit from a hierarchy of "UNIT" code descriptions, one level at
 * a time, and writes the choice into the survey header object that the parent pager controller
 * owns. Each level is its own controller instance keyed by a parent code, and moving down to a
 * child level or up to the parent level replaces the router root with a new instance. A sticky
 * header names the current parent level and opens the level above when tapped. While search is
 * expanded the header is hidden and the list shows matching units from every level; collapsing
 * brings back the level list and its checked row. onCreateView caches the parent controller and
 * header object, and the adapter and binding code read both.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.shared.ui.controller.changehandler.ReverseSlideChangeHandler;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;

import io.realm.RealmResults;

/** Shows a list of the responsible units. */
public class ActiveResponsibleUnitTabController extends SurveyBaseSearchRecyclerViewController {

    /**
     * Bundle key under which newInstance stores the level's parent code.
     */
    private static final String BUNDLE_PARENT_CODE = "parentCode";

    private SurveyInProgressPagerController parentController;
    private RealmSetSurveyHeader setObject;

    private CodeDescriptionAdapter adapter;

    private ViewGroup headerView;
    private TextView headerText;
    /**
     * Code of the level whose children are listed; empty means the top level. Both constructors
     * set it to empty when no code is supplied, and an item click or the restore step in
     * onViewBound can change it later.
     */
    private String parentCode;

    public static ActiveResponsibleUnitTabController newInstance(String parentCode) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PARENT_CODE, parentCode);
        return new ActiveResponsibleUnitTabController(bundle);
    }

    public ActiveResponsibleUnitTabController() {
        parentCode = "";
    }

    public ActiveResponsibleUnitTabController(Bundle args) {
        super(args);
        if (args != null)
            parentCode = args.getString(BUNDLE_PARENT_CODE, "");
        else
            parentCode = "";
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.responsibleUnit_title);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Reads parentController, which is only assigned in onCreateView, so this works only once
        // the view has been created.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return com.lorvivio.shared.R.menu.menu_search;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                Bundle savedViewState) {
        // The cast requires the hosting parent to be the pager controller; any other parent throws
        // ClassCastException here.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();

        return super.onCreateView(inflater, container, savedViewState);
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter onCreateAdapter(@NonNull Context context) {
        // Lists the children of parentCode, filtered by the current search text.
        RealmResults<RealmCodeDescription> data = helper.getCodeDescriptions("UNIT", parentCode, searchConstraint);
        adapter = new CodeDescriptionAdapter(data);

        //select the item on one click
        adapter.setOnItemClickListener((position, item) -> {
            // Taking the item's own parent code means that a unit picked from search results,
            // which can sit on any level, decides which level is reloaded and shown in the header
            // when the search collapses.
            parentCode = item.getParentCode();
            setObject.setResponsibleUnit(item.getCode());
            setObject.setResponsibleUnitText(item.getDescription());
            // Persists the chosen code through the core, using the helper's Realm.
            SurveyManager.getCore().saveActiveResponsibleUnit(helper.getRealm(), item.getCode());
            parentController.onUpdate();
            collapseSearchView();
        });

        //open sub list
        adapter.setOnSecondaryItemClickListener((position, item) -> {
            // Opening a sub-list clears the current selection before switching levels, and the
            // parent is told so that it can refresh.
            setObject.setResponsibleUnit(null);
            setObject.setResponsibleUnitText(null);
            parentController.onUpdate();

            // setRoot replaces the current level rather than stacking it; the new instance lists
            // the children of the tapped item's code.
            getRouter().setRoot(RouterTransaction.with(ActiveResponsibleUnitTabController.newInstance(item.getCode()))
                    .pushChangeHandler(new SlideChangeHandler())
                    .popChangeHandler(new SlideChangeHandler()));
        });

        return adapter;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        // Opened at the top level while a unit is already chosen: this moves to the level that
        // contains that unit. It is resolved before super.onViewBound, and the adapter that
        // initSelection reads afterwards queries by parentCode.
        if (TextUtils.isEmpty(parentCode) && !TextUtils.isEmpty(setObject.getResponsibleUnit())) {
            // restore current unit

            // fetch parent code for initial view state
            RealmCodeDescription object = helper.getCodeDescription("UNIT", setObject.getResponsibleUnit());
            // If the stored code has no record, the selection is cleared and the top level stays
            // in place.
            if (object != null)
                parentCode = object.getParentCode();
            else {
                // selected code doesn't exist anymore, reset current selection
                setObject.setResponsibleUnit(null);
                setObject.setResponsibleUnitText(null);
                parentController.onUpdate();
            }
        }

        super.onViewBound(view);

        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty);

        setupHeader(view);
        // Runs last, once the adapter and recyclerView exist, so that the stored selection can be
        // checked and scrolled into view.
        initSelection();
    }

    private void setupHeader(@NonNull View view) {
        setStickyHeader(R.layout.list_item_choice_code_description_header);

        headerView = view.findViewById(R.id.header_container);
        headerText = view.findViewById(R.id.text_header);

        updateHeader();
    }

    private void updateHeader() {
        // At the top level there is no parent to show, so the header is disabled and left blank.
        if (TextUtils.isEmpty(parentCode)) {
            headerView.setEnabled(false);
            headerText.setText(null);
        } else {
            // If the parent code has no record, the header keeps its previous enabled state, text
            // and click listener.
            RealmCodeDescription object = helper.getCodeDescription("UNIT", parentCode);
            if (object != null) {
                headerView.setEnabled(true);
                headerText.setText(object.getDescription());
                headerView.setOnClickListener(view -> {
                    //open the parent level
                    RealmCodeDescription object1 = helper.getCodeDescription("UNIT", parentCode);
                    if (object1 != null) {
                        setObject.setResponsibleUnit(null);
                        setObject.setResponsibleUnitText(null);
                        parentController.onUpdate();

                        // The reverse slide animates moving up a level, the opposite of the
                        // drill-down slide.
                        getRouter().setRoot(RouterTransaction.with(ActiveResponsibleUnitTabController
                                .newInstance(object1.getParentCode()))
                                .pushChangeHandler(new ReverseSlideChangeHandler())
                                .popChangeHandler(new ReverseSlideChangeHandler()));
                    }
                });
            }
        }
    }

    private void initSelection() {
        String code = setObject.getResponsibleUnit();
        // Linear scan that stops at the first row whose code matches; if the chosen unit is not on
        // this level, nothing is marked.
        if (!TextUtils.isEmpty(code) && adapter.getItemCount() > 0) {
            // check if selected item is in the list, set position to trigger
            // selection state when data is updated
            for (int i=0; i < adapter.getItemCount(); i++) {
                RealmCodeDescription item = adapter.getItem(i);
                if (item != null && item.getCode().equals(code)) {
                    // Stores both position and code so the row renders checked; the adapter is not
                    // notified here.
                    adapter.setSelection(i, code);
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // remove listener
        if (searchView != null)
            searchView.setOnQueryTextListener(null);

        // Clearing the constraint before the reload below makes the level list come back
        // unfiltered.
        searchEnabled = false;
        searchConstraint = null;

        // parentCode may have changed through a click on a search result, so the header is rebuilt
        // before it is shown again.
        updateHeader();

        // show header container with a transition
        Transition transition = new AutoTransition();
        transition.setDuration(150);
        // Animates the visibility change in the header container over 150 ms.
        TransitionManager.beginDelayedTransition(headerView, transition);
        headerView.setVisibility(View.VISIBLE);

        adapter.updateData(helper.getCodeDescriptions("UNIT", parentCode, searchConstraint));
        initSelection();
        // Notified after initSelection so that rows rebind with the restored checked state.
        adapter.notifyDataSetChanged();

        // The 300 ms delay lets the 150 ms header transition finish before the button appears.
        if (fab != null) {
            // show button with delay to allow transition to finish first
            fab.postDelayed(() -> fab.show(), 300);
        }

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        // hide header container with a transition
        Transition transition = new AutoTransition();
        transition.setDuration(150);
        TransitionManager.beginDelayedTransition(headerView, transition);
        // The header is hidden because search results are not tied to one level.
        headerView.setVisibility(View.GONE);

        // restore query text listener
        if (searchView != null)
            searchView.setOnQueryTextListener(queryTextListener);

        searchEnabled = true;
        updateList();

        if (fab != null)
            fab.hide();

        return true;
    }

    @Override
    public void updateList() {
        // Search ignores parentCode and matches units on every level.
        adapter.updateData(helper.getCodeDescriptions("UNIT", searchConstraint));
    }
}
