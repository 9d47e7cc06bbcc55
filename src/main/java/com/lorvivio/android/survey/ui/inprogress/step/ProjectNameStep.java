/*
 * Wizard step for entering the project name. It names and builds ProjectNameTabController, and it
 * advances only when the header's project name is non-empty; it is never deactivated or optional.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabController;

public class ProjectNameStep implements Step {

	private Class<?> clazz = ProjectNameTabController.class;

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return new ProjectNameTabController();
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		// A null name and an empty name both fail, so clearing the field blocks moving on.
		return !TextUtils.isEmpty(setObject.getProjectName());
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
