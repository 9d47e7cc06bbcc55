/*
 * Holds one survey header as a Realm record and lets it travel between Android components as a
 * Parcelable. It stores scalar header fields, one linked action and four lists of child records
 * (users, sections, documents, tasks), and its getters and setters simply read and replace those
 * fields. writeToParcel and the protected Parcel constructor form a matched pair: each field is
 * written and read back in the same position with the same encoding. Android's CREATOR calls that
 * constructor to rebuild a header on the receiving side.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Date;

/**
 * Realm requires a public no-argument constructor on model classes, which is why the
 * Parcel-reading constructor is protected and a separate public one exists.
 */
public class RealmSetSurveyHeader extends RealmObject implements Parcelable {

    /**
     * The primary key must be non-null for Realm to store the record; it is also the first value
     * in the parcel stream.
     */
    @PrimaryKey
    @Required
    private String id;
    /**
     * Each of these strings has its own slot in the parcel order, so adding or removing one means
     * changing writeToParcel and the Parcel constructor at the same position.
     */
    private String relationId, type, language, description, signatureBehaviour, catalogType, catalogText,
        createdBy, userName, projectName, responsibleUnit, responsibleUnitText, location,
        locationText, orderNumber, notificationNumber, shortText, workCenter, workPermitNumber,
        comment, groupId, lastErrorMessage, orderOperationActivity;
    /**
     * Each boolean is sent as one byte, 1 for true and 0 for false, and any non-zero byte reads
     * back as true.
     */
    private boolean closed, isGroup, hasOpenTasks, hasErrors, linkedToOrder, customerTac;
    private int syncStatus, navigationPosition, activeCatalogCode;
    /**
     * The index makes Realm queries that filter or sort on syncDate faster.
     */
    @Index
    private Date syncDate;
    /**
     * Any of these dates may be null; in the parcel each is sent as epoch milliseconds with -1
     * reserved as the null marker.
     */
    private Date createdDate, modifiedDate, date, startDate, endDate;
    private float workProgress;
    /**
     * A single linked record, sent last in the parcel, so it may be null on either side.
     */
    private RealmSetSurveyAction action;
    private RealmList<RealmSetSurveyUser> users;
    private RealmList<RealmSetSurveySection> sections;
    private RealmList<RealmSetSurveyDocument> documents;
    private RealmList<RealmSurveyTask> tasks;

