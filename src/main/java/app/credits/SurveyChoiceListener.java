/*
 * Handles a tap in a dialog that lists survey options. The first matching label leads, after
 * CreditsProvider.showSurveyGuide, to the TapResearch survey wall, and the second to a Pollfish
 * survey. Any other item dismisses the dialog.
 */
package app.credits;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Objects;

public final class SurveyChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final CreditsProvider provider;
    public final CharSequence[] items;
    public final String firstOption;
    public final String secondOption;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CharSequence[] items = this.items;
        String str = this.firstOption;
        String str2 = this.secondOption;
        Objects.requireNonNull(provider);
        // Matching uses equals on the label text, so equal labels would always take the first
        // branch. which must be a valid index into items.
        if (items[which].equals(str)) {
            provider.showSurveyGuide(activity, new SurveyWallRunnable(provider, activity));
        } else if (items[which].equals(str2)) {
            provider.showSurveyGuide(activity, new PollfishShowRunnable(provider, activity));
        } else {
            dialog.dismiss();
        }
    }

    public SurveyChoiceListener(CreditsProvider provider, CharSequence[] items, String str, Activity activity, String str2) {
        this.provider = provider;
        this.items = items;
        this.firstOption = str;
        this.activity = activity;
        this.secondOption = str2;
    }
}
