/*
 * Explains a single fax status passed as the "faxStatus" string extra, in a window that dims what
 * lies behind it. onCreate builds seven maps from status strings to string resources or link
 * markers. It then looks the status up in each map to fill a title, a description, up to three
 * action texts and two link views, hiding any view whose map has no entry for the status.
 * playFaxSound streams a sound into the shared player field, which onDestroy releases. onFaxEvent
 * and onActivityResult do nothing beyond the superclass.
 */
package com.symeno.symeno.views;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.fax.task.FaxEventListener;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import com.symeno.symeno.R;

import java.util.HashMap;

/**
 * Extends plain Activity rather than AppCompatActivity.
 */
public class FaxStatusExplainer extends Activity implements FaxEventListener {
    /**
     * Keyed by the exact status string; several keys share one resource, e.g. "403" and "422" both
     * map to fax_status_wrong_number.
     */
    public HashMap<String, String> statusTitles = new HashMap<String, String>();
    public HashMap<String, String> statusDescriptions = new HashMap<String, String>();
    public HashMap<String, String> firstActionTexts = new HashMap<String, String>();
    public HashMap<String, String> secondActionTexts = new HashMap<String, String>();
    public HashMap<String, String> thirdActionTexts = new HashMap<String, String>();
    /**
     * Values are only tested for null; the "play_fax_sound" text itself is never read.
     */
    public HashMap<String, String> firstActionLinks = new HashMap<String, String>();
    public HashMap<String, String> secondActionLinks = new HashMap<String, String>();
    // The player of the last tap on a play-fax-sound link, released by the next tap and at destroy
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same screen id 21 is used when playFaxSound logs a failure.
        AnalyticsTracker.getInstanceForScreen(21).logCurrentScreenView();

        setContentView(R.layout.fax_status_explainer);

        // dimAmount 0.25 darkens the content behind this window by a quarter once FLAG_DIM_BEHIND
        // is on; the attributes are set back so the new dim value applies.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount=0.25f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        Intent intent = getIntent();
        // If the extra is absent this is null. HashMap.get(null) then returns null from every map,
        // because no null key is put, so the title and description keep their layout text and all
        // action and link views are hidden.
        String faxStatus = intent.getStringExtra("faxStatus");

        statusTitles.clear();
        // Many detailed failure codes collapse into a few titles. For example, failed_disconnected
        // gives receiver_rejected, failed_no_response gives no_answer, and failed_invalid_ecm
        // gives the generic failed title.
        statusTitles.put("busy", getString(R.string.fax_status_busy));
        statusTitles.put("no-answer", getString(R.string.fax_status_no_answer));
        statusTitles.put("no-answer_call_dropped", getString(R.string.fax_status_receiver_rejected));
        statusTitles.put("no-answer_time_out", getString(R.string.fax_status_no_answer));
        statusTitles.put("failed", getString(R.string.fax_status_failed));
        statusTitles.put("failed_call_dropped", getString(R.string.fax_status_receiver_rejected));
        statusTitles.put("failed_internal_failure", getString(R.string.fax_status_failed));
        statusTitles.put("failed_disconnected", getString(R.string.fax_status_receiver_rejected));
        statusTitles.put("failed_no_response", getString(R.string.fax_status_no_answer));
        statusTitles.put("failed_no_response_to_dcs_tcf", getString(R.string.fax_status_no_answer));
        statusTitles.put("failed_unexpected_message", getString(R.string.fax_status_failed));
        statusTitles.put("failed_receiver_incompatible", getString(R.string.fax_status_failed));
        statusTitles.put("failed_invalid_ecm", getString(R.string.fax_status_failed));
        statusTitles.put("failed_hdlc_not_stop", getString(R.string.fax_status_failed));
        statusTitles.put("failed_received_dcn", getString(R.string.fax_status_failed));
        statusTitles.put("failed_bad_response", getString(R.string.fax_status_failed));
        statusTitles.put("failed_unexpected_dcn", getString(R.string.fax_status_failed));
        statusTitles.put("failed_invalid_response", getString(R.string.fax_status_failed));
        statusTitles.put("failed_exceed_time_limit", getString(R.string.fax_status_failed));
        statusTitles.put("failed_too_large", getString(R.string.fax_status_failed));
        statusTitles.put("delivered", getString(R.string.fax_status_delivered));
        statusTitles.put("processing", getString(R.string.fax_status_processing));
        statusTitles.put("queued", getString(R.string.fax_status_queued));
        statusTitles.put("uploading", getString(R.string.fax_status_uploading));
        statusTitles.put("upload failed", getString(R.string.fax_status_upload_failed));
        // Numeric codes are plain string keys, so only "500", "403" and "422" match; any other
        // code gets no entry in any map.
        statusTitles.put("500", getString(R.string.fax_status_failed));
        statusTitles.put("403", getString(R.string.fax_status_wrong_number));
        statusTitles.put("422", getString(R.string.fax_status_wrong_number));
        statusTitles.put("not_enough_credits", getString(R.string.fax_status_out_of_credits));

