/*
 * Handles the reply to uploading one document. A reply with a body logs uploadOneDocument under
 * the tag, then parses the nested "result" object. On "success" with at least one entry in
 * "doc_urls", it stores the first URL as the document's remoteId and saves the document on a
 * background thread. Failures are only logged: a missing body, an unsuccessful status, an
 * exception and a transport failure each log reportException under their own numbered label, 1 to
 * 4.
 */
package app.api;

import android.os.AsyncTask;

import app.util2.AnalyticsTracker;

import com.symeno.symeno.models.SendFaxTableDoc;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadDocCallback implements Callback<ResponseBody> {
    public final String tag;
    /**
     * The document that receives the returned URL. It is touched only inside the background task.
     */
    public final SendFaxTableDoc doc;

    public UploadDocCallback(String tag, SendFaxTableDoc doc) {
        this.tag = tag;
        this.doc = doc;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    // This is logged before parsing, so rejected uploads are counted too.
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.uploadOneDocument, tag, 1);
                    JSONObject obj = new JSONObject(res.string());
                    // The reply nests its fields, as in {"result": {"result": "success",
                    // "doc_urls": [...]}}; a missing key throws and ends under label 3.
                    JSONObject result = obj.getJSONObject("result");
                    if (result.getString("result").equals("success")) {
                        JSONArray urls = result.getJSONArray("doc_urls");
                        // A "success" reply with an empty list, or any other result, saves nothing
                        // and logs nothing.
                        if (urls.length() > 0) {
                            // Only the first entry is used: for example, ["u1","u2"] sets remoteId
                            // to "u1".
                            String docUrl = urls.getString(0);
                            // The assignment and save run after onResponse returns, and an
                            // exception there is not caught by this handler.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    doc.remoteId = docUrl;
                                    doc.save();
                                }
                            });
                        }
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "upload_single_doc_1", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "upload_single_doc_2", 1);
            }
        } catch (Exception e) {
            // The message follows the label with no separator: for example, message "x" logs
            // "upload_single_doc_3x". A null message appends "null".
            String errorTag =
                    new StringBuilder("upload_single_doc_3")
                            .append(e.getMessage())
                            .toString();
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is labelled 4 and carries the Throwable's message in the same way.
        String errorTag =
                new StringBuilder("upload_single_doc_4")
                        .append(t.getMessage())
                        .toString();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
    }
}
