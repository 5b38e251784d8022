/*
 * Shows one received fax as a swipeable page gallery and offers forwarding, resending and
 * printing. onCreate reads the "positionInt" extra, creates an empty ReceivedFaxInfo and starts
 * LoadReceivedFaxInfoTask with this activity as listener. The screen is only built when the
 * "load_received_fax_info" event arrives. If the fax has no documents at that point,
 * LoadReceivedFaxDocsTask runs with the same object, and "load_received_fax_docs" refreshes the
 * pager and dots. Any other event name is taken as the email address typed in the forwarding
 * dialog. Sending to another number goes through SendAnotherNum under request code 108, and a sent
 * fax closes this screen with the same result.
 */
package com.symeno.symeno.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.ReceivedFaxInfo;

import app.fax.adapter.ReceivedFaxPagerAdapter;
import app.billing.FaxSendHelper;
import app.billing.UserProfile;
import app.api.AccountApi;
import app.api.FaxApi;
import app.api.ForwardFaxCallback;
import app.fax.task.FaxEventListener;
import app.fax.task.LoadReceivedFaxDocsTask;
import app.fax.task.LoadReceivedFaxInfoTask;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

/*
 * This activity displays a received fax using an image gallery.
 *
 */

public class ReceivedFax extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, FaxEventListener {

    /**
     * One dot per pager page, rebuilt by setupDots from the adapter count; onPageSelected indexes
     * it by page position.
     */
    public ImageView[] dots;
    public LinearLayout dotsContainer;
    public int pageCount;

    public ViewPager viewPager;
    public ReceivedFaxPagerAdapter pagerAdapter;

    public ReceivedFaxInfo receivedFaxInfo;
    /**
     * Read from the "positionInt" extra in onCreate, defaulting to 0, and handed to
     * LoadReceivedFaxInfoTask.
     */
    public Integer position = null;

    @Override
    public void onClick(View v) {

    }

