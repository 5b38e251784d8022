/*
 * Holds one outgoing fax job: the recipient and cover-page fields, its attached SendFaxTableDoc
 * pages, and the uuid, status and timestamp the server reports for it. The status label, progress
 * percent and elapsed time are all worked out on demand from status and a "yyyy-MM-dd HH:mm:ss"
 * timestamp read as Los Angeles time, so a stale or empty timestamp changes all of them. update()
 * sets the server state and then calls save(), which writes through FaxInfoDao on a background
 * task, matching rows first by uuid and then by rowId. Instances move between Android components
 * as Parcelables, and the document list round-trips through SendFaxTableDoc's own parcel code.
 */
package com.symeno.symeno.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import com.symeno.symeno.R;

import app.database.DatabaseHolder;
import app.database.FaxInfoDao;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FaxInfo implements Parcelable {
    /**
     * Database row id; 0 means not yet inserted, which save() uses to choose between insert and
     * update.
     */
    public long rowId = 0L;

    public String toName = "";
    public String toFaxNumber = "";
    /**
     * Compared with "yes" in getPageCount and with "no" in hasRecipient; any other value counts as
     * neither.
     */
    public String coverPage = "yes";
    public String senderName = "";
    public String note = "";
    public String memo = "";
    public String company = "";

    public ArrayList<SendFaxTableDoc> documents = new ArrayList<>();

    /**
     * Starts as a random "draft"-prefixed id; update() replaces it only with a non-empty value,
     * and save() looks rows up by this before rowId.
     */
    public String uuid = "";
    public String status = "";
    /**
     * Server time text in "yyyy-MM-dd HH:mm:ss", read as Los Angeles time; when it is empty, the
     * time-based getters treat elapsed time as zero.
     */
    public String timestamp = "";

    /**
     * Each new job is a draft with its own random uuid, so it can be saved and found again before
     * the server assigns an id.
     */
    public FaxInfo() {
        status = "draft";
        uuid = "draft" + UUID.randomUUID().toString();
    }

    /**
     * Copies every field, but the document list is shared rather than copied, because copyDetails
     * assigns the same reference.
     */
    public void copyFrom(FaxInfo contentInfo) {
        copyDetails(contentInfo);
        this.rowId = contentInfo.rowId;
        this.uuid = contentInfo.uuid;
        this.status = contentInfo.status;
        this.timestamp = contentInfo.timestamp;
    }

    /**
     * Copies only the user-entered fields and keeps this object's rowId, uuid, status and
     * timestamp. documents ends up as the same list object, so pages added or removed through
     * either FaxInfo show in both.
     */
    public void copyDetails(FaxInfo contentInfo) {
        this.toName = contentInfo.toName;
        this.toFaxNumber = contentInfo.toFaxNumber;
        this.coverPage = contentInfo.coverPage;
        this.senderName = contentInfo.senderName;
        this.note = contentInfo.note;
        this.memo = contentInfo.memo;
        this.company = contentInfo.company;
        this.documents = contentInfo.documents;
    }

    /**
     * Same fields as copyFrom, but builds a new list, so adding or removing pages here leaves the
     * source's list alone; the SendFaxTableDoc items themselves are still shared.
     */
    public void copyWithDocs(FaxInfo contentInfo) {
        this.rowId = contentInfo.rowId;
        this.uuid = contentInfo.uuid;
        this.status = contentInfo.status;
        this.timestamp = contentInfo.timestamp;
        this.toName = contentInfo.toName;
        this.toFaxNumber = contentInfo.toFaxNumber;
        this.coverPage = contentInfo.coverPage;
        this.senderName = contentInfo.senderName;
        this.note = contentInfo.note;
        this.memo = contentInfo.memo;
        this.company = contentInfo.company;

        this.documents = new ArrayList<>();
        this.documents.addAll(contentInfo.documents);
    }

    /**
     * Seconds since timestamp. An empty, null or unparsable timestamp gives 0, and a timestamp
     * ahead of the device clock gives a negative count.
     */
    public long getElapsedSeconds() {
        long elapsedSeconds = 0;

        try {
            if (this.timestamp.equals(""))
                return 0;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The stored text carries no zone, so it is parsed as Los Angeles time;
            // getFormattedDate and getProgressPercent do the same, so all three agree.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            Date parsedDate = simpleDateFormat.parse(this.timestamp);

            Date now = new Date();
            long diffInMs = now.getTime() - parsedDate.getTime();
            elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
        } catch (Exception ex) {

        }

        return elapsedSeconds;
    }

    /**
     * Converts the stored timestamp to the device's zone for display in "MMM d yyyy, hh:mm a". An
     * empty timestamp gives the "just now" string only when context is non-null; with a null
     * context the empty text fails to parse and "" is returned.
     */
    public String getFormattedDate(Context context) {
        try {
            if (this.timestamp.equals("") && context != null)
                return context.getString(R.string.just_now);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            Date parsedDate = simpleDateFormat.parse(this.timestamp);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy, hh:mm a", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());

            return dateFormat.format(parsedDate);
        } catch (Exception ex) {

        }

        return "";
    }

    /**
     * Maps status to a localized label. For processing or queued it appends the progress percent,
     * but shows the plain label when getProgressPercent returns its default of 1. For any other
     * status it first checks whether an upload has run past its time budget.
     */
    public String getStatusText(Context context) {
        if (this.status.equals("processing") || this.status.equals("queued")) {
            int progressPercent = getProgressPercent();

            if (progressPercent == 1)
                return context.getResources().getString(R.string.fax_status_processing);
            else
                return context.getResources().getString(R.string.fax_status_processing) + " " + Integer.toString(progressPercent) + "%";
        } else {
            long elapsedSeconds = getElapsedSeconds();
            int pageCount = getPageCount();
            // The per-page allowance in seconds comes from AppConfig.smallIconSize, and the budget
            // is that times getPageCount; for example, two documents plus a cover page get three
            // allowances.
            int secondsPerPage = AppConfig.smallIconSize;
            long uploadTimeout = pageCount * secondsPerPage;

            // An upload that takes longer than the expected time per page counts as failed
            boolean uploadTimedOut = this.status.equals("uploading") && elapsedSeconds > uploadTimeout;

            // Changes status only in this object and never calls save(), so the stored row keeps
            // "uploading". Once the status is flipped it no longer equals "uploading", so later
            // calls on the same object do not log the event again.
            if (uploadTimedOut) {
                this.status = "upload failed";
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(7);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, "upload failed", 1);
            }
        }

        // Order matters. The exact "no-answer_...", "failed_..." and "upload failed" values are
        // tested before the broader contains("no-answer") and contains("failed") tests. Unknown
        // statuses are shown as they are.
        if (this.status.equals("processing") || this.status.equals("queued")) {
            return context.getResources().getString(R.string.fax_status_processing);
        } else if (this.status.equals("no-answer_call_dropped") || this.status.equals("failed_call_dropped") || this.status.equals("failed_disconnected")) {
            return context.getResources().getString(R.string.fax_status_receiver_rejected);
        } else if (this.status.contains("no-answer") || this.status.equals("failed_no_response") || this.status.equals("failed_no_response_to_dcs_tcf")) {
            return context.getResources().getString(R.string.fax_status_no_answer);
        } else if (this.status.equals("busy")) {
            return context.getResources().getString(R.string.fax_status_busy);
        } else if (this.status.equals("upload failed")) {
            return context.getResources().getString(R.string.fax_status_upload_failed);
        } else if (this.status.contains("failed") || this.status.equals("500")) {
            return context.getResources().getString(R.string.fax_status_failed);
        } else if (this.status.equals("422") || this.status.equals("403")) {
            return context.getResources().getString(R.string.fax_status_wrong_number);
        } else if (this.status.equals("delivered")) {
            return context.getResources().getString(R.string.fax_status_delivered);
        } else if (this.status.equals("uploading")) {
            return context.getResources().getString(R.string.fax_status_uploading);
        } else if (this.status.equals("not_enough_credits")) {
            return context.getResources().getString(R.string.fax_status_out_of_credits);
        } else {
            return this.status;
        }
    }

    /**
     * Estimates progress as elapsed seconds divided by a budget of getPageCount times
     * AppConfig.defaultIconSize, capped at 99 so the display never reaches 100. For example, a
     * 60-second budget with 30 seconds elapsed gives 0.5, or 50. An empty timestamp or any parse
     * failure returns 1.
     */
    public int getProgressPercent() {
        int progreessPercent = 1;

        try {
            if (this.timestamp.equals(""))
                return 1;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            Date parsedDate = simpleDateFormat.parse(this.timestamp);

            Date now = Calendar.getInstance().getTime();
            long diffInMs = now.getTime() - parsedDate.getTime();
            int diffInSeconds = (int) (diffInMs / 1000);

            Integer pageCount = getPageCount();

            int timeToUpload = pageCount * AppConfig.defaultIconSize;

            // Float division, so a zero page count does not throw. Elapsed time over zero gives
            // infinity, which casts to Integer.MAX_VALUE and is capped to 99 below; zero over zero
            // gives NaN, which casts to 0. A future timestamp gives a negative percent.
            float uploadProgress = (float) diffInSeconds / timeToUpload;

            progreessPercent = (int) (uploadProgress * 100f);

            if (progreessPercent >= 100)
                progreessPercent = 99;
        } catch (Exception ex) {

        }

        return progreessPercent;
    }

    /**
     * Documents plus one for the cover page when coverPage is "yes"; two documents with a cover
     * give 3.
     */
    public Integer getPageCount() {
        int pageCount = this.documents.size();

        if (this.coverPage.equals("yes"))
            pageCount += 1;

        return pageCount;
    }

    /**
     * With coverPage "no" it returns true without checking either field; otherwise both the fax
     * number and the name must be non-empty.
     */
    public boolean hasRecipient() {
        if (this.coverPage.equals("no"))
            return true;

        return !this.toFaxNumber.equals("") && !this.toName.equals("");
    }

    public boolean isProcessing() {
        boolean isProcessing = this.status.equals("processing") || this.status.equals("queued");

        return isProcessing;
    }

    /**
     * True while the job is processing, queued or uploading and its timestamp is younger than
     * AppConfig.pageWidthPx seconds; an empty timestamp counts as 0 seconds, so it always passes
     * the age test.
     */
    public boolean isRecentlyInProgress() {
        boolean isRecent = this.getElapsedSeconds() < AppConfig.pageWidthPx;

        return isRecent && (this.isProcessing() || this.isUploading());
    }

    public boolean isUploading() {
        boolean isUploading = this.status.equals("uploading");

        return isUploading;
    }

    /**
     * Runs on AsyncTask's background executor and returns at once, so rowId may still be 0 when
     * the caller continues. A row already holding this uuid is updated and its rowId adopted.
     * Otherwise a zero rowId means insert, and a non-zero one is checked with findById to choose
     * between insert and update.
     */
    public void save() {
        FaxInfo self = this;

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                FaxInfoDao faxInfoDao = DatabaseHolder.faxInfoDao;
                FaxInfo existingContent = faxInfoDao.findByFaxId(self.uuid);

                if (existingContent == null) {
                    if (self.rowId == 0) {
                        // Stores the id returned by insert, then writes the row again through
                        // update.
                        self.rowId = faxInfoDao.insert(self);
                        faxInfoDao.update(self);
                    } else {
                        FaxInfo existingById = faxInfoDao.findById(self.rowId);

                        if (existingById == null)
                            faxInfoDao.insert(self);
                        else
                            faxInfoDao.update(self);
                    }
                } else {
                    // Adopts the stored row id so the update hits the row matched by uuid, even
                    // when this object held a different or zero rowId.
                    self.rowId = existingContent.rowId;

                    faxInfoDao.update(self);
                }
            }
        });
    }

    /**
     * An empty uuid keeps the current one, so status-only updates keep the id; status and
     * timestamp are always overwritten, even with empty strings.
     */
    public void update(String status, String timestamp, String uuid) {
        if (!uuid.equals(""))
            this.uuid = uuid;

        this.status = status;
        this.timestamp = timestamp;

        this.save();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in FaxInfo(Parcel); a new field has to go in
        // the same position in both.
        out.writeLong(this.rowId);
        out.writeString(this.toName);
        out.writeString(this.toFaxNumber);
        out.writeString(this.coverPage);
        out.writeString(this.senderName);
        out.writeString(this.note);
        out.writeString(this.memo);
        out.writeString(this.company);
        out.writeString(this.uuid);
        out.writeString(this.status);
        out.writeString(this.timestamp);
        out.writeTypedList(this.documents);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public FaxInfo createFromParcel(Parcel in) {
            return new FaxInfo(in);
        }

        public FaxInfo[] newArray(int size) {
            return new FaxInfo[size];
        }
    };

    /**
     * Does not run the no-arg constructor, so no draft uuid is made; every field comes from the
     * parcel.
     */
    public FaxInfo(Parcel in) {
        this.rowId = in.readLong();
        this.toName = in.readString();
        this.toFaxNumber = in.readString();
        this.coverPage = in.readString();
        this.senderName = in.readString();
        this.note = in.readString();
        this.memo = in.readString();
        this.company = in.readString();
        this.uuid = in.readString();
        this.status = in.readString();
        this.timestamp = in.readString();
        // Fills the list created by the field initializer, reading each item through
        // SendFaxTableDoc.CREATOR.
        in.readTypedList(this.documents, SendFaxTableDoc.CREATOR);
    }
}
