/*
 * Builds the ordered list of wizard pages for a safety walk survey: project name, responsible
 * unit, involved participants, then either a section overview or the question list, a signature
 * and a summary. Each SimpleStep pairs a controller factory with a nextIf check that decides
 * whether the wizard may move past that page. The checks and the section count read the inherited
 * setObject, so it must already be loaded when onCreateSteps runs. The order of the add calls is
 * the page order.
 */
package com.lorvivio.android.ui.main.safetywalk.pager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.step.ProjectNameStep;
import com.lorvivio.android.survey.ui.inprogress.step.SignatureStep;
import com.lorvivio.android.survey.ui.inprogress.step.SimpleStep;
import com.lorvivio.android.survey.ui.inprogress.step.Step;
import com.lorvivio.android.survey.ui.inprogress.step.SurveyQuestionsStep;
import com.lorvivio.android.survey.ui.inprogress.step.SurveySectionStep;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.ui.main.safetywalk.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController {

    public PagerController(Bundle args) {
        super(args);
    }

    @Override
    protected void onCreateSteps(List<Step> steps) {
        steps.add(new ProjectNameStep());
        steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class) {
            @Override
            public Controller createController() {
                return new SchmersalActiveResponsibleUnitTabController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                // Passes only when a responsible unit is set; TextUtils.isEmpty treats both null
                // and "" as missing.
                return !TextUtils.isEmpty(setObject.getResponsibleUnit());
            }
        });
        steps.add(new SimpleStep(InvolvedParticipantTabController2.class) {
            @Override
            public Controller createController() {
                return new InvolvedParticipantTabController2();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                boolean isValid = false;
                // Reads the controller's own setObject rather than the parameter; passes once at
                // least one user has type "INVOLVED", and an empty user list gives false.
                for (RealmSetSurveyUser user : PagerController.this.setObject.getUsers()) {
                    if ("INVOLVED".equals(user.getType()))
                        isValid = true;
                }

                return isValid;
            }
        });

        // More than one section adds a section overview page first, e.g. 3 sections give
        // SurveySectionStep, while 1 or 0 go straight to SurveyQuestionsStep.
        if (this.setObject.getSections().size() > 1) {
            steps.add(new SurveySectionStep());
        } else {
            steps.add(new SurveyQuestionsStep());
        }

        steps.add(new SignatureStep());
        steps.add(new SimpleStep(SummaryController.class) {
            @Override
            public Controller createController() {
                return new SummaryController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                // The summary page passes only once a date has been set on the survey.
                return PagerController.this.setObject.getDate() != null;
            }
        });
    }

}
