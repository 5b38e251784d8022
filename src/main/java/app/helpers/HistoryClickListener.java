/*
 * Click handler that disables the given TextView, has the SendFaxTab read recipient info from the
 * given view, then opens the History screen.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symeno.symeno.views.History;

public class HistoryClickListener implements View.OnClickListener{
    public final SendFaxTab fragment;
    public final TextView textView;
    public final View view;

    public HistoryClickListener(SendFaxTab fragment, TextView textView, View view) {
        this.fragment = fragment;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Nothing in this class enables it again.
        this.textView.setEnabled(false);

        // The recipient info is read before History starts.
        fragment.readRecipientInfo(view);

        Intent intent = new Intent(fragment.getActivity(), History.class);
        fragment.startActivity(intent);
    }
}
