/*
 * Wizard step for the survey sections. It builds SurveySectionTabController and uses the same
 * section validation as the questions step, so it advances only when no required work permit
 * number or visible mandatory answer is missing.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveySectionTabController;

public class SurveySectionStep implements Step {

	private Class<?> clazz;

	public SurveySectionStep() {
		// With no arguments, the reported controller class is SurveySectionTabController.
		this(SurveySectionTabController.class);
	}

	public SurveySectionStep(Class<?> cls) {
		clazz = cls;
	}

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return new SurveySectionTabController();
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		// The same rule as the questions step applies, so passing one step's check also passes the
		// other's for the same header.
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
