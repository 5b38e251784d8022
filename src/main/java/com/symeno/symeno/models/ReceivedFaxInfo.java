/*
 * Holds one incoming fax (sender, send time, recipient, page count and pages) and turns these into
 * display text. sentAt is read as Los Angeles time in "yyyy-MM-dd HH:mm:ss" and shown in the
 * device's zone. The object moves between components as a Parcelable.
 */
package com.symeno.symeno.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.symeno.symeno.R;

import app.util2.FaxNumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReceivedFaxInfo implements Parcelable {
    public long rowId = 0L;

    public String uuid = "";
    public String sender = "";
    public String sentAt = "";
    public String recipient = "";
    public Integer pageCount = 0;

    public ArrayList<SendFaxTableDoc> documents = new ArrayList<>();

    public ReceivedFaxInfo() {
    }

    public String getSenderDisplayName(Context context) {
        String displayName = "";

        // One fixed sender string marks a fax from another app user and is replaced by a localized
        // label; any other sender is formatted as a number.
        if (this.sender.equals("someone using SymeNo App"))
            displayName = context.getString(R.string.someone_using_symeno);
        else
            displayName = FaxNumberUtils.formatNumber(this.sender, null);

        return displayName;
    }

    public String getPageCountText(Context context) {
        String pageText = "";

        // 0 and 1 both take the singular word, giving for example "0 page"; a null pageCount
        // throws when it is unboxed.
        if (this.pageCount <= 1)
            pageText = this.pageCount + " " + context.getString(R.string.page);
        else
            pageText = this.pageCount + " " + context.getString(R.string.pages);

        return pageText;
    }

    /**
     * An empty sentAt gives "" when context is non-null. With a null context it falls through to
     * parsing, fails, and still returns "", as does any other parse error.
     */
    public String getFormattedDate(Context context) {
        try {
            if (this.sentAt.equals("") && context != null)
                return "";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            Date parsedDate = simpleDateFormat.parse(this.sentAt);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy, hh:mm a", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            
            return dateFormat.format(parsedDate);
        } catch (Exception ex) {

        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match ReceivedFaxInfo(Parcel); pageCount is unboxed here, so it
        // must not be null.
        out.writeLong(this.rowId);
        out.writeString(this.uuid);
        out.writeString(this.sender);
        out.writeString(this.sentAt);
        out.writeString(this.recipient);
        out.writeInt(this.pageCount);
        out.writeTypedList(this.documents);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public ReceivedFaxInfo createFromParcel(Parcel in) {
            return new ReceivedFaxInfo(in);
        }

        public ReceivedFaxInfo[] newArray(int size) {
            return new ReceivedFaxInfo[size];
        }
    };

    public ReceivedFaxInfo(Parcel in) {
        this.rowId = in.readLong();
        this.uuid = in.readString();
        this.sender = in.readString();
        this.sentAt = in.readString();
        this.recipient = in.readString();
        this.pageCount = in.readInt();
        // Fills the list created by the field initializer, reading each item through
        // SendFaxTableDoc.CREATOR.
        in.readTypedList(this.documents, SendFaxTableDoc.CREATOR);
    }
}
