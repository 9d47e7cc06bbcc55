/*
 * Lists the optional survey sections for a survey type and catalog type and returns the id of the
 * tapped section. The result goes into a Bundle under BUNDLE_SECTION_ID, and then this controller
 * pops itself. newInstance packs both types and a list of sections to leave out into the
 * arguments. The constructor reads the two types back into fields. The ignored list is read from
 * the arguments only when the adapter is built.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.legacy.RealmFlexibleAdapter;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveySection;
import com.lorvivio.android.survey.ui.base.SurveyBaseRecyclerViewController;
import com.lorvivio.shared.ui.recyclerview.FlexibleAdapter;

import io.realm.RealmResults;

import java.util.ArrayList;

public class AddSurveySectionChoiceController extends SurveyBaseRecyclerViewController
        implements FlexibleAdapter.OnItemClickListener<RealmSurveySection> {
    /**
     * Argument keys filled by newInstance; the constructor reads the survey and catalog types from
     * these keys.
     */
    private static final String BUNDLE_SURVEY_TYPE = "surveyType";
    private static final String BUNDLE_CATALOG_TYPE = "catalogType";
    public static final String BUNDLE_IGNORED_SECTIONS = "ignoredSections";

    public static final String BUNDLE_SECTION_ID = "id";
    private String surveyType;
    private String catalogType;

    /**
     * Called directly by newInstance and with the same arguments Bundle when the controller is
     * re-created, so the fields are filled again from the arguments.
     */
    public AddSurveySectionChoiceController(Bundle args) {
        super(args);
        surveyType = getArgs().getString(BUNDLE_SURVEY_TYPE);
        catalogType = getArgs().getString(BUNDLE_CATALOG_TYPE);
    }

    public static AddSurveySectionChoiceController newInstance(String surveyType, String catalogType,
                                                               ArrayList<RealmSetSurveySection> ignoredSections) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_TYPE, surveyType);
        args.putString(BUNDLE_CATALOG_TYPE, catalogType);
        args.putParcelableArrayList(BUNDLE_IGNORED_SECTIONS, ignoredSections);
        return new AddSurveySectionChoiceController(args);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.add_survey_section_title);
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        // Sections in the ignored list, read fresh from the arguments, are passed to the query so
        // they can be left out of the choices.
        RealmResults<RealmSurveySection> items = helper.getOptionalSections(surveyType, catalogType,
                                                                            getArgs().getParcelableArrayList(
                                                                                    BUNDLE_IGNORED_SECTIONS));
        RealmFlexibleAdapter<RealmSurveySection> adapter =
                new RealmFlexibleAdapter<RealmSurveySection>(R.layout.list_item_choice_survey_section,
                                                             new int[] {R.id.text1, R.id.text2}, items) {
                    @Override
                    public String getColumnValue(RealmSurveySection item, int column) {
                        switch (column) {
                            case 0:
                                return item.getText();
                            case 1:
                                // The second column is a description built from the format string
                                // with the section's question count, for example 4 questions fill
                                // the placeholder with 4.
                                return AddSurveySectionChoiceController.this.getResources()
                                        .getString(R.string.add_survey_section_description,
                                                   item.getQuestions().size());
                        }
                        // Any column other than 0 and 1 has no value.
                        return null;
                    }
                };
        // The controller is its own click listener, so taps go to onItemClick below.
        adapter.setOnItemClickListener(this);
        adapter.setMode(1);
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty);
        setStickyHeader(R.layout.list_item_survey_section_header);
    }

    @Override
    public void onItemClick(int position, RealmSurveySection item) {
        Bundle result = new Bundle();
        result.putString(BUNDLE_SECTION_ID, item.getId());
        setResult(result);
        popCurrentController();
    }
}
