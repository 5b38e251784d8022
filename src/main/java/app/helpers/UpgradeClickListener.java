/*
 * Click listener that starts the ReceiveFaxUpgrade activity through the given fragment, using the
 * fragment's host activity as the intent's context.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.symeno.symeno.views.ReceiveFaxUpgrade;

public class UpgradeClickListener implements View.OnClickListener {
    public final ReceiveFaxInactiveFragment fragment;

    public UpgradeClickListener(ReceiveFaxInactiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ReceiveFaxUpgrade.class);
        fragment.startActivity(intent);
    }

}
