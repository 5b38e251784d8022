/*
 * Runnable that shows a Pollfish survey through the static PollFish.show. It never uses the stored
 * activity and only checks the provider for null.
 */
package app.credits;

import android.app.Activity;

import com.pollfish.main.PollFish;

import java.util.Objects;

public final class PollfishShowRunnable implements Runnable {
    public final Activity activity;
    public final CreditsProvider provider;
    public void run() {
        Objects.requireNonNull(this.provider);
        PollFish.show();
    }

    public PollfishShowRunnable(CreditsProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }
}