        statusDescriptions.clear();
        // Holds the same 29 keys as statusTitles, with one description each.
        statusDescriptions.put("delivered", getString(R.string.fax_status_desc_delivered));
        statusDescriptions.put("busy", getString(R.string.fax_status_desc_busy));
        statusDescriptions.put("processing", getString(R.string.fax_status_desc_processing));
        statusDescriptions.put("queued", getString(R.string.fax_status_desc_queued));
        statusDescriptions.put("uploading", getString(R.string.fax_status_desc_uploading));
        statusDescriptions.put("no-answer", getString(R.string.fax_status_desc_no_answer));
        statusDescriptions.put("no-answer_call_dropped", getString(R.string.fax_status_desc_no_answer_call_dropped));
        statusDescriptions.put("no-answer_time_out", getString(R.string.fax_status_desc_no_answer_time_out));
        statusDescriptions.put("failed", getString(R.string.fax_status_desc_failed));
        statusDescriptions.put("failed_call_dropped", getString(R.string.fax_status_desc_failed_call_dropped));
        statusDescriptions.put("failed_internal_failure", getString(R.string.fax_status_desc_failed_internal_failure));
        statusDescriptions.put("failed_disconnected", getString(R.string.fax_status_desc_failed_disconnected));
        statusDescriptions.put("failed_no_response", getString(R.string.fax_status_desc_failed_no_response));
        statusDescriptions.put("failed_no_response_to_dcs_tcf", getString(R.string.fax_status_desc_failed_no_response_to_dcs_tcf));
        statusDescriptions.put("failed_unexpected_message", getString(R.string.fax_status_desc_failed_unexpected_message));
        statusDescriptions.put("failed_receiver_incompatible", getString(R.string.fax_status_desc_failed_receiver_incompatible));
        statusDescriptions.put("failed_invalid_ecm", getString(R.string.fax_status_desc_failed_invalid_ecm));
        statusDescriptions.put("failed_hdlc_not_stop", getString(R.string.fax_status_desc_failed_hdlc_not_stop));
        statusDescriptions.put("failed_received_dcn", getString(R.string.fax_status_desc_failed_received_dcn));
        statusDescriptions.put("failed_bad_response", getString(R.string.fax_status_desc_failed_bad_response));
        statusDescriptions.put("failed_unexpected_dcn", getString(R.string.fax_status_desc_failed_unexpected_dcn));
        statusDescriptions.put("failed_invalid_response", getString(R.string.fax_status_desc_failed_invalid_response));
        statusDescriptions.put("failed_exceed_time_limit", getString(R.string.fax_status_desc_failed_exceed_time_limit));
        statusDescriptions.put("failed_too_large", getString(R.string.fax_status_desc_failed_too_large));
        statusDescriptions.put("upload failed", getString(R.string.fax_status_desc_upload_failed));
        // "500" reuses the generic failed description, while "403" and "422" share the
        // wrong-number one.
        statusDescriptions.put("500", getString(R.string.fax_status_desc_failed));
        statusDescriptions.put("403", getString(R.string.fax_status_desc_wrong_number));
        statusDescriptions.put("422", getString(R.string.fax_status_desc_wrong_number));
        statusDescriptions.put("not_enough_credits", getString(R.string.fax_status_desc_out_of_credits));

