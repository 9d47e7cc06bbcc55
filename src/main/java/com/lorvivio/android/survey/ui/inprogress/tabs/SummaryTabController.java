/*
 * Base for the in-progress summary tabs: it takes the survey set from the parent pager in
 * onCreateView and writes results from child screens straight into that set in onResult, keyed by
 * the request codes declared here. Unit, location and comment results set header fields. A
 * contact-person result replaces every 'CONTACT' user with one new user, built either from a
 * participant history or from an active user. Codes this class does not handle go to the base
 * class.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.base.SurveyBaseFoxController;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;

import java.util.Iterator;

public abstract class SummaryTabController extends SurveyBaseFoxController {

    /**
     * These codes are protected so subclasses can use them when starting the child screens that
     * report back to onResult.
     */
    protected static final int REQUEST_DATE = 10;
    protected static final int REQUEST_ACTIVE_UNIT = 100;
    protected static final int REQUEST_ACTIVE_LOCATION = 200;
    protected static final int REQUEST_CONTACT_PERSON = 300;
    protected static final int REQUEST_COMMENT = 400;

    /**
     * Assigned in onCreateView from the parent, which must be a SurveyInProgressPagerController;
     * null before that.
     */
    protected SurveyInProgressPagerController parentController;
    protected RealmSetSurveyHeader setObject;

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_tab_recyclerview_simple;
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        // Needs parentController, so it only works after onCreateView.
        return parentController.isCloseIndicatorEnabled();
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        parentController = (SurveyInProgressPagerController) getParentController();
        setObject = parentController.getSetObject();
        return super.onCreateView(inflater, container, savedViewState);
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {
        switch (requestCode) {
            // Each chooser reports 'code' and 'codeText', and both are stored as given, including
            // null when a key is absent.
            case REQUEST_ACTIVE_UNIT:
                setObject.setResponsibleUnit(resultData.getString("code"));
                setObject.setResponsibleUnitText(resultData.getString("codeText"));
                break;
            case REQUEST_ACTIVE_LOCATION:
                setObject.setLocation(resultData.getString("code"));
                setObject.setLocationText(resultData.getString("codeText"));
                // Location results are also passed on to the base class after being stored.
                super.onResult(requestCode, resultData);
                break;
            case REQUEST_CONTACT_PERSON: {
                // A participant history under 'user' takes precedence; otherwise an active user is
                // used only when its code is non-zero (getInt returns 0 when the key is absent)
                // and its name is non-empty.
                RealmParticipantHistory user = resultData.getParcelable("user");
                int activeUserCode = resultData.getInt("activeUserCode");
                String activeUserName = resultData.getString("activeUserName");
                if (user != null) {
                    handleParticipantHistoryUserCreation(user);
                } else if (activeUserCode != 0 && !TextUtils.isEmpty(activeUserName)){
                    handleActiveUserCreation(activeUserCode, activeUserName);
                }
            }
            break;
            case REQUEST_COMMENT:
                // The comment is stored as given, and is null when the key is absent.
                String comment = resultData.getString("comment");
                setObject.setComment(comment);
                break;
            default:
                super.onResult(requestCode, resultData);
                break;
        }
    }

    /**
     * Builds a 'CONTACT' user from the history's names, email and id.
     */
    private void handleParticipantHistoryUserCreation(RealmParticipantHistory user) {
        RealmSetSurveyUser newUser = new RealmSetSurveyUser();
        newUser.setType("CONTACT");
        newUser.setFirstName(user.getFirstName());
        newUser.setLastName(user.getLastName());
        newUser.setEmailAddress(user.getEmailAddress());
        newUser.setParticipantId(user.getId());

        // remove old contact type
        Iterator<RealmSetSurveyUser> iterator = setObject.getUsers().iterator();
        // Removes every existing contact, not just the first, so exactly one 'CONTACT' user
        // remains after the add.
        while (iterator.hasNext()) {
            RealmSetSurveyUser surveyUser = iterator.next();
            if ("CONTACT".equals(surveyUser.getType())) {
                iterator.remove();
            }
        }
        setObject.getUsers().add(newUser);
    }

    /**
     * The name splits as last name, then first name: 'Doe, Jane' gives first name 'Jane' and last
     * name 'Doe', one part sets only the last name, and more parts set none.
     */
    private void handleActiveUserCreation(int activeUserCode, String activeUserName) {
        RealmSetSurveyUser newUser = new RealmSetSurveyUser();
        newUser.setType("CONTACT");
        String[] split = activeUserName.split(",");
        if (split != null && split.length == 2) {
            newUser.setFirstName(split[1].trim());
            newUser.setLastName(split[0].trim());
        } else if (split != null && split.length == 1) {
            newUser.setLastName(split[0].trim());
        }
        newUser.setActiveUserCode(activeUserCode);

        // remove old contact type
        Iterator<RealmSetSurveyUser> iterator = setObject.getUsers().iterator();
        // Same removal as for a history contact, again leaving a single 'CONTACT' user once the
        // new one is added.
        while (iterator.hasNext()) {
            RealmSetSurveyUser surveyUser = iterator.next();
            if ("CONTACT".equals(surveyUser.getType())) {
                iterator.remove();
            }
        }
        setObject.getUsers().add(newUser);
    }
}
