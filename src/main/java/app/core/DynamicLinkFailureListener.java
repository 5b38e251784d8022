package app.core;

import android.app.Activity;

import app.billing.ReferralFailureListener;
import app.billing.SessionHolder;

/**
 * The start-up task's name for ReferralFailureListener.
 */
public class DynamicLinkFailureListener extends ReferralFailureListener {
    public DynamicLinkFailureListener(SessionHolder sessionHolder, Activity activity) {
        super(sessionHolder, activity);
    }
}
