/*
 * Defines a Realm-persisted set of per-survey action flags keyed by id, such as PDF creation,
 * email sending with a recipient list, several import targets and push notification with a user
 * topic, that can also be passed as an Android Parcel. Both constructors start emailRecipients as
 * an empty RealmList, so a freshly built object holds null there only if the setter is later given
 * null. writeToParcel and the Parcel constructor share one fixed field order with no names in the
 * stream, so a new field must be added at the same position in both.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;

public class RealmSetSurveyAction extends RealmObject implements Parcelable {
    //  Requires id.
    @PrimaryKey
    @Required
    private String id;
    private boolean ignoreActions;
    private boolean orderNumberNeeded;
    private boolean createPdf;
    private boolean sendEmail;
    /**
     * A Realm list of plain strings; it is written to the parcel as an ordinary string list.
     */
    private RealmList<String> emailRecipients;
    private boolean importToSap;
    private boolean importToActive;
    private boolean sendPushNotification;
    private String userTopic;
    private boolean importToSharePoint;
    private boolean useSurveyService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIgnoreActions() {
        return ignoreActions;
    }

    public void setIgnoreActions(boolean ignoreActions) {
        this.ignoreActions = ignoreActions;
    }

    public boolean isOrderNumberNeeded() {
        return orderNumberNeeded;
    }

    public void setOrderNumberNeeded(boolean orderNumberNeeded) {
        this.orderNumberNeeded = orderNumberNeeded;
    }

    public boolean isCreatePdf() {
        return createPdf;
    }

    public void setCreatePdf(boolean createPdf) {
        this.createPdf = createPdf;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    public RealmList<String> getEmailRecipients() {
        return emailRecipients;
    }

    public void setEmailRecipients(RealmList<String> emailRecipients) {
        this.emailRecipients = emailRecipients;
    }

    public boolean isImportToSap() {
        return importToSap;
    }

    public void setImportToSap(boolean importToSap) {
        this.importToSap = importToSap;
    }

    public boolean isImportToActive() {
        return importToActive;
    }

    public void setImportToActive(boolean importToActive) {
        this.importToActive = importToActive;
    }

    public boolean isSendPushNotification() {
        return sendPushNotification;
    }

    public void setSendPushNotification(boolean sendPushNotification) {
        this.sendPushNotification = sendPushNotification;
    }

    public String getUserTopic() {
        return userTopic;
    }

    public void setUserTopic(String userTopic) {
        this.userTopic = userTopic;
    }

    public boolean isImportToSharePoint() {
        return importToSharePoint;
    }

    public void setImportToSharePoint(boolean importToSharePoint) {
        this.importToSharePoint = importToSharePoint;
    }

    public boolean isUseSurveyService() {
        return useSurveyService;
    }

    public void setUseSurveyService(boolean useSurveyService) {
        this.useSurveyService = useSurveyService;
    }

    /**
     * Public no-argument constructor required by Realm; it also makes getEmailRecipients return an
     * empty list rather than null.
     */
    public RealmSetSurveyAction() {
        this.emailRecipients = new RealmList<String>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.ignoreActions ? (byte) 1 : (byte) 0);
        dest.writeByte(this.orderNumberNeeded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.createPdf ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendEmail ? (byte) 1 : (byte) 0);
        // A null list is written as a length of -1, which createStringArrayList later returns as
        // null.
        dest.writeStringList(this.emailRecipients);
        dest.writeByte(this.importToSap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.importToActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendPushNotification ? (byte) 1 : (byte) 0);
        dest.writeString(this.userTopic);
        dest.writeByte(this.importToSharePoint ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useSurveyService ? (byte) 1 : (byte) 0);
    }

    protected RealmSetSurveyAction(Parcel in) {
        this.id = in.readString();
        this.ignoreActions = in.readByte() != 0;
        this.orderNumberNeeded = in.readByte() != 0;
        this.createPdf = in.readByte() != 0;
        this.sendEmail = in.readByte() != 0;
        // Always starts from a new empty RealmList and copies into it, so a null list in the
        // parcel yields an empty list, and a list of two addresses yields a RealmList holding
        // those two in the same order.
        this.emailRecipients = new RealmList<String>();
        ArrayList<String> emailRecipients = in.createStringArrayList();
        if (emailRecipients != null) {
            this.emailRecipients.addAll(emailRecipients);
        }
        this.importToSap = in.readByte() != 0;
        this.importToActive = in.readByte() != 0;
        this.sendPushNotification = in.readByte() != 0;
        // userTopic sits between the push flag and the SharePoint flag here exactly as in
        // writeToParcel; reading it out of place would shift every later value.
        this.userTopic = in.readString();
        this.importToSharePoint = in.readByte() != 0;
        this.useSurveyService = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor; each
     * result is unmanaged until copied into a Realm.
     */
    public static final Parcelable.Creator<RealmSetSurveyAction> CREATOR = new Parcelable.Creator<RealmSetSurveyAction>() {
        @Override
        public RealmSetSurveyAction createFromParcel(Parcel source) {
            return new RealmSetSurveyAction(source);
        }

        @Override
        public RealmSetSurveyAction[] newArray(int size) {
            return new RealmSetSurveyAction[size];
        }
    };
}
