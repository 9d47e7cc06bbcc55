/*
 * Sets up the ordered steps of the in-progress survey pager for this flow: project name,
 * responsible unit, survey questions, optional pictures, creator signature and then the summary.
 * Two steps are anonymous SimpleStep subclasses that supply their own advance rule and controller.
 */
package com.lorvivio.android.ui.main.accident.pager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.step.OptionalStep;
import com.lorvivio.android.survey.ui.inprogress.step.ProjectNameStep;
import com.lorvivio.android.survey.ui.inprogress.step.SignatureStep;
import com.lorvivio.android.survey.ui.inprogress.step.SimpleStep;
import com.lorvivio.android.survey.ui.inprogress.step.Step;
import com.lorvivio.android.survey.ui.inprogress.step.SurveyQuestionsStep;
import com.lorvivio.android.survey.ui.inprogress.tabs.PictureTabController;
import com.lorvivio.android.ui.main.accident.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController {

    public PagerController(Bundle args) {
        super(args);
    }

    @Override
    protected void onCreateSteps(List<Step> steps) {
        steps.add(new ProjectNameStep());
        // This step allows moving on only once the survey header has a non-empty responsible unit.
        steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class) {

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                return !TextUtils.isEmpty(setObject.getResponsibleUnit());
            }

            @Override
            public Controller createController() {
                return new SchmersalActiveResponsibleUnitTabController();
            }
        });
        steps.add(new SurveyQuestionsStep());
        steps.add(new OptionalStep(PictureTabController.class));
        // The signature step is given the role "CREATOR".
        steps.add(new SignatureStep("CREATOR"));
        // The summary step always allows moving on, because its nextIf returns true
        // unconditionally.
        steps.add(new SimpleStep(SummaryController.class) {

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                return true;
            }

            @Override
            public Controller createController() {
                return new SummaryController();
            }
        });
    }
}
