/*
 * Defines the ordered steps of a survey-in-progress pager: project name, responsible unit,
 * involved participants, survey sections, signatures and a summary. Three steps are inline
 * SimpleStep subclasses that build their own controller and supply a nextIf check: a responsible
 * unit must be non-empty, at least one user must be typed INVOLVED, and a start date must be set.
 */
package com.lorvivio.android.ui.main.lmra.pager;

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
import com.lorvivio.android.ui.main.lmra.tabs.SummaryController;

import java.util.List;

import ui.main.process.SchmersalActiveResponsibleUnitTabController;

public class PagerController extends SurveyInProgressPagerController {

	public PagerController(Bundle args) {
		super(args);
	}

	@Override
	protected void onCreateSteps(List<Step> steps) {
		steps.add(new ProjectNameStep());
		// Responsible unit
		steps.add(new SimpleStep(SchmersalActiveResponsibleUnitTabController.class) {
			@Override
			public Controller createController() {
				return new SchmersalActiveResponsibleUnitTabController();
			}

			@Override
			public boolean nextIf(RealmSetSurveyHeader setObject) {
				// TextUtils.isEmpty treats both null and an empty string as missing, so either
				// keeps this check false.
				return !TextUtils.isEmpty(setObject.getResponsibleUnit());
			}
		});
		// Involved participant
		steps.add(new SimpleStep(InvolvedParticipantTabController2.class) {
			@Override
			public Controller createController() {
				return new InvolvedParticipantTabController2();
			}

			@Override
			public boolean nextIf(RealmSetSurveyHeader setObject) {
				// Ignores its parameter and reads the pager's own setObject; returns true at the
				// first user typed INVOLVED, false for an empty list or when none match.
				for (RealmSetSurveyUser user : PagerController.this.setObject.getUsers()) {
					if ("INVOLVED".equals(user.getType())) {
						return true;
					}
				}

				return false;
			}
		});

		steps.add(new SurveySectionStep());
		steps.add(new SignatureStep());
		// Summary
		steps.add(new SimpleStep(SummaryController.class) {
			@Override
			public Controller createController() {
				return new SummaryController();
			}

			@Override
			public boolean nextIf(RealmSetSurveyHeader setObject) {
				// Also reads the pager's setObject instead of the parameter; true only once a
				// start date is stored.
				return PagerController.this.setObject.getStartDate() != null;
			}
		});
	}

}
