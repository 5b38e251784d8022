/*
 * Pollfish survey-not-available callback; it ignores the provider and does nothing when called.
 */
package app.credits;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

public class PollfishNotAvailableListener implements PollfishSurveyNotAvailableListener {
    public PollfishNotAvailableListener(CreditsProvider provider) {

    }

    @Override
    public void onPollfishSurveyNotAvailable() {

    }
}
