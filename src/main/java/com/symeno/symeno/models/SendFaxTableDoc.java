/*
 * Represents one page image of an outgoing fax: a display name, a stored full-size image file, a
 * thumbnail file and the id the server returns. Creating one from a Bitmap saves both images
 * through CommonUtils, enqueues a multipart upload through FaxApi and stores the row in
 * SendFaxDocDao. The DAO writes run on the calling thread, while the upload finishes later in
 * UploadDocCallback. decodeBitmap and getPreviewBitmap read the stored file back and fall back to
 * a blank bitmap when loading fails. Instances are parcelled inside FaxInfo and ReceivedFaxInfo.
 */
package com.symeno.symeno.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.CommonUtils;
import app.util2.ActivityUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.AppContext;

import app.api.AccountApi;
import app.api.FaxApi;
import app.api.UploadDocCallback;
import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.database.SendFaxDocDao;

import app.text.StringUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.UUID;

public class SendFaxTableDoc implements Parcelable {
    public long rowId = 0L;

    public String name = "";
    public String fileName = "";
    public String thumbnailName = "";
    public String remoteId = "";

    /**
     * Reads the row for id on the calling thread. The row must exist: if getById returns null, the
     * field reads below throw.
     */
    public SendFaxTableDoc(long id) {
        SendFaxDocDao faxDao = DatabaseHolder.sendFaxTableDocDao;
        SendFaxTableDoc doc = faxDao.getById(id);

        this.rowId = id;
        this.name = doc.name;
        this.fileName = doc.fileName;
        this.thumbnailName = doc.thumbnailName;
        this.remoteId = doc.remoteId;
    }

    public SendFaxTableDoc(String name, String fileName, String thumbnailName) {
        this.name = name;
        this.fileName = fileName;
        this.thumbnailName = thumbnailName;
    }

    /**
     * prepareAndUpload already saves once it writes a file, so with a non-null bitmap the row is
     * inserted there and this save() takes the update path. With a null bitmap nothing is written,
     * and this save() does the insert.
     */
    public SendFaxTableDoc(String name, Bitmap bitmap) {
        this.name = name;

        prepareAndUpload(bitmap, false);

        this.save();
    }

    /**
     * Decodes the stored image at reduced size. A bounds-only pass reads the dimensions, then the
     * file is decoded again with inSampleSize. On an exception, such as a missing file, the error
     * is logged and a blank bitmap is returned instead.
     */
    public Bitmap decodeBitmap(int width, int height) {
        String imagePath = this.fileName;
        Bitmap myBitmap;

        try {
            File imageFile = new File(ActivityUtils.getAppImageDir(), imagePath);

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;

            try (FileInputStream in = new FileInputStream(imageFile)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }

            // Largest power of two that keeps the image at least the requested size
            int scale = 1;

            // Example: a 4000x3000 image requested at 1000x750. scale goes from 1 to 2 to 4; then
            // 4000/4/2 = 500 is below 1000, so it stops at 4 and decodes to 1000x750.
            while ((bounds.outWidth / scale / 2 >= width) && (bounds.outHeight / scale / 2 >= height))
                scale *= 2;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = scale;

            try (FileInputStream in = new FileInputStream(imageFile)) {
                myBitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
            }
        } catch (Exception ex) {
            StringBuilder status = new StringBuilder("ImageUtils.loadImage2_");
            String err = StringUtils.formatException(ex, status);

            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
            tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);

            myBitmap =  CommonUtils.createBlankBitmap(AppContext.instance.getContext());
        }

