/*
 * Shows a drill-down list of "UNIT" catalog entries inside a survey pager tab and writes the
 * chosen entry into the survey header object it shares with the parent pager. A primary tap stores
 * the row's code and description, saves it as the active responsible unit, and notifies the
 * parent. A secondary tap clears the choice and replaces the router root with a new instance
 * scoped to that row's code. The header row goes back one level. Expanding search switches the
 * list to a query without the parent code, and collapsing restores the scoped list and its
 * selection.
 */
package ui.main.process;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.CodeDescriptionAdapter;
import com.lorvivio.shared.ui.controller.changehandler.ReverseSlideChangeHandler;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;

import io.realm.RealmResults;

public class SchmersalActiveResponsibleUnitTabController extends SurveyBaseSearchRecyclerViewController {

    /**
     * Key under which newInstance stores the parent code in the arguments bundle.
     */
    private static final String BUNDLE_PARENT_CODE = "parentCode";
    /**
     * Catalog type passed to every helper lookup in this controller.
     */
    private static final String CATALOG_TYPE = "UNIT";

    private ViewGroup headerView;
    private TextView headerText;

    private SurveyInProgressPagerController parentController;
    private RealmSetSurveyHeader setObject;
    /**
     * Code whose children are listed; the constructors never leave it null, using "" when none is
     * given.
     */
    private String parentCode;

    private CodeDescriptionAdapter adapter;

