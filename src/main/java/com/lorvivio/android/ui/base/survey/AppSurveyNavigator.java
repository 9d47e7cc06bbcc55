/*
 * Maps survey type strings to app-specific UI choices. It picks the question screen title, the
 * answer detail screen, the empty-list text and icons, the small icons and the pager controller
 * for surveys in progress. Every method is a switch on the type string that falls back to
 * SurveyNavigator for unlisted types. The class holds no state and also turns off catalog
 * selection on click and use of the active user.
 */
package com.lorvivio.android.ui.base.survey;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.SurveyNavigator;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyAnswerDetailController;
import com.lorvivio.android.ui.main.accident.pager.PagerController;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.controller.RecyclerViewController;

public class AppSurveyNavigator extends SurveyNavigator {
    @Override
    public boolean selectCatalogOnClick() { return false; }

    @Override
    public int getQuestionControllerTitle(String surveyType) {
        switch (surveyType) {
            case "SafetyWalk":
            case "Lmra":
            case "Inspection":
                return R.string.survey_overview_section_title;
            default:
                return R.string.action_detail;
        }
    }

    @Override
    public BaseController getControllerForAnswerDetail(String surveyId, String surveyType, RealmSetSurveyAnswer answer) {
        // Only SafetyWalk, Lmra and Inspection get the detail controller built with all five
        // boolean options true; other types use the base navigator's choice.
        switch (surveyType) {
            case "SafetyWalk":
            case "Lmra":
            case "Inspection":
                return SurveyAnswerDetailController.newInstance(surveyId, answer, true, true, true, true, true);
            default:
                return super.getControllerForAnswerDetail(surveyId, surveyType, answer);
        }
    }

    @Override
    public void setupEmptyView(String surveyType, RecyclerViewController controller) {
        // Every listed type sets the shared list_empty text and a type-specific 100dp icon. Only
        // Accident, CustomerFeedback, Inspection, NonConformance, Improvement, SafetyWalk and Lmra
        // also set a description. Unlisted types are handled by the base navigator.
        switch (surveyType) {
            case "Accident":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.accident_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_healing_black_100dp);
                break;
            case "CustomerFeedback":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.customerFeedback_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_announcement_black_100dp);
                break;
            case "Inspection":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.inspection_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_remove_red_eye_black_100dp);
                break;
            case "NonConformance":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.nonConformance_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_hearing_black_100dp);
                break;
            case "Improvement":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.improvement_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_wb_incandescent_black_100dp);
                break;
            case "SafetyWalk":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.safetyWalk_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_directions_walk_black_100dp);
                break;
            case "Lmra":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyTextDescription(R.string.lmra_empty_descr);
                controller.setEmptyDrawable(R.drawable.ic_assignment_turned_in_black_100dp);
                break;
            case "UnsafeCondition":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyDrawable(R.drawable.ic_warning_black_100dp);
                break;
            case "NearMiss":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyDrawable(R.drawable.ic_assignment_late_black_100dp);
                break;
            case "Meeting":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyDrawable(R.drawable.ic_baseline_supervisor_account_100);
                break;
            case "Visit":
                controller.setEmptyText(R.string.list_empty);
                controller.setEmptyDrawable(R.drawable.ic_baseline_emoji_people_100);
                break;
            default:
                super.setupEmptyView(surveyType, controller);
                break;
        }
    }

    @Override
    public Drawable getSmallDrawable(String surveyType, Context context) {
        // Returns the 18dp counterparts of the empty-view icons; types not listed fall out of the
        // switch to the base implementation.
        switch (surveyType) {
            case "Accident":
                return AppCompatResources.getDrawable(context, R.drawable.ic_healing_black_18dp);
            case "CustomerFeedback":
                return AppCompatResources.getDrawable(context, R.drawable.ic_announcement_black_18dp);
            case "Inspection":
                return AppCompatResources.getDrawable(context, R.drawable.ic_remove_red_eye_black_18dp);
            case "NonConformance":
                return AppCompatResources.getDrawable(context, R.drawable.ic_hearing_black_18dp);
            case "Improvement":
                return AppCompatResources.getDrawable(context, R.drawable.ic_wb_incandescent_black_18dp);
            case "SafetyWalk":
                return AppCompatResources.getDrawable(context, R.drawable.ic_directions_walk_black_18dp);
            case "Lmra":
                return AppCompatResources.getDrawable(context, R.drawable.ic_assignment_turned_in_black_18dp);
            case "UnsafeCondition":
                return AppCompatResources.getDrawable(context, R.drawable.ic_warning_black_18dp);
            case "NearMiss":
                return AppCompatResources.getDrawable(context, R.drawable.ic_assignment_late_black_18dp);
            case "Meeting":
                return AppCompatResources.getDrawable(context, R.drawable.ic_baseline_supervisor_account_18);
            case "Visit":
                return AppCompatResources.getDrawable(context, R.drawable.ic_baseline_emoji_people_18);
        }

        return super.getSmallDrawable(surveyType, context);
    }

    @Override
    public boolean canUseActiveUser() {
        // Always false here, regardless of survey type.
        return false;
    }

    @Override
    public Class getControllerForInProgress(String surveyType) {
        // Several types share one pager: CustomerFeedback with NonConformance, UnsafeCondition
        // with NearMiss, and Meeting with Visit. All of these classes share the simple name
        // PagerController, so only the imported accident pager is named without its package.
        switch (surveyType) {
            case "Accident":
                return PagerController.class;
            case "CustomerFeedback":
            case "NonConformance":
                return com.lorvivio.android.ui.main.complaint.pager.PagerController.class;
            case "Inspection":
                return com.lorvivio.android.ui.main.inspection.pager.PagerController.class;
            case "SafetyWalk":
                return com.lorvivio.android.ui.main.safetywalk.pager.PagerController.class;
            case "Lmra":
                return com.lorvivio.android.ui.main.lmra.pager.PagerController.class;
            case "Improvement":
                return com.lorvivio.android.ui.main.improvement.pager.PagerController.class;
            case "UnsafeCondition":
            case "NearMiss":
                return com.lorvivio.android.ui.main.incident.pager.PagerController.class;
            case "Meeting":
            case "Visit":
                return com.lorvivio.android.ui.main.visitmeeting.pager.PagerController.class;
            default:
                return super.getControllerForInProgress(surveyType);
        }
    }
}
