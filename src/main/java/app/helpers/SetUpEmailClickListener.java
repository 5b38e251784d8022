/*
 * Click handler that calls submitEmail on the SetUpEmail screen it holds, whatever view was
 * clicked.
 */
package app.helpers;

import android.view.View;

import com.symeno.symeno.views.SetUpEmail;

public class SetUpEmailClickListener implements View.OnClickListener{
    public final SetUpEmail setUpEmail;

    public SetUpEmailClickListener(SetUpEmail setUpEmail) {
        this.setUpEmail = setUpEmail;
    }

    @Override
    public void onClick(View v) {
        setUpEmail.submitEmail();
    }
}
