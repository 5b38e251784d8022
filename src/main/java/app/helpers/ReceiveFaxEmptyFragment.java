/*
 * Receive-fax screen that shows the account's fax number and whether it is active. Its button
 * switches to the Send tab and fills in the recipient number there. Every value is read once in
 * onCreateView, so nothing is refreshed until the view is created again. The FaxEventListener
 * callback only writes the event to the debug log.
 */
package app.helpers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.FaxNumberUtils;

import com.symeno.symeno.R;

public class ReceiveFaxEmptyFragment extends Fragment implements FaxEventListener {

    public static final int DEFAULT_TAB = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        AnalyticsTracker.getInstanceForScreen(24).logCurrentScreenView();
        View view = inflater.inflate(R.layout.receive_fax_empty, container, false);
        CommonUtils.setTextViews(view, getActivity(), R.id.toolbar_title, R.string.receive_fax_list, null, null, null, null);

        TextView faxNumberView = (TextView) view.findViewById(R.id.fax_number);
        String faxNumber = CommonUtils.getFaxNumber();
        // With no fax number, the view keeps the text set by the layout.
        if (!faxNumber.equals("")) {
            faxNumberView.setText(FaxNumberUtils.formatNumber(faxNumber, null));
        }

        TextView statusLabel = (TextView) view.findViewById(R.id.fax_number_status);
        String faxStatus = CommonUtils.getFaxStatus();
        // Any status other than exactly "active", including an empty one, is shown as inactive.
        if (faxStatus.equals("active")) {
            statusLabel.setText(getString(R.string.active));
            statusLabel.setTextColor(getResources().getColor(R.color.moss));
        } else {
            statusLabel.setText(getString(R.string.inactive));
            statusLabel.setTextColor(getResources().getColor(R.color.zomato_red));
        }

        Button sendTestFaxView = view.findViewById(R.id.send_test_fax);
        // The listener keeps this fragment so that it can reach the host MainTab when clicked.
        sendTestFaxView.setOnClickListener(new SendTestFaxClickListener(this));

        return view;
    }

    @Override
    public void onFaxEvent(String event) {
        Log.d("jjj",event);
    }

}
