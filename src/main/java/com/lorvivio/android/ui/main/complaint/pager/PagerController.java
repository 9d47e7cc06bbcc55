/*
 * Defines the steps of the complaint survey pager by filling the list the superclass hands to
 * onCreateSteps. Two steps are anonymous SimpleStep subclasses that build their own controller and
 * decide in nextIf whether the current header passes; the rest use stock step types.
 */
package com.lorvivio.android.ui.main.complaint.pager;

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
import com.lorvivio.android.ui.main.complaint.tabs.SummaryController;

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
                // TextUtils.isEmpty is true for both null and "", so this returns true only once a
                // non-empty responsible unit is stored on the header.
                return (!TextUtils.isEmpty(setObject.getResponsibleUnit()));
            }
        });
        steps.add(new SurveyQuestionsStep());
        steps.add(new OptionalStep(PictureTabController.class));
        steps.add(new SignatureStep("CREATOR"));
        steps.add(new SimpleStep(SummaryController.class) {
            @Override
            public Controller createController() {
                return new SummaryController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader setObject) {
                // The summary step sets no condition and returns true for any header.
                return true;
            }
        });
    }
}
