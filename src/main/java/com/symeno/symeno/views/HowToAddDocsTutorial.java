/*
 * Shows a tutorial animation on adding documents, logging the same screen number as
 * HowToAddDocsFromOthers and reusing its toolbar setup. Glide loads the preview from
 * AppConfig.previewGifUrl, and fax events are only written to the debug log.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonUtils;

import com.bumptech.glide.Glide;
import app.helpers.HideViewOnLoadListener;
import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import com.symeno.symeno.R;

public class HowToAddDocsTutorial extends AppCompatActivity implements FaxEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstanceForScreen(18).logCurrentScreenView();
        setContentView(R.layout.add_documents_tutorial);
        TextView backBtn = findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.fax_my_documents,
                R.id.toolbar_left, R.string.back, backBtn, null, null, null);

        TextView loadingDesc = findViewById(R.id.loading_desc);
        ImageView imgView = findViewById(R.id.imageView);
        // Glide is tied to this activity's lifecycle; HideViewOnLoadListener gets the loading text
        // view and receives the outcome of the load.
        Glide.with(this).load(AppConfig.previewGifUrl).listener(new HideViewOnLoadListener(this, loadingDesc)).into(imgView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    /**
     * Logs the received event
     *
     * @param eventName
     */
    @Override
    public void onFaxEvent(String eventName) {
        Log.d("jjj", eventName);
    }
}
