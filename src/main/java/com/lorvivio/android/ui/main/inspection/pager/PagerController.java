/*
 * Defines the ordered steps of an inspection survey pager: project name, responsible unit,
 * involved participants, survey sections, signatures and summary. Each anonymous SimpleStep builds
 * its own tab controller and supplies a nextIf condition checked against the survey header. The
 * list order set in onCreateSteps is the order the steps are shown.
 */
package com.lorvivio.android.ui.main.inspection.pager;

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
import com.lorvivio.android.survey.ui.inprogress.step.SurveySectionStep;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.ui.main.inspection.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController
{
    public PagerController(Bundle args)
    {
        super(args);
    }

    @Override
    protected void onCreateSteps(List<Step> steps)
    {
        // project name
        steps.add(new ProjectNameStep());

        // responsible unit
        steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class)
        {
            @Override
            public Controller createController()
            {
                return new SchmersalActiveResponsibleUnitTabController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader bluebaseProcessSetObject)
            {
                // The step counts as done once the header holds a non-empty responsible unit.
                return !TextUtils.isEmpty(bluebaseProcessSetObject.getResponsibleUnit());
            }
        });

        // involved participants
        steps.add(new SimpleStep(InvolvedParticipantTabController2.class)
        {
            @Override
            public Controller createController()
            {
                return new InvolvedParticipantTabController2();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader bluebaseProcessSetObject)
            {
                // Reads the pager's setObject users and passes once any user has the type
                // "INVOLVED"; with no such user it returns false.
                for (RealmSetSurveyUser user : setObject.getUsers())
                {
                    if ("INVOLVED".equals(user.getType()))
                    {
                        return true;
                    }
                }

                return false;
            }
        });

        // The section and signature steps come with their own controllers and conditions.
        steps.add(new SurveySectionStep());
        steps.add(new SignatureStep());

        // Summary
        steps.add(new SimpleStep(SummaryController.class)
        {
            @Override
            public Controller createController()
            {
                return new SummaryController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader bluebaseProcessSetObject)
            {
                // The summary step counts as done once the pager's setObject has a start date.
                return setObject.getStartDate() != null;
            }
        });
    }
}