    /**
     * Starting the lists empty means a freshly built header never hands out null from its list
     * getters; the list setters can still store null.
     */
    public RealmSetSurveyHeader() {
        users = new RealmList<>();
        sections = new RealmList<>();
        documents = new RealmList<>();
        tasks = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSignatureBehaviour() {
        return signatureBehaviour;
    }

    public void setSignatureBehaviour(String signatureBehaviour) {
        this.signatureBehaviour = signatureBehaviour;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getCatalogText() {
        return catalogText;
    }

    public void setCatalogText(String catalogText) {
        this.catalogText = catalogText;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getResponsibleUnit() {
        return responsibleUnit;
    }

    public void setResponsibleUnit(String responsibleUnit) {
        this.responsibleUnit = responsibleUnit;
    }

    public String getResponsibleUnitText() {
        return responsibleUnitText;
    }

    public void setResponsibleUnitText(String responsibleUnitText) {
        this.responsibleUnitText = responsibleUnitText;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNotificationNumber() {
        return notificationNumber;
    }

    public void setNotificationNumber(String notificationNumber) {
        this.notificationNumber = notificationNumber;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    /**
     * Although declared here, funcLoc sits between shortText and equipment in the parcel order,
     * and that position is what both parcel methods depend on.
     */
    private String funcLoc;

    public String getFuncLoc() {
        return funcLoc;
    }

    public void setFuncLoc(String funcLoc) {
        this.funcLoc = funcLoc;
    }

    private String equipment;

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getWorkCenter() {
        return workCenter;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public String getWorkPermitNumber() {
        return workPermitNumber;
    }

    public void setWorkPermitNumber(String workPermitNumber) {
        this.workPermitNumber = workPermitNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isHasOpenTasks() {
        return hasOpenTasks;
    }

    public void setHasOpenTasks(boolean hasOpenTasks) {
        this.hasOpenTasks = hasOpenTasks;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public String getLastErrorMessage() {
        return lastErrorMessage;
    }

    public void setLastErrorMessage(String lastErrorMessage) {
        this.lastErrorMessage = lastErrorMessage;
    }

    public int getNavigationPosition() {
        return navigationPosition;
    }

    public void setNavigationPosition(int navigationPosition) {
        this.navigationPosition = navigationPosition;
    }

    public float getWorkProgress() {
        return workProgress;
    }

    public void setWorkProgress(float workProgress) {
        this.workProgress = workProgress;
    }

    public boolean isLinkedToOrder() {
        return linkedToOrder;
    }

    public void setLinkedToOrder(boolean linkedToOrder) {
        this.linkedToOrder = linkedToOrder;
    }

    public boolean isCustomerTac() {
        return customerTac;
    }

    public void setCustomerTac(boolean customerTac) {
        this.customerTac = customerTac;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * header's users.
     */
    public RealmList<RealmSetSurveyUser> getUsers() {
        return users;
    }

    /**
     * Replaces the whole list reference; passing null is carried through the parcel and arrives as
     * an empty list.
     */
    public void setUsers(RealmList<RealmSetSurveyUser> users) {
        this.users = users;
    }

    public RealmList<RealmSetSurveySection> getSections() {
        return sections;
    }

    public void setSections(RealmList<RealmSetSurveySection> sections) {
        this.sections = sections;
    }

    public RealmList<RealmSetSurveyDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(RealmList<RealmSetSurveyDocument> documents) {
        this.documents = documents;
    }

    /**
     * Returns the stored task list itself; callers that change it change this header.
     */
    public RealmList<RealmSurveyTask> getTasks() {
        return tasks;
    }

    public void setTasks(RealmList<RealmSurveyTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * May be null; writeToParcel and the Parcel constructor both allow for that.
     */
    public RealmSetSurveyAction getAction() {
        return action;
    }

    public void setAction(RealmSetSurveyAction action) {
        this.action = action;
    }

    public int getActiveCatalogCode() {
        return activeCatalogCode;
    }

    public void setActiveCatalogCode(int activeCatalogCode) {
        this.activeCatalogCode = activeCatalogCode;
    }

    public String getOrderOperationActivity() {
        return orderOperationActivity;
    }

    public void setOrderOperationActivity(String orderOperationActivity) {
        this.orderOperationActivity = orderOperationActivity;
    }

    /**
     * Zero tells Android the parcel content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.syncStatus);
        // A Date is reduced to its millisecond value, and -1 stands for null, so a missing
        // syncDate costs the same eight bytes as a present one.
        dest.writeLong(this.syncDate != null ? this.syncDate.getTime() : -1);
        dest.writeLong(this.createdDate != null ? this.createdDate.getTime() : -1);
        dest.writeLong(this.modifiedDate != null ? this.modifiedDate.getTime() : -1);
        dest.writeString(this.relationId);
        dest.writeString(this.type);
        dest.writeString(this.language);
        dest.writeString(this.description);
        dest.writeString(this.signatureBehaviour);
        // writeByte is used because booleans are sent here as a single 0 or 1 byte.
        dest.writeByte(this.closed ? (byte) 1 : (byte) 0);
        dest.writeString(this.catalogType);
        dest.writeString(this.catalogText);
        dest.writeString(this.createdBy);
        dest.writeString(this.userName);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.projectName);
        dest.writeString(this.responsibleUnit);
        dest.writeString(this.responsibleUnitText);
        dest.writeString(this.location);
        dest.writeString(this.locationText);
        dest.writeString(this.orderNumber);
        dest.writeString(this.notificationNumber);
        dest.writeString(this.shortText);
        dest.writeString(this.funcLoc);
        dest.writeString(this.equipment);
        dest.writeString(this.workCenter);
        dest.writeString(this.workPermitNumber);
        dest.writeString(this.comment);
        dest.writeString(this.groupId);
        dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOpenTasks ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasErrors ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastErrorMessage);
        dest.writeInt(this.navigationPosition);
        // The float is written as-is, keeping the exact progress value on the other side.
        dest.writeFloat(this.workProgress);
        dest.writeByte(this.linkedToOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.customerTac ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activeCatalogCode);
        dest.writeString(this.orderOperationActivity);
        // Each list is written with a length prefix followed by each element's own writeToParcel;
        // Android writes a null list as a -1 length, which the reader turns back into null.
        dest.writeTypedList(this.users);
        dest.writeTypedList(this.sections);
        dest.writeTypedList(this.documents);
        dest.writeTypedList(this.tasks);
        // The action is written with its class name so readParcelable can find the right type; the
        // same flags are passed down so the child honours the caller's write options.
        dest.writeParcelable(this.action, flags);
    }

    /**
     * Rebuilds a header by reading fields in exactly the order writeToParcel wrote them; CREATOR
     * is the only caller shown.
     */
    protected RealmSetSurveyHeader(Parcel in) {
        this.id = in.readString();
        this.syncStatus = in.readInt();
        // The long is read into a temporary first so the -1 null marker can be checked before a
        // Date is built.
        long tmpSyncDate = in.readLong();
        // For example, a stored value of 0 becomes the Date at the epoch, while -1 becomes null.
        this.syncDate = tmpSyncDate == -1 ? null : new Date(tmpSyncDate);
        long tmpCreatedDate = in.readLong();
        this.createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        long tmpModifiedDate = in.readLong();
        this.modifiedDate = tmpModifiedDate == -1 ? null : new Date(tmpModifiedDate);
        this.relationId = in.readString();
        this.type = in.readString();
        this.language = in.readString();
        this.description = in.readString();
        this.signatureBehaviour = in.readString();
        // Mirrors the byte written for closed: 1 gives true and 0 gives false.
        this.closed = in.readByte() != 0;
        this.catalogType = in.readString();
        this.catalogText = in.readString();
        this.createdBy = in.readString();
        this.userName = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.projectName = in.readString();
        this.responsibleUnit = in.readString();
        this.responsibleUnitText = in.readString();
        this.location = in.readString();
        this.locationText = in.readString();
        this.orderNumber = in.readString();
        this.notificationNumber = in.readString();
        this.shortText = in.readString();
        this.funcLoc = in.readString();
        this.equipment = in.readString();
        this.workCenter = in.readString();
        this.workPermitNumber = in.readString();
        this.comment = in.readString();
        this.groupId = in.readString();
        this.isGroup = in.readByte() != 0;
        this.hasOpenTasks = in.readByte() != 0;
        this.hasErrors = in.readByte() != 0;
        this.lastErrorMessage = in.readString();
        this.navigationPosition = in.readInt();
        // Read as a float to match writeFloat; reading it with another type would shift every
        // later field.
        this.workProgress = in.readFloat();
        this.linkedToOrder = in.readByte() != 0;
        this.customerTac = in.readByte() != 0;
        this.activeCatalogCode = in.readInt();
        this.orderOperationActivity = in.readString();
        // createTypedArrayList yields a plain ArrayList, but the field must be a RealmList, so a
        // new RealmList is built and the elements copied in.
        this.users = new RealmList<>();
        // Each element is rebuilt through the child type's own CREATOR, so the element classes
        // must keep their parcel format in step with this one.
        ArrayList<RealmSetSurveyUser> usersList = in.createTypedArrayList(RealmSetSurveyUser.CREATOR);
        // A null result means the sender wrote a null list; skipping addAll leaves the field as an
        // empty list rather than null.
        if (usersList != null) {
            this.users.addAll(usersList);
        }
        this.sections = new RealmList<>();
        ArrayList<RealmSetSurveySection> sectionList = in.createTypedArrayList(RealmSetSurveySection.CREATOR);
        if (sectionList != null) {
            this.sections.addAll(sectionList);
        }
        this.documents = new RealmList<>();
        ArrayList<RealmSetSurveyDocument> documentsList = in.createTypedArrayList(RealmSetSurveyDocument.CREATOR);
        if (documentsList != null) {
            this.documents.addAll(documentsList);
        }
        this.tasks = new RealmList<>();
        ArrayList<RealmSurveyTask> taskList = in.createTypedArrayList(RealmSurveyTask.CREATOR);
        if (taskList != null) {
            this.tasks.addAll(taskList);
        }
        // RealmSetSurveyAction's class loader is passed so the class name written by
        // writeParcelable can be resolved; a null written on the other side comes back as null.
        this.action = in.readParcelable(RealmSetSurveyAction.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild headers from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<RealmSetSurveyHeader> CREATOR = new Creator<RealmSetSurveyHeader>() {
        @Override
        public RealmSetSurveyHeader createFromParcel(Parcel source) {
            // Hands the whole Parcel to the protected constructor, which consumes it in the field
            // order set by writeToParcel.
            return new RealmSetSurveyHeader(source);
        }

        @Override
        public RealmSetSurveyHeader[] newArray(int size) {
            return new RealmSetSurveyHeader[size];
        }
    };
}
