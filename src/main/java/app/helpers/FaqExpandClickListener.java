package app.helpers;

import android.view.View;

import com.symeno.symeno.views.FAQTemplate;

/**
 * Forwards any click to the template's openCancelPlanUrl, whichever view was clicked.
 */
public class FaqExpandClickListener implements View.OnClickListener {

    public final FAQTemplate template;

    public FaqExpandClickListener(FAQTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.openCancelPlanUrl();
    }
}
