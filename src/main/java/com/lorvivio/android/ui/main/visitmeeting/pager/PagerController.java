/*
 * Builds the ordered wizard for a visit-meeting survey by filling the step list with seven steps:
 * project name, responsible unit, involved participants, questions, pictures, signatures and a
 * closing summary. The three anonymous SimpleStep subclasses each supply their own controller and
 * a nextIf check that inspects the survey header.
 */
package com.lorvivio.android.ui.main.visitmeeting.pager;

import android.os.Bundle;
import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.android.survey.ui.inprogress.step.OptionalStep;
import com.lorvivio.android.survey.ui.inprogress.step.ProjectNameStep;
import com.lorvivio.android.survey.ui.inprogress.step.SignatureStep;
import com.lorvivio.android.survey.ui.inprogress.step.SimpleStep;
import com.lorvivio.android.survey.ui.inprogress.step.Step;
import com.lorvivio.android.survey.ui.inprogress.step.SurveyQuestionsStep;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;
import com.lorvivio.android.survey.ui.inprogress.tabs.PictureTabController;
import com.lorvivio.android.survey.ui.inprogress.tabs.SignatureTabController;
import com.lorvivio.android.ui.main.visitmeeting.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController {

    public PagerController(Bundle extras) {
        super(extras);
    }

    @Override
    protected void onCreateSteps(List<Step> steps) {

        // Steps are appended in list order, so this project-name step comes first and the summary
        // step added last comes last.
        steps.add(new ProjectNameStep());

        steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class) {
            @Override
            public Controller createController() {
                return new SchmersalActiveResponsibleUnitTabController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader survey) {
                // Reports true only once a responsible unit string is set; both null and empty
                // count as unset.
                return !TextUtils.isEmpty(survey.getResponsibleUnit());
            }
        });

        steps.add(new SimpleStep(InvolvedParticipantTabController2.class) {
            @Override
            public Controller createController() {
                return new InvolvedParticipantTabController2();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader survey) {
                // Scans every attached user and succeeds on the first one typed INVOLVED. With no
                // users, or only CONTACT or RESPONSIBLE users, the loop ends and false is
                // returned.
                for (RealmSetSurveyUser user : survey.getUsers()) {
                    if ("INVOLVED".equals(user.getType())) return true;
                }
                return false;
            }
        });

        steps.add(new SurveyQuestionsStep());

        // Pictures use OptionalStep rather than SimpleStep, so this step supplies no nextIf check
        // of its own here.
        steps.add(new OptionalStep(PictureTabController.class));

        steps.add(new SignatureStep(SignatureTabController.class));

        // The closing summary screen; it links back to the earlier steps through its list items.
        steps.add(new SimpleStep(SummaryController.class) {
            @Override
            public Controller createController() {
                return new SummaryController();
            }

            @Override
            public boolean nextIf(RealmSetSurveyHeader survey) {
                // Nothing on the summary is required, so the check passes for any survey.
                return true;
            }
        });
    }

}
