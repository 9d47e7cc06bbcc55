/*
 * Lets the user pick one code from a hierarchical code list of one catalog type, one level at a
 * time: the children of parentCode. Tapping an entry returns its code and description under
 * BUNDLE_CODE and BUNDLE_CODE_TEXT and closes the screen. The secondary action swaps this screen
 * for one showing that entry's children, and the header, which shows the parent's description,
 * swaps it for the level above. Each swap keeps the target controller and request code, so the
 * result still reaches the original caller. Opening search hides the header and searches by text
 * without the level limit; closing it restores the level and the selection.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.ui.base.SurveyBaseSearchRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.tabs.CodeDescriptionAdapter;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.controller.changehandler.ReverseSlideChangeHandler;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;

import io.realm.RealmResults;

public class ActiveChoiceController extends SurveyBaseSearchRecyclerViewController {

    private static final String BUNDLE_TITLE = "title";

    private static final String BUNDLE_PARENT_CODE = "parentCode";
    /**
     * Keys of the result bundle; BUNDLE_CODE also holds the code already selected when the screen
     * opens.
     */
    public static final String BUNDLE_CODE = "code";
    public static final String BUNDLE_CODE_TEXT = "codeText";

    private static final String BUNDLE_CATALOG_TYPE = "catalogType";

    /**
     * Code whose children are listed; empty means the top level. onCreateAdapter may replace it
     * with the parent of the preselected code.
     */
    private String parentCode;
    private CodeDescriptionAdapter adapter;

    private ViewGroup headerView;
    private TextView headerText;

    public static ActiveChoiceController newInstance(String title, String catalogType, String parentCode, String code) {
        final Bundle args = new Bundle();

        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_CATALOG_TYPE, catalogType);
        args.putString(BUNDLE_PARENT_CODE, parentCode);
        args.putString(BUNDLE_CODE, code);

        return new ActiveChoiceController(args);
    }

    public ActiveChoiceController(Bundle args) {
        super(args);

        // Empty instead of null when absent or null, so the TextUtils.isEmpty checks treat both
        // the same.
        this.parentCode = args.getString(BUNDLE_PARENT_CODE, "");
    }

    @Override
    protected String getTitle() {
        return getArgs().getString(BUNDLE_TITLE, "");
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search;
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {

        // With no parent code but a current code, the list opens at the level that contains that
        // code. For example, code "B1" with parent "B" lists the children of "B", where "B1" can
        // then be marked.
        if (TextUtils.isEmpty(parentCode) && !TextUtils.isEmpty(getArgs().getString(BUNDLE_CODE))) {
            final RealmCodeDescription codeDescription = helper.getCodeDescription(getArgs().getString(BUNDLE_CATALOG_TYPE), getArgs().getString(BUNDLE_CODE));

            if (codeDescription != null) {
                this.parentCode = codeDescription.getParentCode();
            }
        }

        final RealmResults<RealmCodeDescription> codeDescriptions = helper.getCodeDescriptions(getArgs().getString(BUNDLE_CATALOG_TYPE), parentCode, searchConstraint);

        adapter = new CodeDescriptionAdapter(codeDescriptions);
        adapter.setOnItemClickListener(new CodeDescriptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmCodeDescription item) {
                Bundle result = new Bundle();
                // Result for the target controller; the screen is popped right after setting it.
                result.putString(BUNDLE_CODE, item.getCode());
                result.putString(BUNDLE_CODE_TEXT, item.getDescription());

                setResult(result);
                getRouter().popCurrentController();
            }
        });

        adapter.setOnSecondaryItemClickListener(new CodeDescriptionAdapter.OnSecondaryItemClickListener() {
            @Override
            public void onSecondaryItemClick(int position, RealmCodeDescription item) {
                // Drills into the tapped entry's children; a null code means nothing is
                // preselected at the next level.
                BaseController controller = ActiveChoiceController.newInstance(getArgs().getString(BUNDLE_TITLE), getArgs().getString(BUNDLE_CATALOG_TYPE), item.getCode(), null);

                // Copying the target keeps the result going to the original requester, and
                // replacing the top controller keeps a single chooser on the stack.
                controller.setTargetController(getTargetController());
                controller.setTargetRequestCode(getTargetRequestCode());

                getRouter().replaceTopController(RouterTransaction.with(controller)
                        .pushChangeHandler(new SlideChangeHandler())
                        .popChangeHandler(new SlideChangeHandler()));
            }
        });

        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty);

        setupHeader(view);

        initSelection();
    }

    private void setupHeader(View view) {
        // The header layout and ids come from the survey module's R, because the imported R is the
        // shared one used for the menu and empty-state resources.
        setStickyHeader(com.lorvivio.android.survey.R.layout.list_item_choice_code_description_header);

        headerView = view.findViewById(com.lorvivio.android.survey.R.id.header_container);
        headerText = view.findViewById(com.lorvivio.android.survey.R.id.text_header);

        updateHeader();
    }

    private void updateHeader() {
        // The top level has no parent to show. If the parent code is not found, the header keeps
        // its current visibility and gets no click handler.
        if (TextUtils.isEmpty(parentCode)) {
            headerView.setVisibility(View.GONE);
        } else {
            final RealmCodeDescription codeDescription = helper.getCodeDescription(getArgs().getString(BUNDLE_CATALOG_TYPE), parentCode);
            if (codeDescription != null) {
                headerText.setText(codeDescription.getDescription());

                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up again at click time to get the parent's own parent, which
                        // becomes the level shown next; a null parent there leads back to the top
                        // level.
                        final RealmCodeDescription codeDescription = helper.getCodeDescription(getArgs().getString(BUNDLE_CATALOG_TYPE), parentCode);
                        if (codeDescription != null) {
                            BaseController controller = ActiveChoiceController.newInstance(getArgs().getString(BUNDLE_TITLE), getArgs().getString(BUNDLE_CATALOG_TYPE), codeDescription.getParentCode(), null);

                            controller.setTargetController(getTargetController());
                            controller.setTargetRequestCode(getTargetRequestCode());

                            getRouter().replaceTopController(RouterTransaction.with(controller)
                                    .pushChangeHandler(new ReverseSlideChangeHandler())
                                    .popChangeHandler(new ReverseSlideChangeHandler()));
                        }
                    }
                });
            }
        }
    }

    private void initSelection() {
        final String selection = getArgs().getString(BUNDLE_CODE);

        // Nothing to mark without a preselected code or with an empty list.
        if (TextUtils.isEmpty(selection) || adapter.getItemCount() <= 0) {
            return;
        }

        int selectPosition = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final RealmCodeDescription item = adapter.getItem(i);
            // Only the first entry with a matching code is marked.
            if (item != null && item.getCode().equals(selection)) {
                selectPosition = i;
                break;
            }
        }

        // selectPosition stays -1 when no entry matches, and the list is then neither marked nor
        // scrolled. A match at position 5 scrolls to position 4.
        if (selectPosition >= 0) {
            adapter.setSelection(selectPosition, selection);
            // keep the item above the selection in view
            recyclerView.scrollToPosition(selectPosition - 1);
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Detaching the query listener stops typing from running queries once search is closed.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }

        searchEnabled = false;
        searchConstraint = null;

        // Sets the header text and click handler again for the current parentCode before the
        // header is animated back in.
        updateHeader();

        Transition changeBounds = new AutoTransition();
        changeBounds.setDuration(150);
        TransitionManager.beginDelayedTransition(headerView, changeBounds);
        headerView.setVisibility(TextUtils.isEmpty(parentCode) ? View.GONE : View.VISIBLE);

        // Returns to the children of parentCode with the constraint cleared, then marks the
        // preselected code again on the new data.
        adapter.updateData(helper.getCodeDescriptions(getArgs().getString(BUNDLE_CATALOG_TYPE), parentCode, searchConstraint));
        initSelection();
        adapter.notifyDataSetChanged();

        if (fab != null) {
            // The button comes back 300 ms later, not at once.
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
            searchView.setOnQueryTextListener(queryTextListener);
        }

        searchEnabled = true;
        searchConstraint = null;

        Transition changeBounds = new AutoTransition();
        changeBounds.setDuration(150);
        TransitionManager.beginDelayedTransition(headerView, changeBounds);
        // The header belongs to browsing by level and stays hidden while searching.
        headerView.setVisibility(View.GONE);

        updateList();

        if (fab != null) {
            fab.hide();
        }

        return true;
    }

    @Override
    public void updateList() {
        // Unlike the level query, this overload gets no parent code, so search results are not
        // limited to the current level.
        adapter.updateData(helper.getCodeDescriptions(getArgs().getString(BUNDLE_CATALOG_TYPE), searchConstraint));
    }
}
