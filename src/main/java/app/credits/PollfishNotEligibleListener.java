/*
 * Pollfish user-not-eligible callback; it discards the provider argument and does nothing when
 * called.
 */
package app.credits;

import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollfishNotEligibleListener implements PollfishUserNotEligibleListener {
    public PollfishNotEligibleListener(CreditsProvider provider) {

    }
    @Override
    public void onUserNotEligible() {

    }
}
