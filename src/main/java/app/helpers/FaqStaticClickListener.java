/*
 * Click listener that passes both the template and the clicked view to the static method
 * FAQTemplate.clickSendUsAMessage.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.FAQTemplate;

public class FaqStaticClickListener implements View.OnClickListener {
    public final FAQTemplate template;

    public FaqStaticClickListener(FAQTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        FAQTemplate.clickSendUsAMessage(template, v);
    }
}
