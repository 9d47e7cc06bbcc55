/*
 * Static checks that decide whether a survey header may move past its signature or section steps.
 * validateSignature reads the header's signature behaviour. NONE passes, ALL needs every user of
 * the matched type signed, ONE needs at least one such signature, and a blank behaviour is handled
 * like ONE. validateSections scans every section's work permit requirement and its visible
 * mandatory answers.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import android.text.TextUtils;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;

public class StepValidator {

	public static boolean validateSignature(RealmSetSurveyHeader setObject) {
		// A null user list passes before the behaviour is read at all.
		if (setObject.getUsers() == null) {
			return true;
		} else {
			if (!TextUtils.isEmpty(setObject.getSignatureBehaviour()) && setObject.getSignatureBehaviour() != null) {
				switch (setObject.getSignatureBehaviour()) {
					case "NONE":
						return true;
					case "ALL":
						// Only INVOLVED users are checked. For example, two INVOLVED users, one
						// signed and one with a zero-length signature, give false, while a list
						// with no INVOLVED user at all gives true.
						for (RealmSetSurveyUser user : setObject.getUsers()) {
							if ("INVOLVED".equals(user.getType())) {
								if (user.getSignature() == null || user.getSignature().length == 0) {
									return false;
								}
							}
						}
						return true;
					case "ONE":
						// The first INVOLVED user with a non-empty signature wins. If there are
						// none, including an empty user list, the result is false.
						for (RealmSetSurveyUser user : setObject.getUsers()) {
							if ("INVOLVED".equals(user.getType())) {
								if (user.getSignature() != null && user.getSignature().length > 0) {
									return true;
								}
							}
						}
						return false;
					// Any other behaviour value breaks out of the switch and ends in the false
					// below.
					default:
						break;
				}
			} else {
				// With no behaviour set, the rule matches ONE: a single signed INVOLVED user is
				// enough.
				for (RealmSetSurveyUser user : setObject.getUsers()) {
					if ("INVOLVED".equals(user.getType())) {
						if (user.getSignature() != null && user.getSignature().length > 0) {
							return true;
						}
					}
				}
				return false;
			}

			return false;
		}
	}

	/**
	 * Same rules as the one-argument form, but users are matched by surveyType. surveyType must be
	 * non-null once any user is examined, because equals is called on it.
	 */
	public static boolean validateSignature(RealmSetSurveyHeader setObject, String surveyType) {
		if (setObject.getUsers() == null) {
			return true;
		} else {
			if (!TextUtils.isEmpty(setObject.getSignatureBehaviour()) && setObject.getSignatureBehaviour() != null) {
				switch (setObject.getSignatureBehaviour()) {
					case "NONE":
						return true;
					case "ALL":
						for (RealmSetSurveyUser user : setObject.getUsers()) {
							// Users whose type differs from surveyType never block ALL. So with no
							// matching users, ALL passes.
							if (surveyType.equals(user.getType())) {
								if (user.getSignature() == null || user.getSignature().length == 0) {
									return false;
								}
							}
						}
						return true;
					case "ONE":
						for (RealmSetSurveyUser user : setObject.getUsers()) {
							if (surveyType.equals(user.getType())) {
								if (user.getSignature() != null && user.getSignature().length > 0) {
									return true;
								}
							}
						}
						return false;
					default:
						break;
				}
			} else {
				for (RealmSetSurveyUser user : setObject.getUsers()) {
					if (surveyType.equals(user.getType())) {
						if (user.getSignature() != null && user.getSignature().length > 0) {
							return true;
						}
					}
				}
				return false;
			}

			return false;
		}
	}

	/**
	 * Validates the sections based on two criteria: the required work permit number
	 * and the answers to visible mandatory questions
	 *
	 * @param setObject The survey to validate
	 * @return True if it is valid
	 */
	public static boolean validateSections(RealmSetSurveyHeader setObject) {
		// The check stops at the first section that requires a work permit number but holds a null
		// or empty one, before that section's answers are looked at. An empty section list passes.
		for (RealmSetSurveySection section : setObject.getSections()) {
			if (section.isWorkPermitNumberRequired() && TextUtils.isEmpty(section.getWorkPermitNumber())) {
				return false;
			}

			for (RealmSetSurveyAnswer answer : section.getAnswers()) {
				if (answer.isVisible() && answer.isMandatory()) {
					// Hidden or non-mandatory answers are skipped even if they are UNKNOWN.
					if ("UNKNOWN".equals(answer.getAnswer())) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
