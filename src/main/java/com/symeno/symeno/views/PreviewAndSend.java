/*
 * Shows the fax about to be sent as a swipeable preview with a row of page dots, and drives the
 * send. onCreate reads the draft FaxInfo and the "sourceView" extra, builds a cover page thumbnail
 * and a BitmapPagerAdapter, and creates one dot per adapter page. The send button starts
 * CheckFaxSendableTask with this activity as listener. onFaxEvent then reacts by event name: a yes
 * answer starts SendFaxTask, a no answer shows a warning, and "Preview and Send" leaves the
 * screen. The dots array, pageCount and the pager's selected position must stay in step, since
 * onPageSelected indexes dots by position.
 */
package com.symeno.symeno.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtils;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;

import app.fax.adapter.BitmapPagerAdapter;
import app.fax.task.CheckFaxSendableTask;
import app.fax.task.FaxEventListener;
import app.fax.task.SendFaxTask;
import app.util2.ActivityUtils;
import app.util2.AnalyticsTracker;
import app.util2.FaxNumberUtils;
import app.helpers.PagerTouchListener;

/*
 * This activity displays the cover page using an image gallery.
 *
 */

public class PreviewAndSend extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener
        , FaxEventListener  {

	/**
	 * Where this screen was opened from, taken from the "sourceView" extra, with a missing extra
	 * turned into "". On "Preview and Send" it picks the exit: "SendFaxTab" or "" opens History,
	 * and anything else returns a result to the caller.
	 */
	public String sourceView = "";

	/**
	 * Draft fax taken from the "draftFaxInfo" parcelable, or a fresh FaxInfo when the intent
	 * carries no extras at all. It feeds the thumbnail, the adapter, the header texts and
	 * SendFaxTask.
	 */
	public  FaxInfo faxInfo;

	public  ViewPager viewPager;
	public BitmapPagerAdapter pagerAdapter;

	public ImageView[] dots;
	public LinearLayout dotsContainer;
	/**
	 * Page total read from the adapter once in onCreate; dots has exactly this many entries.
	 */
	public int pageCount;

    @Override
    public void onClick(View v){

    }

	// for send page select
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

	}

	@Override
	public void onPageScrollStateChanged(int state){

	}

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public void onPageSelected(int position){

		// Every dot is reset first, so only the newly selected one ends up highlighted, whichever
		// page was selected before.
		for (int i = 0; i < pageCount; i++) {
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
		}

		dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
	}

	@Override
	public void onFaxEvent(String eventName){
		switch (eventName){
			case "go_back":
				onBackPressed();
				break;

			case "okay_to_send_yes":
				new SendFaxTask(this, this, faxInfo).execute();
				break;

			case "okay_to_send_no":
				String dialogTitle         = this.getString(R.string.preview_confirm_recipient_busy_title);
				String dialogContent       = this.getString(R.string.preview_confirm_recipient_busy_content);
				String dialogPositive      = this.getString(R.string.preview_confirm_recipient_busy_button);
				// The dialog is given this listener and the "go_back" event name, which the first
				// case handles by leaving the screen.
				CommonUtils.showWarningDialog(this, dialogTitle, dialogContent, dialogPositive, this, "go_back");
				break;

			case "Preview and Send":
				TextView preivewSendBtnText = (TextView) this.findViewById(R.id.pc_send_fax_now);
				preivewSendBtnText.setEnabled(true);

				if (sourceView.equals("SendFaxTab") || sourceView.equals("")) {
					Intent nextIntent = new Intent(PreviewAndSend.this, History.class);
					this.startActivity(nextIntent);
				} else {
					Intent nextIntent = new Intent();
					nextIntent.putExtra("hasSentFax", "yes");
					// A caller that started this screen for a result gets RESULT_OK with
					// "hasSentFax" set to "yes".
					this.setResult(RESULT_OK, nextIntent);
				}
				this.finish();
				break;

			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
		setContentView(R.layout.preview_and_confirmation);
		WindowManager.LayoutParams lpDim = getWindow().getAttributes();
		// Dims the window behind this one to a quarter of full dimming. The value only takes
		// effect with FLAG_DIM_BEHIND set and the attributes written back.
		lpDim.dimAmount = 0.25f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lpDim);

		this.viewPager =  (ViewPager) this.findViewById(R.id.pc_viewpager);

		Intent currentIntent = getIntent();

		// Get the current intent object first.
		Bundle bundle = currentIntent.getExtras();

		if (bundle != null){
			this.faxInfo = (FaxInfo) bundle.getParcelable("draftFaxInfo");
		}else{
			this.faxInfo = new FaxInfo();
		}

		Intent currentFragIntent = getIntent();
		this.sourceView = currentFragIntent.getStringExtra("sourceView");
		if (this.sourceView == null) {
			this.sourceView = "";
		}

		Bitmap coverPageBitmap = CommonUtils.createCoverPageThumbnail(this, faxInfo);
		this.pagerAdapter = new BitmapPagerAdapter(this, coverPageBitmap, faxInfo);

		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setCurrentItem(0);
		this.viewPager.addOnPageChangeListener(this);

		dotsContainer = findViewById(R.id.pc_viewpager_countdots);
		this.pageCount = this.pagerAdapter.getCount();
		dots = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			dots[i] = new ImageView(this);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);

			// Margins are in pixels: 15 on the left and 10 on the right of each dot, none above or
			// below.
			params.setMargins(15, 0, 10, 0);

			dots[i].setOnTouchListener(new PagerTouchListener(this, i));

			dotsContainer.addView(dots[i], params);
		}

		//Set the dot at position 0 as active at the start
		if (dots.length > 0){
			dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
		}

		TextView receiverNumberText = (TextView) this.findViewById(R.id.pc_receiver_num);
		TextView pageCountText      = (TextView) this.findViewById(R.id.pc_pages_credits);

		String faxToString = this.getString(R.string.fax_to)	;
		// The recipient line joins the fax info's company and memo fields with a space, formats
		// that through FaxNumberUtils.formatNumber, and puts the localized "fax to" label in
		// front.
		receiverNumberText.setText(faxToString + ": " + FaxNumberUtils.formatNumber(this.faxInfo.company + " " +
				this.faxInfo.memo, null));

		String pagesStr = this.getString(R.string.pages);
		String creditsStr = this.getString(R.string.credit_units);
		// The page count is printed twice, once as pages and once as credits, so a 3-page fax
		// reads as 3 pages and 3 credit units.
		pageCountText.setText(this.faxInfo.getPageCount() + " " + pagesStr + " - "
				+ this.faxInfo.getPageCount() + " " + creditsStr);
	}

	// send directly
	public void sendFaxNow(View v){
		TextView preivewSendBtnText = (TextView) this.findViewById(R.id.pc_send_fax_now);
		// The button is disabled after the double-click check, so a tap taken as a double click
		// leaves it usable. Only the "Preview and Send" event enables it again.
		if (ActivityUtils.isDoubleClick()){
			return;
		}

		preivewSendBtnText.setEnabled(false);

		new CheckFaxSendableTask(this, this).execute();
	}

	public void waitAndConfirm(View v){
		// Leaves the preview the same way the back key does, without sending.
		onBackPressed();
	}
}
