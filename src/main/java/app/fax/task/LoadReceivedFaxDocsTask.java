/*
 * Downloads the PDF of one received fax, renders each page to a bitmap, appends the pages to
 * faxInfo.documents and then queues a save of the fax. The PDF comes from a URL built from the API
 * base URL, the fax uuid and the user email. It is written to temp.pdf in the app image directory
 * and opened with PdfRenderer. Failures are logged to analytics rather than thrown, and pages
 * rendered before a failure are still kept. The listener always receives "load_received_fax_docs".
 */
package app.fax.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import app.api.ApiClient;
import app.billing.ReceivedFaxSaveTask;
import app.util2.ActivityUtils;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.R;
import com.symeno.symeno.models.ReceivedFaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import app.util.CommonUtils;

import app.text.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

public class LoadReceivedFaxDocsTask extends ProgressTask {
    public WeakReference<Activity> activityRef;
    public ReceivedFaxInfo faxInfo;

    public LoadReceivedFaxDocsTask(Activity activity, FaxEventListener listener, ReceivedFaxInfo faxInfo) {
        super(activity, listener);

        this.activityRef = new WeakReference<>(activity);
        this.faxInfo = faxInfo;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "load_received_fax_docs";

        Activity activity = activityRef.get();
        // load fax doc images from server
        String email = CommonUtils.getUserEmail();
        String url = StringUtils.appendPairToString(StringUtils.appendPair(StringUtils.newBuilder(ApiClient.getRetrofit().baseUrl() + "fax/receive/download_pdf/"),
                faxInfo.uuid, "/"), email, "/");
        ReceivedFaxInfo fax = faxInfo;
        // Read from the activity before the download, so that titles can still be built after the
        // try block ends.
        final String prefixDocTitle = activity.getString(R.string.doc);
        ArrayList<Bitmap> images = new ArrayList<>();

        try {
            File dir = ActivityUtils.getAppImageDir();

            // With no image directory available, nothing is downloaded and the fax is left
            // unchanged.
            if(dir != null) {
                // The file name is fixed, so each run overwrites the previous download.
                final File tempFile = new File(dir, "temp.pdf");

                try (BufferedInputStream stream = new BufferedInputStream(new URL(url).openStream());
                     FileOutputStream fos = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[1024];
                    int length;

                    while ((length = stream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    // Flushing and syncing put every byte on disk before PdfRenderer opens the
                    // same file for reading.
                    fos.flush();
                    fos.getFD().sync();
                }

                ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = fileDescriptor != null ? new PdfRenderer(fileDescriptor) : null;

                if (renderer != null) {
                    int pageCount = renderer.getPageCount();

                    for (int i = 0; i < pageCount; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);

                        // Sized to the page's width and height in PDF points, so a US Letter page
                        // becomes a 612 by 792 pixel bitmap.
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

                        images.add(bitmap);

                        // Each page is closed before the next is opened, because PdfRenderer
                        // allows only one open page at a time.
                        page.close();
                    }

                    try {
                        renderer.close();
                        fileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
                    tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, "getImagesFromPDF.addPDFDoc_pdf_render_empty", 1);
                }
            }

        } catch (Exception e) {
            // The message is built from the prefix and the exception, so the tracker records what
            // went wrong.
            String error_message = StringUtils.appendToString(e, StringUtils.newBuilder("getImagesFromPDF.addPDFDoc_"));
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
            tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, error_message,1);
        }

        int num_docs = 0;
        for(Bitmap image : images) {
            // Numbering starts at 0 here, so the first page is titled with the doc string plus "
            // 0".
            String title = prefixDocTitle + " " + num_docs;
            SendFaxTableDoc doc = new SendFaxTableDoc(title, image);
            fax.documents.add(doc);
            ++num_docs;
        }

        // Saving is skipped when no page was rendered, which leaves the stored fax as it was.
        if(num_docs > 0) {
            AsyncTask.execute(new ReceivedFaxSaveTask(fax, fax));
        }

        return result;
    }
}
