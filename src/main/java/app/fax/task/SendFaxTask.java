package app.fax.task;

import android.content.Context;

import app.api.AccountApi;
import app.api.SendFaxCallback;
import app.billing.UserProfile;
import app.util.CommonUtils;

import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Sends the fax through send_fax_from_mobile_v3. Pages that already have an uploaded URL are sent
 * by that URL, the others as files. The fax is marked "uploading" under a sending id first, and
 * SendFaxCallback records the server's answer on it later.
 */
public class SendFaxTask extends ProgressTask {
    public FaxInfo faxInfo;

    public SendFaxTask(Context context, FaxEventListener listener, FaxInfo faxInfo) {
        super(context, listener);
        this.faxInfo = faxInfo;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "Preview and Send";

        // The sending id is the client_fax_id the server hands back with the fax's own id.
        faxInfo.update("uploading", CommonUtils.getCurrentTimePacific(), "current_sending_fax_" + UUID.randomUUID().toString());

        UserProfile userProfile = UserProfile.getInstance();
        String advertisingId = userProfile.getAdvertisingId();
        try {
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            JSONArray uploadedUrls = new JSONArray();
            for (SendFaxTableDoc doc : faxInfo.documents) {
                if (doc.remoteId.equals("")) {
                    MultipartBody.Part part = AccountApi.createFilePart(doc.name, doc.fileName);
                    if (part != null) {
                        parts.add(part);
                    }
                } else {
                    uploadedUrls.put(doc.remoteId);
                }
            }

            // Without a cover page the server gets an empty cover_page_obj.
            String coverPage = "";
            if (faxInfo.coverPage.equals("yes")) {
                JSONObject cover = new JSONObject();
                cover.put("sender_name", faxInfo.toFaxNumber);
                cover.put("sender_phone_number", faxInfo.toName);
                cover.put("cover_page_subject", faxInfo.senderName);
                cover.put("cover_page_message", faxInfo.note);
                coverPage = cover.toString();
            }

            AccountApi.api.sendFaxFromMobile(AccountApi.makeRequestBody("YOUR_API_SECRET"),
                    AccountApi.makeRequestBody("android"),
                    AccountApi.makeRequestBody(advertisingId),
                    parts,
                    AccountApi.makeRequestBody(coverPage),
                    AccountApi.makeRequestBody(uploadedUrls.toString()),
                    AccountApi.makeRequestBody(faxInfo.company + faxInfo.memo),
                    AccountApi.makeRequestBody(faxInfo.uuid))
                    .enqueue(new SendFaxCallback(advertisingId, faxInfo, userProfile));
        } catch (Exception e) {
            // A request that cannot be built fails the fax the way a failed request does.
            AccountApi.sendFaxInBackground(faxInfo, "5_" + e.getMessage());
        }

        return result;
    }
}
