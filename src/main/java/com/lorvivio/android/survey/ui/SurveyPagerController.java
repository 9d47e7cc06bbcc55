/*
 * Shows the surveys of one type in two tabs and starts creation of new ones from the floating
 * button. Each ViewPager page hosts its own router, rooted once with the tab controller the
 * navigator returns for that type and position. The button either creates a set survey directly
 * when the type has a single catalog, or pushes the catalog choice screen first. When a creation
 * or edit activity returns, onActivityResult pops the screens stacked above this controller,
 * scrolls the tab lists to the top after a creation and reports the outcome in a snackbar.
 */
package com.lorvivio.android.survey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.ui.base.SurveyBaseController;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.List;

import timber.log.Timber;

public class SurveyPagerController extends SurveyBaseController {

    protected static final String BUNDLE_SURVEY_TYPE = "surveyType";

    /**
     * Request code for creating a survey, also passed to pushController together with the catalog
     * choice screen.
     */
    public static final int REQUEST_CREATE = 10;

    public static final int REQUEST_EDIT = 20;

    protected String surveyType;
    protected String surveyTypeDescription;
    protected ViewPager viewPager;

    /**
     * Supplies one child router per page; getCount and getPageTitle must agree on two pages.
     */
    protected RouterPagerAdapter pagerAdapter = new RouterPagerAdapter(this) {

        @Override
        public void configureRouter(@NonNull Router router, int position) {

            // configureRouter can run again for a router that already has its controller; this
            // check keeps the existing tab and its stack.
            if (!router.hasRootController()) {

                SurveyTabController controller = getControllerFor(position);
                router.setRoot(RouterTransaction.with(controller));

            }

        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:

                    return getResources().getString(R.string.survey_tabs_title1);

                case 1:

                    return getResources().getString(R.string.survey_tabs_title2);

                default:

                    return null;

            }

        }

