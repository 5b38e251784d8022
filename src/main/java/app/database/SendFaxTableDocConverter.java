/*
 * Converts a list of SendFaxTableDoc objects to and from a JSON array of their row ids, so the
 * list fits in one text column, with each doc rebuilt from its id on read.
 */
package app.database;

import com.symeno.symeno.models.SendFaxTableDoc;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class SendFaxTableDocConverter implements Serializable {

    // Saves each doc and stores only its row id in the JSON array.
    public String toJson(ArrayList<SendFaxTableDoc> sendFaxTableDocArrayList) {
        JSONArray longArray = new JSONArray();
        // Each doc is saved before its rowId is read, so the id written is read after save has
        // run.
        for (SendFaxTableDoc sendFaxTableDoc : sendFaxTableDocArrayList) {
            sendFaxTableDoc.save();
            longArray.put(sendFaxTableDoc.rowId);
        }
        return longArray.toString();
    }

    public ArrayList<SendFaxTableDoc> fromJson(String json) {
        ArrayList<SendFaxTableDoc> sendFaxTableDocArrayList = new ArrayList<>();
        try {
            // Null or malformed text, or an element that is not a number, ends parsing in the
            // empty catch and returns the docs built so far: [4, "a"] yields one doc.
            JSONArray longArray = new JSONArray(json);
            for (int i = 0; i < longArray.length(); i++) {
                long longVal = longArray.getLong(i);


                SendFaxTableDoc sendFaxTableDoc = new SendFaxTableDoc(longVal);
                sendFaxTableDocArrayList.add(sendFaxTableDoc);
            }
        } catch (Exception ignored) {
        }
        return sendFaxTableDocArrayList;
    }

}
