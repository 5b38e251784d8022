/*
 * Lets the user buy or renew a fax number plan. onCreate shows the stored fax number, email and
 * status. It then picks which plan buttons to show from the current plan and from whether the
 * number is active, and labels each button with a prefix and the store price. Each button handler
 * passes a product ID to startPurchase. startPurchase logs the attempt and hands the product's
 * SkuDetails and the account's fax number to BillingManager.launchBillingFlow, with this activity
 * as listener.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.R;

import app.billing.BillingManager;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.FaxNumberUtils;

/*
 * This activity is for users to upgrade their receive fax plan
 *
 */

public class ReceiveFaxUpgrade extends AppCompatActivity implements FaxEventListener {
    /**
     * Required by FaxEventListener so this activity can be passed to launchBillingFlow; no event
     * changes this screen.
     */
    @Override
    public void onFaxEvent(String eventName){

    }

	/**
	 * Looks up the product's details and the account ID, which is the stored fax number, then
	 * starts the store purchase flow on this activity. The attempt is logged under the same screen
	 * number that onCreate uses for its screen view, with the product ID as the event label.
	 */
	public final void startPurchase(String SKU){
		AnalyticsTracker analytics = AnalyticsTracker.getInstanceForScreen(33);
		analytics.logEvent2(analytics.currentScreen,  AnalyticsTracker.AnalyticsEvent.tryBuyingFaxNumber, SKU, 1);
		String accountID     = CommonUtils.getFaxNumber();
        CommonUtils.getPlanStringKey();
		SkuDetails skuDetails = BillingManager.getInstance().getSkuDetails(SKU);

		BillingManager.getInstance().launchBillingFlow(this, SKU, skuDetails, this, accountID);
	}

	public void upgradePremiumPlan(View v){
		startPurchase("fax_number_premium");
	}

	public void upgradeAnnualPlan(View v){
        startPurchase("fax_number_annual");
	}

	public void upgradeQuarterPlan(View v){
        startPurchase("fax_number_quarter");
	}

    public void upgradeMonthPlan(View v){
        startPurchase("fax_number_month");
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AnalyticsTracker.getInstanceForScreen(33).logCurrentScreenView();
		setContentView(R.layout.receive_fax_upgrade);

		// Listeners
		TextView toolbarLeftText = (TextView) this.findViewById(R.id.toolbar_left);
		CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.upgrade_plan, R.id.toolbar_left,
				R.string.back, toolbarLeftText, null, null, null);

		TextView faxNumText    = (TextView) this.findViewById(R.id.fax_number);
        TextView emailText = (TextView) this.findViewById(R.id.user_email_address);

		String faxNumber = CommonUtils.getFaxNumber();
		String email     = CommonUtils.getUserEmail();

		// An empty stored number or email leaves the layout's own text in place.
		if (!faxNumber.equals("")){
			faxNumText.setText(FaxNumberUtils.formatNumber(faxNumber, null));
		}

        if (!email.equals("")){
            emailText.setText(email);
        }

		Button annualPlanButton       = (Button)   this.findViewById(R.id.upgrade_to_annual);
        TextView annualPlanDesc = (TextView) this.findViewById(R.id.annual_plan_desc);

		Button quarterPlanButton       = (Button)   this.findViewById(R.id.upgrade_to_quarter);
        TextView quarterPlanDesc = (TextView) this.findViewById(R.id.quarter_plan_desc);

        Button monthPlanButton       = (Button)   this.findViewById(R.id.upgrade_to_month);
        TextView monthPlanDesc = (TextView) this.findViewById(R.id.premium_plan_desc);

		String currentPlan = CommonUtils.getFaxPlan();

