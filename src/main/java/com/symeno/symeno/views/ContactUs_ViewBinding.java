/*
 * Butter Knife binding for ContactUs. The constructor finds the email input layout, the feedback
 * EditText and the EditTextAutoClear email field by ID in the given view and stores them in the
 * activity's fields. unbind sets those three fields back to null, so the activity no longer holds
 * the views.
 */
package com.symeno.symeno.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.symeno.symeno.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class ContactUs_ViewBinding implements Unbinder {
    // The bound object, whose fields unbind clears.
    private ContactUs target;

    /**
     * findRequiredViewAsType throws if a view is missing or has another type, and the field
     * description such as "field 'editText_email'" goes into its message.
     */
    public ContactUs_ViewBinding(ContactUs contactUs, View view) {
        this.target = contactUs;
        contactUs.editText_email = (TextInputLayout) Utils.findRequiredViewAsType(view, R.id.email_input_layout, "field 'editText_email'", TextInputLayout.class);
        contactUs.editText_feedback = (EditText) Utils.findRequiredViewAsType(view, R.id.feedbackContent, "field 'editText_feedback'", EditText.class);
        contactUs.editEmailAddress = (EditTextAutoClear) Utils.findRequiredViewAsType(view, R.id.editEmailAddress, "field 'editEmailAddress'", EditTextAutoClear.class);
    }

    @Override
    public void unbind() {
        target.editText_email = null;
        target.editText_feedback = null;
        target.editEmailAddress = null;
    }
}
