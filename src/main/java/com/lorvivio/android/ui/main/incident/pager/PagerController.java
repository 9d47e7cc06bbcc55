/*
 * Defines the steps of the incident survey pager by overriding onCreateSteps, which appends six
 * steps in a fixed order: project name, responsible unit, survey questions, an optional picture
 * tab, a signature and a summary. The two anonymous SimpleStep subclasses build their own
 * controller in createController and use nextIf on the survey header to tell whether the user may
 * go on.
 */
package com.lorvivio.android.ui.main.incident.pager;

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
import com.lorvivio.android.ui.main.incident.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController {

    public PagerController(Bundle args) {
        super(args);
    }

    @Override
    protected void onCreateSteps(List<Step> steps) {
        steps.add(new ProjectNameStep());
        // For the responsible-unit step, nextIf looks only at the header's responsible unit, and
        // TextUtils.isEmpty makes both null and an empty string return false.
        steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class) {
            @Override
            public Controller createController() {
                return new SchmersalActiveResponsibleUnitTabController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setSurveyHeader) {
                // Go on when responsible unit is entered
                return !TextUtils.isEmpty(setSurveyHeader.getResponsibleUnit());
            }
        });
        steps.add(new SurveyQuestionsStep());
        // The picture step is an OptionalStep given only the controller class, so it overrides
        // neither createController nor nextIf.
        steps.add(new OptionalStep(PictureTabController.class));
        // The signature step is built with the string "CREATOR" and sits between the picture step
        // and the summary.
        steps.add(new SignatureStep("CREATOR"));
        steps.add(new SimpleStep(SummaryController.class) {
            @Override
            public Controller createController() {
                return new SummaryController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setSurveyHeader) {
                // The summary step has no condition of its own, so nextIf returns true for every
                // header.
                return true;
            }
        });
    }
}
