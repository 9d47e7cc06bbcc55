/*
 * Supplies the default controllers, drawables, string resources and flags that drive navigation
 * between survey screens. The class and its methods are non-final, so a subclass can be handed to
 * SurveyConfiguration.Builder.navigator and SurveyManager.getNavigator will return it. The
 * defaults mostly ignore the username and state arguments and return fixed resources or
 * controllers built from an id alone.
 */
package com.lorvivio.android.survey;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.ui.SurveyTabController;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.detail.SurveyFeedbackController;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyAnswerDetailController;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.controller.RecyclerViewController;

/**
 * Provides the controllers and resources used to navigate the survey screens.
 */
public class SurveyNavigator {
    public boolean selectCatalogOnClick() {
        return true;
    }

    public boolean showSelectHeaderIfPossible(String username) {
        return true;
    }

    public SurveyTabController getControllerForTab(String username, int state) {
        // The state is shifted by one before it reaches the controller; for example, state 0
        // creates a SurveyTabController with 1.
        return SurveyTabController.newInstance(username, state + 1);
    }

    /**
     * By default no in-progress controller class is supplied; null is returned.
     */
    public Class getControllerForInProgress(String username) {
        return null;
    }

    public SurveyDetailController getControllerForDetail(String username, String id) {
        return SurveyDetailController.newInstance(id);
    }

    public SurveyFeedbackController getControllerForFeedback(String username, String id) {
        return SurveyFeedbackController.newInstance(id);
    }

    /**
     * The state is not consulted, so every state gets the same 18dp file icon.
     */
    public Drawable getSmallDrawable(String state, Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.ic_insert_drive_file_black_18dp);
    }

    public void setupEmptyView(String state, RecyclerViewController listController) {
        // The empty text comes from the shared module's resources, while the drawable comes from
        // this module's R.
        listController.setEmptyText(com.lorvivio.shared.R.string.list_empty);
        listController.setEmptyDrawable(R.drawable.ic_insert_drive_file_black_100dp);
    }

    public int getQuestionControllerTitle(String state) {
        return R.string.survey_overview_section_title;
    }

    public boolean canUseActiveUser() {
        return false;
    }

    /**
     * The default controller is built from username and answer only.
     */
    public BaseController getControllerForAnswerDetail(String username, String activeInspectorUsername, RealmSetSurveyAnswer answer) {
        return SurveyAnswerDetailController.newInstance(username, answer);
    }
}