        @Override
        public int getCount() {

            return 2;

        }

    };

    public static SurveyPagerController newInstance(String surveyType) {

        Bundle args = new Bundle();
        args.putString(BUNDLE_SURVEY_TYPE, surveyType);
        return new SurveyPagerController(args);

    }

    public SurveyPagerController(Bundle args) {
        super(args);
        // Read in the constructor so getControllerFor and the button handlers have it before any
        // view exists.
        surveyType = getArgs().getString(BUNDLE_SURVEY_TYPE);
    }

    @Override
    @LayoutRes
    protected int getLayoutResId() {

        return R.layout.controller_pager_survey;

    }

    protected SurveyTabController getControllerFor(int position) {

        // The navigator decides which tab controller serves each survey type and position, 0 or 1.
        return SurveyManager.getNavigator().getControllerForTab(surveyType, position);

    }

    @Override
    protected void onViewBound(@NonNull View view) {

        super.onViewBound(view);

        // Looked up once and kept across view recreation; a missing survey header gives an empty
        // title.
        if(surveyTypeDescription == null) {

            RealmSurveyHeader surveyHeader = helper.getSurvey(surveyType);
            surveyTypeDescription = (surveyHeader != null ? surveyHeader.getDescription() : "");

        }

        // The survey description, not a resource string, becomes the toolbar title.
        toolbar.setTitle(surveyTypeDescription);

        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Tab labels come from pagerAdapter.getPageTitle through this binding.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onDestroyView(@NonNull View view) {

        super.onDestroyView(view);

        // Detaching the adapter here lets a new view attach it again in onViewBound.
        if(viewPager != null) {

            viewPager.setAdapter(null);
            viewPager = null;

        }

    }

    @Override
    public void onFabButtonClicked(@NonNull View view) {

        boolean startCatalogProcess = false;

        RealmSurveyHeader surveyHeader = helper.getSurvey(surveyType);

        // Without a survey header nothing can be created.
        if(surveyHeader == null) {

            Snackbar.make(fab, R.string.survey_create_not_possible, Snackbar.LENGTH_SHORT).show();

        } else {

            // More than one catalog needs a choice, exactly one is used directly, and with none
            // the button does nothing.
            if (surveyHeader.getCatalogs().size() > 1) {

                startCatalogProcess = true;

            } else if (surveyHeader.getCatalogs().size() == 1) {

                RealmSurveyCatalog catalog = surveyHeader.getCatalogs().first();

                if (catalog != null) {

                    createSetSurvey(catalog.getId());

                }

            }

            if (startCatalogProcess) {

                pushController(REQUEST_CREATE, new SurveyCatalogChoiceController(surveyType));

            }

        }

    }

    protected void createSetSurvey(String surveyId) {

        // Unlike the catalog choice screen, no edit id is passed here and the catalog choice is
        // not saved.
        final RealmSetSurveyHeader setObject = SurveyManager.getCore()
                .createOrUpdateSetSurvey(helper.getRealm(), surveyType, surveyId, null);

        if(setObject != null) {

            helper.saveSetSurveyAsync(setObject, true, new Realm.Transaction.OnSuccess() {

                @Override
                public void onSuccess() {

                    // Sync is only requested after the local save succeeds.
                    SurveyManager.getNetwork().rememberToSyncLater();

                    android.content.Intent intent = new android.content.Intent(getActivity(), CreateSurveyActivity.class);
                    intent.putExtra("className", SurveyManager.getNavigator().getControllerForInProgress(surveyType).getName());
                    intent.putExtra("surveyId",  setObject.getId());
                    // REQUEST_CREATE routes the result back to onActivityResult below.
                    startActivityForResult(intent, REQUEST_CREATE);

                }

            }, new Realm.Transaction.OnError() {

                @Override
                public void onError(Throwable error) {

                    Timber.e(error);

                    Snackbar.make(fab, com.lorvivio.shared.R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();

                }

            });

        } else {

            Snackbar.make(fab, R.string.survey_create_not_possible, Snackbar.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {

        switch(requestCode) {

            case REQUEST_CREATE:

                try {

                    // Walks the backstack from the top down, popping each controller until it
                    // reaches this one, for example closing the catalog choice screen pushed by
                    // the button.
                    if(getRouter().getBackstackSize() > 0) {

                        List<RouterTransaction> transactions = getRouter().getBackstack();

                        for(int i = transactions.size() - 1; i >= 0; i--) {

                            Controller controller = transactions.get(i).controller();

                            if(controller.equals(this)) {
                                break;
                            }

                            getRouter().popController(controller);

                        }

                    }

                    // Each child router here belongs to one tab; its first backstack entry is
                    // taken as the root SurveyTabController, whose list is scrolled to the top.
                    java.util.List<Router> routers = getChildRouters();

                    for(Router router: routers) {

                        List<RouterTransaction> transactions = router.getBackstack();

                        //scroll to top
                        ((SurveyTabController)transactions.get(0).controller())
                                .getRecyclerView().scrollToPosition(0);

                    }

                } catch (Exception e) {

                    // Any failure while popping or scrolling is only logged, so the snackbar below
                    // still appears.
                    Timber.e(e);

                }

                if(fab != null) {

                    // RESULT_OK shows the stored message; any other result, including a cancel,
                    // shows the deleted message.
                    if(resultCode == android.app.Activity.RESULT_OK) {

                        // The survey type description fills the message placeholder, and is empty
                        // when no header was found.
                        Snackbar.make(fab, getResources().getString(R.string.survey_stored, surveyTypeDescription), Snackbar.LENGTH_SHORT).show();

                    } else {

                        Snackbar.make(fab, getResources().getString(R.string.survey_deleted, surveyTypeDescription), Snackbar.LENGTH_SHORT).show();

                    }

                }

                break;

            case REQUEST_EDIT:

                // Same backstack cleanup as for REQUEST_CREATE, but the tab lists keep their
                // scroll positions.
                try {

                    if(getRouter().getBackstackSize() > 0) {

                        List<RouterTransaction> transactions = getRouter().getBackstack();

                        for(int i = transactions.size() - 1; i >= 0; i--) {

                            Controller controller = transactions.get(i).controller();

                            if(controller.equals(this)) {
                                break;
                            }

                            getRouter().popController(controller);

                        }

                    }

                } catch (Exception e) {

                    Timber.e(e);

                }

                if(fab != null) {

                    if(resultCode == android.app.Activity.RESULT_OK) {

                        Snackbar.make(fab, getResources().getString(R.string.survey_stored, surveyTypeDescription), Snackbar.LENGTH_SHORT).show();

                    } else {

                        Snackbar.make(fab, getResources().getString(R.string.survey_deleted, surveyTypeDescription), Snackbar.LENGTH_SHORT).show();

                    }

                }

                break;

            default:
                // Any other request code is left to the base controller.
                super.onActivityResult(requestCode, resultCode, data);

        }

    }

}
