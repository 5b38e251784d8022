/*
 * Click listener that calls the FAQ template's onBackPressed, whichever view was clicked.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.FAQTemplate;

public class FaqBackClickListener implements View.OnClickListener {

    public final FAQTemplate template;

    public FaqBackClickListener(FAQTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.onBackPressed();
    }
}