		// At first only plans above the current one are offered. "annual" hides all three;
		// "quarter" leaves annual; "month" and "premium" leave annual and quarter. Any other
		// value, an empty plan included, shows all three. INVISIBLE keeps each hidden view's
		// space, so the layout does not shift.
		switch (currentPlan){
			case "annual":
				annualPlanButton.setVisibility(View.INVISIBLE);
				annualPlanDesc.setVisibility(View.INVISIBLE);

				quarterPlanButton.setVisibility(View.INVISIBLE);
				quarterPlanDesc.setVisibility(View.INVISIBLE);

                monthPlanButton.setVisibility(View.INVISIBLE);
                monthPlanDesc.setVisibility(View.INVISIBLE);
				break;

			case "quarter":
				annualPlanButton.setVisibility(View.VISIBLE);
				annualPlanDesc.setVisibility(View.VISIBLE);

				quarterPlanButton.setVisibility(View.INVISIBLE);
				quarterPlanDesc.setVisibility(View.INVISIBLE);

                monthPlanButton.setVisibility(View.INVISIBLE);
                monthPlanDesc.setVisibility(View.INVISIBLE);
				break;

			case "month":
				annualPlanButton.setVisibility(View.VISIBLE);
				annualPlanDesc.setVisibility(View.VISIBLE);

				quarterPlanButton.setVisibility(View.VISIBLE);
				quarterPlanDesc.setVisibility(View.VISIBLE);

				monthPlanButton.setVisibility(View.INVISIBLE);
				monthPlanDesc.setVisibility(View.INVISIBLE);
				break;

			case "premium":
				annualPlanButton.setVisibility(View.VISIBLE);
				annualPlanDesc.setVisibility(View.VISIBLE);

				quarterPlanButton.setVisibility(View.VISIBLE);
				quarterPlanDesc.setVisibility(View.VISIBLE);

				monthPlanButton.setVisibility(View.INVISIBLE);
				monthPlanDesc.setVisibility(View.INVISIBLE);
				break;

			default:
				annualPlanButton.setVisibility(View.VISIBLE);
				annualPlanDesc.setVisibility(View.VISIBLE);

				quarterPlanButton.setVisibility(View.VISIBLE);
				quarterPlanDesc.setVisibility(View.VISIBLE);

				monthPlanButton.setVisibility(View.VISIBLE);
				monthPlanDesc.setVisibility(View.VISIBLE);
				break;
		}

		String faxStatus   = CommonUtils.getFaxStatus();
        String btnTxtPrefix = this.getString(R.string.upgrade_action);

		TextView statusText  = (TextView) this.findViewById(R.id.fax_number_status);

		if (faxStatus.equals("active")) {
			statusText.setText(this.getString(R.string.active));
			statusText.setTextColor(getResources().getColor(R.color.moss));
		} else {
            // A number that is not "active" is shown as suspended, and every button label uses the
            // reactivate prefix instead of the upgrade one.
            btnTxtPrefix = this.getString(R.string.reactivate_action);
			statusText.setText(this.getString(R.string.fax_number_suspended));
			statusText.setTextColor(getResources().getColor(R.color.zomato_red));

            // For a suspended number this also brings back the current plan's own button so the
            // plan can be renewed. For example, a suspended "quarter" plan ends with annual and
            // quarter visible, and "premium" is renewed through the month button.
            switch (currentPlan){
				case "annual":
					annualPlanButton.setVisibility(View.VISIBLE);
					annualPlanDesc.setVisibility(View.VISIBLE);
					break;

				case "quarter":
					quarterPlanButton.setVisibility(View.VISIBLE);
					quarterPlanDesc.setVisibility(View.VISIBLE);
					break;

				case "month":
					monthPlanButton.setVisibility(View.VISIBLE);
					monthPlanDesc.setVisibility(View.VISIBLE);
					break;

				case "premium":
					monthPlanButton.setVisibility(View.VISIBLE);
					monthPlanDesc.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}

		String annualPrice = BillingManager.getInstance().getPrice("fax_number_annual");
		String quarterPrice = BillingManager.getInstance().getPrice("fax_number_quarter");
        String monthPrice = BillingManager.getInstance().getPrice("fax_number_month");

		// A null price leaves the layout's button text unchanged. Otherwise the label reads
		// prefix, colon and price.
		if (annualPrice != null){
            annualPlanButton.setText(btnTxtPrefix + ": " + annualPrice);
		}

        if (quarterPrice != null){
            quarterPlanButton.setText(btnTxtPrefix + ": " + quarterPrice);
        }

        if (monthPrice != null){
            monthPlanButton.setText(btnTxtPrefix + ": " + monthPrice);
        }

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// No request codes are handled here; results only reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
