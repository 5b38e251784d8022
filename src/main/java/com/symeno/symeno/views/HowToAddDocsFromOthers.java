/*
 * Shows a help screen on adding documents from other apps, logging a screen view on creation and
 * wiring the toolbar title and back link through CommonUtils. Its single button opens
 * HowToAddDocsTutorial; results and fax events are ignored.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonUtils;

import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import com.symeno.symeno.R;

public class HowToAddDocsFromOthers extends AppCompatActivity implements FaxEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstanceForScreen(18).logCurrentScreenView();
        setContentView(R.layout.add_documents_from_others);
        TextView backBtn = findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.fax_my_documents,
                R.id.toolbar_left, R.string.back, backBtn, null, null, null);
    }

    /**
     * Bound from the layout, so it must stay public and take a View.
     */
    public void clickShowMeStepsButton(View view) {
        startActivity(new Intent(this, HowToAddDocsTutorial.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    @Override
    public void onFaxEvent(String eventName) {
        // required to implement interface
    }
}
