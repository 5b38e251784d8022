package com.symeno.symeno.ui;

import app.helpers.GetFaxNumberFragment;

/**
 * The tab shell's name for GetFaxNumberFragment, the Receive page without a fax number.
 */
public class PromotionFragment extends GetFaxNumberFragment {
    public void onReceiveTabSelected() {
        updatePromotionCounter();
    }
}
