/*
 * Fills two labels on the EarnCredits screen from the UserProfile singleton. The first shows the
 * stored credits multiplied by the credit-to-points rate, and the second shows the rate itself;
 * each value follows its string resource and a colon.
 */
package app.helpers;

import android.widget.TextView;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EarnCredits;

import app.billing.UserProfile;

import java.text.DecimalFormat;

public final class CreditDisplayRunnable implements Runnable {

    public final EarnCredits earnCredits;

    public CreditDisplayRunnable(EarnCredits earnCredits) {
        this.earnCredits = earnCredits;
    }

    @Override
    public final void run() {
        TextView textView = (TextView) earnCredits.findViewById(R.id.current_credit);
        double creditToPoints = UserProfile.getInstance().credits * UserProfile.getInstance().getCreditToPoints();
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 7.0 shows as 7
        // and 1.256 as 1.26.
        String format = new DecimalFormat("#.##").format(creditToPoints);
        textView.setText(earnCredits.getString(R.string.current_credit) + ": " + format);
        int creditToPoints2 = UserProfile.getInstance().getCreditToPoints();
        ((TextView) earnCredits.findViewById(R.id.current_credit_desc_text)).setText(earnCredits.getString(R.string.current_credit_desc_text) + ": " + creditToPoints2);
    }
}
