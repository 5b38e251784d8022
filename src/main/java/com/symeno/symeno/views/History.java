/*
 * Shows the user's fax history in a list and keeps it current while a fax is still processing.
 * onResume starts LoadFaxListTask to fill fetchedFaxList, passing this activity as listener; the
 * load_fax_info_list event copies that into currentFaxList, builds or refreshes the adapter and
 * calls scheduleRefresh. scheduleRefresh runs loadFaxHistory and, while it returns true, reposts
 * itself on the handler after AppConfig.requestTimeoutMs. loadFaxHistory also picks the prompt for
 * the first fax: a review request, a stepped progress dialog, an email-setup offer or the status
 * explainer, with what was shown kept in PreferenceStore. Static isResumed, true only between
 * onResume and onPause, gates every prompt.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.CommonUtils;

import app.fax.adapter.HistoryListAdapter;
import app.api.AccountApi;
import app.api.FaxApi;
import app.api.FaxHistoryCallback;
import app.billing.FaxListManager;
import app.billing.ReviewPrompter;
import app.billing.UserProfile;
import app.helpers.HistoryItemClickListener;
import app.helpers.HistoryRefreshListener;
import app.fax.task.FaxEventListener;
import app.fax.task.LoadFaxListTask;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;
import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public class History extends AppCompatActivity implements FaxEventListener {

    /**
     * Static, so shared by every History instance; it serialises scheduleRefresh passes.
     */
    public static ReentrantLock refreshLock = new ReentrantLock();
    /**
     * Pacific time, as yyyy-MM-dd HH:mm:ss, before which scheduleRefresh skips its pass; the empty
     * string means no wait is pending, and onFaxEvent clears it to force an immediate pass.
     */
    public static String nextRefreshTime = "";
    public static boolean isResumed = false;
    /**
     * Counts polling passes made while a fax is processing; being static, it carries over between
     * screens and is never reset, and every third pass triggers a network fetch.
     */
    public static int pollCount = 0;
    public HistoryListAdapter historyAdapter = null;
    public Handler handler = new Handler();
    /**
     * fetchedFaxList is what LoadFaxListTask and FaxHistoryCallback are given to fill;
     * currentFaxList is the copy the adapter shows and loadFaxHistory reads.
     */
    public FaxListManager fetchedFaxList = new FaxListManager();
    public FaxListManager currentFaxList = new FaxListManager();
    /**
     * Set after the first load builds the adapter, list listeners and pull-to-refresh, so later
     * loads only refresh the adapter.
     */
    public boolean listInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();
        setContentView(R.layout.history);
        TextView sendAFaxBtn = findViewById(R.id.toolbar_send_a_fax);
        CommonUtils.setupTextLinks(this, R.id.his_toolbar_title, R.string.history, R.id.toolbar_send_a_fax,
                R.string.back, sendAFaxBtn, null, null, null);
    }

    /**
     * Reloads the fax history periodically while a fax is still processing
     */
    public final void scheduleRefresh() {
        refreshLock.lock();
        String currentTime = CommonUtils.getCurrentTimePacific();

        // Times are compared as strings; in the zero-padded yyyy-MM-dd HH:mm:ss form written
        // below, that order matches time order. The gate also ends older chains: after onFaxEvent
        // clears the time and a new pass sets it to now plus the timeout, a callback posted
        // earlier fires before that time and returns here without reposting.
        if (!nextRefreshTime.equals("") && currentTime.compareTo(nextRefreshTime) < 0) { // if current time is less than scheduled time
            refreshLock.unlock();
            return;
        }

        boolean keepPolling = loadFaxHistory();
        if (keepPolling) {
            // Example: a requestTimeoutMs of 30000 gives 30 seconds, so nextRefreshTime becomes
            // now plus 30 seconds in Los Angeles time and the repost runs after the same 30000 ms.
            int secondsToAdd = AppConfig.requestTimeoutMs / 1000;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, secondsToAdd);
            nextRefreshTime = format.format(cal.getTime());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                }
            }, AppConfig.requestTimeoutMs.intValue());
        }
        refreshLock.unlock();
    }

    /**
     * Clears the stored progress step to -1 and the open-dialog flag so the next dialog can start
     * from step 0; returns -1 for the caller to use as its last shown step.
     */
    public final int resetProgressDialog() {
        PreferenceStore store = PreferenceStore.getInstance();
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putInt("historyProgressIndex", -1);
        editor.apply();

        store = PreferenceStore.getInstance();
        store.storeBoolean("historyProgressDialog", false);

        return -1;
    }

    /**
     * Refreshes the list and the progress prompts; returns whether polling should go on
     */
    public final boolean loadFaxHistory() {

        // While the list is not idle, the method redraws the list, may prompt, and ends returning
        // true so scheduleRefresh keeps polling.
        if (!currentFaxList.isIdle()) { // fax is still processing
            if (isResumed) {
                historyAdapter.dataSource = currentFaxList;
                historyAdapter.refreshItems();
                historyAdapter.notifyDataSetChanged();

                FaxInfo firstItem;
                final Integer deliveredCount = currentFaxList.countDelivered();
                firstItem = currentFaxList.getFirstFax();

                if (firstItem != null && firstItem.status.equals("delivered")) {
                    // The review prompt gets the count of delivered faxes in the list;
                    // ReviewPrompter decides whether it is due.
                    ReviewPrompter.getInstance().showPopupIfDue(this, this, deliveredCount, 0);

                } else if (firstItem == null || firstItem.isProcessing() || firstItem.isUploading()) {
                    int maxProgress = currentFaxList.getMaxProgress();
                    String dialogTitle, dialogMessage, buttonTitle;
                    boolean hasAskedEmailSetUp = Boolean.valueOf(PreferenceStore.getInstance().preferences.getBoolean("hasAskedEmailSetUpInHistory", false));
                    // The email offer applies only when progress is past AppConfig.maxRetries and
                    // the user is not logged in; once it has been asked, the progress dialogs
                    // below take over.
                    boolean shouldAskForEmailSetUp = (maxProgress <= AppConfig.maxRetries || CommonUtils.isUserLoggedIn()) ? false : true;

                    if (hasAskedEmailSetUp || !shouldAskForEmailSetUp) {
                        maxProgress = currentFaxList.getMaxProgress();
                        // A progress at or below maxRetries is treated as 100, giving index 10 but
                        // failing the maxProgress <= 99 test below, so no progress dialog appears.
                        if (maxProgress <= AppConfig.maxRetries) {
                            maxProgress = 100;
                        }

                        int index = maxProgress / 10; // this limits fax progress from 10%, 20%, ... 100%. E.g 17% to 19% are displayed as 10%;
                        // 99 is shown with the last step, index 10, instead of 9.
                        if (maxProgress == 99) {
                            index = 10;
                        }

                        PreferenceStore store = PreferenceStore.getInstance();
                        int lastProgressDialogIndex = Integer.valueOf(store.preferences.getInt("historyProgressIndex", -1));
                        if (index == 0 && lastProgressDialogIndex > 0) { // progress started over, so reset the dialog counter
                            lastProgressDialogIndex = resetProgressDialog();
                        }

                        // Eleven titles and messages, one pair per index 0 to 10.
                        int[] dialogTitles = {R.string.fax_progress_title_1, R.string.fax_progress_title_2,
                                R.string.fax_progress_title_3, R.string.fax_progress_title_4,
                                R.string.fax_progress_title_5, R.string.fax_progress_title_6,
                                R.string.fax_progress_title_7, R.string.fax_progress_title_8,
                                R.string.fax_progress_title_9, R.string.fax_progress_title_10,
                                R.string.fax_progress_title_11};

                        int[] dialogMessages = {R.string.fax_progress_message_1, R.string.fax_progress_message_2,
                                R.string.fax_progress_message_3, R.string.fax_progress_message_4,
                                R.string.fax_progress_message_5, R.string.fax_progress_message_6,
                                R.string.fax_progress_message_7, R.string.fax_progress_message_8,
                                R.string.fax_progress_message_9, R.string.fax_progress_message_10,
                                R.string.fax_progress_message_11};

                        Boolean lastIndex = store.preferences.getBoolean("historyProgressDialog", false);
                        // A step is shown once: only when it is beyond the stored last step and no
                        // progress dialog is marked open. Example: progress 47 gives index 4; with
                        // a stored step of 2 and the flag false, title_5 and message_5 show and 4
                        // is stored, so further passes at 40 to 49 percent prompt nothing.
                        if (maxProgress <= 99 && index < 11 && index > lastProgressDialogIndex && !lastIndex) {
                            // show progress dialog for the first fax in list
                            dialogTitle = getString(dialogTitles[index]);
                            dialogMessage = getString(dialogMessages[index]);
                            buttonTitle = getString(R.string.okay);

                            if (!isFinishing() && isResumed) {
                                // Step and open flag are saved before showing; the flag stays true
                                // until the dialog sends close_progress_dialog, which blocks other
                                // progress dialogs meanwhile.
                                SharedPreferences.Editor editor = store.preferences.edit();
                                editor.putInt("historyProgressIndex", index);
                                editor.apply();
                                store.storeBoolean("historyProgressDialog", true);
                                CommonUtils.showDialogWithListener(this, dialogTitle, dialogMessage, buttonTitle, this, "close_progress_dialog");
                            }
                        }
                    } else {
                        if (!isFinishing() && isResumed) {
                            // The flag is stored first so the email offer is made at most once.
                            PreferenceStore.getInstance().storeBoolean("hasAskedEmailSetUpInHistory", true);
                            CommonUtils.showDialogWithListener(this, getString(R.string.notify_me_delivery), null, getString(R.string.okay_sure), this, "set_up_email");
                        }
                    }

                } else {
                    showStatusExplainer();
                }
            }
        } else { // no fax is processing
            // With nothing processing, the step counter is cleared so a later fax starts its
            // progress dialogs fresh, and returning false stops scheduleRefresh from reposting.
            resetProgressDialog();

            if (isResumed) {
                final Integer deliveredCount = currentFaxList.countDelivered();
                FaxListManager faxList = currentFaxList;
                // An empty list counts as not delivered and leads to showStatusExplainer, which
                // does nothing when there is no first fax.
                Boolean statusDelivered = faxList.faxes.size() == 0 ? false : faxList.faxes.get(0).status.equals("delivered");

                if (statusDelivered) {
                    ReviewPrompter.getInstance().showPopupIfDue(this, this, deliveredCount, 0);

                } else {
                    showStatusExplainer();
                }
            }

            return false;
        }

        pollCount++;
        // Fetches when progress passes 80 or on every third pass; example: at progress 50, passes
        // 3, 6 and 9 fetch and the others only redraw from currentFaxList.
        boolean shouldFetchLatest = currentFaxList.getMaxProgress() > 80 || (pollCount % 3 == 0);
        if (shouldFetchLatest) {
            FaxListManager targetList = fetchedFaxList;
            try {
                String userToken = UserProfile.getInstance().getUserToken();
                // The result goes into fetchedFaxList through FaxHistoryCallback, with this
                // activity as its listener; the call is queued, so this pass still returns true at
                // once.
                AccountApi.api.getUserFaxHistory("YOUR_API_KEY", "android", userToken, "yes")
                        .enqueue(new FaxHistoryCallback(userToken, targetList, this));
            } catch (Exception e) {
                // An exception while building or queuing the request is reported to analytics with
                // a get_fax_history_5_ prefix, and polling continues.
                String errorMessage = "get_fax_history_5_" + e.getMessage();
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException, errorMessage, 1);
            }
        }

        return true;
    }

    /**
     * Show the first fax status page if it hasn't been shown before
     */
    public final void showStatusExplainer() {
        String lastShowFaxID = PreferenceStore.getInstance().preferences
                .getString("historyFaxStatusExplainer", "");
        FaxInfo firstFax = currentFaxList.getFirstFax();

        // The uuid is stored before launching, so each fax that becomes first opens the explainer
        // once, passing its status in the faxStatus extra.
        if (firstFax != null && !firstFax.uuid.equals(lastShowFaxID)) {
            PreferenceStore store = PreferenceStore.getInstance();
            String faxId = firstFax.uuid;
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putString("historyFaxStatusExplainer", faxId);
            editor.apply();
            Intent intent = new Intent(History.this, FaxStatusExplainer.class);
            intent.putExtra("faxStatus", firstFax.status);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the list from scratch into fetchedFaxList, with this
        // activity as the task's listener.
        isResumed = true;

        LoadFaxListTask faxListTask = new LoadFaxListTask(this, this, fetchedFaxList);
        faxListTask.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isResumed is cleared in onPause, onStop and onDestroy so prompts stop once the screen
        // leaves the foreground, though a posted refresh may still run until onDestroy.
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // the polling posted by scheduleRefresh ends with the screen
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        switch (requestCode) {
            // Request 106: a delete_fax id removes that item from the adapter, and a deletion or a
            // hasSentFax of yes reloads into a fresh fetchedFaxList.
            case 106:
                Boolean reloadListAfterDeletion = false;

                if (resultCode == RESULT_OK) {
                    Integer deleteId = returnedIntent.getIntExtra("delete_fax", -1);
                    if (deleteId != -1 && historyAdapter != null) {
                        historyAdapter.deleteCheckedItems(null, deleteId);
                        reloadListAfterDeletion = true;
                    }

                    String hasSentFax = returnedIntent.getStringExtra("hasSentFax");
                    // && binds tighter than ||, so the reload runs when hasSentFax is yes or an
                    // item was deleted.
                    if (hasSentFax != null && hasSentFax.equals("yes") || reloadListAfterDeletion) {
                        fetchedFaxList = new FaxListManager();
                        LoadFaxListTask faxListTask = new LoadFaxListTask(this, this, fetchedFaxList);
                        faxListTask.execute();
                    }
                }
                break;
        }
    }

    public void sendUsAMessage(View view) {
        Intent intent = new Intent(this, ContactUs.class);
        startActivity(intent);
    }

    @Override
    public void onFaxEvent(String eventName) {
        if (eventName.equals("load_fax_info_list")) {
            ArrayList<FaxInfo> fetchedItems = fetchedFaxList.faxes;
            // A new ArrayList takes the fetched items, so the list the adapter shows is separate
            // from the one fetchedFaxList holds.
            currentFaxList.faxes = new ArrayList<>();
            currentFaxList.faxes.addAll(fetchedItems);
            // Keep lastCount in step with faxes.
            currentFaxList.lastCount = currentFaxList.faxes.size();
            HistoryListAdapter tmpAdapter = historyAdapter;
            if (!listInitialized || tmpAdapter == null) { // set up list and adapter if it has not been set up before
                historyAdapter = new HistoryListAdapter(this, currentFaxList);
                final ListView listView = findViewById(R.id.history_list);
                listView.setAdapter(historyAdapter);
                HistoryItemClickListener historyItemClicker = new HistoryItemClickListener(this);
                listView.setOnItemClickListener(historyItemClicker);
                historyAdapter.setupEditControls(this, listView, R.id.historycheckbox, R.id.toolbar_delete_button, R.id.toolbar_edit_button, R.id.toolbar_back_button, R.id.toolbar_delete_button_layout);

                final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
                pullToRefresh.setOnRefreshListener(new HistoryRefreshListener(this, pullToRefresh));

                listInitialized = true;
            } else {
                historyAdapter.dataSource = currentFaxList;
                historyAdapter.refreshItems();
                historyAdapter.notifyDataSetChanged();
            }
            // Clearing the time lets scheduleRefresh run a pass at once instead of waiting for an
            // earlier scheduled time.
            nextRefreshTime = "";
            scheduleRefresh();

        } else if (eventName.equals("updated_fax_info_list")) {
            // A fresh fetchedFaxList is created so the reload fills an empty target.
            fetchedFaxList = new FaxListManager();

            LoadFaxListTask faxListTask = new LoadFaxListTask(this, this, fetchedFaxList);
            faxListTask.execute();

        } else if (eventName.equals("app_review_confirm")) {
            // The review flow chains through events: confirming leads to the rate prompt,
            // cancelling to the feedback prompt, and their confirmations open ContactUs or the
            // store.
            ReviewPrompter prompter = ReviewPrompter.getInstance();
            prompter.showRatePrompt(this, this);

        } else if (eventName.equals("app_review_cancel")) {
            ReviewPrompter prompter = ReviewPrompter.getInstance();
            prompter.showFeedbackPrompt(this, this);

        } else if (eventName.equals("app_review_feedback_confirm")) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(7);
            tracker.logEvent2(tracker.currentScreen,
                    AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "", 1);
            startActivity(new Intent(this, ContactUs.class));

        } else if (eventName.equals("app_review_rate_confirm")) {
            ReviewPrompter prompter = ReviewPrompter.getInstance();
            prompter.openStoreForReview(this, 7);

        } else if (eventName.equals("close_progress_dialog")) {
            // Clearing the open flag lets loadFaxHistory show the next progress step.
            PreferenceStore.getInstance().storeBoolean("historyProgressDialog", false);

        } else if (eventName.equals("set_up_email")) {
            Intent intent = new Intent(this, SetUpEmail.class);
            intent.putExtra("sourcePage", "History");
            startActivity(intent);

        } else {
            // Any other event only redraws the list, and only once the adapter exists.
            if (historyAdapter != null) {
                historyAdapter.dataSource = currentFaxList;
                historyAdapter.refreshItems();
                historyAdapter.notifyDataSetChanged();
            }
        }
    }
}
