/*
 * Drives the send-fax screen. It builds the page list for a draft fax and imports pages from the
 * camera, the document picker, a Google Drive picker, and share or view intents from other apps.
 * It then hands the draft to FaxSendHelper for sending. Pages are added by background tasks that
 * receive pendingFaxInfo, a copy of draftFaxInfo, and report back through onFaxEvent with a string
 * such as "one page added" or "one doc added"; the fragment then copies the result into
 * draftFaxInfo and refreshes docAdapter. PDFs are fed one page at a time: each "one page added"
 * event opens the next page until pageIndex reaches pageCount. Returning screens are routed by
 * request code in onActivityResult, and many methods check rootView and getActivity() and log or
 * return early when either is missing.
 */
package app.helpers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.views.AdjustImage;
import com.symeno.symeno.views.CoverPage;
import com.symeno.symeno.views.CoverPagePreview;
import com.symeno.symeno.views.EditTextAutoClear;
import com.symeno.symeno.views.History;
import com.symeno.symeno.views.HowToAddDocsFromOthers;
import com.symeno.symeno.views.MainTab;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.hbb20.CountryCodePicker;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import app.billing.DeepLinkChecker;
import app.billing.FaxSendHelper;
import app.billing.ReviewPrompter;
import app.billing.UserProfile;
import app.fax.adapter.SendFaxAdapter;
import app.fax.task.AddMultipleDocsTask;
import app.fax.task.AddPdfPageTask;
import app.fax.task.AddSingleDocTask;
import app.fax.task.FaxEventListener;
import app.text.StringUtils;
import app.util.CommonUtils;
import app.util2.ActivityUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;
import app.util2.FragmentBinding;
import app.util2.PreferenceStore;
import app.util2.PushMessageHandler;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionRequest;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Serves as the FaxEventListener for its own tasks, dialogs and permission callbacks, and as the
 * connection callback target of the Drive GoogleApiClient built in handleGoogleDriveSignIn.
 */
