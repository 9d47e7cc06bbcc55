/*
 * Contract for each survey step: its controller class and factory, an advance check on the header,
 * and deactivated and optional flags.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.bluelinelabs.conductor.Controller;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;

public interface Step {

	Class getControllerClass();

	Controller createController();

	boolean nextIf(RealmSetSurveyHeader setObject);

	boolean isDeactivated(RealmSetSurveyHeader setObject);

	boolean isOptional();
}
