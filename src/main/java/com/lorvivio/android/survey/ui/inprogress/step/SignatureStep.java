/*
 * Wizard step for collecting signatures for one user type. The type defaults to INVOLVED and is
 * passed both to SignatureTabController.newInstance and to StepValidator.validateSignature. The
 * controller class can be overridden for getControllerClass.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.SignatureTabController;

public class SignatureStep implements Step {

	private Class<?> clazz;
	private String surveyType;

	/**
	 * With no arguments, the step uses SignatureTabController and the INVOLVED user type.
	 */
	public SignatureStep() {
		this(SignatureTabController.class, "INVOLVED");
	}

	public SignatureStep(String surveyType) {
		this(SignatureTabController.class, surveyType);
	}

	public SignatureStep(Class<?> cls) {
		this(cls, "INVOLVED");
	}

	/**
	 * The other constructors all delegate here. surveyType picks which users' signatures the
	 * validator counts.
	 */
	public SignatureStep(Class<?> cls, String surveyType) {
		clazz = cls;
		this.surveyType = surveyType;
	}

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return SignatureTabController.newInstance(surveyType);
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		return StepValidator.validateSignature(setObject, surveyType);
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
