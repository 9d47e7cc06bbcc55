/*
 * Wizard step for the survey questions. It builds SurveyQuestionsTabController and advances only
 * when StepValidator.validateSections accepts every section's work permit number and visible
 * mandatory answers.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveyQuestionsTabController;

public class SurveyQuestionsStep implements Step {

	private Class<?> clazz;

	/**
	 * With no arguments, the reported controller class is SurveyQuestionsTabController.
	 */
	public SurveyQuestionsStep() {
		this(SurveyQuestionsTabController.class);
	}

	public SurveyQuestionsStep(Class<?> cls) {
		clazz = cls;
	}

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		// The controller built here is always SurveyQuestionsTabController, whatever class the
		// constructor received.
		return new SurveyQuestionsTabController();
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		return StepValidator.validateSections(setObject);
	}

	@Override
	public boolean isDeactivated(RealmSetSurveyHeader setObject) {
		return false;
	}

	@Override
	public boolean isOptional() {
		return false;
	}
}
