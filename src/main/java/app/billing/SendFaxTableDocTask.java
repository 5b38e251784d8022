package app.billing;

import com.symeno.symeno.models.SendFaxTableDoc;

import app.database.DatabaseHolder;

public class SendFaxTableDocTask implements Runnable {
    public final SendFaxTableDoc doc;

    /**
     * The first argument is ignored; only the second is deleted.
     */
    public SendFaxTableDocTask(SendFaxTableDoc sendFaxTableDoc, SendFaxTableDoc sendFaxTableDoc2) {
        this.doc = sendFaxTableDoc2;
    }

    @Override
    public void run() {
        DatabaseHolder.sendFaxTableDocDao.delete(this.doc);
    }
}