public class SendFaxTab extends Fragment implements FaxEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Index of the first PDF page; openPdfRenderer starts from it, and onFaxEvent resets pageIndex
     * to it after the last page.
     */
    public static final int startIndex = 0;
    /**
     * Page total of the PDF being imported, read from pdfRenderer in openPdfRenderer; the page
     * loop in onFaxEvent stops when pageIndex reaches it.
     */
    public int pageCount = 0;
    /**
     * Zero-based index of the PDF page currently handed to AddPdfPageTask, advanced by one on each
     * "one page added" event.
     */
    public int pageIndex = 0;
    /**
     * Page most recently opened from pdfRenderer and passed to AddPdfPageTask.
     */
    public PdfRenderer.Page currentPage;
    /**
     * Renderer over the PDF being imported; after the last page onFaxEvent closes it and sets it
     * to null.
     */
    public PdfRenderer pdfRenderer;
    /**
     * Read-only descriptor on the local PDF copy that pdfRenderer reads; it is closed together
     * with the renderer after the last page.
     */
    public ParcelFileDescriptor fileDescriptor;
    /**
     * The fax being composed: docAdapter shows its pages, readRecipientInfo fills its recipient
     * fields, and FaxSendHelper sends it.
     */
    public FaxInfo draftFaxInfo = new FaxInfo();
    /**
     * Working copy given to background tasks. It is loaded from draftFaxInfo before a task starts,
     * copied back into draftFaxInfo when the task reports success, then replaced by a fresh
     * FaxInfo.
     */
    public FaxInfo pendingFaxInfo = new FaxInfo();
    /**
     * Absolute path of the file created for the camera, set by createImageFile and read when the
     * camera returns with request code 102.
     */
    public String cameraImagePath = "";
    /**
     * Layout inflated in onCreateView; it is null before that, and many methods return early or
     * only log while it is null.
     */
    public View rootView = null;
    /**
     * Recipient number, dialling code with leading plus, and country name code as last read by
     * readRecipientInfo; setListView reuses countryNameCode to restore the picker.
     */
    public String recipientNumber;
    public String countryCode;
    public String countryNameCode;
    /**
     * List adapter over the draft's pages, created once in setListView; once it exists, later
     * setListView calls only refresh the list.
     */
    public SendFaxAdapter docAdapter;
    /**
     * Set only by readRecipientInfo; setListView restores the picker's selection only after this
     * has been assigned.
     */
    public CountryCodePicker countryPicker;
    /**
     * Drive connection built in handleGoogleDriveSignIn; onConnected uses it to build the PDF file
     * picker.
     */
    public GoogleApiClient driveClient;
    /**
     * Drive client for the last signed-in Google account, assigned only when such an account
     * exists.
     */
    public DriveClient driveService;

    // MainTab's names, run once app initialization has finished
    public final void onAppInitialized() {
        // Builds the list and the cover page banner; if the adapter and add button already exist,
        // this only refreshes the list.
        setListView();
    }

    public final void updateViews(View rootView) {
        // Wires only the send and add-document buttons; the list is set up separately by
        // setListView.
        bindButtons(rootView);
    }


    /**
     * Inflates the start page and keeps it in rootView for the other methods, then sets the
     * toolbar title and the right-hand history action. Buttons and list are wired later by
     * bindButtons and setListView.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        AnalyticsTracker.getInstanceForScreen(8).logCurrentScreenView();
        View rootView = inflater.inflate(R.layout.start_page, container, false);
        this.rootView = rootView;

        TextView toolbarRight = (TextView)rootView.findViewById(R.id.toolbar_right);
        CommonUtils.setTextViews(rootView, getActivity(), R.id.toolbar_title, R.string.start_page, null, null,
                R.id.toolbar_right, R.string.history);

        toolbarRight.setOnClickListener(new HistoryClickListener(this, toolbarRight, rootView));

        return rootView;
    }

    /**
     * Central dispatcher for string events from background tasks, FaxSendHelper, dialogs and
     * permission grants. Each known string selects one branch, and strings with no branch are
     * ignored. A missing activity is only logged at the start; branches that start other screens
     * check for an activity again themselves.
     */
    @Override
    public void onFaxEvent(String output) {
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.processFinish.no_activity_" + output, 1);
        }

        // A PDF page has finished, so the page is folded into the draft, then either the next page
        // is opened or the import ends. Example for a 3-page PDF: openPdfRenderer sent page 0, the
        // next two events move pageIndex to 1 and 2 and open those pages, and the third event
        // makes it 3, equal to pageCount, so the else branch closes the renderer.
        if (output.equals("one page added")){
            draftFaxInfo.copyWithDocs(pendingFaxInfo);
            // A fresh object keeps the next task from writing into the FaxInfo that was just
            // merged.
            pendingFaxInfo = new FaxInfo();
            if (docAdapter != null) {
                docAdapter.refreshItems();
                docAdapter.notifyDataSetChanged();
            }
            // Scrolls after the refresh so the new page is visible; the value passed is used as a
            // postDelayed delay.
            scrollToLastItem(AppConfig.maxItemCount);

            pageIndex += 1;
            if (pageIndex < pageCount){
                // Looked up again because AddPdfPageTask needs a live activity for the next page.
                currentActivity = getActivity();
                if (currentActivity == null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.convertPDFToFaxDoc.no_activity", 1);
                }
                else {
                    if (pdfRenderer != null) {
                        try {
                            // Use `openPage` to open a specific page in PDF.
                            currentPage = pdfRenderer.openPage(pageIndex);
                            // Each page task starts from the draft as it now stands, including the
                            // pages added so far.
                            pendingFaxInfo.copyWithDocs(draftFaxInfo);
                            AddPdfPageTask pdfToFax = new AddPdfPageTask(currentPage, currentActivity, this, pendingFaxInfo);
                            pdfToFax.execute();
                        }
                        catch (Exception e){
                            String err = StringUtils.appendError(e, new StringBuilder("SendFaxTab.convertPDFToFaxDoc_2_"));
                            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                        }
                    }
                }
            }
            else {
                // After the last page, the index is reset so the next PDF starts at page 0, and
                // the renderer and its descriptor are released.
                pageIndex = startIndex;
                try {
                    pdfRenderer.close();
                    fileDescriptor.close();
                    pdfRenderer = null;
                } catch (Exception e) {
                    String err = StringUtils.appendError(e, new StringBuilder("SendFaxTab.convertPDFToFaxDoc_1_"));
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                    // Set to null on the failure path too, so the field is null after every
                    // completed import whether or not closing succeeded.
                    pdfRenderer = null;
                }

                if (rootView != null) {
                    Button addDocBtn = rootView.findViewById(R.id.add_pdf_doc_button);
                    if (addDocBtn != null) {
                        // Re-enables the button that addPdfDoc disabled for the length of the
                        // import.
                        addDocBtn.setEnabled(true);
                    }
                }
                // The rating prompt is considered once per whole PDF, not once per page.
                ReviewPrompter.getInstance().maybeShowRatingPrompt(getActivity(), this, "add_pdf");
            }
        }
        else if (output.equals("fax_number_error")){
            if (rootView != null) {
                scrollToFirstItem();

                EditText text = (EditTextAutoClear) rootView.findViewById(R.id.recipient_num);
                text.requestFocus();
                text.setSelection(text.length());

                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }
            }
        }
        else if (output.equals("one doc added")) {
            draftFaxInfo.copyWithDocs(pendingFaxInfo);
            pendingFaxInfo = new FaxInfo();
            if (docAdapter != null) {
                docAdapter.refreshItems();
                docAdapter.notifyDataSetChanged();
            }
            currentActivity = getActivity();
            if (currentActivity != null) {
                Integer imageIndex = draftFaxInfo.getPageCount();
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.pickPhoto, "adjust_new_" + imageIndex, 1);
                Intent intent = new Intent(currentActivity, AdjustImage.class);
                //store current page index
                intent.putExtra("positionInt", imageIndex);
                intent.putExtra("draftFaxInfo", draftFaxInfo);
                //start AdjustImage activity
                startActivityForResult(intent, 105);
            }
        }
        else if (output.equals("cover_page_incomplete") && currentActivity != null){
            Intent intent = new Intent(currentActivity, CoverPage.class);
            startActivityForResult(intent, 116);
        }
        else if (output.equals("not_enough_credits") && currentActivity != null){
            startActivity(AppConfig.getCreditsIntent(currentActivity));
        }
        else if (output.equals("go_to_history") && currentActivity != null) {
            Intent intent = new Intent(currentActivity, History.class);
            startActivity(intent);
        }
        else if (output.equals("go_to_receive")) {
            // go_to_receive and go_to_credits cast the activity to MainTab and select a tab by
            // name.
            MainTab mainTab = (MainTab) getActivity();
            if (mainTab != null) {
                mainTab.selectTab("Receive");
            }
        }
        else if (output.equals("go_to_credits")) {
            // Switches to the Settings tab first, then starts the credits screen from the account
            // tab fragment when that fragment exists.
            MainTab mainTab = (MainTab) getActivity();
            if (mainTab != null) {
                mainTab.selectTab("Settings");
                Fragment accountTab = mainTab.pagerAdapter.accountTab;
                if (accountTab != null) {
                    Intent intent = AppConfig.getCreditsIntent(accountTab.getActivity());
                    accountTab.startActivity(intent);
                }
            }
        }
        else if (output.equals("permission_external_storage_granted_for_image")) {
            // Both storage grants lead to the same document picker, which accepts images and files
            // alike.
            addFileOrImage();
        }
        else if (output.equals("permission_external_storage_granted_for_docs")) {
            addFileOrImage();
        }
        else if (output.equals("permission_external_storage_granted_for_other_app")) {
            // Storage granted for adding from other apps: the instructions screen is shown.
            currentActivity = getActivity();
            if (currentActivity != null) {
                final Intent intent = new Intent(currentActivity, HowToAddDocsFromOthers.class);
                startActivity(intent);
            }
        }
        else if (output.equals("permission_camera_granted")) {
            // With the camera permission granted, capture starts immediately.
            openCamera();
        }
        else if (output.equals("load_draft_fax_info")){
            if (docAdapter != null) {
                docAdapter.refreshItems();
                docAdapter.notifyDataSetChanged();
            }
        }
        else if (output.equals("multiple_docs_added")) {
            // AddMultipleDocsTask is given draftFaxInfo itself rather than pendingFaxInfo, so for
            // this event only a redraw is needed.
            if (docAdapter != null) {
                docAdapter.refreshItems();
                docAdapter.notifyDataSetChanged();
            }
        }
        else if (output.equals("app_review_rate_confirm") && currentActivity != null) {
            ReviewPrompter.getInstance().openStoreForReview(currentActivity, 8);
        }
    }

    /**
     * Attaches click handlers to the send and add-document buttons inside the given root. Missing
     * buttons are skipped, and calling it again replaces the earlier handlers.
     */
    public final void bindButtons(final View rootView) {
        if (rootView == null) {
            return;
        }
        Button sendBtn =  rootView.findViewById(R.id.send_action);
        if (sendBtn!=null) {
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewAndSend(rootView);
                }
            });
        }

        Button addDocBtn = rootView.findViewById(R.id.add_pdf_doc_button);
        if (addDocBtn!=null) {
            addDocBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddDocOptions();
                }
            });
        }
    }

    /**
     * Reads the recipient fields into draftFaxInfo and passes the draft to FaxSendHelper with this
     * fragment as listener. The send button stays disabled only until sendFax returns.
     */
    private void previewAndSend(View view){
        Button sendBtn =  view.findViewById(R.id.send_action);
        sendBtn.setEnabled(false);
        readRecipientInfo(view);
        FaxSendHelper.sendFax(draftFaxInfo, getActivity(), this, "");
        sendBtn.setEnabled(true);
    }

    /**
     * Completes a Nammu permission request. It finds the pending request for this code, then
     * either runs its callback or shows a refusal dialog, and removes the request. It then records
     * which dangerous permissions are granted now.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // dispatch the result to the pending request of this code
        PermissionRequest request = new PermissionRequest(requestCode);
        if (Nammu.permissionRequests.contains(request)) {
            ArrayList<PermissionRequest> requests = Nammu.permissionRequests;
            PermissionRequest pendingRequest = requests.get(requests.indexOf(request));
            // A result of 0 (PackageManager.PERMISSION_GRANTED) is required for every entry, and
            // any other value fails the whole request. An empty grantResults array leaves
            // allGranted true.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    allGranted = false;
                    break;
                }
            }
            // The stored callback is a FragmentBinding; on success its listener receives the
            // binding's value through onFaxEvent, which can be one of the permission_* strings
            // handled there.
            FragmentBinding callback = (FragmentBinding) pendingRequest.getPermissionCallback();
            if (allGranted) {
                callback.callback.onFaxEvent(callback.value);
            } else {
                String title = callback.fragment.getString(R.string.permission_refused);
                String message = callback.fragment.getString(R.string.permission_refused_action);
                String okText = callback.fragment.getString(R.string.okay);
                Activity activity = callback.fragment.getActivity();
                // The refusal dialog is skipped when the activity is gone or finishing, since a
                // dialog cannot be shown on it then.
                if (activity != null && !activity.isFinishing()) {
                    CommonUtils.showWarningDialog(activity, title, message, okText, null, null);
                }
            }
            // Removed in both outcomes, so each request code is answered once.
            Nammu.permissionRequests.remove(request);
        }

        // remember which dangerous permissions are granted now
        if (Nammu.context == null) {
            throw new RuntimeException("Must call init() earlier");
        }
        // Fixed list of runtime permissions whose current state is taken as a snapshot; only the
        // entries granted right now are kept.
        ArrayList<String> dangerousPermissions = new ArrayList<>();
        ArrayList<String> grantedPermissions = new ArrayList<>();
        dangerousPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        dangerousPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        dangerousPermissions.add("android.permission.WRITE_CALENDAR");
        dangerousPermissions.add("android.permission.READ_CALENDAR");
        StringUtils.addAll(dangerousPermissions, "android.permission.CAMERA", "android.permission.WRITE_CONTACTS",
                "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS");
        StringUtils.addAll(dangerousPermissions, "android.permission.RECORD_AUDIO", "android.permission.CALL_PHONE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG");
        StringUtils.addAll(dangerousPermissions, "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL",
                "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS");
        StringUtils.addAll(dangerousPermissions, "android.permission.BODY_SENSORS", "android.permission.SEND_SMS",
                "android.permission.READ_SMS", "android.permission.RECEIVE_SMS");
        dangerousPermissions.add("android.permission.RECEIVE_WAP_PUSH");
        dangerousPermissions.add("android.permission.RECEIVE_MMS");
        dangerousPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        dangerousPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        for (String permission : dangerousPermissions) {
            // A value of 0 again means the permission is granted.
            if (ContextCompat.checkSelfPermission(Nammu.context, permission) == 0) {
                grantedPermissions.add(permission);
            }
        }
        HashSet<String> grantedSet = new HashSet<>(grantedPermissions);
        // Overwrites the earlier snapshot stored under previous_permissions with the set that is
        // granted now.
        Nammu.sharedPreferences.edit().putStringSet("previous_permissions", grantedSet).apply();
    }

    /**
     * Restores the screen on return. It re-enables controls that were disabled while another
     * screen opened, applies a pending draft reset, imports content from the launching intent,
     * handles notification extras, and shows the first-run coach mark.
     */
    @Override
    public void onResume(){
        super.onResume();

        // Without a view there is nothing to update, so the event is logged and everything below,
        // including intent handling, is skipped.
        if (rootView == null) {
            String errorMsg = "send_fax_page_empty_resume";
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, errorMsg, 1);
            return;
        }

        ListView listView =  rootView.findViewById(R.id.doc_list);
        TextView toolbar_left = (TextView)rootView.findViewById(R.id.toolbar_left);
        TextView toolbar_right  = (TextView)rootView.findViewById(R.id.toolbar_right);
        Button addDocBtn = rootView.findViewById(R.id.add_pdf_doc_button);
        Button sendBtn =  rootView.findViewById(R.id.send_action);

        // List clicks disable the list before launching another screen, and addPdfDoc disables the
        // add button; all of these controls are re-enabled here.
        if (sendBtn != null) {
            sendBtn.setEnabled(true);
        }
        if (addDocBtn != null) {
            addDocBtn.setEnabled(true);
        }
        if (listView != null) {
            listView.setEnabled(true);
        }
        if (toolbar_left != null) {
            toolbar_left.setEnabled(true);
        }
        if (toolbar_right != null){
            toolbar_right.setEnabled(true);
        }

        if (docAdapter != null) {
            docAdapter.notifyDataSetChanged();       //update new doc
        }

        // start a fresh draft when requested
        String getShouldClearInfo = PreferenceStore.getInstance().preferences.getString("shouldClearDraftFaxInfo", "");
        // The flag holds "yes" or "no". After the reset it is set back to "no", so each request
        // clears the draft once. copyFrom overwrites the existing draftFaxInfo object, and the
        // field itself is not reassigned.
        if (getShouldClearInfo.equals("yes")) {
            FaxInfo freshDraftFaxInfo = new FaxInfo();
            draftFaxInfo.copyFrom(freshDraftFaxInfo);
            if (docAdapter != null) {
                docAdapter.refreshItems();
                docAdapter.notifyDataSetChanged();
            }
            StringUtils.putString(PreferenceStore.getInstance().preferences, "shouldClearDraftFaxInfo", "no");
        }

        Activity activity = getActivity();
        if (activity!=null) {
            Intent intent = activity.getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Content shared from another app: a single PDF is imported page by page, and a single
            // image goes through the crop screen first.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("application/pdf".equals(type)) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, "pdf", 1);
                    Uri pdfUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    if (pdfUri != null) {
                        AnalyticsTracker pathTracker = AnalyticsTracker.getInstanceForScreen(8);
                        pathTracker.logEvent2(pathTracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, pdfUri.getPath(), 1);
                        addPdfDoc(pdfUri);
                        // Clearing the action marks the intent as handled, so the next onResume
                        // does not import the same content again.
                        intent.setAction("");
                    }
                } else if (type.startsWith("image/")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, "image", 1);
                    FragmentActivity currentActivity = getActivity();
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    if (imageUri != null && currentActivity != null) {
                        AnalyticsTracker pathTracker = AnalyticsTracker.getInstanceForScreen(8);
                        pathTracker.logEvent2(pathTracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, imageUri.getPath(), 1);
                        // The crop result comes back to this fragment under CropImage's request
                        // code and continues in onActivityResult.
                        CropImage.activity(imageUri)
                                .start(currentActivity, this);
                        intent.setAction("");
                    }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                // Several shared images are loaded in one background task that works on
                // draftFaxInfo directly.
                if (type.startsWith("image/")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, "images", 1);
                    FragmentActivity currentActivity = getActivity();

                    ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (imageUris != null && currentActivity != null) {
                        AddMultipleDocsTask documentLoader = new AddMultipleDocsTask(currentActivity, this, imageUris, draftFaxInfo);
                        documentLoader.execute();
                        intent.setAction("");
                    }
                }
            }

            // For a PDF opened with this app, the ContentResolver must also report application/pdf
            // before the file is imported; otherwise only a log entry is made, and the action is
            // cleared either way. The else below pairs only with this test, so notification extras
            // are checked for every other intent, including after ACTION_SEND handling.
            if (Intent.ACTION_VIEW.equals(action) && type != null && "application/pdf".equals(type)) {
                Activity currentActivity = getActivity();
                if (currentActivity != null) {
                    Uri pdfUri = intent.getData();
                    ContentResolver cR = currentActivity.getContentResolver();
                    String mime = null;
                    if (pdfUri != null) {
                        mime = cR.getType(pdfUri);
                    }
                    if (mime != null && mime.equals("application/pdf")) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.addFileFromOtherApps, pdfUri.getPath(), 1);
                        addPdfDoc(pdfUri);
                    } else {
                        String err = "SendFaxTab.openPDFFromViewMode.cannot_view_pdf";
                        if (mime != null) {
                            err = err + "_" + mime;
                        }
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                    }
                    intent.setAction("");
                }
            } else {
                //handle alert
                checkAlertNotificationInfo(getActivity());
            }
        }

        // When DeepLinkChecker.enabled is set, the list and buttons are built or refreshed here as
        // well.
        if (DeepLinkChecker.enabled) {
            setListView();
            bindButtons(rootView);
        }

        //show coach mark
        Log.d("jjj", "start to show coach marks");
        // The coach mark is shown once. The flag is stored before showing, so a later resume skips
        // it. The mark targets the activity's toolbar with index 0.
        Activity currentActivity = getActivity();
        if (!UserProfile.getInstance().isCoachMarkShowed() && ActivityUtils.isFragmentActive(this) && currentActivity != null) {
            PreferenceStore.getInstance().storeValue("is_coach_mark_showed", Boolean.TRUE);
            showCoachMark(getString(R.string.coach_mark_introduction),
                    currentActivity.findViewById(R.id.toolbar), 0);
        }
    }

    /**
     * Turns notification extras on the activity's intent into a dialog, but only for a non-empty
     * msg. Mode receive and mode notice lead to dialogs carrying go_to_receive and go_to_credits,
     * strings that onFaxEvent handles. Any other mode first passes the collected extras to
     * PushMessageHandler and then offers go_to_history.
     */
    private void checkAlertNotificationInfo(Activity baseActivity) {
        Activity currentActivity = baseActivity;
        if (currentActivity!=null) {
            final Intent intent = currentActivity.getIntent();
            String msg = intent.getStringExtra("msg");
            String mode = intent.getStringExtra("mode");
            // Collects msg, content, mode, id, time and status; extras that are absent become null
            // values in the map.
            HashMap<String, String> data = StringUtils.mapOf("msg", msg);
            data.put("content", intent.getStringExtra("content"));
            data.put("mode", intent.getStringExtra("mode"));
            data.put("id", intent.getStringExtra("id"));
            data.put("time", intent.getStringExtra("time"));
            data.put("status", intent.getStringExtra("status"));

            if (msg != null && !msg.equals("")) {
                //clear msg from intent
                intent.putExtra("msg", "");

                // msg has already been blanked on the intent, so the same notification does not
                // raise a dialog again on the next resume.
                if (mode != null && mode.equals("receive")) {
                    String title = currentActivity.getString(R.string.notification_received_fax);
                    String caption = "";
                    String yesText = currentActivity.getString(R.string.notification_go_to_receive);
                    CommonUtils.showDialogWithListener(currentActivity, title, caption, yesText, this, "go_to_receive");
                } else if (mode != null && mode.equals("notice")) {
                    String title = currentActivity.getString(R.string.notification_received_rewarded_credits);
                    String caption = "";
                    String yesText = currentActivity.getString(R.string.notification_go_to_get_credits);
                    CommonUtils.showDialogWithListener(currentActivity, title, caption, yesText, this, "go_to_credits");
                } else {
                    PushMessageHandler.handlePushData(data);
                    String title = currentActivity.getString(R.string.notification_fax_updated);
                    String caption = "";
                    String yesText = currentActivity.getString(R.string.notification_go_to_history);
                    CommonUtils.showDialogWithListener(currentActivity, title, caption, yesText, this, "go_to_history");
                }
            }
        }
    }

    /**
     * Copies the number field and the country picker into the fields, then into draftFaxInfo,
     * normalising the number when FaxNumberUtils accepts it, and saves the draft.
     */
    public final void readRecipientInfo(View view){
        EditTextAutoClear inputRecipientNumber = (EditTextAutoClear) view.findViewById(R.id.recipient_num);
        if (inputRecipientNumber != null) {
            Editable numberText = inputRecipientNumber.getText();
            // A null text counts as an empty number; if the field itself is missing,
            // recipientNumber keeps its previous value.
            if (numberText != null) {
                recipientNumber = numberText.toString();
            } else {
                recipientNumber = "";
            }
        }

        //handle country picker
        countryPicker = (CountryCodePicker)view.findViewById(R.id.countryCodePicker);
        // With no picker in the layout, the values fall back to US and +1.
        if (countryPicker == null) {
            countryNameCode = "US";
            countryCode = "+1";
        }
        else {
            countryNameCode = countryPicker.getSelectedCountryNameCode();
            countryCode = countryPicker.getSelectedCountryCodeWithPlus();
        }

        //normalize a valid full number
        String fullNumber = countryCode + recipientNumber;
        // The dialling code and the typed digits are joined; for example "+44" and "1234567" give
        // "+441234567". If FaxNumberUtils judges that valid, countryCode becomes "+" plus
        // getCallingCode's result, and both recipientNumber and the visible field take
        // getRegionCode's result. Otherwise the typed values stay as they are.
        if (FaxNumberUtils.isValidNumber(fullNumber, null)) {
            countryCode = "+" + FaxNumberUtils.getCallingCode(fullNumber, null);
            recipientNumber = FaxNumberUtils.getRegionCode(fullNumber, null);
            if (inputRecipientNumber != null) {
                inputRecipientNumber.setText(recipientNumber);
            }
        }

        // The draft keeps the number in memo and the code in company. toFaxNumber and toName come
        // from UserProfile's name and phone, and the subject and message from the cover page
        // preferences, empty when unset.
        draftFaxInfo.memo = recipientNumber;
        draftFaxInfo.company = countryCode;
        draftFaxInfo.toFaxNumber = UserProfile.getInstance().name;
        draftFaxInfo.toName = UserProfile.getInstance().phone;
        draftFaxInfo.senderName = PreferenceStore.getInstance().preferences.getString("coverPageSubject", "");
        draftFaxInfo.note = PreferenceStore.getInstance().preferences.getString("coverPageMessage", "");
        // Any cover page value other than exactly "no" is normalised to "yes".
        if (!draftFaxInfo.coverPage.equals("no")){
            draftFaxInfo.coverPage = "yes";
        }
        // Persisted on every read, so each send attempt saves the draft first.
        draftFaxInfo.save();
    }

    /**
     * Selects the last adapter row after the given delay in milliseconds, which gives the list
     * time to take in refreshed data. With 5 items it selects index 4; an empty adapter gives -1,
     * and nothing is selected.
     */
    public final void scrollToLastItem(Integer delay) {
        if (rootView == null) {
            return;
        }
        final ListView listView = (ListView) rootView.findViewById(R.id.doc_list);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (docAdapter!=null) {
                    int count = docAdapter.getCount() - 1;
                    if (count >= 0) {
                        listView.setSelection(count);
                    }
                }
            }
        }, delay);
    }

    /**
     * Selects row 0 through post, so the selection runs after the UI work already queued.
     */
    public final void scrollToFirstItem() {
        if (rootView == null) {
            return;
        }
        final ListView listView = (ListView) rootView.findViewById(R.id.doc_list);
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        });
    }

    /**
     * Builds the document list once. It renders a cover page banner bitmap from the draft's
     * current fields and creates docAdapter with it. It then attaches the click handler, header,
     * footer and edit controls, and restores the recipient fields. Later calls only refresh the
     * existing adapter.
     */
    public final void setListView() {
        if (rootView == null) {
            String errorMsg = "send_fax_page_empty_set_list_view";
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, errorMsg, 1);
            return;
        }

        Button addDocBtn = rootView.findViewById(R.id.add_pdf_doc_button);
        // If the list is already built, it is just redrawn. This needs both the adapter and the
        // button, so a missing button leads to a full rebuild.
        if (docAdapter != null && addDocBtn!=null){
            docAdapter.notifyDataSetChanged();
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "setListView.activity.empty", 1);
            return;
        }

        final ListView listView =  rootView.findViewById(R.id.doc_list);

        FaxInfo fi = draftFaxInfo;
        //get thumbnail banner for start page
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent only to be drawn offscreen; it is never attached to the
        // window.
        View coverPagePreview = inflater.inflate(R.layout.cover_page_preview, null);
        TextView from_text = coverPagePreview.findViewById(R.id.faxFrom);
        TextView phone_text = coverPagePreview.findViewById(R.id.phone_display);
        TextView subject_text = coverPagePreview.findViewById(R.id.cp_subject);
        TextView content_text = coverPagePreview.findViewById(R.id.cp_content);
        TextView total_page_text = coverPagePreview.findViewById(R.id.total_page);
        TextView datetime_text = coverPagePreview.findViewById(R.id.time_and_date);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MMMM d, yyyy hh:mm:ss a", Locale.getDefault());
        String formattedDate = df.format(c.getTime());

        // Labels show the draft's fields as stored: toFaxNumber follows fax_from and toName
        // follows phone_number, matching what readRecipientInfo writes there.
        from_text.setText(activity.getString(R.string.fax_from) + ": " + fi.toFaxNumber);
        phone_text.setText(activity.getString(R.string.phone_number) + ": " + fi.toName);
        subject_text.setText(activity.getString(R.string.subject) + ": " + fi.senderName);
        content_text.setText(activity.getString(R.string.message) + ": " + fi.note);
        total_page_text.setText(activity.getString(R.string.total_pages) + ": " + fi.getPageCount());
        datetime_text.setText(formattedDate);

        TableLayout tableLayout = (TableLayout)coverPagePreview.findViewById(R.id.cp_thumbnail);
        // Offscreen rendering: the table is measured with unspecified specs to get its natural
        // size, a bitmap of that size is allocated, the table is laid out with its layout params'
        // width and height, and it is drawn onto the bitmap's canvas.
        tableLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap b = Bitmap.createBitmap(tableLayout.getMeasuredWidth(), tableLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c1 = new Canvas(b);
        tableLayout.layout(0, 0, tableLayout.getLayoutParams().width, tableLayout.getLayoutParams().height);
        tableLayout.draw(c1);
        Bitmap bitmap = b;
        // Scaled to AppConfig.thumbnailSize by AppConfig.bannerHeight. The byte count in the
        // logged key is width × height × 4 for ARGB_8888; for example, 200 × 100 gives 80000.
        bitmap = Bitmap.createScaledBitmap(bitmap, AppConfig.thumbnailSize, AppConfig.bannerHeight, true);
        String temp_key = "CoverPageWithToolbar_" + bitmap.getByteCount();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.view, temp_key, 1);
        docAdapter = new SendFaxAdapter(activity, draftFaxInfo, bitmap);
        listView.setAdapter(docAdapter);

        // On a row click, the typed number is saved into memo first so it survives the trip to
        // another screen. The list is then disabled until onResume re-enables it, which stops a
        // second launch.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditTextAutoClear inputRecipientNumber = (EditTextAutoClear) rootView.findViewById(R.id.recipient_num);
                Editable numberText = inputRecipientNumber.getText();
                if (numberText != null) {
                    draftFaxInfo.memo = numberText.toString();
                } else {
                    draftFaxInfo.memo = "";
                }

                listView.setEnabled(false);

                // Positions 0 and 1 (the header row and the first adapter row) open cover page
                // screens when coverPage is "yes": the editor under code 116 when there is no
                // recipient, and the preview under code 117 when there is one.
                if (position <= 1 && draftFaxInfo.coverPage.equals("yes") && !draftFaxInfo.hasRecipient()) {
                    final Intent intent = new Intent(activity, CoverPage.class);
                    startActivityForResult(intent, 116);
                }
                else if (position <= 1 && draftFaxInfo.coverPage.equals("yes") && draftFaxInfo.hasRecipient()) {
                    final Intent intent = new Intent(activity, CoverPagePreview.class);
                    startActivityForResult(intent, 117);
                }
                else {
                    // Any other position is passed unchanged as positionInt, so it counts the
                    // header row; AdjustImage returns the edited draft under code 105.
                    int index = position;
                    AnalyticsTracker itemTracker = AnalyticsTracker.getInstanceForScreen(8);
                    itemTracker.logEvent2(itemTracker.screenName, AnalyticsTracker.AnalyticsEvent.pickPhoto, "adjust_image_" + index, 1);

                    final Intent intent = new Intent(activity, AdjustImage.class);
                    //store current page index
                    intent.putExtra("positionInt", index);
                    intent.putExtra("draftFaxInfo", draftFaxInfo);
                    startActivityForResult(intent, 105);
                }
            }
        });

        LayoutInflater infater = activity.getLayoutInflater();
        //add header to list
        ViewGroup header = (ViewGroup)infater.inflate(R.layout.start_page_list_header, listView, false);
        // Header and footer are added as non-selectable rows.
        listView.addHeaderView(header, null,false);

        ViewGroup footer = (ViewGroup)infater.inflate(R.layout.start_page_list_footer, listView, false);
        listView.addFooterView(footer, null,false);

        // Hooks up the adapter's checkbox, delete, edit and back controls by view id.
        docAdapter.setupEditControls(activity, listView, R.id.mycheckbox,
                R.id.delete_button, R.id.edit_button, R.id.back_button, R.id.delete_button_layout);

        // Country and number are restored only after readRecipientInfo has run, since
        // countryPicker is assigned only there.
        if (countryPicker != null) {
            if (countryNameCode != null) {
                countryPicker.setDefaultCountryUsingNameCode(countryNameCode);
            }

            if (draftFaxInfo.company != null && !draftFaxInfo.company.isEmpty()) {
                // Looked up again from rootView, then set to countryNameCode, when the draft holds
                // a code in company.
                countryPicker = (CountryCodePicker) rootView.findViewById(R.id.countryCodePicker);
                countryPicker.setCountryForNameCode(countryNameCode);
            }

            if (draftFaxInfo.memo != null && !draftFaxInfo.memo.isEmpty()) {
                EditTextAutoClear inputRecipientNumber = (EditTextAutoClear) rootView.findViewById(R.id.recipient_num);
                inputRecipientNumber.setText(draftFaxInfo.memo);
            }
        }
    }

    /**
     * Overlays a GuideView that highlights targetView with the given title, adds it full-screen to
     * the activity's decor view and fades it in over 400 ms. When it is dismissed, MainTabCallback
     * receives the index. Nothing is shown when the fragment is inactive or the host activity is
     * absent.
     */
    public final void showCoachMark(String content, View targetView, final int index) {
        MainTab tabActivity = (MainTab)getActivity();
        if (!ActivityUtils.isFragmentActive(this) || tabActivity == null) {
            return;
        }

        MainTabCallback callback = new MainTabCallback(this, index, tabActivity);
        final GuideView coachMark = new GuideView(tabActivity, targetView, null);
        coachMark.gravity = 1;
        coachMark.dismissType = 2;
        coachMark.setTitle(content);
        coachMark.setContentText("");
        coachMark.onDismissListener = callback;
        coachMark.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coachMark.setClickable(false);
        ((ViewGroup)((Activity)coachMark.getContext()).getWindow().getDecorView()).addView(coachMark);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400);
        fadeIn.setFillAfter(true);
        coachMark.startAnimation(fadeIn);
    }


    /**
     * Routes returning screens by request code. Images reach the crop screen from the picker (42)
     * or the camera (102); the cropped result goes to AddSingleDocTask, and its "one doc added"
     * event opens AdjustImage, which returns under 105.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity currentActivity = getActivity();
        // For a document picker result, the ContentResolver's MIME type decides the path: images
        // go to cropping, PDFs to page-by-page import, and anything else gets a failure toast. A
        // null Intent is reported as an open failure.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
           Activity activity = getActivity();
            if (data != null && activity != null) {
                Uri uri = data.getData();
                ContentResolver cR = activity.getContentResolver();
                String mime = null;
                if (uri != null) {
                    mime = cR.getType(uri);
                }
                if (mime != null && mime.startsWith("image")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.pickPhoto, uri.getPath(), 1);
                    CropImage.activity(uri)
                            .start(activity, this);

                }
                else if (mime != null && mime.equals("application/pdf")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.getImageFromPDF, uri.getPath(), 1);
                    addPdfDoc(uri);
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.add_file_failed),
                            Toast.LENGTH_LONG).show();
                    String err = "SendFaxTab.add_file_failed";
                    if (mime != null) {
                        // The path is added to the log key only when a MIME type exists.
                        err = err + "." + mime + "_" + uri.getPath();
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                }
            }
            else if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.open_file_failed),
                        Toast.LENGTH_LONG).show();
                String err = "SendFaxTab.open_file_failed";
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
            }
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read only when an Intent came back; any other result code leaves
            // both branches untaken.
            final CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
            if (resultCode == Activity.RESULT_OK && result != null) {
                Uri resultUri = result.b;
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.saveCropImage, resultUri.getPath(), 1);

                // The cropped image is loaded into a copy of the draft, which is merged when
                // onFaxEvent receives "one doc added".
                pendingFaxInfo.copyWithDocs(draftFaxInfo);
                AddSingleDocTask docLoader = new AddSingleDocTask(getActivity(), this, resultUri, pendingFaxInfo);
                docLoader.execute();
            }
            else if (resultCode ==  CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE && result != null) {
                Exception error = result.c;
                String err = StringUtils.appendError(error, new StringBuilder("crop_image_failed_"));
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
            }
        }
        else if (requestCode == 105) {
            // AdjustImage returned: adjustedDraftFaxInfo replaces the draft's contents, then the
            // list is redrawn and scrolled, and the rating prompt may appear.
            if (data != null && resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.view, "adjusted_image", 1);
                    FaxInfo adjustedDraftFaxInfo = extras.getParcelable("adjustedDraftFaxInfo");
                    draftFaxInfo.copyFrom(adjustedDraftFaxInfo);
                    if (docAdapter != null) {
                        docAdapter.refreshItems();
                        docAdapter.notifyDataSetChanged();
                        AnalyticsTracker notifiedTracker = AnalyticsTracker.getInstanceForScreen(8);
                        notifiedTracker.logEvent2(notifiedTracker.screenName, AnalyticsTracker.AnalyticsEvent.view, "adjusted_image_notified", 1);
                    }
                    scrollToLastItem(AppConfig.maxItemCount);

                    ReviewPrompter.getInstance().maybeShowRatingPrompt(getActivity(), this, "add_image");
                }
            }
        }
        else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The camera has written its photo to cameraImagePath; the file is handed to the crop
            // screen as a file Uri.
            if (currentActivity != null) {
                try {
                    File imgFile = new File(cameraImagePath);
                    Uri photoUri = Uri.fromFile(imgFile);
                    if (photoUri != null) {
                        CropImage.activity(photoUri)
                                .start(currentActivity, this);
                    }
                } catch (Exception e) {
                    String err = StringUtils.appendError(e, new StringBuilder("SendFaxTab.ActivityResult_FromCamera_"));
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
                }
            }
        }
        else if ((requestCode == 116
                || requestCode == 117) && resultCode == Activity.RESULT_OK) {
            // The cover page editor or preview has returned; a goToReceiveTab extra of "yes"
            // switches the host to the Receive tab.
            if (currentActivity != null) {
                if (data != null) {
                    //check if result type is receive
                    String type = data.getStringExtra("goToReceiveTab");
                    if (type != null && type.equals("yes")) {
                        MainTab mainTab = (MainTab) getActivity();
                        if (mainTab != null) {
                            mainTab.selectTab("Receive");
                        }
                    }
                }
            }
        }
        else if (requestCode == 120) {
            // A successful result under 120 continues with Drive setup.
            if (resultCode == Activity.RESULT_OK){
                handleGoogleDriveSignIn();
            }
        }
    }

    /**
     * Prepares Google Drive access for picking a PDF. It builds a DriveClient for the last
     * signed-in account when there is one, and a GoogleApiClient with the Drive API and file
     * scope, using this fragment as callbacks. If that client is connected, it opens the Drive
     * picker limited to application/pdf under code 121; otherwise it starts connecting. Any
     * exception is logged and shown as an open-failure toast.
     */
    public final void handleGoogleDriveSignIn() {
        final Activity activity = getActivity();
        if (activity == null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.handleGoogleDriveSignIn.no_activity", 1);
            return;
        }
        try {
            Context context = activity.getApplicationContext();
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);

            if (signInAccount != null) {
                driveService = Drive.getDriveClient(context, signInAccount);
            }
            driveClient = new GoogleApiClient.Builder(context)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            if (driveClient.isConnected()) {
                Toast.makeText(getActivity(), "start picker", Toast.LENGTH_LONG).show();
                IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                        .setMimeType(new String[]{"application/pdf"})
                        .build(driveClient);
                activity.startIntentSenderForResult(intentSender, 121, null, 0, 0, 0);
            } else {
                // The connection completes asynchronously, and work continues in onConnected or
                // onConnectionFailed.
                driveClient.connect(1);
                Toast.makeText(getActivity(), "connect it", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) {
            String err = StringUtils.appendError(e, new StringBuilder("SendFaxTab.handleGoogleDriveSignInResult"));
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
            String errorMsg = activity.getString(R.string.open_file_failed);
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Logs and toasts the failure. If there is no resolution it shows Play services' error dialog;
     * otherwise it starts the resolution under code 122, and a failure to send that is only
     * toasted.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        final Activity activity = getActivity();
        String errorMsg = "SendFaxTab.onConnectionFailed." + result;

        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, errorMsg, 1);
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        if (!result.hasResolution()) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, result.getErrorCode(), 0).show();
            return;
        }
        try {
            Toast.makeText(activity, "start resolution", Toast.LENGTH_LONG).show();
            result.startResolutionForResult(activity, 122);
        } catch (IntentSender.SendIntentException e) {
            errorMsg = "SendFaxTab.onConnectionException." + e.getMessage();
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            final Activity activity = getActivity();
            if (activity != null) {
                Toast.makeText(getActivity(), "start picker2", Toast.LENGTH_LONG).show();
                IntentSender intentSender = Drive.DriveApi.newOpenFileActivityBuilder()
                        .setMimeType(new String[]{"application/pdf"})
                        .build(driveClient);
                activity.startIntentSenderForResult(intentSender, 121, null, 0, 0, 0);
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.onConnected.no_activity", 1);
            }
        }
        catch (Exception e) {
            String err = StringUtils.appendError(e, new StringBuilder("SendFaxTab.onConnected"));
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, err, 1);
        }
    }

    @Override
    public void onConnectionSuspended(int connectionHint) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.onConnectionSuspended." + connectionHint, 1);
        Toast.makeText(getActivity(), "Connection Suspended", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the system document picker for any openable file type. The choice returns under code
     * 42 and is sorted by MIME type in onActivityResult. If the picker cannot be started, the
     * error is logged and a toast is shown.
     */
    public final void addFileOrImage() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.clickAddFileOrImage, "", 1);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(intent, 42);
        } catch (Exception e) {
            String errorMsg = "SendFaxTab.addFileOrImage.";
            AnalyticsTracker errorTracker = AnalyticsTracker.getInstanceForScreen(8);
            errorTracker.logEvent2(errorTracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, StringUtils.appendError(e, new StringBuilder(errorMsg)), 1);
            errorMsg = activity.getString(R.string.open_file_failed);
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the camera app writing into a new file from createImageFile, shared through a
     * FileProvider content Uri; the photo returns under code 102. When an activity exists but
     * capture could not start, including when no camera app resolves the intent, a toast is shown.
     */
    public final void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Activity activity = getActivity();
        boolean success = false;
        if (activity != null && cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                File imgFile = createImageFile();
                Uri photoURI = FileProvider.getUriForFile(activity,
                        "com.symeno.symeno.fileprovider", imgFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The read grant goes with the content Uri handed to the camera app.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(cameraIntent, 102);
                success=true;
            } catch (Exception e) {
                String errorMsg = "SendFaxTab.openCamera_failed_";
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, StringUtils.appendError(e, new StringBuilder(errorMsg)), 1);
            }
        }
        if (!success && activity != null) {
            Toast.makeText(activity, activity.getString(R.string.open_camera_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a list dialog of sources: camera, photo, document, other app and cancel, with a cover
     * page entry first when draftFaxInfo.coverPage is "no". SendFaxSourceDialogListener receives
     * the shown labels and each label string, so it can act on the chosen item.
     */
    public final void showAddDocOptions(){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String title = activity.getString(R.string.coverpage);
        String camera = activity.getString(R.string.add_doc_option_camera);
        String photo = activity.getString(R.string.add_doc_option_photo);
        String doc = activity.getString(R.string.add_doc_option_doc);
        String otherApp = activity.getString(R.string.add_doc_option_other_app);
        String googleDrive = activity.getString(R.string.add_doc_option_google_drive);
        String cancel = activity.getString(R.string.add_doc_option_cancel);

        CharSequence[] oriOptionPrompts1 = {camera,
                photo, doc,
                otherApp, cancel};

        CharSequence[] oriOptionPrompts2 = {title, camera,
                photo, doc,
                otherApp, cancel};

        // offer the cover page option only while the draft has none
        CharSequence[] optionPrompts = draftFaxInfo.coverPage.equals("no") ? oriOptionPrompts2 : oriOptionPrompts1;

        // The listener gets the same array the dialog shows, so item indexes match the labels.
        final CharSequence[] items = optionPrompts.clone();
        DialogInterface.OnClickListener positiveListener =
                new SendFaxSourceDialogListener(this,
                items, title, camera, activity, photo, doc, otherApp, googleDrive, cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String msg = activity.getString(R.string.choose_camera_or_file);
        // A custom centred grey view replaces the plain title and holds the prompt text.
        TextView msgTv = new TextView(getActivity());
        msgTv.setText(msg);
        msgTv.setPadding(10, 40, 10, 0);
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setTextColor(Color.GRAY);
        msgTv.setTextSize(16);
        builder.setCustomTitle(msgTv);
        builder.setItems(items, positiveListener);
        builder.show();
    }


    /**
     * Creates an empty .jpg in the app's image directory, named image_ plus a yyyyMMdd_HHmmss time
     * stamp, an underscore and the random part createTempFile adds. It records the path in
     * cameraImagePath for the code 102 result, and throws IOException when the file cannot be
     * created.
     */
    public final File createImageFile() throws IOException {
        File storageDir = ActivityUtils.getImageDir();
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = StringUtils.concat("image_", timeStamp, "_");

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // remember the path for the camera result
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens target read-only, sets pageIndex to startIndex and pageCount from the renderer, and
     * starts AddPdfPageTask on the first page with a fresh copy of the draft; onFaxEvent continues
     * with the later pages. A PDF with no pages, or any exception, is only logged.
     */
    public final void openPdfRenderer(Activity activity, File target) {
        try {
            fileDescriptor = ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY);
            if (fileDescriptor != null) {
                pdfRenderer = new PdfRenderer(fileDescriptor);
            }
            if (pdfRenderer != null) {
                pageIndex = startIndex;
                pageCount = pdfRenderer.getPageCount();
                if (pageIndex < pageCount) {
                    // Use `openPage` to open a specific page in PDF.
                    currentPage = pdfRenderer.openPage(pageIndex);

                    pendingFaxInfo.copyWithDocs(draftFaxInfo);
                    AddPdfPageTask pdfToFax = new AddPdfPageTask(currentPage, activity, this, pendingFaxInfo);
                    pdfToFax.execute();
                }
                else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                    tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.addPDFDoc_cannot_open_page", 1);
                }
            }
            else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.addPDFDoc_pdf_render_empty", 1);
            }

        }
        catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, StringUtils.appendError(e, new StringBuilder("SendFaxTab.addPDFDoc_")), 1);
        }
    }

    /**
     * Copies the PDF behind uri into a local temp.pdf, because PdfRenderer needs a seekable file
     * descriptor. It then disables the add button until the last page is imported and starts
     * rendering.
     */
    public final void addPdfDoc(Uri uri) {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, "SendFaxTab.addPDFDoc.no_activity", 1);
                return;
            }

            InputStream stream = activity.getContentResolver().openInputStream(uri);
            File target = CommonUtils.storeAsLocalFile(stream, "temp.pdf");
            // A null local copy ends the import quietly, before the button is disabled.
            if (target == null) {
                return;
            }

            if (rootView != null) {
                Button addDocBtn = rootView.findViewById(R.id.add_pdf_doc_button);
                if (addDocBtn != null) {
                    addDocBtn.setEnabled(false);
                }
            }

            openPdfRenderer(activity, target);
        }
        catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
            tracker.logEvent2(tracker.screenName, AnalyticsTracker.AnalyticsEvent.reportException, StringUtils.appendError(e, new StringBuilder("SendFaxTab.addPDFDoc_")), 1);
        }
    }
}
