/*
 * Shows one overview row for each section of the survey set held by the parent pager controller,
 * with how many visible answers in that section are still open. It also totals answered and
 * visible answers for a toolbar counter. onCreateView takes parentController and setObject from
 * the parent. createList builds the rows and totals, and onViewBound writes the totals into the
 * counter and hides the floating button when the helper finds no optional sections. The button
 * opens a section chooser; its result reaches onResult, which copies the chosen catalog section
 * and its questions into a new set section appended to setObject.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyQuestion;
import com.lorvivio.android.survey.model.RealmSurveySection;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.base.SurveyBaseFoxController;
import com.lorvivio.android.survey.ui.fox.SurveySectionOverviewItem;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.AddSurveySectionChoiceController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyQuestionsController;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.ViewRenderer;

import io.realm.RealmResults;

import java.util.ArrayList;

import timber.log.Timber;

public class SurveySectionTabController extends SurveyBaseFoxController {

    /**
     * Links the chooser pushed from the floating button to the section-building branch in
     * onResult; any other request code is passed on to the base class.
     */
    private static final int REQUEST_ADD_SECTION = 100;

    private static final String BUNDLE_TITLE = "title";

    private SurveyInProgressPagerController parentController;

    private RealmSetSurveyHeader setObject;

    /**
     * Totals over all sections: visible answers, and visible answers not equal to "UNKNOWN". Each
     * createList run resets and recomputes them, and updateCountItem displays them.
     */
    private int numberOfQuestions;
    private int sumOfAnsweredQuestions;

    /**
     * Counter entry in the toolbar menu; stays null until onViewBound looks it up.
     */
    private MenuItem counterItem;

    public static SurveySectionTabController newInstance(String title) {
        Bundle args = new Bundle();

        args.putString(BUNDLE_TITLE, title);

        return new SurveySectionTabController(args);
    }

    public SurveySectionTabController() {
    }

    public SurveySectionTabController(Bundle args) {
        super(args);
    }

    @Override
    protected String getTitle() {
        // Falls back to the overview title string when no title was passed or it was null.
        return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.survey_overview_title));
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // parentController is only assigned in onCreateView, so this must not run before the view
        // is created.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_survey_section;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_simple_fab;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // createList, onViewBound, the click handlers and onResult all read these fields, so they
        // are assigned before handing over to super.onCreateView.
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();

        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    protected void createList(Context context) {
        // Registers how overview rows are inflated, before any row of that type is added below.
        adapter.registerRenderer(new ViewRenderer(SurveySectionOverviewItem.TYPE) {
            @Override
            public FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent) {
                return new SurveySectionOverviewItem.ViewHolder(inflate(R.layout.list_item_survey_section_overview, parent));
            }
        });

        adapter.addItem(new SectionItem(context, R.string.survey_overview_section_title));

        // Reset so that a rebuild of the list does not add to the totals of an earlier run.
        sumOfAnsweredQuestions = 0;
        numberOfQuestions = 0;

        for (RealmSetSurveySection section : setObject.getSections()) {
            int numberOfOpenQuestions = 0;
            boolean hasErrors = false;
            // A section counts as mandatory if it needs a work permit number or, further down, if
            // any visible answer is mandatory.
            boolean isMandatory = section.isWorkPermitNumberRequired();
            int numberOfSectionQuestions = 0;
            int sectionSumOfAnsweredQuestions = 0;

            // A required work permit number that is empty makes the section erroneous, whatever
            // its answers are.
            if (section.isWorkPermitNumberRequired() && TextUtils.isEmpty(section.getWorkPermitNumber())) {
                hasErrors = true;
            }

            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                // Hidden answers count neither as open nor as answered, and their mandatory flag
                // is ignored.
                if (!answer.isVisible()) {
                    continue;
                }

                if (answer.isMandatory()) {
                    isMandatory = true;
                    // Only a mandatory answer still at "UNKNOWN" raises an error; open optional
                    // answers just leave the section incomplete.
                    hasErrors |= "UNKNOWN".equals(answer.getAnswer());
                }

                // Example: visible answers A (mandatory, "UNKNOWN") and B (optional, "YES") plus a
                // hidden C give 1 open, 1 answered and 2 questions, with hasErrors true.
                if ("UNKNOWN".equals(answer.getAnswer())) {
                    numberOfOpenQuestions++;
                } else {
                    sectionSumOfAnsweredQuestions++;
                }

                numberOfSectionQuestions++;
            }

            sumOfAnsweredQuestions += sectionSumOfAnsweredQuestions;
            numberOfQuestions += numberOfSectionQuestions;

            SurveySectionOverviewItem item = new SurveySectionOverviewItem(context);

            item.setTitle(section.getText());
            item.setMandatory(isMandatory);

            // There are three states: error (error icon and colour with error text), every visible
            // answer answered (check icon), or optional answers still open (plain icon with the
            // open count). A section with no visible answers and no error has 0 == 0 and shows as
            // done.
            if (hasErrors) {
                item.setIcon(R.drawable.ic_error_outline_black_24dp);
                item.setIconColor(ThemeUtils.getErrorColor(context));
                // A missing work permit number takes precedence over the open-question count in
                // the error text.
                if (section.isWorkPermitNumberRequired() && TextUtils.isEmpty(section.getWorkPermitNumber())) {
                    item.setErrorText(R.string.survey_overview_work_permit_number_required);
                } else {
                    item.setErrorText(getResources().getQuantityString(R.plurals.survey_overview_open_questions, numberOfOpenQuestions, numberOfOpenQuestions));
                }
            } else if (numberOfSectionQuestions == sectionSumOfAnsweredQuestions) {
                item.setIcon(R.drawable.ic_check_circle_black_24dp);
                item.setIconColor(ThemeUtils.getSecondaryColor(context));
                item.setSummary(getResources().getString(R.string.survey_overview_all_done));
            } else {
                item.setIcon(R.drawable.ic_error_outline_black_24dp);
                item.setSummary(getResources().getQuantityString(R.plurals.survey_overview_open_questions, numberOfOpenQuestions, numberOfOpenQuestions));
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pushes the question list for this section onto the parent's router, passing
                    // the set's id and type.
                    parentController.pushController(SurveyQuestionsController.newInstance(setObject.getId(), setObject.getType(), section));
                }
            });

            adapter.addItem(item);
        }
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        counterItem = toolbar.getMenu().findItem(R.id.action_counter);
        // Shows the totals as createList last computed them.
        updateCountItem();

        final ArrayList<RealmSetSurveySection> sections = new ArrayList<>(setObject.getSections());

        // The helper gets the set's type, catalog type and a copy of its current sections; a null
        // or empty result leaves nothing to add, so the button is hidden.
        RealmResults<RealmSurveySection> optionalSections = helper.getOptionalSections(setObject.getType(), setObject.getCatalogType(), sections);
        if (optionalSections == null || optionalSections.size() == 0) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFabButtonClicked(View v) {
        final ArrayList<RealmSetSurveySection> sections = new ArrayList<>(setObject.getSections());
        // The chooser gets a copy of the current section list with the set's type and catalog
        // type; its choice comes back through onResult under REQUEST_ADD_SECTION.
        AddSurveySectionChoiceController controller = AddSurveySectionChoiceController.newInstance(setObject.getType(), setObject.getCatalogType(), sections);

        parentController.pushController(REQUEST_ADD_SECTION, controller);
    }

    private void updateCountItem () {
        // Skipped until onViewBound has found the menu item.
        if (null == counterItem) {
            return;
        }

        counterItem.setTitle(getResources().getString(R.string.survey_counter, sumOfAnsweredQuestions, numberOfQuestions));
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
        if (requestCode != REQUEST_ADD_SECTION) {
            super.onResult(requestCode, result);
            return;
        }

        // A local Realm helper that shadows the inherited helper field; finally closes it even
        // when building the section fails.
        SurveyRealmHelper helper = null;
        try {
            helper = SurveyRealmHelper.newInstance();
            // A null result bundle throws here and is only logged, so no section is added.
            String sectionId = result.getString("id");

            RealmSurveySection catalogSection = helper.getSection(sectionId);

            RealmSetSurveySection setSection = new RealmSetSurveySection();
            setSection.setType(catalogSection.getType());
            setSection.setText(catalogSection.getText());
            setSection.setMaxCustomQuestions(catalogSection.getMaxCustomQuestions());
            setSection.setWorkPermitNumberRequired(catalogSection.isWorkPermitNumberRequired());
            // objectId links the set section back to its catalog section.
            setSection.setObjectId(catalogSection.getId());

            for (RealmSurveyQuestion question : catalogSection.getQuestions()) {
                RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();

                answer.setKey(question.getKey());
                answer.setType(question.getType());
                answer.setQuestionText(question.getText());
                answer.setVisible(question.isVisible());
                answer.setMandatory(question.isMandatory());
                answer.setDefaultValue(question.getDefaultValue());
                answer.setMaxLength(question.getMaxLength());
                answer.setCatalogType(question.getCatalogType());
                answer.setCatalogSubType(question.getCatalogSubType());
                // "UNKNOWN" marks the answer as open: createList counts it as unanswered and, for
                // a mandatory question, as an error.
                answer.setAnswer("UNKNOWN");
                answer.setObjectId(question.getId());

                // Pre-fill the answer from the question's default value
                if (!TextUtils.isEmpty(answer.getDefaultValue())) {
                    // Any type not listed keeps "UNKNOWN" even when it has a default value.
                    switch (answer.getType()) {
                        case "FREETEXT":
                            // For free text, the default fills both the answer and the comment.
                            answer.setAnswer(answer.getDefaultValue());
                            answer.setComment(answer.getDefaultValue());
                            break;

                        case "CHECKBOX":
                            answer.setAnswer(answer.getDefaultValue());
                            break;

                        case "LIST_LORVIVIO_CATALOG":
                            // The default is looked up as a catalog entry, and its code and text
                            // are stored. If no entry matches, the answer stays "UNKNOWN".
                            RealmLorvivioCatalog lorvivioCatalog = helper.getLorvivioCatalog(answer.getCatalogType(), answer.getCatalogSubType(), answer.getDefaultValue());
                            if (null != lorvivioCatalog) {
                                answer.setAnswer(lorvivioCatalog.getCode());
                                answer.setComment(lorvivioCatalog.getCodeText());
                            }
                            break;

                        case "LIST_ACTIVE":
                            // Same for active lists, looked up by catalog type and default code;
                            // stores code and description, or stays "UNKNOWN" if none is found.
                            RealmCodeDescription codeDescription = helper.getCodeDescription(answer.getCatalogType(), answer.getDefaultValue());
                            if (null != codeDescription) {
                                answer.setAnswer(codeDescription.getCode());
                                answer.setComment(codeDescription.getDescription());
                            }

                            break;

                        default:
                            break;
                    }
                }

                setSection.getAnswers().add(answer);
            }

            // This add is the last step, so a failure anywhere above leaves setObject without a
            // partial section. The new section goes to the end of the list.
            setObject.getSections().add(setSection);

        } catch (Exception e) {
            // Failures are only logged; the user sees no message.
            Timber.e(e);
        } finally {
            if (null != helper) {
                helper.close();
            }
        }
    }
}
