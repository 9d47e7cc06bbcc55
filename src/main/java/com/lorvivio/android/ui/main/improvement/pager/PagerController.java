/*
 * Defines the steps of the improvement survey pager by overriding onCreateSteps, which appends
 * five steps in a fixed order: project name, responsible unit, survey questions, an optional
 * picture tab and a summary. The two anonymous SimpleStep subclasses build their own controller in
 * createController and use nextIf on the survey header to tell whether the user may go on.
 */
package com.lorvivio.android.ui.main.improvement.pager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.step.OptionalStep;
import com.lorvivio.android.survey.ui.inprogress.step.ProjectNameStep;
import com.lorvivio.android.survey.ui.inprogress.step.SimpleStep;
import com.lorvivio.android.survey.ui.inprogress.step.Step;
import com.lorvivio.android.survey.ui.inprogress.step.SurveyQuestionsStep;
import com.lorvivio.android.survey.ui.inprogress.tabs.PictureTabController;
import com.lorvivio.android.ui.main.improvement.tabs.SummaryController;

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
        // The picture step is an OptionalStep given only the controller class. It overrides
        // neither createController nor nextIf, unlike the two SimpleStep entries.
        steps.add(new OptionalStep(PictureTabController.class));
        steps.add(new SimpleStep(SummaryController.class) {
            @Override
            public Controller createController() {
                return new SummaryController();
            }

            // The summary step has no condition of its own, so nextIf returns true for every
            // header.
            @Override
            public boolean nextIf(RealmSetSurveyHeader setSurveyHeader) {
                return true;
            }
        });
    }
}
