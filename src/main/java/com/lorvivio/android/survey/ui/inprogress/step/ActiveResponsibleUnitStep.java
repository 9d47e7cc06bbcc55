/*
 * Wizard step for choosing the responsible unit. It names and builds
 * ActiveResponsibleUnitTabController, and it lets the survey move on only once the header holds a
 * responsible unit; it is never deactivated or optional.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.ActiveResponsibleUnitTabController;

public class ActiveResponsibleUnitStep implements Step {

	private Class<?> clazz = ActiveResponsibleUnitTabController.class;

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return new ActiveResponsibleUnitTabController();
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		// Both null and an empty string count as unset here, so a cleared unit keeps the step
		// open.
		return !TextUtils.isEmpty(setObject.getResponsibleUnit());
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
