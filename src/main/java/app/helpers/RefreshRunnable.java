/*
 * When run, refreshes credits through the credits object held by the given EarnCreditsReceiver.
 */
package app.helpers;

public final class RefreshRunnable implements Runnable {

    public final EarnCreditsReceiver receiver;

    public RefreshRunnable(EarnCreditsReceiver earnCreditsReceiver) {
        this.receiver = earnCreditsReceiver;
    }

    @Override
    public final void run() {
        this.receiver.credits.refreshCredits();
    }
}
