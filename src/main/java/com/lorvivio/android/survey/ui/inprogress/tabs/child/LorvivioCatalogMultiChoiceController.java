/*
 * Lets the user tick several entries of one catalog type and code group. Codes passed in the
 * arguments are checked in the adapter when the view is bound. After every tap, the controller
 * rebuilds the checked codes and their texts and stores them as the result without closing, so
 * leaving the screen returns the latest selection. The adapter field is shared between
 * onCreateAdapter and onViewBound, and onViewBound relies on the adapter already existing.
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

import java.util.ArrayList;

public class LorvivioCatalogMultiChoiceController extends SurveyBaseRecyclerViewController {

    /**
     * BUNDLE_CODES is both the argument key for preselected codes and the result key for checked
     * codes; BUNDLE_CODE_TEXTS holds the matching texts in the same order.
     */
    public static final String BUNDLE_CODES = "codes";
    public static final String BUNDLE_CODE_TEXTS = "codeTexts";

    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_CATALOG_TYPE = "catalogType";
    private static final String BUNDLE_CODE_GROUP = "codeGroup";

    private LorvivioCatalogMultiChoiceAdapter adapter;

    /**
     * validAnswerType is stored as the catalog type used to query entries.
     */
    public static LorvivioCatalogMultiChoiceController newInstance(String title, String validAnswerType, String codeGroup, ArrayList<String> selectedCodes) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putString(BUNDLE_CATALOG_TYPE, validAnswerType);
        args.putString(BUNDLE_CODE_GROUP, codeGroup);
        args.putStringArrayList(BUNDLE_CODES, selectedCodes);

        return new LorvivioCatalogMultiChoiceController(args);
    }

    public LorvivioCatalogMultiChoiceController(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected String getTitle() {
        return getArgs().getString(BUNDLE_TITLE, "");
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        RealmResults<RealmLorvivioCatalog> items = helper.getLorvivioCatalogs(getArgs().getString(BUNDLE_CATALOG_TYPE), getArgs().getString(BUNDLE_CODE_GROUP));

        adapter = new LorvivioCatalogMultiChoiceAdapter(items);
        adapter.setOnItemClickListener(new LorvivioCatalogMultiChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RealmLorvivioCatalog item) {

                // Walks the data in list order, so the result follows catalog order rather than
                // tap order. A preselected code missing from the data stays checked in the adapter
                // but never appears in the result.
                if (adapter.getData() != null) {
                    ArrayList<String> selectedValues = new ArrayList<>();
                    // selectedValueCodes receives each checked entry's code text, index-aligned
                    // with selectedValues.
                    ArrayList<String> selectedValueCodes = new ArrayList<>();
                    for (RealmLorvivioCatalog choice : adapter.getData()) {
                        if (adapter.isItemChecked(choice.getCode())) {
                            selectedValues.add(choice.getCode());
                            selectedValueCodes.add(choice.getCodeText());
                        }
                    }

                    Bundle result = new Bundle();
                    result.putStringArrayList(BUNDLE_CODES, selectedValues);
                    result.putStringArrayList(BUNDLE_CODE_TEXTS, selectedValueCodes);

                    // Overwritten on every tap, including when nothing is left checked, which
                    // yields two empty lists.
                    setResult(result);
                }
            }
        });

        return adapter;
    }

    @Override
    public void onViewBound(View view) {
        super.onViewBound(view);

        setEmptyText(R.string.list_empty);
        setEmptyDrawable(R.drawable.ic_empty);

        // Marks the preselected codes without notifying the adapter, so rows pick up the state
        // when they are bound.
        if (getArgs().containsKey(BUNDLE_CODES)) {
            ArrayList<String> selectedCodes = getArgs().getStringArrayList(BUNDLE_CODES);
            if (selectedCodes != null) {
                for (String code : selectedCodes) {
                    adapter.setItemChecked(code, true);
                }
            }
        }
    }
}
