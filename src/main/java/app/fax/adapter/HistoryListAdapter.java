package app.fax.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;

import app.billing.FaxListManager;
import app.fax.task.DeleteSentFaxesTask;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;

/**
 * The adapter used to fill the data for view for history list
 * This adapter uses the data in the FaxListManager
 * Make sure to use this.dataSource to keep it consistent with the list in the fax list manager
 */
public class HistoryListAdapter extends CheckableListAdapter<FaxInfo> {
    public FaxListManager dataSource;

    public HistoryListAdapter(Context context, FaxListManager dataSource) {
        // items is dataSource.faxes itself, so deleting rows also changes the manager's list.
        super(context, dataSource.faxes);
        this.dataSource = dataSource;
    }

    @Override
    public void deleteCheckedItems(ListView listView, int deleteIndex) {
        // Goes from the last index down, so each removal leaves the lower indexes valid.
        int checkedCount = items.size();
        for (int i = checkedCount - 1; i >= 0; i--) {
            // Deletes every checked row plus the row at deleteIndex, checked or not. A deleteIndex
            // outside 0..size-1 matches no row.
            if (checkedStates.size() > i && checkedStates.get(i) || i == deleteIndex) {
                // Each list is bounds-checked on its own, since checkedStates can be shorter than
                // items.
                if (i < checkedStates.size()) {
                    checkedStates.remove(i);
                }
                if (i < items.size()) {
                    items.remove(i);
                }
                // The reference yields null once the context has been collected.
                Context context = contextRef.get();
                // One task per deleted row, given the index that row had. Tasks start from the
                // highest index down.
                new DeleteSentFaxesTask(context,i,null).execute();
            }
        }
    }

    public void refreshItems() {
        items = dataSource.faxes;
    }

    @Override
    public int getCount() {
        // Counts dataSource.faxes directly, so it follows that list even after items is
        // reassigned.
        return this.dataSource.faxes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflate the layout for the fax list item
        final View faxRowView = mInflater.inflate(R.layout.view_for_history_list, parent, false);

        // A position past the list is reported to analytics and returns an empty row instead of
        // throwing.
        if (position >= this.dataSource.faxes.size()) {
            String stamp = "pos " + position + " in list " + this.dataSource.faxes.size();
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(16);
            tracker.logEvent(37, AnalyticsTracker.AnalyticsEvent.reportException, stamp, 1);
            // Return the view for the data item
            return faxRowView;
        }
        // Create a viewholder for the row to store cached views.
        // This viewholder will be within the view as a tag so as to be found again
        HistoryViewHolder holder = new HistoryViewHolder(faxRowView, R.id.historycheckbox);
        faxRowView.setTag(holder);
        // Find the fax item for this row
        Context context = contextRef.get();
        FaxInfo item = dataSource.faxes.get(position);

        String fromText = FaxNumberUtils.formatNumber(item.company + item.memo, null);
        int creditCount = item.getPageCount();
        // Credits count only for delivered, processing and queued faxes; others show "0". More
        // than one page uses the plural unit, so 3 pages reads "3" plus credit_units.
        String dateCreditText = item.getFormattedDate(context) + " - " +
                (item.status.equals("delivered") || item.status.equals("processing") || item.status.equals("queued") ?
                        ((creditCount > 1) ? Integer.toString(creditCount) + " " + context.getString(R.string.credit_units) : Integer.toString(creditCount) + " " + context.getString(R.string.credit_unit)) : "0 " + context.getString(R.string.credit_unit));

        // Set fax from
        holder.fromView.setText(fromText);
        // Set fax date and credit
        holder.dateCreditView.setText(dateCreditText);
        // Set fax status
        holder.statusView.setText(item.getStatusText(context));
        // Status is red unless it is one of the in-progress or successful statuses
        String[] statusArray = {"failed", "no-answer", "canceled", "not_enough_credits", "input_not_complete", "empty_cover_page", "cannot_find"};
        // Net effect: green only for a status in the in-progress list, red for anything else,
        // including unknown values. The second list is searched only on the last pass, after no
        // failure value matched.
        int statusColor = Color.RED;
        for (int i = 0; i < statusArray.length; i++) {
            if (item.status.equals(statusArray[i])) {
                statusColor = Color.RED;
                break;
            }
            if (i < statusArray.length - 1) {
                continue;
            }
            String[] inProgressStatusArray = {"uploading", "processing", "sent", "received", "queued", "sending", "delivered", "receiving"};
            for (int j = 0; j < inProgressStatusArray.length; j++) {
                if (item.status.equals(inProgressStatusArray[j])) {
                    statusColor = AppConfig.brandGreen;
                    break;
                }

            }
        }
        holder.statusView.setTextColor(statusColor);

        // Progress is a percent against the max of 100 the holder sets. Other rows hide the bar.
        if (item.isProcessing()) {
            int progress = item.getProgressPercent();
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Here checkedStates is keyed by row position.
        bindCheckState(holder, position);

        return faxRowView;
    }
}
