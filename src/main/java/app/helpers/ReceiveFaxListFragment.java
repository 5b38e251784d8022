/*
 * Fragment listing received faxes. onResume hands pendingList to a new FaxListLoadTask, and a
 * 'load_received_fax_info_list' event then moves pendingList into receivedList, builds or rebinds
 * the list view, and starts a server reload through AccountApi. parseReceivedFaxList merges a
 * server response into a copy of receivedList and, if any entry is new, makes that copy
 * pendingList and fires 'refresh_list_view' to show it. Tapping an item opens ReceivedFax under
 * request code 118; a result flagged hasSentFax switches to the Send tab and opens History.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AccountApi;
import app.billing.ReceivedFaxList;
import app.fax.adapter.ReceivedFaxAdapter;
import app.fax.task.FaxEventListener;
import app.fax.task.FaxListLoadTask;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.FaxNumberUtils;

import com.symeno.symeno.R;
import com.symeno.symeno.models.ReceivedFaxInfo;
import com.symeno.symeno.views.History;
import com.symeno.symeno.views.MainTab;
import com.symeno.symeno.views.ReceivedFax;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveFaxListFragment extends Fragment implements FaxEventListener{

    public static final int NONE = 0;

    /**
     * Null until setUpList first builds it; later calls reuse it.
     */
    public ReceivedFaxAdapter faxAdapter = null;

    Handler handler = new Handler();

    /**
     * The list the adapter shows; it is replaced by pendingList as a whole rather than edited.
     */
    public ReceivedFaxList receivedList = new ReceivedFaxList();

    /**
     * Staging list: handed to the load task and replaced by parseReceivedFaxList, then moved into
     * receivedList by onFaxEvent.
     */
    public ReceivedFaxList pendingList = new ReceivedFaxList();

    //to allow for passive refresh of faxes
    public boolean listLoaded = false;

    /**
     * Once the list is built, only rebinds the adapter to the current receivedList and notifies
     * it. Otherwise it needs an attached activity and looks up the list and pull-to-refresh views
     * in the activity's layout, not in this fragment's view.
     */
    public final void setUpList() {
        if (listLoaded && faxAdapter != null) {
            //set up again
            faxAdapter.receivedDoc = receivedList;
            faxAdapter.items = receivedList.receivedFaxes;
            faxAdapter.notifyDataSetChanged();
        } else {

            Activity activity = getActivity();
            // When detached, nothing is built and listLoaded stays false, so the next call tries
            // the full setup again.
            if (activity == null) {
                return;
            }

            faxAdapter = new ReceivedFaxAdapter(activity, receivedList);
            ListView listView = activity.findViewById(R.id.received_fax_list);
            listView.setAdapter(faxAdapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, ReceivedFax.class);
                    // Only the tapped position is passed, under the key 'positionInt'.
                    intent.putExtra("positionInt", position);
                    // Started from the fragment, so the result comes back to onActivityResult
                    // here, where it is matched on 118.
                    startActivityForResult(intent, 118);
                }

            });

            final SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.pull_to_refresh);
            layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    AccountApi.loadReceivedFaxes(ReceiveFaxListFragment.this);

                    // The spinner is cleared right after the reload call, not when any result
                    // arrives.
                    layout.setRefreshing(false);
                }
            });

            // Set only after all wiring, so later calls take the rebind path.
            listLoaded = true;
        }
    }

    /**
     * Any exception, such as a missing key or wrong type, is caught and reported as an exception
     * event on screen 25. The account info may already have been saved by then, but pendingList is
     * left as it was.
     */
    public void parseReceivedFaxList(JSONObject data) {

        try {
            CommonUtils.saveFaxNumberInfo(data.getJSONObject("account_info"), "no");

            JSONArray array = data.getJSONArray("received_fax_list");

            boolean doRefresh = false;

            // A copy, so receivedList, still bound to the adapter, is not changed during parsing;
            // existing entries are kept and each server entry is offered through addIfNew.
            ReceivedFaxList newList = new ReceivedFaxList();
            newList.receivedFaxes = new ArrayList<>();
            newList.receivedFaxes.addAll(receivedList.receivedFaxes);

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

                ReceivedFaxInfo item = new ReceivedFaxInfo();
                item.uuid = obj.getString("twilio_fax_sid");
                item.sender = obj.getString("sender_phone");
                item.sentAt = obj.getString("receive_time");
                item.recipient = obj.getString("fax_status");
                item.pageCount = obj.getInt("document_pages");

                // OR-accumulates: one true from addIfNew is enough, so results false, true, false
                // leave doRefresh true.
                doRefresh |= newList.addIfNew(item);
            }

            //got new uuid
            if (doRefresh) {
                // Without a new entry nothing is swapped, so an unchanged response leaves the
                // adapter untouched.
                pendingList = newList;
                onFaxEvent("refresh_list_view");
            }

        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(25);
            tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException,
                    "update_recent", 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for request 118 with RESULT_OK.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            String hasSentFaxString = data.getStringExtra("hasSentFax");

            // The cast expects the host activity to be MainTab; it is null when detached, which is
            // checked below.
            MainTab tab = (MainTab) getActivity();

            if ((hasSentFaxString != null) && hasSentFaxString.equals("yes") && tab != null) {
                tab.selectTab("Send");

                // History is started from the pager's current fragment after selectTab, and only
                // if that fragment is attached.
                Fragment f = tab.pagerAdapter.currentFragment;
                if (f != null && f.getActivity() != null) {
                    Activity activity = f.getActivity();
                    Intent i = new Intent(activity, History.class);
                    f.startActivity(i);
                }
            }
        }
    }


    //receiving faxes: screen 25
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        AnalyticsTracker.getInstanceForScreen(25).logCurrentScreenView();

        View view = inflater.inflate(R.layout.receive_fax_list, container, false);

        TextView tv = view.findViewById(R.id.fax_number);
        String faxNumber = CommonUtils.getFaxNumber();
        // An empty stored number keeps the layout's default text.
        if(!faxNumber.equals(""))
            tv.setText(FaxNumberUtils.formatNumber(faxNumber, null));

        tv = view.findViewById(R.id.user_email_address);
        String userEmail = CommonUtils.getUserEmail();
        // An empty stored email likewise keeps the default text.
        if(!userEmail.equals(""))
            tv.setText(userEmail);

        CommonUtils.setTextViews(view, getActivity(), R.id.toolbar_title, R.string.receive_fax_list, null, null, null, null);

        return view;
    }

    /**
     * Both events move pendingList into receivedList; only the initial-load event also starts a
     * server reload, so a refresh from parsing does not fetch again.
     */
    @Override
    public void onFaxEvent(String result) {
        if (result.equals("load_received_fax_info_list")) {
            receivedList = pendingList;
            setUpList();

            AccountApi.loadReceivedFaxes(this);
        }
        else if (result.equals("refresh_list_view")) {
            receivedList = pendingList;
            setUpList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new task is started on each resume, on whatever pendingList holds then.
        FaxListLoadTask task = new FaxListLoadTask(this, pendingList);
        task.execute();
    }
}
