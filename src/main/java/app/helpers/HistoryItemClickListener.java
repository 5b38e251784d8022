/*
 * Opens SentFaxViewer for a tapped row of the History list. It passes the row position as the
 * positionInt extra and uses request code 106, so the result returns to History's
 * onActivityResult.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.symeno.symeno.views.History;
import com.symeno.symeno.views.SentFaxViewer;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final History history;

    public HistoryItemClickListener(History history) {
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(history, SentFaxViewer.class);
        intent.putExtra("positionInt", position);
        history.startActivityForResult(intent, 106);
    }
}
