/*
 * Shows the list of FAQ entries and opens the matching answer page for each one. Each handler
 * starts FAQTemplate with an integer "FAQType" extra that selects the entry, except oqClick, which
 * opens ContactUs. Handlers for types 4, 5, 6, 10, 11 and 12 start the page for a result under
 * request code 115. onActivityResult passes a "goToReceiveTab" = "yes" reply from that page on to
 * whichever screen started this one, then closes this screen too.
 */
package com.symeno.symeno.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util2.AnalyticsTracker;
import app.util.CommonUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;

public class FAQ extends AppCompatActivity {

    public void fwndClick(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        // Type 0 is the default FAQTemplate uses when the extra is missing; it shows str_mfinr and
        // its content.
        i.putExtra("FAQType", 0);
        startActivity(i);
    }

    public void fisisClick(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 1);
        startActivity(i);
    }

    public void pqClick(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 2);
        startActivity(i);
    }

    public void clickRemoveCoverPage(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 4); // 4 - Remove Cover Page
        // Request code 115 is the only code onActivityResult acts on, so starting for a result
        // here lets a "go to receive tab" reply from the answer page travel back through this
        // screen.
        startActivityForResult(i, 115);
    }

    public void itgarClick(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 3);
        startActivity(i);
    }

    public void clickMyFaxNumber(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 5); // 5 - What is my fax number?
        startActivityForResult(i, 115);
    }

    public void clickHowToReceive(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 6); // 6 - How to receive a fax?
        startActivityForResult(i, 115);
    }

    public void oqClick(View view) {
        Intent i = new Intent(this, ContactUs.class);
        startActivity(i);
    }

    public void clickCancelMyPlan(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 10); // 10 - How to cancel Google Play plan
        startActivityForResult(i, 115);
    }

    public void clickCancelMyPlanPaypal(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 11); // 11 - How to cancel Paypal plan
        startActivityForResult(i, 115);
    }

    public void clickWhyPDFEmpty(View view) {
        Intent i = new Intent(this, FAQTemplate.class);
        i.putExtra("FAQType", 12); // 12 - Why is my faxed PDF empty.
        startActivityForResult(i, 115);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen view is logged before the layout is set.
        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.questions);

        TextView leftTextView = (TextView) findViewById(R.id.toolbar_left);
        // Sets up the toolbar: the title view gets the faq string and the left view gets the back
        // string, with the found left TextView passed in; the three trailing nulls leave any
        // further toolbar slots unset.
        CommonUtils.setupTextLinks(
            this,
            R.id.toolbar_title,
            R.string.faq,
            R.id.toolbar_left,
            R.string.back,
            leftTextView,
            null,
            null,
            null
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: FAQTemplate.returnToReceiveTab finishes with RESULT_OK and "goToReceiveTab" =
        // "yes". This screen copies that into its own result and finishes, so the caller sees the
        // same reply and both screens close. Other request codes, or a cancelled result, do
        // nothing here.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            String goToReceiveTab = data.getStringExtra("goToReceiveTab");
            if (goToReceiveTab.equals("yes")) {
                Intent intent = new Intent();
                intent.putExtra("goToReceiveTab", "yes");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