    /**
     * A null parentCode still becomes "" later, because Bundle.getString with a default also
     * returns the default for an explicitly stored null.
     */
    public static SchmersalActiveResponsibleUnitTabController newInstance(@Nullable String parentCode) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_PARENT_CODE, parentCode);

        return new SchmersalActiveResponsibleUnitTabController(args);
    }

    public SchmersalActiveResponsibleUnitTabController() {
        this.parentCode = "";
    }

    public SchmersalActiveResponsibleUnitTabController(Bundle args) {
        super(args);

        // Guards against a null bundle so parentCode still starts as "".
        if (args != null) {
            parentCode = args.getString(BUNDLE_PARENT_CODE, "");
        } else {
            parentCode = "";
        }
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.working_location);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Reads parentController, so it only works after onCreateView has assigned it.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes this tab lives in a SurveyInProgressPagerController; any other parent
        // throws ClassCastException, and setObject is taken from that parent before the base view
        // is built.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter onCreateAdapter(@NonNull Context context) {
        // The initial query uses both the current parentCode and any search constraint already
        // set.
        RealmResults<RealmCodeDescription> items = helper.getCodeDescriptions(CATALOG_TYPE, parentCode, searchConstraint);
        adapter = new CodeDescriptionAdapter(items);
        adapter.setOnItemClickListener(new CodeDescriptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NonNull RealmCodeDescription item) {
                // Keeps parentCode at the tapped row's level, so a later header refresh or search
                // collapse queries that same level.
                parentCode = item.getParentCode();

                setObject.setResponsibleUnit(item.getCode());
                setObject.setResponsibleUnitText(item.getDescription());

                // Persists the code through the shared Realm instance as well as writing it into
                // the header object.
                SurveyManager.getCore().saveActiveResponsibleUnit(helper.getRealm(), item.getCode());
                parentController.onUpdate();

                collapseSearchView();
            }
        });
        adapter.setOnSecondaryItemClickListener(new CodeDescriptionAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, @NonNull RealmCodeDescription item) {
                // Drilling into a row drops the current choice first, so the parent sees no
                // selection while the user browses deeper; for example, a secondary tap on code X
                // rebuilds the tab with parentCode X.
                setObject.setResponsibleUnit(null);
                setObject.setResponsibleUnitText(null);
                parentController.onUpdate();

                getRouter().setRoot(RouterTransaction.with(SchmersalActiveResponsibleUnitTabController.newInstance(item.getCode()))
                        .pushChangeHandler(new SlideChangeHandler())
                        .popChangeHandler(new SlideChangeHandler()));
            }
        });
        return adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search;
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        // When opened at the top level with a stored unit, parentCode jumps to that unit's parent
        // so its siblings are listed; if the stored code is no longer in the catalog, the stale
        // choice is cleared and the parent notified.
        if (TextUtils.isEmpty(parentCode) && !TextUtils.isEmpty(setObject.getResponsibleUnit())) {
            RealmCodeDescription unit = helper.getCodeDescription(CATALOG_TYPE, setObject.getResponsibleUnit());
            if (unit != null) {
                parentCode = unit.getParentCode();
            } else {
                setObject.setResponsibleUnit(null);
                setObject.setResponsibleUnitText(null);
                parentController.onUpdate();
            }
        }
        super.onViewBound(view);
        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty);
        setupHeader(view);
        // Runs last because it reads adapter, which must exist by this point.
        initSelection();
    }


    private void setupHeader(@NonNull View view) {
        setStickyHeader(R.layout.list_item_choice_code_description_header);
        headerView = view.findViewById(R.id.header_container);
        headerText = view.findViewById(R.id.text_header);

        // The header starts visible. Expanding a search hides it and collapsing shows it again.
        view.findViewById(R.id.header_container).setVisibility(View.VISIBLE);

        updateHeader();
    }

    /**
     * With an empty parentCode the header is disabled and blank; if the parent code is not found,
     * the header keeps its previous state and listener.
     */
    private void updateHeader() {
        if (TextUtils.isEmpty(parentCode)) {
            headerView.setEnabled(false);
            headerText.setText(null);
        } else {
            RealmCodeDescription parent = helper.getCodeDescription(CATALOG_TYPE, parentCode);
            if (parent != null) {
                headerView.setEnabled(true);
                headerText.setText(parent.getDescription());
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The parent is looked up again at click time using parentCode as it is
                        // then, not the entry found when the header was built.
                        RealmCodeDescription parent = helper.getCodeDescription(CATALOG_TYPE, parentCode);
                        if (parent != null) {
                            setObject.setResponsibleUnit(null);
                            setObject.setResponsibleUnitText(null);
                            parentController.onUpdate();

                            // Goes up one level with a reverse slide: if the shown parent P has
                            // parent code G, the new tab lists G's children.
                            getRouter().setRoot(RouterTransaction.with(SchmersalActiveResponsibleUnitTabController.newInstance(parent.getParentCode()))
                                    .pushChangeHandler(new ReverseSlideChangeHandler())
                                    .popChangeHandler(new ReverseSlideChangeHandler()));
                        }
                    }
                });
            }
        }
    }

    private void initSelection() {
        String code = setObject.getResponsibleUnit();
        // Nothing is selected when no code is stored or the list is empty; otherwise the scan
        // stops at the first row whose code matches and scrolls to it.
        if (!TextUtils.isEmpty(code) && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RealmCodeDescription item = adapter.getItem(i);
                if (item != null && item.getCode().equals(code)) {
                    adapter.setSelection(i, code);
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        // Search state is reset before updateHeader and the list query, so both see a null
        // constraint.
        searchEnabled = false;
        searchConstraint = null;

        updateHeader();

        Transition transition = new AutoTransition();
        transition.setDuration(150L);
        TransitionManager.beginDelayedTransition(headerView, transition);
        headerView.setVisibility(View.VISIBLE);

        // Rebuilds the list scoped by parentCode, with the constraint now null.
        adapter.updateData(helper.getCodeDescriptions(CATALOG_TYPE, parentCode, searchConstraint));

        // Selection is restored before notifyDataSetChanged so the rebound rows show it.
        initSelection();

        adapter.notifyDataSetChanged();

        if (fab != null) {
            // The button reappears 300 ms later, after the 150 ms header transition has finished.
            fab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab.show();
                }
            }, 300L);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Transition transition = new AutoTransition();
        transition.setDuration(150L);
        // Hides the header with the same 150 ms transition that collapse uses to show it again.
        TransitionManager.beginDelayedTransition(headerView, transition);
        headerView.setVisibility(View.GONE);

        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }

        searchEnabled = true;

        updateList();

        if (fab != null) {
            fab.hide();
        }

        return true;
    }

    @Override
    public void updateList() {
        // Calls the overload without parentCode, so search results are not limited to the current
        // level.
        adapter.updateData(helper.getCodeDescriptions(CATALOG_TYPE, searchConstraint));
    }
}
