/*
 * Click handler that starts the monthly purchase on the BuyFaxNumber screen it was built with,
 * whatever view was clicked.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.BuyFaxNumber;

public class BuyFaxNumberSecondClickListener implements View.OnClickListener{
    public final BuyFaxNumber buyFaxNumber;

    public BuyFaxNumberSecondClickListener(BuyFaxNumber buyFaxNumber) {
        this.buyFaxNumber = buyFaxNumber;
    }

    @Override
    public void onClick(View v) {
        buyFaxNumber.buyMonthlyFaxNumber();
    }
}
