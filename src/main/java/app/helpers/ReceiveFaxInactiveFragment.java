/*
 * Fragment for the receive-fax tab that shows the stored fax number and its status, with a
 * next-step button. onCreateView logs screen 27, inflates the layout and picks status texts from
 * the stored status string. It then wires the button to an UpgradeClickListener built around this
 * fragment. upgradePlan opens BuyFaxNumber, while onActivityResult and onFaxEvent add no
 * behaviour.
 */
package app.helpers;

import android.content.Intent;
import android.os.Bundle;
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
import com.symeno.symeno.views.BuyFaxNumber;

public class ReceiveFaxInactiveFragment extends Fragment implements FaxEventListener{
    public static final int NONE = 0;

    /**
     * Defers to the base class only; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //receiving faxes: screen 27
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AnalyticsTracker.getInstanceForScreen(27).logCurrentScreenView();

        View view = inflater.inflate(R.layout.receive_fax_inactive, container, false);

        CommonUtils.setTextViews(view, getActivity(), R.id.toolbar_title, R.string.receive_fax_list, null, null, null, null);

        TextView tv = view.findViewById(R.id.fax_number);
        String faxNumber = CommonUtils.getFaxNumber();
        // An empty stored number leaves the layout's default text in place.
        if(!faxNumber.equals(""))
            tv.setText(FaxNumberUtils.formatNumber(faxNumber, null));


        String faxNumberStatus = CommonUtils.getFaxStatus();
        TextView tvStatus = view.findViewById(R.id.fax_number_status);
        TextView tvStatusReason = view.findViewById(R.id.fax_number_status_reason);
        Button nextStepButton  = view.findViewById(R.id.next_step_button);
        // Three cases: 'exceed_limit' sets the reason and button text but leaves the status label
        // as laid out; 'active' only sets a green status label and keeps the layout's reason and
        // button text; any other value, unknown ones included, is shown as inactive in red with
        // reactivate wording.
        if (faxNumberStatus.equals("exceed_limit")) {
            tvStatusReason.setText(getString(R.string.fax_number_exceed_limit));
            nextStepButton.setText(getString(R.string.upgrade_fax_number));
        } else if (faxNumberStatus.equals("active")) {
            tvStatus.setText(getString(R.string.active));
            tvStatus.setTextColor(getResources().getColor(R.color.moss));
        } else{
            tvStatus.setText(getString(R.string.inactive));
            tvStatus.setTextColor(getResources().getColor(R.color.zomato_red));
            tvStatusReason.setText(getString(R.string.fax_number_inactive));
            nextStepButton.setText(getString(R.string.reactivate_fax_number));
        }

        // The same listener serves every status; only the button text differs.
        nextStepButton.setOnClickListener(new UpgradeClickListener(this));

        return view;
    }

    /**
     * Starts BuyFaxNumber as a plain activity, with no result expected.
     */
    public void upgradePlan() {
        Intent intent = new Intent(getActivity(), BuyFaxNumber.class);
        startActivity(intent);
    }

    /**
     * Empty, so fax events have no effect on this fragment.
     */
    @Override
    public void onFaxEvent(String result) {

    }
}
