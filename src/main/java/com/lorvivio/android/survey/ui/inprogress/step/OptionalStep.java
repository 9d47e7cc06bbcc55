/*
 * A step that carries only a controller class. It returns no controller, always reports itself
 * optional and never lets nextIf advance, whatever the header holds.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;

public class OptionalStep implements Step {

	private Class<?> clazz;

	/**
	 * The class is stored as given and returned unchanged by getControllerClass.
	 */
	public OptionalStep(Class<?> cls) {
		clazz = cls;
	}

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return null;
	}

	@Override
	public boolean isDeactivated(RealmSetSurveyHeader setObject) {
		return false;
	}

	@Override
	public boolean isOptional() {
		return true;
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		return false;
	}
}
