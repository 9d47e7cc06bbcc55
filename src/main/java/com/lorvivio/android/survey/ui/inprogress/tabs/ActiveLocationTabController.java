/*
 * Lets the user pick the survey's active location by moving through a tree of LOCATION code
 * descriptions, one level per controller instance. Each instance lists the children of parentCode.
 * A tap stores the code and text on the header shared by the parent pager and saves it as the
 * active location. The secondary action clears the choice and makes a new instance for the tapped
 * entry the router root. A sticky header shows the current parent and climbs one level when
 * clicked. Search hides that header and queries without the parent filter, and collapsing restores
 * the level view and selection.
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

public class ActiveLocationTabController extends SurveyBaseSearchRecyclerViewController {

	/**
	 * This bundle key keeps the level being listed in the controller's arguments, so it persists
	 * when the controller is re-created from them.
	 */
	private static final String BUNDLE_PARENT_CODE = "parentCode";

	private ViewGroup headerView;
	private TextView headerText;
	private RealmSetSurveyHeader setObject;
	private String parentCode;
	private CodeDescriptionAdapter adapter;
	private SurveyInProgressPagerController parentController;

	/**
	 * Used when drilling down or up: the instance is built with the code whose children it should
	 * list.
	 */
	public static ActiveLocationTabController newInstance(String parent) {
		Bundle b = new Bundle();
		b.putString(BUNDLE_PARENT_CODE, parent);
		return new ActiveLocationTabController(b);
	}

	/**
	 * The no-argument constructor starts at the top level with an empty parentCode. onViewBound
	 * may then move to the stored location's parent.
	 */
	public ActiveLocationTabController() {
		parentCode = "";
	}

	public ActiveLocationTabController(Bundle args) {
		super(args);
		if (args != null) {
			parentCode = args.getString(BUNDLE_PARENT_CODE, "");
		} else {
			parentCode = "";
		}
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.location_title);
	}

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
		return R.layout.controller_tab_recyclerview;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
		// The parent must be a SurveyInProgressPagerController, or the cast throws.
		// parentController and setObject are set before the view is built because
		// isCloseIndicatorEnabled, onViewBound and all the listeners read them.
		parentController = (SurveyInProgressPagerController) getParentController();
		setObject = parentController.getSetObject();

		return super.onCreateView(inflater, container, savedViewState);
	}

	@Override
	protected RecyclerView.Adapter onCreateAdapter(Context context) {
		// This lists the LOCATION entries under parentCode, narrowed by searchConstraint. The
		// adapter is kept in a field because initSelection, the search callbacks and updateList
		// reuse it.
		RealmResults<RealmCodeDescription> items = helper.getCodeDescriptions("LOCATION", parentCode, searchConstraint);
		adapter = new CodeDescriptionAdapter(items);
		adapter.setOnItemClickListener(new CodeDescriptionAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, RealmCodeDescription newObject) {
				// The picked item's parent becomes the current level, so a later updateHeader
				// shows the level the choice came from.
				parentCode = newObject.getParentCode();

				setObject.setLocation(newObject.getCode());
				setObject.setLocationText(newObject.getDescription());
				// Besides updating the in-memory header, the code is persisted as the active
				// location through the core, using this controller's Realm.
				SurveyManager.getCore().saveActiveLocation(helper.getRealm(), newObject.getCode());

				parentController.onUpdate();
				collapseSearchView();
			}
		});

		adapter.setOnSecondaryItemClickListener(new CodeDescriptionAdapter.OnSecondaryItemClickListener() {
			@Override
			public void onSecondaryItemClick(int position, RealmCodeDescription newObject) {
				// Drilling into an entry clears the chosen location first, so the step cannot
				// advance until an item is picked again.
				setObject.setLocation(null);
				setObject.setLocationText(null);
				parentController.onUpdate();

				// setRoot replaces the router's root instead of pushing onto it. The new instance
				// lists the children of the tapped code and slides in forward.
				getRouter().setRoot(RouterTransaction.with(ActiveLocationTabController.newInstance(newObject.getCode()))
						.pushChangeHandler(new SlideChangeHandler())
						.popChangeHandler(new SlideChangeHandler()));
			}
		});
		return adapter;
	}

	@Override
	protected void onViewBound(View view) {
		// Start at the parent level of the selected location, or drop a selection that no longer exists
		if (TextUtils.isEmpty(parentCode) && !TextUtils.isEmpty(setObject.getLocation())) {
			// This looks the stored location up to find its level. A code no longer present is
			// cleared, and the pager is told about the change.
			RealmCodeDescription newObject = helper.getCodeDescription("LOCATION", setObject.getLocation());
			if (newObject != null) {
				parentCode = newObject.getParentCode();
			} else {
				setObject.setLocation(null);
				setObject.setLocationText(null);
				parentController.onUpdate();
			}
		}

		// The base binding runs only after parentCode is settled.
		super.onViewBound(view);

		setEmptyText(com.lorvivio.shared.R.string.list_empty);
		setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty);

		// setupHeader needs header_container and text_header from the bound view, and
		// initSelection reads the adapter, so both come last.
		setupHeader(view);
		initSelection();
	}

	private void setupHeader(View view) {
		setStickyHeader(R.layout.list_item_choice_code_description_header);

		headerView = view.findViewById(R.id.header_container);
		headerText = view.findViewById(R.id.text_header);

		updateHeader();
	}

	private void updateHeader() {
		// An empty parentCode means the top level, where the header is disabled and blank. A
		// parentCode with no matching entry leaves the header as it was.
		if (TextUtils.isEmpty(parentCode)) {
			// TOP
			headerView.setEnabled(false);
			headerText.setText(null);
		} else {
			RealmCodeDescription newObject = helper.getCodeDescription("LOCATION", parentCode);
			if (newObject != null) {
				headerView.setEnabled(true);
				headerText.setText(newObject.getDescription());
				headerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The parent is looked up again at click time, because parentCode can
						// change after the listener is attached, for example through an item tap.
						RealmCodeDescription newObject1 = helper.getCodeDescription("LOCATION", parentCode);
						if (newObject1 != null) {
							setObject.setLocation(null);
							setObject.setLocationText(null);
							parentController.onUpdate();
							// Going up clears the selection and makes an instance for the parent's
							// own parent code the root, using the reverse slide. From the first
							// level below the top, that code may be empty, which shows the top
							// level.
							getRouter().setRoot(RouterTransaction.with(ActiveLocationTabController.newInstance(newObject1.getParentCode()))
											.pushChangeHandler(new ReverseSlideChangeHandler())
											.popChangeHandler(new ReverseSlideChangeHandler()));
						}
					}
				});
			}
		}
	}

	/**
	 * This highlights and scrolls to the stored location if the current list contains it. For
	 * example, a match at position 3 selects item 3 and scrolls there. A blank or absent location
	 * changes nothing.
	 */
	private void initSelection() {
		String location = setObject.getLocation();
		if (!TextUtils.isEmpty(location)) {
			if (adapter.getItemCount() > 0) {
				for (int i = 0; i < adapter.getItemCount(); i++) {
					RealmCodeDescription description = adapter.getItem(i);
					if (description != null) {
						if (description.getCode().equals(location)) {
							adapter.setSelection(i, location);
							// The pager is notified only when a match is found, and the loop stops
							// at the first match.
							parentController.onUpdate();
							recyclerView.scrollToPosition(i);
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
		}

		// Leaving search clears the constraint before updateHeader and the reload, so the list
		// returns to parentCode's children without a text filter.
		searchEnabled = false;
		searchConstraint = null;
		updateHeader();

		Transition transition = new AutoTransition();
		transition.setDuration(150);
		// The header reappears with a 150 ms AutoTransition.
		TransitionManager.beginDelayedTransition(headerView, transition);
		headerView.setVisibility(View.VISIBLE);

		adapter.updateData(helper.getCodeDescriptions("LOCATION", parentCode, searchConstraint));

		// The selection is reapplied to the reloaded data before the adapter is told to redraw.
		initSelection();
		adapter.notifyDataSetChanged();

		if (fab != null) {
			// The fab is shown again 300 ms after collapsing rather than at once.
			fab.postDelayed(new Runnable() {
				@Override
				public void run() {
					fab.show();
				}
			}, 300);
		}
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		if (searchView != null) {
			// The query listener is attached only while search is expanded, and collapse removes
			// it again.
			searchView.setOnQueryTextListener(queryTextListener);
		}

		searchEnabled = true;
		searchConstraint = null;

		Transition transition = new AutoTransition();
		transition.setDuration(150);
		TransitionManager.beginDelayedTransition(headerView, transition);
		// The level header is hidden during search, since search results are not filtered by
		// parentCode.
		headerView.setVisibility(View.GONE);

		updateList();

		if (fab != null) {
			fab.hide();
		}
		return true;
	}

	@Override
	public void updateList() {
		// Search uses the query overload without parentCode, so matches are not limited to the
		// current level.
		adapter.updateData(helper.getCodeDescriptions("LOCATION", searchConstraint));
	}
}
