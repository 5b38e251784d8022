package com.symeno.symeno.ui;

import app.helpers.SetupEmailFragment;

/**
 * The tab shell's name for SetupEmailFragment, the Receive page without an e-mail.
 */
public class ReceiveSignupTab extends SetupEmailFragment {
}
