package app.helpers;

import android.view.View;

import com.symeno.symeno.views.FAQTemplate;

/**
 * Forwards any click to the template's cancelPaypalPlan, whichever view was clicked.
 */
public class FaqCollapseClickListener implements View.OnClickListener {

    public final FAQTemplate template;

    public FaqCollapseClickListener(FAQTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.cancelPaypalPlan();
    }
}
