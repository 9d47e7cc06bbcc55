/*
 * Holds one immutable log record: priority, tag, message, stack trace text and formatted
 * timestamp. It can be written to a Parcel and rebuilt from one, formatted as a single text line,
 * and map its priority to a one-letter level.
 */
package com.lorvivio.android.appcrash.timber;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class TimberLogEntry implements Parcelable {

    private final int level;

    private final String tag;

    private final String message;

    private final String stackTraceMessage;

    private final String timeStamp;


    public TimberLogEntry(int level, String tag, String message, String stackTrace, String timeStamp) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        // A null or empty stack trace becomes "", so prettyPrint never prints "null" in its place.
        this.stackTraceMessage = TextUtils.isEmpty(stackTrace) ? "" : stackTrace;
        this.timeStamp = timeStamp;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTraceMessage() {
        return stackTraceMessage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String prettyPrint() {
        // Timestamp and tag are right-aligned in 18-character fields. Longer values are not cut,
        // so a 23-character timestamp simply widens the line.
        return String.format("%18s %18s %s %s %s", timeStamp, tag, displayLevel(), message, stackTraceMessage);
    }

    /**
     * Any priority outside VERBOSE to ASSERT, such as 0, shows as "?".
     */
    public String displayLevel() {
        switch (level) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            case Log.ASSERT: return "A";
            default:
                return "?";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.tag);
        dest.writeString(this.message);
        dest.writeString(this.stackTraceMessage);
        dest.writeString(this.timeStamp);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would assign values to the wrong fields.
     */
    protected TimberLogEntry(Parcel in) {
        this.level = in.readInt();
        this.tag = in.readString();
        this.message = in.readString();
        this.stackTraceMessage = in.readString();
        this.timeStamp = in.readString();
    }

    public static final Parcelable.Creator<TimberLogEntry> CREATOR = new Parcelable.Creator<TimberLogEntry>() {
        @Override
        public TimberLogEntry createFromParcel(Parcel source) {
            return new TimberLogEntry(source);
        }

        @Override
        public TimberLogEntry[] newArray(int size) {
            return new TimberLogEntry[size];
        }
    };
}