        firstActionTexts.clear();
        // Also covers the same 29 keys, so any known status always shows a first action text.
        firstActionTexts.put("delivered", getString(R.string.fax_status_first_action_delivered));
        firstActionTexts.put("busy", getString(R.string.fax_status_first_action_busy));
        firstActionTexts.put("processing", getString(R.string.fax_status_first_action_processing));
        firstActionTexts.put("queued", getString(R.string.fax_status_first_action_queued));
        firstActionTexts.put("uploading", getString(R.string.fax_status_first_action_uploading));
        firstActionTexts.put("no-answer", getString(R.string.fax_status_first_action_no_answer));
        firstActionTexts.put("no-answer_call_dropped", getString(R.string.fax_status_first_action_no_answer_call_dropped));
        firstActionTexts.put("no-answer_time_out", getString(R.string.fax_status_first_action_no_answer_time_out));
        firstActionTexts.put("failed", getString(R.string.fax_status_first_action_failed));
        firstActionTexts.put("failed_call_dropped", getString(R.string.fax_status_first_action_failed_call_dropped));
        firstActionTexts.put("failed_internal_failure", getString(R.string.fax_status_first_action_failed_internal_failure));
        firstActionTexts.put("failed_disconnected", getString(R.string.fax_status_first_action_failed_disconnected));
        firstActionTexts.put("failed_no_response", getString(R.string.fax_status_first_action_failed_no_response));
        firstActionTexts.put("failed_no_response_to_dcs_tcf", getString(R.string.fax_status_first_action_failed_no_response_to_dcs_tcf));
        firstActionTexts.put("failed_unexpected_message", getString(R.string.fax_status_first_action_failed_unexpected_message));
        firstActionTexts.put("failed_receiver_incompatible", getString(R.string.fax_status_first_action_failed_receiver_incompatible));
        firstActionTexts.put("failed_invalid_ecm", getString(R.string.fax_status_first_action_failed_invalid_ecm));
        firstActionTexts.put("failed_hdlc_not_stop", getString(R.string.fax_status_first_action_failed_hdlc_not_stop));
        firstActionTexts.put("failed_received_dcn", getString(R.string.fax_status_first_action_failed_received_dcn));
        firstActionTexts.put("failed_bad_response", getString(R.string.fax_status_first_action_failed_bad_response));
        firstActionTexts.put("failed_unexpected_dcn", getString(R.string.fax_status_first_action_failed_unexpected_dcn));
        firstActionTexts.put("failed_invalid_response", getString(R.string.fax_status_first_action_failed_invalid_response));
        firstActionTexts.put("failed_exceed_time_limit", getString(R.string.fax_status_first_action_failed_exceed_time_limit));
        firstActionTexts.put("failed_too_large", getString(R.string.fax_status_first_action_failed_too_large));
        firstActionTexts.put("upload failed", getString(R.string.fax_status_first_action_upload_failed));
        firstActionTexts.put("500", getString(R.string.fax_status_first_action_failed));
        firstActionTexts.put("403", getString(R.string.fax_status_first_action_wrong_number));
        firstActionTexts.put("422", getString(R.string.fax_status_first_action_wrong_number));
        firstActionTexts.put("not_enough_credits", getString(R.string.fax_status_first_action_out_of_credits));

        secondActionTexts.clear();
        // Only 14 statuses have a second action. Others, such as "busy" or "delivered", hide that
        // line.
        secondActionTexts.put("no-answer", getString(R.string.fax_status_second_action_no_answer));
        secondActionTexts.put("no-answer_call_dropped", getString(R.string.fax_status_second_action_no_answer_call_dropped));
        secondActionTexts.put("no-answer_time_out", getString(R.string.fax_status_second_action_no_answer_time_out));
        secondActionTexts.put("failed_call_dropped", getString(R.string.fax_status_second_action_failed_call_dropped));
        secondActionTexts.put("failed_internal_failure", getString(R.string.fax_status_second_action_failed_internal_failure));
        secondActionTexts.put("failed_disconnected", getString(R.string.fax_status_second_action_failed_disconnected));
        secondActionTexts.put("failed_no_response", getString(R.string.fax_status_second_action_failed_no_response));
        secondActionTexts.put("failed_no_response_to_dcs_tcf", getString(R.string.fax_status_second_action_failed_no_response_to_dcs_tcf));
        secondActionTexts.put("failed_bad_response", getString(R.string.fax_status_second_action_failed_bad_response));
        secondActionTexts.put("failed_unexpected_dcn", getString(R.string.fax_status_second_action_failed_unexpected_dcn));
        secondActionTexts.put("failed_invalid_response", getString(R.string.fax_status_second_action_failed_invalid_response));
        secondActionTexts.put("upload failed", getString(R.string.fax_status_second_action_upload_failed));
        secondActionTexts.put("403", getString(R.string.fax_status_second_action_wrong_number));
        secondActionTexts.put("422", getString(R.string.fax_status_second_action_wrong_number));
        
        thirdActionTexts.clear();
        // Only 8 statuses, all no-answer or call-level failures, have a third action line.
        thirdActionTexts.put("no-answer", getString(R.string.fax_status_third_action_no_answer));
        thirdActionTexts.put("no-answer_call_dropped", getString(R.string.fax_status_third_action_no_answer_call_dropped));
        thirdActionTexts.put("no-answer_time_out", getString(R.string.fax_status_third_action_no_answer_time_out));
        thirdActionTexts.put("failed_call_dropped", getString(R.string.fax_status_third_action_failed_call_dropped));
        thirdActionTexts.put("failed_internal_failure", getString(R.string.fax_status_third_action_failed_internal_failure));
        thirdActionTexts.put("failed_disconnected", getString(R.string.fax_status_third_action_failed_disconnected));
        thirdActionTexts.put("failed_no_response", getString(R.string.fax_status_third_action_failed_no_response));
        thirdActionTexts.put("failed_no_response_to_dcs_tcf", getString(R.string.fax_status_third_action_failed_no_response_to_dcs_tcf));
        
