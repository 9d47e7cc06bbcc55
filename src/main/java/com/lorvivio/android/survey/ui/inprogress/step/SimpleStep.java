package com.lorvivio.android.survey.ui.inprogress.step;

import com.lorvivio.android.survey.model.RealmSetSurveyHeader;

/**
 * Abstract base for steps that store only a controller class and an optional flag. Subclasses
 * still supply createController and nextIf, and deactivation is always false.
 */
public abstract class SimpleStep implements Step {

	private Class<?> clazz;
	private boolean optional;

	/**
	 * This constructor leaves optional at its default of false.
	 */
	public SimpleStep(Class<?> cls) {
		clazz = cls;
	}

	public SimpleStep(Class<?> cls, boolean isOptional) {
		clazz = cls;
		optional = isOptional;
	}

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public boolean isOptional() {
		return optional;
	}

	@Override
	public boolean isDeactivated(RealmSetSurveyHeader setObject) {
		return false;
	}
}
