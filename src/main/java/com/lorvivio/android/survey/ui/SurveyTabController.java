/*
 * Shows one tab of survey cards, either the open or the finished surveys of a single survey type,
 * and handles the actions offered on them. The type and category come from the argument bundle
 * built by newInstance. onCreateAdapter queries the matching results through the inherited helper
 * and connects the adapter's callbacks. A tap pushes a detail controller on the parent. A long
 * press or the more button stores the survey id in selectedId and opens a bottom sheet, whose
 * chosen item onBottomSheetsItemSelected later handles using that id. Pull-to-refresh starts a
 * data sync, and the spinner follows the sync service when the view attaches.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.ui.base.SurveyBaseSwipeRefreshRecyclerViewController;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.bottomsheet.BottomSheetDelegate;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.util.Utils;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class SurveyTabController extends SurveyBaseSwipeRefreshRecyclerViewController {

    /**
     * Category values stored in the bundle; onCreateAdapter recognizes only these two.
     */
    public static final int CATEGORY_IN_PROGRESS = 1;
    public static final int CATEGORY_FINISHED = 2;

    protected static final String BUNDLE_SURVEY_TYPE = "surveyType";
    protected static final String BUNDLE_CATEGORY = "category";

    private final String surveyType;
    private String surveyTypeDescription;
    /**
     * Id of the survey whose bottom sheet was opened last. It is set in onMoreClick and read when
     * a sheet item is chosen, in some branches only after a delay.
     */
    private String selectedId;

    /**
     * Reading the type from the bundle means a controller recreated from its saved arguments gets
     * the same survey type.
     */
    public SurveyTabController(Bundle args) {
        super(args);
        surveyType = getArgs().getString(BUNDLE_SURVEY_TYPE);
    }

    /**
     * Packs the type and category into the bundle that the constructor and onCreateAdapter read
     * back.
     */
    public static SurveyTabController newInstance(String surveyType, int category) {
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SURVEY_TYPE, surveyType);
        bundle.putInt(BUNDLE_CATEGORY, category);
        return new SurveyTabController(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_swipe_refresh;
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps the existing side and top padding and leaves 88dp of empty space below the last
        // card.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), UiUtils.dpToPx(88));
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        RealmResults<RealmSetSurveyHeader> data = null;
        // Any category other than the two constants leaves data null, and the adapter is then
        // built over no results.
        int category = getArgs().getInt(BUNDLE_CATEGORY);
        if (category == CATEGORY_IN_PROGRESS)
            data = helper.getOpenSurveys(surveyType);
        else if (category == CATEGORY_FINISHED)
            data = helper.getFinishedSurveys(surveyType);

        // Passes the current user's id so the adapter can highlight open tasks and feedback
        // assigned to that user.
        SurveyTabAdapter adapter = new SurveyTabAdapter(
                context,
                data,
                SurveyManager.getCore().getUserId()
        );
        adapter.setOnItemClickListener(new SurveyTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, RealmSetSurveyHeader data) {
                // The detail screen is pushed on the parent controller, not on this tab. Nothing
                // happens if there is no parent.
                BaseController parentController = (BaseController) getParentController();
                if (parentController != null)
                    parentController.pushController(getControllerForDetail(data.getId()));
            }
        });

        adapter.setOnMoreClickListener(new SurveyTabAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int pos, RealmSetSurveyHeader data) {
                selectedId = data.getId();
                // Open surveys created by the current user get the interrupt menu. All others,
                // whether closed or created by someone else, get the closed-survey menu.
                if (!data.isClosed() && SurveyManager.getCore().getUserId().equals(data.getCreatedBy())) {
                    new BottomSheetDelegate(SurveyTabController.this)
                            .buildMenuSheet(MenuSheetView.MenuType.LIST, com.lorvivio.android.survey.R.string.survey_bottom_sheet_title, com.lorvivio.android.survey.R.menu.menu_bottom_sheet_survey_interrupt)
                            .show();
                } else {
                    BottomSheetDelegate delegate = new BottomSheetDelegate(SurveyTabController.this)
                            .buildMenuSheet(MenuSheetView.MenuType.LIST, com.lorvivio.android.survey.R.string.survey_bottom_sheet_title, com.lorvivio.android.survey.R.menu.menu_bottom_sheet_survey_closed);
                    MenuSheetView sheetView = delegate.getMenuSheetView();
                    // The report entry is visible only for surveys with errors, and updateMenu
                    // applies that change before the sheet is shown.
                    MenuItem reportMenu = sheetView.getMenu().findItem(com.lorvivio.android.survey.R.id.action_report);
                    reportMenu.setVisible(data.isHasErrors());
                    sheetView.updateMenu();
                    delegate.show();
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        view.setBackgroundColor(ThemeUtils.getCardContainerColor(view.getContext()));

        // Looked up once per controller instance and cached. A missing survey header yields an
        // empty string, which then appears in the deletion message.
        if (surveyTypeDescription == null) {
            RealmSurveyHeader surveyHeader = helper.getSurvey(surveyType);
            surveyTypeDescription = surveyHeader != null ? surveyHeader.getDescription() : "";
        }

        setupEmptyView();
    }

    /**
     * The navigator resolves detail and in-progress destinations per survey type, so each type can
     * supply its own screens.
     */
    protected SurveyDetailController getControllerForDetail(String surveyId) {
        return SurveyManager.getNavigator().getControllerForDetail(surveyType, surveyId);
    }

    protected Class getControllerForInProgress() {
        return SurveyManager.getNavigator().getControllerForInProgress(surveyType);
    }


    protected void setupEmptyView() {
        SurveyManager.getNavigator().setupEmptyView(surveyType, this);
    }

    @Override
    public boolean onBottomSheetsItemSelected(MenuItem item) {
        // Without a helper, an open Realm or a selected id, nothing is handled and false is
        // returned.
        if (helper == null || helper.getRealm() == null || TextUtils.isEmpty(selectedId))
            return false;
        else if (item.getItemId() == com.lorvivio.android.survey.R.id.action_detail) {
            BaseController parentController = (BaseController) getParentController();
            if (parentController != null)
                parentController.pushController(getControllerForDetail(selectedId));
            return true;
        } else if (item.getItemId() == com.lorvivio.android.survey.R.id.action_edit) {
            // The edit screen starts after 200 ms through the parent controller with REQUEST_EDIT,
            // so the result is delivered to the parent. This branch then returns the superclass
            // result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getActivity(), CreateSurveyActivity.class);
                    i.putExtra("className", getControllerForInProgress().getName());
                    i.putExtra("surveyId", selectedId);
                    getParentController().startActivityForResult(i, SurveyPagerController.REQUEST_EDIT);
                }
            }, 200);
        } else if (item.getItemId() == com.lorvivio.android.survey.R.id.action_delete) {
            // The delete runs asynchronously. On success a session-data sync is started and a
            // snackbar names the survey type; on failure the error is logged and a generic
            // storing-failure message is shown.
            helper.deleteSetSurveyAsync(selectedId, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    SurveyManager.getNetwork().syncSessionData();
                    Snackbar.make(getRecyclerView(), getResources().getString(com.lorvivio.android.survey.R.string.survey_deleted, surveyTypeDescription), Snackbar.LENGTH_SHORT)
                            .show();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Timber.e(error);
                    Snackbar.make(getRecyclerView(), R.string.storing_data_failed, Snackbar.LENGTH_SHORT)
                            .show();
                }
            });
            return true;
        } else if (item.getItemId() == com.lorvivio.android.survey.R.id.action_report) {
            // The survey is fetched before the delay, and its toString becomes the dump in the
            // email body, so it must be non-null when the runnable runs.
            RealmSetSurveyHeader selected = helper.getSetSurvey(selectedId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 300 ms, a chooser opens for an email to the support address from
                    // resources. The body carries the app name, version, user id and the survey
                    // dump.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.about_support_summary3), null));
                    i.putExtra(Intent.EXTRA_SUBJECT, "[ISSUE] Survey");
                    i.putExtra(Intent.EXTRA_TEXT, "[" + Utils.getAppName() + " v" + Utils.getAppVersionName() + "]" +
                            "\nUser Id : " + SurveyManager.getCore().getUserId() + "\n\nDumping Data: \n" +
                            selected.toString());
                    startActivity(Intent.createChooser(i, "Send email..."));
                }
            }, 300);
            return true;
        }
        return super.onBottomSheetsItemSelected(item);
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Turns the refresh spinner on if a sync service run is already going when the view
        // attaches.
        setRefreshing(SurveyManager.getNetwork().isSyncServiceRunning());
    }

    private void startSyncing() {
        // When syncData returns false, the spinner is stopped and the offline message is shown. On
        // true the spinner stays on.
        if (!SurveyManager.getNetwork().syncData(true, true)) {
            setRefreshing(false);
            Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        startSyncing();
    }
}
