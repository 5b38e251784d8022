/*
 * Click handler that calls returnToReceiveTab on the FAQ template, whatever view was clicked.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.FAQTemplate;

public class FaqClickListener implements View.OnClickListener{
    public final FAQTemplate faqTemplate;

    public FaqClickListener(FAQTemplate faqTemplate) {
        this.faqTemplate = faqTemplate;
    }

    @Override
    public void onClick(View v) {
        faqTemplate.returnToReceiveTab();
    }
}
