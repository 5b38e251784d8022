package com.symeno.symeno.ui;

import app.helpers.ReceiveFaxListFragment;

/**
 * The tab shell's name for ReceiveFaxListFragment, the Receive page with received faxes.
 */
public class ReceiveFaxTab extends ReceiveFaxListFragment {
}
