/*
 * Turns a tap in a cancellation-reason list into a fixed reason code and sends it, with the
 * callback, to AccountApi.cancelPaypalAccount.
 */
package app.billing;

import android.content.DialogInterface;

import app.api.AccountApi;
import app.fax.task.FaxEventListener;

public class CancelReasonClickListener implements DialogInterface.OnClickListener {
    public final String betterAppLabel;
    public final FaxEventListener callback;
    public final String costLabel;
    public final String notEnoughUsageLabel;
    public final CharSequence[] options;
    public final String otherLabel;
    public final String technicalIssueLabel;

    /**
     * Argument order differs from field order: options, then the not-enough-usage label, the
     * callback, and then the technical, cost, better-app and other labels.
     */
    public CancelReasonClickListener(CharSequence[] charSequenceArr, String str, FaxEventListener faxEventListener, String str2, String str3, String str4, String str5) {
        this.options = charSequenceArr;
        this.notEnoughUsageLabel = str;
        this.callback = faxEventListener;
        this.technicalIssueLabel = str2;
        this.costLabel = str3;
        this.betterAppLabel = str4;
        this.otherLabel = str5;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str;
        // Labels are tried in this order and the first match wins; a String option matches only a
        // label with the same text, so an option equal to costLabel, for example, yields
        // "cost_related".
        if (this.options[i].equals(this.notEnoughUsageLabel)) {
            str = "not_enough_usage";
        } else if (this.options[i].equals(this.technicalIssueLabel)) {
            str = "technical_issue";
        } else if (this.options[i].equals(this.costLabel)) {
            str = "cost_related";
        } else if (this.options[i].equals(this.betterAppLabel)) {
            str = "found_better_app";
        } else if (this.options[i].equals(this.otherLabel)) {
            str = "other_reason";
        } else {
            // A tapped option that matches no label sends nothing.
            return;
        }
        AccountApi.cancelPaypalAccount(str, this.callback);
    }
}
