package app.core;

import app.billing.ReceivedFaxSaveTask;

import com.symeno.symeno.models.ReceivedFaxInfo;

/**
 * The name LoadReceivedFaxDocsTask queues ReceivedFaxSaveTask by.
 */
public class ReceivedFaxSaveRunnable extends ReceivedFaxSaveTask {
    public ReceivedFaxSaveRunnable(ReceivedFaxInfo receivedFaxInfo, ReceivedFaxInfo receivedFaxInfo2) {
        super(receivedFaxInfo, receivedFaxInfo2);
    }
}
