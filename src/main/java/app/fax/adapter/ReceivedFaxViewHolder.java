/*
 * Finds the text views of a received-fax row and fills them from the item at construction: sender
 * name, date, a status string and page count text. There is no separate bind step, so a holder is
 * built for each row it fills.
 */
package app.fax.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.symeno.symeno.R;
import com.symeno.symeno.models.ReceivedFaxInfo;

import app.util2.AppConfig;

public class ReceivedFaxViewHolder {
    public TextView numberView;
    public TextView timeView;
    public TextView statusView;
    public TextView pagesView;

    public ReceivedFaxViewHolder(View v, Context context, ReceivedFaxInfo item, int position) {
        numberView = (TextView) v.findViewById(R.id.received_fax_number);
        timeView = (TextView) v.findViewById(R.id.received_time);
        statusView = (TextView) v.findViewById(R.id.received_fax_status);
        pagesView = (TextView) v.findViewById(R.id.received_fax_pages);

        numberView.setText(item.getSenderDisplayName(context));
        timeView.setText(item.getFormattedDate(context));

        // "received", "receiving" and "failed" map to localized strings; any other value is shown
        // raw.
        statusView.setText(item.recipient.equals("received") ? context.getString(R.string.fax_status_received) : item.recipient.equals("receiving") ? context.getString(R.string.fax_status_receiving) : item.recipient.equals("failed") ? context.getString(R.string.fax_status_failed) : item.recipient);
        // Only "received" and "receiving" count as success and show in the brand green; every
        // other value is red.
        boolean success = (item.recipient.equals("received") || item.recipient.equals("receiving"));
        int color = success ? AppConfig.brandGreen : Color.RED;
        statusView.setTextColor(color);
        pagesView.setText(item.getPageCountText(context));
    }
}
