/*
 * Click handler that starts the weekly purchase on the BuyFaxNumber screen it was built with,
 * whatever view was clicked.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.BuyFaxNumber;

public class BuyFaxNumberThirdClickListener implements View.OnClickListener{
    public final BuyFaxNumber buyFaxNumber;

    public BuyFaxNumberThirdClickListener(BuyFaxNumber buyFaxNumber) {
        this.buyFaxNumber = buyFaxNumber;
    }

    @Override
    public void onClick(View v) {
        buyFaxNumber.buyWeeklyFaxNumber();
    }
}
