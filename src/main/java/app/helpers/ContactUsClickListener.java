/*
 * Click handler that passes the clicked view to contactUsSubmit on the ContactUs screen given at
 * construction.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.ContactUs;

public class ContactUsClickListener implements View.OnClickListener{
    public final ContactUs contactUs;

    public ContactUsClickListener(ContactUs contactUs) {
        this.contactUs = contactUs;
    }

    @Override
    public void onClick(View v) {
        contactUs.contactUsSubmit(v);
    }
}
