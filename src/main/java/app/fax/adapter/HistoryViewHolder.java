/*
 * Caches the views of a history row beside the inherited checkbox, so the list adapter can fill
 * sender, date and credit text, status and progress.
 */
package app.fax.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeno.symeno.R;

public class HistoryViewHolder extends CheckBoxViewHolder {
    public TextView fromView;
    public TextView dateCreditView;
    public TextView statusView;
    public ProgressBar progressBar;
    public HistoryViewHolder(View v, int checkboxId) {
        super(v, checkboxId);
        fromView = (TextView) v.findViewById(R.id.fax_from);
        dateCreditView = (TextView) v.findViewById(R.id.date_credit);
        statusView = (TextView) v.findViewById(R.id.status_display);
        progressBar = (ProgressBar) v.findViewById(R.id.fax_progress);
        // A 0 to 100 scale, so a percentage sets the bar directly.
        progressBar.setMax(100);
    }
}
