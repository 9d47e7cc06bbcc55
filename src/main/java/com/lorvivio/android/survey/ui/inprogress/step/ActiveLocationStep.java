/*
 * Wizard step for choosing the active location. It names and builds ActiveLocationTabController,
 * and it lets the survey move on only once the header holds a location; it is never deactivated or
 * optional.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import android.text.TextUtils;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.ActiveLocationTabController;

public class ActiveLocationStep implements Step {

	private Class<?> clazz = ActiveLocationTabController.class;

	@Override
	public Class getControllerClass() {
		return clazz;
	}

	@Override
	public Controller createController() {
		return new ActiveLocationTabController();
	}

	@Override
	public boolean nextIf(RealmSetSurveyHeader setObject) {
		// TextUtils.isEmpty treats null and "" alike, so a cleared location blocks advancing.
		return !TextUtils.isEmpty(setObject.getLocation());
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