    // for send page select
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        // All dots are cleared before the selected one is marked, so exactly one stays
        // highlighted.
        for (int i = 0; i < pageCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    public void clickForwardEmailButton(View v){
        String textTitle    = this.getString(R.string.enter_your_email);
        String textPositive = this.getString(R.string.okay);
        String textNegative = this.getString(R.string.cancel);

        // The dialog is given this listener. onFaxEvent treats any event name other than its two
        // load events as the text entered here.
        CommonUtils.showInputDialog(this, textTitle, textPositive, textNegative, this);
    }

    public void clickSendToAnotherNumberButton(View v){
        // 0. clone the original file and send
        FaxInfo faxToSend = new FaxInfo();
        // The new fax shares the received fax's documents list rather than a copy, so both refer
        // to the same pages. The cover page is turned off so only the received pages go out.
        faxToSend.documents = receivedFaxInfo.documents;
        faxToSend.coverPage = "no";

        Log.d("jjj", "received fax docs size " + faxToSend.documents.size() + " " + receivedFaxInfo.documents.size());
        // 1. send the fax
        Intent intent = new Intent(ReceivedFax.this, SendAnotherNum.class);

        // put dtaft fax into extra
        intent.putExtra("faxToSend", faxToSend);
        // Request code 108 is the one onActivityResult checks before passing a sent-fax result on.
        startActivityForResult(intent, 108);
    }

    public void clickPrintOutButton(View v){
        // A fax whose pages have not been loaded yet prints nothing
        if (receivedFaxInfo.documents.size() > 0){
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            // The print job is named after the sender and rendered by ReceivedFaxPrintAdapter;
            // null asks for default print attributes.
            printManager.print(receivedFaxInfo.sender, new ReceivedFaxPrintAdapter(this, receivedFaxInfo), null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupDots(){
        // The count is read again on each call, so a call after the documents event sizes the dots
        // to the new page total.
        this.pageCount = this.pagerAdapter.getCount();
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(15, 0, 10, 0);
            // The anonymous listener needs an effectively final copy of the loop counter, so each
            // dot jumps the pager to its own page.
            int index = i;
            dots[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    viewPager.setCurrentItem(index);
                    // Returning true consumes the touch, so the dot reacts to the touch itself
                    // rather than waiting for a click.
                    return true;
                }
            });

            dotsContainer.addView(dots[i], params);
        }

        //Set the dot at position 0 as active at the start
        if (dots.length > 0){
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    @Override
    public void onFaxEvent(String eventName){
        // The pager, texts and dots are set up on this event, not in onCreate. They read
        // receivedFaxInfo, the same object that onCreate passed to LoadReceivedFaxInfoTask.
        if (eventName.equals ("load_received_fax_info")){
            this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
            this.dotsContainer = findViewById(R.id.view_page_dots);

            TextView senderNumberText  = (TextView) this.findViewById(R.id.received_fax_number);
            TextView receivedTimeAndPages = (TextView) this.findViewById(R.id.received_fax_time_and_pages);

            senderNumberText.setText(this.receivedFaxInfo.getSenderDisplayName(this));
            receivedTimeAndPages.setText(this.receivedFaxInfo.getFormattedDate(this)
                    + " - " + this.receivedFaxInfo.getPageCountText(this));

            // The adapter gets the same info object that LoadReceivedFaxDocsTask receives below.
            // The docs event therefore only notifies this adapter instead of building a new one.
            this.pagerAdapter = new ReceivedFaxPagerAdapter(this, receivedFaxInfo);
            this.viewPager.setAdapter(pagerAdapter);
            this.viewPager.setCurrentItem(0);
            this.viewPager.addOnPageChangeListener(this);

            setupDots();

            if (this.receivedFaxInfo.documents.size() == 0){
                // Pages are fetched only when the info has none. The task gets this activity as
                // listener, and the "load_received_fax_docs" case below refreshes the pager.
                new LoadReceivedFaxDocsTask(this, this, this.receivedFaxInfo).execute();
            }

        } else if (eventName.equals ("load_received_fax_docs")){
            this.pagerAdapter.notifyDataSetChanged();
            setupDots();
        } else {
            // eventName hold the email
            String inputEmail = eventName.trim();
            String errorTitle, okBtnText;

            if (FaxSendHelper.isValidEmail(inputEmail)){
                String sentFaxId = this.receivedFaxInfo.uuid;
                FaxApi faxApi = AccountApi.api;
                try {
                    String accountID = CommonUtils.getUserEmail();
                    String advertisingID = UserProfile.getInstance().getAdvertisingId();
                    // The request is queued asynchronously with the fax's uuid and the user's
                    // email as account; ForwardFaxCallback handles the response.
                    faxApi.forwardReceivedFax("YOUR_API_TOKEN", "android", advertisingID,
                            accountID, inputEmail, sentFaxId).enqueue(new ForwardFaxCallback(advertisingID));
                } catch (Exception e) {
                    // An exception while building or queuing the call is only reported to
                    // analytics under the "forward_received_fax" label; the confirmation dialog
                    // below still appears.
                    AnalyticsTracker analytics = AnalyticsTracker.getInstanceForScreen(14);
                    analytics.logEvent2(analytics.currentScreen,  AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
                }

                errorTitle = this.getString(R.string.sent_to_email);
                okBtnText  = this.getString(R.string.okay);
                // Dialogs are skipped while the activity is finishing, because its window may
                // already be going away.
                if (!isFinishing()){
                    CommonUtils.showErrorDialog(this, errorTitle, "", okBtnText);
                }

            } else {
                errorTitle = this.getString(R.string.input_valid_email);
                okBtnText  = this.getString(R.string.okay);

                if (!isFinishing()){
                    CommonUtils.showWarningDialog(this, errorTitle, "", okBtnText, null, "");
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // callback from send another number
        if ((requestCode == 108) && (resultCode == RESULT_OK)){
            String hasSentFax = data.getStringExtra("hasSentFax");

            // When SendAnotherNum returns RESULT_OK with "hasSentFax" set to "yes", this screen
            // hands the same result to its own caller and closes.
            if (hasSentFax.equals("yes")){
                Intent nextIntent = new Intent();
                nextIntent.putExtra("hasSentFax", "yes");
                this.setResult(RESULT_OK, nextIntent);
                this.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
        setContentView(R.layout.received_fax_view);

        Intent currentIntent = this.getIntent();
        // The position defaults to 0 when the extra is missing.
        this.position = currentIntent.getIntExtra("positionInt", 0);
        this.receivedFaxInfo = new ReceivedFaxInfo();

        // Nothing else is loaded here; the views that depend on the fax are filled in onFaxEvent.
        new LoadReceivedFaxInfoTask(this, this, this.receivedFaxInfo, position).execute();

        // Listeners
        TextView toolbarLeftText = (TextView) this.findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.received_fax, R.id.toolbar_left,
                R.string.back, toolbarLeftText, null, null, null);
    }
}
