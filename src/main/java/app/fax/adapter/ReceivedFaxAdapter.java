package app.fax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.ReceivedFaxInfo;

import app.billing.ReceivedFaxList;
import app.util2.AnalyticsTracker;

/**
 * A custom adapter for ReceivedFaxInfo objects inside a ReceivedFaxList
 * It contains an (Array) adapter to use with list view that shows received faxes
 */
public class ReceivedFaxAdapter extends CheckableListAdapter<ReceivedFaxInfo> {
    public ReceivedFaxList receivedDoc;

    /**
     * items is receivedDoc.receivedFaxes itself.
     */
    public ReceivedFaxAdapter(Context context, ReceivedFaxList receivedDoc) {
        super(context, receivedDoc.receivedFaxes);
        this.receivedDoc = receivedDoc;
    }

    @Override
    public int getCount() {
        return this.receivedDoc.receivedFaxes.size();
    }

    /**
     * Does nothing, so the done button only leaves edit mode for this list.
     */
    @Override
    public void deleteCheckedItems(ListView listView, int deleteIndex) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = contextRef.get();
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflate the layout for the fax list item
        final View faxRowView = mInflater.inflate(R.layout.view_for_received_fax_list, parent, false);

        // An out-of-range position is reported to analytics and returns an empty row.
        if (position >= this.receivedDoc.receivedFaxes.size()) {
            String stamp = "pos " + position + " in list " + this.receivedDoc.receivedFaxes.size();
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, stamp, 1);
            // Return the view for the data item
            return faxRowView;
        }

        // No check state is bound for these rows.
        ReceivedFaxInfo item = this.receivedDoc.receivedFaxes.get(position);
        // The holder fills the row's views when it is constructed
        new ReceivedFaxViewHolder(faxRowView, context, item, position);

        return faxRowView;

    }
}
