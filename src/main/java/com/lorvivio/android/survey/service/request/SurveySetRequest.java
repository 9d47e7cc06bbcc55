/*
 * Public-field request body that describes a filled-in survey set. It holds header fields, one
 * action block, and lists of users, sections and tasks. Sections nest answers, and answers nest
 * responsible users and picture ids. Every class that owns a list starts it as an empty ArrayList
 * in its constructor, so callers can add to it without a null check.
 */
package com.lorvivio.android.survey.service.request;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SurveySetRequest {

	public String id;
	public String type;
	public String funcLoc;
	public String responsibleUnit;
	public String responsibleUnitText;
	public String location;
	public String locationText;
	public String equipment;
	public String notificationNumber;
	public String userName;
	public String createdBy;
	public Date createdDate;
	public String shortText;
	public String comment;
	public String workCenter;
	public Date startDate;
	public Date endDate;
	public String orderNumber;
	public String workPermitNumber;
	public String emailAddress;
	public String catalogType;
	public Date date;
	public String relationId;
	public Date modifiedDate;
	public String description;
	public String language;
	public boolean closed;
	public int navigationPosition;
	public String catalogText;
	public String signatureBehaviour;
	public String projectName;

	/**
	 * This field has no initializer, so it stays null unless a caller assigns a SurveySetAction.
	 */
	public SurveySetAction action;

	public List<SurveySetUser> users;
	public List<SurveySetSection> sections;
	public List<SurveySetTask> tasks;

	/**
	 * Only the three lists are initialized. Strings and Dates stay null, booleans false and ints 0
	 * until they are set.
	 */
	public SurveySetRequest() {
		this.users = new ArrayList<>();
		this.sections = new ArrayList<>();
		this.tasks = new ArrayList<>();
	}

    /**
     * A set of boolean switches plus recipient and topic strings. It has no constructor or lists,
     * so every switch defaults to false.
     */
    public static class SurveySetAction {

	    public String id;
	    public String emailRecipients;
	    public String userTopic;
        public boolean sendEmail;
        public boolean importToActive;
        public boolean importToSap;
        public boolean importToSharePoint;
        public boolean createPdf;
        public boolean orderNumberNeeded;
        public boolean sendPushNotification;
        public boolean ignoreActions;
        public boolean useSurveyService;

	}

	/**
	 * This type serves both as a participant in users and as an entry in
	 * SurveySetAnswer.responsibleUsers.
	 */
	public static class SurveySetUser {

		public String id;
		public int activeUserCode;
		public String participantId;
		public String firstName;
		public String lastName;
		public String userQualification;
		public String emailAddress;
		public String type;
		public String signature;
		public Date signatureDate;

	}

	public static class SurveySetSection {

		public String id;
		public String text;
		public String type;
		public boolean optional;
		public boolean mandatory;
		public boolean repeatable;
        public boolean workPermitNumberRequired;
		public String workPermitNumber;
		public int maxCustomQuestions;
		/**
		 * Starts empty, so a section with no answers is sent as an empty list rather than null.
		 */
		public List<SurveySetAnswer> answers;

		public SurveySetSection() {
			this.answers = new ArrayList<>();
		}

	}

	/**
	 * Each answer owns its own responsibleUsers and pictures lists, and both start empty.
	 */
	public static class SurveySetAnswer {

		public String id;
		public String type;
		public String key;
		public String what;
		public String why;
		public String questionText;
		public String catalogType;
		public String catalogSubType;
		public Date completionDate;
		public String comment;
		public String defaultValue;
		public String answer;
		public String safetyAnswer;
		public boolean mandatory;
		public boolean visible;
		public int maxLength;
		public boolean customQuestion;
		public List<SurveySetUser> responsibleUsers;
		public List<SurveySetPicture> pictures;

		public SurveySetAnswer() {
			this.responsibleUsers = new ArrayList<>();
			this.pictures = new ArrayList<>();
		}

	}

	/**
	 * Holds only an id. No image data is stored in this class.
	 */
	public static class SurveySetPicture {

		public String id;

	}

	public static class SurveySetTask {

		public String id;
		public String type;
		public String task;
		public String answerId;
		public String comment;
		public String createdBy;
		public String location;
		public int status;
		public Date confirmationDate;
		public Date modifiedDate;
		public Date completionDate;
		/**
		 * Task users use SurveySetTaskUser, a separate type from SurveySetUser, with userId in
		 * place of participantId.
		 */
		public List<SurveySetTaskUser> taskUsers;

		public SurveySetTask() {
			this.taskUsers = new ArrayList<>();
		}

	}

	public static class SurveySetTaskUser {

		public String id;
		public int activeUserCode;
		public String userId;
		public String emailAddress;
		public String firstName;
		public String lastName;

	}

}
