/*
 * Second page of the survey guide: it shows the page-two title and text with the given button
 * label and hands onDone to that dialog, so the chosen survey action follows this page.
 */
package app.credits;

import android.app.Activity;

import com.symeno.symeno.R;

import app.util.CommonUtils;

public final class SurveyGuideRunnable implements Runnable {
    public final Activity activity;
    public final String key;
    public final Runnable onDone;
    @Override
    public void run() {
        CommonUtils.showDialogWithRunnable(activity,
                activity.getString(R.string.survey_guide_title_2),
                activity.getString(R.string.survey_guide_content_2),
                key, onDone);
    }

    public SurveyGuideRunnable(Activity activity, String key, Runnable onDone){
        this.activity = activity;
        this.key = key;
        this.onDone = onDone;
    }
}
