/*
 * Lists the catalog entries of one catalog type and code group so that a single code can be
 * picked. The currently chosen code is passed in and marked by the adapter. Tapping an entry
 * returns its code and code text as the result and closes the screen at once. BUNDLE_CODE serves
 * both as the argument key for the preselected code and as the result key.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.ui.base.SurveyBaseRecyclerViewController;
import com.lorvivio.shared.R;

import io.realm.RealmResults;

public class LorvivioCatalogChoiceController extends SurveyBaseRecyclerViewController {

    public static final String BUNDLE_CODE = "code";
    public static final String BUNDLE_CODE_TEXT = "codeText";

    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_CATALOG_TYPE = "catalogType";
    private static final String BUNDLE_CODE_GROUP = "codeGroup";

    private String selectedCode;

    /**
     * selectedCode may be null when nothing is chosen yet; the adapter then marks no row.
     */
    public static LorvivioCatalogChoiceController newInstance(String title, String catalogType, String codeGroup, String selectedCode) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_CATALOG_TYPE, catalogType);
        args.putString(BUNDLE_CODE_GROUP, codeGroup);
        args.putString(BUNDLE_CODE, selectedCode);

        return new LorvivioCatalogChoiceController(args);
    }

    public LorvivioCatalogChoiceController(Bundle bundle) {
        super(bundle);

        selectedCode = getArgs().getString(BUNDLE_CODE);
    }

    @Override
    protected String getTitle() {
        // Falls back to an empty title when none was passed.
        return getArgs().getString(BUNDLE_TITLE, "");
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // Queries entries through the base controller's helper, filtered by the catalog type and
        // code group from the arguments.
        RealmResults<RealmLorvivioCatalog> items = helper.getLorvivioCatalogs(getArgs().getString(BUNDLE_CATALOG_TYPE), getArgs().getString(BUNDLE_CODE_GROUP));

        LorvivioCatalogChoiceAdapter adapter = new LorvivioCatalogChoiceAdapter(items);
        adapter.setSelection(selectedCode);
        adapter.setOnItemClickListener(new LorvivioCatalogChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmLorvivioCatalog item) {
                Bundle result = new Bundle();
                result.putString(BUNDLE_CODE, item.getCode());
                result.putString(BUNDLE_CODE_TEXT, item.getCodeText());

                // The result is set before the pop so that the caller gets it on return.
                setResult(result);

                getRouter().popCurrentController();
            }
        });

        return adapter;
    }

    @Override
    public void onViewBound(View view) {
        super.onViewBound(view);

        // Shown when the query yields no entries.
        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty);
    }
}
