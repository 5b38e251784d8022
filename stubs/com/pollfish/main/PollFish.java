// Stand-in for the Pollfish SDK's PollFish. Pollfish's server cannot be reached: after init the
// not-available listener hears that there is no survey, and show has nothing to show.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish {
    /** Reports, on the main thread, that no survey is available. */
    public static void initWith(Activity activity, ParamsBuilder params) {
        if (params.notAvailableListener != null) {
            new Handler(Looper.getMainLooper()).post(params.notAvailableListener::onPollfishSurveyNotAvailable);
        }
    }

    public static void show() {
    }

    public static class ParamsBuilder {
        PollfishSurveyNotAvailableListener notAvailableListener;

        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder requestUUID(String uuid) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            return this;
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
