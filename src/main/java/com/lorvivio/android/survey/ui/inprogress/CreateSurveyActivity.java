/*
 * Hosts a single controller whose class is named in the intent extras, building it by reflection
 * with a Bundle that holds the survey id and mode. The keys "surveyId" and "mode" match the ones
 * the pager controller reads, so a SurveyInProgressPagerController subclass receives them
 * unchanged.
 */
package com.lorvivio.android.survey.ui.inprogress;

import android.os.Bundle;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;
import com.lorvivio.shared.ui.controller.BaseController;

import timber.log.Timber;

public class CreateSurveyActivity extends SinglePaneControllerActivity {

    public static final String BUNDLE_CLASS_NAME = "className";
    public static final String BUNDLE_ID = "surveyId";
    public static final String BUNDLE_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate; a value of -1 keeps the activity's
        // default theme.
        int themeResId = SurveyManager.getCore().getTheme();
        if (themeResId != -1) {
            setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
        // Only the first creation builds a controller; when the router already has a root, that
        // root is left as it is.
        if (!getRouter().hasRootController()) {
            // Read activity arguments
            Bundle activityArgs = getIntent().getExtras();
            String className = "";
            String id = null;
            int mode = SurveyInProgressPagerController.MODE_SYNC;
            if (activityArgs != null) {
                className = activityArgs.getString(BUNDLE_CLASS_NAME, "");
                id = activityArgs.getString(BUNDLE_ID);
                mode = activityArgs.getInt(BUNDLE_MODE, SurveyInProgressPagerController.MODE_SYNC);
            }
            Bundle controllerArgs = new Bundle();
            controllerArgs.putString(BUNDLE_ID, id);
            controllerArgs.putInt(BUNDLE_MODE, mode);
            // Use reflection to instantiate controller
            try {
                // The named class needs a public constructor taking a Bundle. A missing or unknown
                // name throws here, is logged, and leaves the activity without a root controller.
                BaseController controller = (BaseController) Class.forName(className).getConstructor(Bundle.class).newInstance(controllerArgs);
                getRouter().setRoot(RouterTransaction.with(controller));
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    @Override
    public boolean isChildActivity() {
        return true;
    }

}