        firstActionLinks.clear();
        // Seven statuses show the first link view. failed_internal_failure is absent here and
        // instead shows the second link, since its sound hint sits under the second action.
        firstActionLinks.put("no-answer", "play_fax_sound");
        firstActionLinks.put("no-answer_call_dropped", "play_fax_sound");
        firstActionLinks.put("no-answer_time_out", "play_fax_sound");
        firstActionLinks.put("failed_call_dropped", "play_fax_sound");
        firstActionLinks.put("failed_disconnected", "play_fax_sound");
        firstActionLinks.put("failed_no_response", "play_fax_sound");
        firstActionLinks.put("failed_no_response_to_dcs_tcf", "play_fax_sound");

        secondActionLinks.clear();
        secondActionLinks.put("failed_internal_failure", "play_fax_sound");
        
        TextView titleView = (TextView)findViewById(R.id.fax_status_title);
        TextView titleDescView = (TextView)findViewById(R.id.fax_status_title_desc);
        TextView firstActionView = (TextView)findViewById(R.id.fax_action_1);
        TextView firstActionLinkView = (TextView)findViewById(R.id.fax_action_1_link);
        TextView secondActionView = (TextView)findViewById(R.id.fax_action_2);
        TextView secondActionLinkView = (TextView)findViewById(R.id.fax_action_2_link);
        TextView thirdActionView = (TextView)findViewById(R.id.fax_action_3);
        
        // A non-null title proves faxStatus was found in the map and so is not null, which keeps
        // the equals calls below from running on null.
        String title = statusTitles.get(faxStatus);
        if(title != null) {
            // Delivered, processing, queued and uploading get the moss color; every other known
            // status, e.g. "busy", gets the other color resource.
            int color = (faxStatus.equals("delivered") || faxStatus.equals("processing") ||
                         faxStatus.equals("queued") || faxStatus.equals("uploading")) ?
                        getResources().getColor(R.color.moss) : getResources().getColor(R.color.zomato_red);
            titleView.setText(title);
            titleView.setTextColor(color);
        }
        String description = statusDescriptions.get(faxStatus);
        if(description != null) {
            // When there is no description, the view keeps its layout text rather than being
            // hidden.
            titleDescView.setText(description);
        }
        String firstAction = firstActionTexts.get(faxStatus);
        if(firstAction != null) {
            firstActionView.setText(firstAction);
        } else {
            // INVISIBLE, unlike GONE, keeps the view's space, so the rows below keep their
            // positions when an action is missing.
            firstActionView.setVisibility(View.INVISIBLE);
        }
        String secondAction = secondActionTexts.get(faxStatus);
        if(secondAction != null) {
            secondActionView.setText(secondAction);
        } else {
            secondActionView.setVisibility(View.INVISIBLE);
        }
        
        String thirdAction = thirdActionTexts.get(faxStatus);

        if(thirdAction != null) {
            thirdActionView.setText(thirdAction);
        } else {
            thirdActionView.setVisibility(View.INVISIBLE);
        }

        // Only visibility is set for the link views; their text and click handling are not set in
        // this method.
        String firstActionLink = firstActionLinks.get(faxStatus);
        if(firstActionLink == null) {
            firstActionLinkView.setVisibility(View.INVISIBLE);
        }

        // Example: "failed_internal_failure" shows a red-side failed title, its description and
        // all three actions; the first link is hidden and the second link stays visible.
        String secondActionLink = secondActionLinks.get(faxStatus);
        if(secondActionLink == null) {
            secondActionLinkView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Streams the fax sound from AppConfig.faxSoundUrl. prepareAsync() keeps the calling thread
     * free, and it plays once the stream is ready. Any failure is only logged as an exception event
     * under screen 21, and the user sees nothing.
     */
    public void playFaxSound(View view) {
        try {
            // Releasing the previous player before replacing it keeps repeated taps from leaving
            // several players holding audio resources.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(AppConfig.faxSoundUrl);
            // Playback starts only from the prepared callback; a stream that never prepares never
            // plays.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(21);
            // Logs one reportException event tagged "playFaxSound" with the value 1 under the
            // tracker's own screen id.
            tracker.logEvent2(tracker.screenId,
                    AnalyticsTracker.AnalyticsEvent.reportException,
                    "playFaxSound", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            // Clearing the field stops any later release call from reaching the already released
            // player.
            player = null;
        }
    }

    /**
     * Closes the explainer; the view argument is not used.
     */
    public void clickOkayButton(View view) {
        finish();
    }

    @Override
    public void onFaxEvent(String event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing beyond the default handling happens for returned results.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
