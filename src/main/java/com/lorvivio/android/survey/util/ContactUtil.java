/*
 * Turns the result of a contact-picker intent into a RealmParticipantHistory by querying the
 * contacts provider through the context's ContentResolver. The contact's _ID is read from the
 * intent's URI and then used to filter three more queries: structured-name rows for first and last
 * name, email rows and phone rows. A field with no matching row is not set, and each cursor that
 * was opened is closed in the finally block.
 */
package com.lorvivio.android.survey.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lorvivio.android.survey.model.RealmParticipantHistory;

public class ContactUtil {
  public static RealmParticipantHistory readContact(Context context, Intent data) {
    Cursor cursorName = null, cursorData = null, cursorMail = null, cursorPhone = null;
    RealmParticipantHistory participantHistory = new RealmParticipantHistory();

    // A missing intent gives back a fresh, unfilled history object without touching the provider.
    if (data == null) {
      return participantHistory;
    }

    try {
      // getData() method will have the Content Uri of the selected contact
      Uri uri = data.getData();

      // Query the id of the selected contact
      ContentResolver cr = context.getContentResolver();
      String contactId = null;
      cursorName = cr.query(uri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);

      // Only the first row is read, and the contact id becomes the selection argument for every
      // later query.
      if (cursorName.moveToFirst()) {
        contactId = cursorName.getString(cursorName.getColumnIndex(ContactsContract.Contacts._ID));
      }

      //Name
      cursorData = cr.query(ContactsContract.Data.CONTENT_URI, null,
        ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?",
        new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId},
        ContactsContract.Data.DATA2);
      // DATA2 and DATA3 of a structured-name row are its given and family name. Rows are sorted by
      // DATA2 and each one overwrites the previous, so the last row wins.
      while (cursorData.moveToNext()) {
        participantHistory.setFirstName(cursorData.getString(cursorData.getColumnIndex(ContactsContract.Data.DATA2)));
        participantHistory.setLastName(cursorData.getString(cursorData.getColumnIndex(ContactsContract.Data.DATA3)));
      }
      //Email
      cursorMail = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{contactId},
        null);
      // Only the first email row is kept, and the phone query below follows the same rule.
      if (cursorMail.moveToFirst()) {
        participantHistory.setEmailAddress(cursorMail.getString(cursorMail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
      }
      //Phone
      cursorPhone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId},
        null);
      if (cursorPhone.moveToFirst()) {
        participantHistory.setPhoneNumber(cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)));
      }
    } finally {
      // Each cursor is null-checked because an exception can leave later queries unrun.
      if (cursorName != null) {
        cursorName.close();
      }
      if (cursorData != null) {
        cursorData.close();
      }
      if (cursorMail != null) {
        cursorMail.close();
      }
      if (cursorPhone != null) {
        cursorPhone.close();
      }
    }

    return participantHistory;
  }
}
