/*
 * Handles a tap in a dialog that lists offerwall options. It compares the tapped item's label to
 * two option labels and, through CreditsProvider.showOfferwallGuide, routes to either the Tapjoy
 * guide or the offerwall show step. Any other item dismisses the dialog.
 */
package app.credits;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Objects;

public final class OfferwallChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final CreditsProvider provider;
    public final CharSequence[] items;
    public final String firstOption;
    public final String secondOption;

    public void onClick(DialogInterface dialog, int which) {
        CharSequence[] items = this.items;
        String str = this.firstOption;
        String str2 = this.secondOption;
        Objects.requireNonNull(provider);
        // Matching uses equals on the label text, so if both labels were equal the first branch
        // would always win. which must be a valid index into items.
        if (items[which].equals(str)) {
            provider.showOfferwallGuide(activity, new TapjoyGuideRunnable(provider, activity));
        } else if (items[which].equals(str2)) {
            provider.showOfferwallGuide(activity, new OfferwallShowRunnable(provider, activity));
        } else {
            dialog.dismiss();
        }
    }

    public OfferwallChoiceListener(CreditsProvider provider, CharSequence[] items, String str, Activity activity, String str2) {
        this.provider = provider;
        this.items = items;
        this.firstOption = str;
        this.activity = activity;
        this.secondOption = str2;
    }
}
