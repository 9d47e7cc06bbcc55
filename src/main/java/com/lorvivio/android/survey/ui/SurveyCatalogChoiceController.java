/*
 * Lets the user pick which catalog of a survey type a new or edited set survey should use, then
 * creates it and opens the in-progress screen. Behavior depends on the navigator's
 * selectCatalogOnClick: when set, tapping a row creates the survey at once; otherwise rows only
 * mark a choice and a create button acts on it. Survey type, optional edit id and optional mode
 * travel in the argument bundle. After the view is bound, the last saved catalog for the type is
 * preselected; createSetSurvey saves that choice, builds the set survey and starts the activity on
 * the target controller.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.ui.base.SurveyBaseRecyclerViewController;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.util.BundleBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

/**
 * Controller used for choosing the catalog which is to be used for survey creation.
 *
 * This controller uses a {@link RecyclerView} with a check mark to emulate single select.
 *
 */
public class SurveyCatalogChoiceController extends SurveyBaseRecyclerViewController {

    private static final String BUNDLE_SURVEY_TYPE = "surveyType";
    private static final String BUNDLE_SURVEY_ID = "surveyId";
    private static final String BUNDLE_MODE = "mode";

    private SurveyCatalogChoiceAdapter adapter;

    /**
     * For a brand-new survey there is no edit id, so createSetSurvey passes null to
     * createOrUpdateSetSurvey.
     */
    public SurveyCatalogChoiceController(String surveyType) {

        this(new BundleBuilder(new Bundle())
                .putString(BUNDLE_SURVEY_TYPE, surveyType)
                .build());

    }

    public SurveyCatalogChoiceController(String surveyType, String editSurveyId) {

        this(new BundleBuilder(new Bundle())
                .putString(BUNDLE_SURVEY_TYPE, surveyType)
                .putString(BUNDLE_SURVEY_ID, editSurveyId)
                .build());

    }

    /**
     * previewMode is stored only by this variant and is forwarded to the activity as the mode
     * extra.
     */
    public SurveyCatalogChoiceController(String surveyType, String editSurveyId, int previewMode) {

        this(new BundleBuilder(new Bundle())
                .putString(BUNDLE_SURVEY_TYPE, surveyType)
                .putString(BUNDLE_SURVEY_ID, editSurveyId)
                .putInt(BUNDLE_MODE, previewMode)
                .build());

    }

    public SurveyCatalogChoiceController(Bundle args) {

        super(args);

    }

    @Override
    @LayoutRes
    protected int getLayoutResId() {

        // With selection on tap the base layout is enough; otherwise a layout holding the create
        // button is used.
        if(SurveyManager.getNavigator().selectCatalogOnClick()) {

            return super.getLayoutResId();

        } else {

            return R.layout.controller_survey_catalog;

        }

    }

    @Override
    protected String getTitle() {

        return getResources().getString(R.string.survey_catalog_choice_title);

    }

    @Override
    protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Dividers are inset 72dp from the left, and one is also drawn after the last row.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                        .margin(UiUtils.dpToPx(72.0F), 0)
                        .sizeResId(com.lorvivio.shared.R.dimen.divider_height)
                        .showLastDivider()
                        .build());

    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {

        // Also kept in the adapter field, which initSelection and the create button read later.
        RealmResults<RealmSurveyCatalog> catalogs = helper.getSurveyCatalogs(getArgs().getString(BUNDLE_SURVEY_TYPE));
        adapter = new SurveyCatalogChoiceAdapter(context, catalogs);

        // With no catalogs or without tap-to-select, no listener is set and a tap only moves the
        // check mark.
        if(catalogs.size() > 0 && SurveyManager.getNavigator().selectCatalogOnClick()) {

            adapter.setOnItemClickListener(new SurveyCatalogChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, RealmSurveyCatalog item) {

                    createSetSurvey(item.getId());

                }
            });

        }

        return adapter;

    }

    @Override
    protected void onViewBound(@NonNull View view) {

        super.onViewBound(view);

        setEmptyText(com.lorvivio.shared.R.string.list_empty);
        setEmptyDrawable(com.lorvivio.shared.R.drawable.ic_empty);

        setStickyHeader(R.layout.list_item_header_survey_catalog);

        // Only the button mode wires the create button; in tap-to-select mode the row listener
        // already creates the survey.
        if(!SurveyManager.getNavigator().selectCatalogOnClick()) {

            Button button = view.findViewById(R.id.button_create_survey);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses whatever id the adapter currently holds: a tapped row, or the one
                    // preselected by initSelection. Nothing is created before a catalog is chosen.
                    if (adapter.getSelectedId() != null) createSetSurvey(adapter.getSelectedId());

                }
            });

        }

        // Runs last, after super.onViewBound, and needs the adapter field already set by
        // onCreateAdapter.
        initSelection();

    }

    private void createSetSurvey(String surveyId) {

        // Remembers the choice per survey type; initSelection reads it to preselect that catalog
        // next time.
        SurveyManager.getCore().saveSurveyCatalogSelection(helper.getRealm(), getArgs().getString(BUNDLE_SURVEY_TYPE), surveyId);

        final RealmSetSurveyHeader setObject = SurveyManager.getCore().
                createOrUpdateSetSurvey(helper.getRealm(), getArgs().getString(BUNDLE_SURVEY_TYPE), surveyId, getArgs().getString(BUNDLE_SURVEY_ID, null));

        // A null result means no set survey could be made; a snackbar is shown and no activity is
        // started.
        if(setObject != null) {

            helper.saveSetSurveyAsync(setObject, true, new Realm.Transaction.OnSuccess() {

                @Override
                public void onSuccess() {

                    // The survey is only marked for a later sync after the local save has
                    // succeeded.
                    SurveyManager.getNetwork().rememberToSyncLater();

                    android.content.Intent intent = new android.content.Intent(getActivity(), CreateSurveyActivity.class);
                    intent.putExtra("className", SurveyManager.getNavigator().getControllerForInProgress(getArgs().getString(BUNDLE_SURVEY_TYPE)).getName());
                    intent.putExtra("surveyId",  setObject.getId());
                    if(getArgs().containsKey(BUNDLE_MODE)) {
                        intent.putExtra("mode", getArgs().getInt(BUNDLE_MODE));
                    }
                    // Started from the target controller with its request code, so the result is
                    // delivered to that controller rather than to this one.
                    getTargetController().startActivityForResult(intent, getTargetRequestCode());

                }

            }, new Realm.Transaction.OnError() {

                @Override
                public void onError(Throwable error) {

                    Timber.e(error);

                    Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();

                }

            });

        } else {

            Snackbar.make(recyclerView, R.string.survey_create_not_possible, Snackbar.LENGTH_SHORT).show();

        }

    }

    private void initSelection() {

        String selectedCatalog = SurveyManager.getCore().getSurveyCatalogSelection(helper.getRealm(), getArgs().getString(BUNDLE_SURVEY_TYPE));

        // Nothing is preselected when no choice was saved or the list is empty.
        if(!TextUtils.isEmpty(selectedCatalog) && adapter.getItemCount() > 0) {

            for (int i = 0; i < adapter.getItemCount(); i++) {

                RealmSurveyCatalog item = adapter.getItem(i);

                if (item != null && item.getId().equals(selectedCatalog)) {

                    // Only stores the id and position, so rows bound after this show the mark; the
                    // loop stops at the first matching id.
                    adapter.setSelection(i, item.getId());
                    recyclerView.scrollToPosition(i);

                    break;

                }

            }

        }

    }

}
