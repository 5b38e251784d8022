/*
 * Lets refreshCredits on the given GetCredits screen be passed wherever a Runnable is expected.
 */
package app.helpers;

import com.symeno.symeno.views.GetCredits;

public final class ScreenRefreshRunnable implements Runnable {

    public final GetCredits getCredits;

    public ScreenRefreshRunnable(GetCredits getCredits) {
        this.getCredits = getCredits;
    }

    @Override
    public final void run() {
        this.getCredits.refreshCredits();
    }
}
