/*
 * Email setup screen. onCreateView inflates the form and wires the next button to
 * EmailNextClickListener, which fills emailAddress. onFaxEvent opens SignIn for "user_login" or
 * SignUp for "user_signup" and passes the address as the "userEmail" extra. When either returns
 * RESULT_OK, onActivityResult switches the host MainTab to the Receive tab.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.R;
import com.symeno.symeno.views.MainTab;
import com.symeno.symeno.views.SignIn;
import com.symeno.symeno.views.SignUp;

public class SetupEmailFragment extends Fragment implements FaxEventListener {

    /**
     * Starts empty. EmailNextClickListener overwrites it before calling AccountApi.checkUserEmail.
     */
    public String emailAddress = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 109: returned from sign-up, 110: returned from sign-in
        if ((requestCode == 109 || requestCode == 110) && resultCode == Activity.RESULT_OK) {
            // The cast expects the host activity to be a MainTab. A null activity skips the tab
            // switch.
            MainTab mainTab = (MainTab) getActivity();
            if (mainTab != null) {
                mainTab.selectTab("Receive");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsTracker.getInstanceForScreen(31).logCurrentScreenView();

        View rootView = inflater.inflate(R.layout.setup_email, container, false);

        FragmentActivity activity = getActivity();
        // Without an attached activity, the view is returned with no title, text or button
        // listener.
        if (activity != null) {
            CommonUtils.setTextViews(rootView, activity, R.id.toolbar_title, R.string.setup_email, null, null, null, null);
            Button next = rootView.findViewById(R.id.click_next_step);
            next.setOnClickListener(new EmailNextClickListener(this, rootView));
            TextView setupEmailTitle = rootView.findViewById(R.id.setup_email_title);
            if (null != setupEmailTitle) {
                setupEmailTitle.setText(getString(R.string.input_email_to_receive_fax));
            }
        }
        return rootView;
    }


    @Override
    public void onFaxEvent(String actionType) {
        // Any other action type starts nothing.
        if (actionType.equals("user_login")) {
            Intent signIn = new Intent(getActivity(), SignIn.class);
            signIn.putExtra("userEmail", emailAddress);
            startActivityForResult(signIn, 110);
        } else if (actionType.equals("user_signup")) {
            Intent signup = new Intent(getActivity(), SignUp.class);
            signup.putExtra("userEmail", emailAddress);
            startActivityForResult(signup, 109);
        }
    }

}