        return myBitmap;
    }

    /**
     * With less than 20 MiB free it skips the file and returns a scaled blank bitmap; a failed
     * load is also replaced by a blank bitmap before scaling.
     */
    public Bitmap getPreviewBitmap(Context context) {
        long freeMemory = AppConfig.getFreeMemory();
        Boolean debugMode = AppConfig.debugMode;

        if (freeMemory < 20 * 1024 * 1024)
            return CommonUtils.scaleBitmap(CommonUtils.createBlankBitmap(context));

        Bitmap bitmap = CommonUtils.loadImage(this.fileName);

        if (bitmap == null) {
            bitmap = CommonUtils.createBlankBitmap(context);
        }

        return CommonUtils.scaleBitmap(bitmap);
    }

    /**
     * Runs the DAO on the calling thread. A zero rowId inserts, keeps the returned id and writes
     * the row once more with it; a non-zero rowId is looked up to choose between insert and
     * update.
     */
    public void save() {
        SendFaxDocDao faxDao = DatabaseHolder.sendFaxTableDocDao;

        if (this.rowId == 0) {
            this.rowId = faxDao.insert(this);

            faxDao.update(this);
        } else {
            SendFaxTableDoc existingTableDoc = faxDao.getById(this.rowId);

            if (existingTableDoc == null) {
                faxDao.insert(this);
            } else {
                faxDao.update(this);
            }
        }
    }

    /**
     * Writes each image only when needed: the full image when fileName is empty and a bitmap is
     * given, the thumbnail under the same rule for thumbnailName, and both whenever replace is
     * true. A new full image is also uploaded, and a single save() at the end records any changed
     * names.
     */
    public void prepareAndUpload(Bitmap bitmap, boolean replace) {
        Bitmap thumbnailBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, AppConfig.thumbnailSize, AppConfig.bannerHeight, true);
        boolean isDirty = false;

        // && binds tighter than ||, so replace alone is enough to enter this block.
        if (this.fileName.equals("") && bitmap != null || replace) {
            String originalFileName = "DocPhoto_" + UUID.randomUUID().toString();

            // Set before the upload, so the doc passed to UploadDocCallback already carries the
            // new file name.
            this.fileName = originalFileName;

            CommonUtils.saveImage(bitmap, originalFileName);

            isDirty = true;

            FaxApi faxApi = AccountApi.api;

            try {
                String advertisingId = UserProfile.getInstance().getAdvertisingId();

                RequestBody apiKey = AccountApi.makeRequestBody("YOUR_API_SECRET");
                RequestBody idfa = AccountApi.makeRequestBody(advertisingId);
                RequestBody platform = AccountApi.makeRequestBody("android");

                ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                MultipartBody.Part part = AccountApi.createFilePart(this.name, originalFileName);

                // A null part means no request is sent and nothing is logged; the image stays
                // saved locally.
                if (part != null) {
                    parts.add(part);

                    // enqueue returns at once; the result arrives later in UploadDocCallback,
                    // which gets this doc and the advertising id.
                    faxApi.uploadDocs(apiKey, platform, idfa, parts).enqueue(new UploadDocCallback(advertisingId, this));
                }
            } catch (Exception ex) {
                StringBuilder status = new StringBuilder("upload_single_doc_5");
                String err = StringUtils.formatException(ex, status);

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
            }
        }

        if (this.thumbnailName.equals("") && thumbnailBitmap != null || replace) {
            String thumbnailName = "DocThumbnail_" + UUID.randomUUID().toString();

            this.thumbnailName = thumbnailName;

            CommonUtils.saveImage(thumbnailBitmap, thumbnailName);

            isDirty = true;
        }

        if (isDirty) {
            this.save();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match SendFaxTableDoc(Parcel).
        out.writeLong(this.rowId);
        out.writeString(this.name);
        out.writeString(this.fileName);
        out.writeString(this.thumbnailName);
        out.writeString(this.remoteId);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public SendFaxTableDoc createFromParcel(Parcel in) {
            return new SendFaxTableDoc(in);
        }

        public SendFaxTableDoc[] newArray(int size) {
            return new SendFaxTableDoc[size];
        }
    };

    /**
     * Restores the fields only; it does no database read or file access.
     */
    public SendFaxTableDoc(Parcel in) {
        this.rowId = in.readLong();
        this.name = in.readString();
        this.fileName = in.readString();
        this.thumbnailName = in.readString();
        this.remoteId = in.readString();
    }
}
