/*
 * Dialog click handler for choosing what to add to a fax. The tapped item's label from options is
 * compared with each option string in turn, and the first match picks the action. The actions are:
 * mark the draft as having a cover page and refresh the document list, open the camera, add an
 * image or document, show help for sharing from other apps, start Google sign-in with Drive file
 * access, or dismiss. Camera and storage actions first call CommonUtils.requestPermission with a
 * key for that case and run here only if it returns true.
 */
package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.views.HowToAddDocsFromOthers;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

public class SendFaxSourceDialogListener implements DialogInterface.OnClickListener{
    public final SendFaxTab fragment;
    public final CharSequence[] options;
    public final String firstOption;
    public final String cameraOption;
    public final Activity activity;
    public final String otherAppOption;
    public final String imageOption;
    public final String docsOption;
    public final String googleDriveOption;
    public final String cancelOption;

    /**
     * An option string fires its branch only if it equals a label in options; a label that matches
     * none does nothing.
     */
    public SendFaxSourceDialogListener(SendFaxTab fragment, CharSequence[] options, String firstOption, String cameraOption, Activity activity, String imageOption, String docsOption, String otherAppOption, String googleDriveOption, String cancelOption) {
        this.fragment = fragment;
        this.options = options;
        this.firstOption = firstOption;
        this.cameraOption = cameraOption;
        this.activity = activity;
        this.imageOption = imageOption;
        this.docsOption = docsOption;
        this.otherAppOption = otherAppOption;
        this.googleDriveOption = googleDriveOption;
        this.cancelOption = cancelOption;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Matching is by label text, not by index, so options may come in any order; if two option
        // strings are equal, only the earlier branch can run.
        if (options[item].equals(firstOption)) {
            // add a cover page to the draft fax
            fragment.draftFaxInfo.coverPage = "yes";
            // Saved first; then the adapter, if there is one, rebuilds its items and redraws.
            fragment.draftFaxInfo.save();
            if(fragment.docAdapter!=null) {
                fragment.docAdapter.refreshItems();
                fragment.docAdapter.notifyDataSetChanged();
            }
            // Jumps to the top, then scrolls to the end with the argument 1500.
            fragment.scrollToFirstItem();
            fragment.scrollToLastItem(1500);
        } else if (options[item].equals(cameraOption)) {
            // A false return skips the action here; the key string is passed along with the
            // request.
            if (CommonUtils.requestPermission(activity, fragment, fragment, Manifest.permission.CAMERA, "permission_camera_granted")) {
                fragment.openCamera();
            }
        } else if (options[item].equals(imageOption)) {
            // Images and documents both use addFileOrImage; only the permission key differs.
            if (CommonUtils.requestPermission(activity, fragment, fragment, CommonUtils.getStoragePermission(), "permission_external_storage_granted_for_image")) {
                fragment.addFileOrImage();
            }
        } else if (options[item].equals(docsOption)) {
            if (CommonUtils.requestPermission(activity, fragment, fragment, CommonUtils.getStoragePermission(), "permission_external_storage_granted_for_docs")) {
                fragment.addFileOrImage();
            }
        } else if (options[item].equals(otherAppOption)) {
            if (CommonUtils.requestPermission(activity, fragment, fragment, CommonUtils.getStoragePermission(), "permission_external_storage_granted_for_other_app")) {
                Fragment f = fragment;
                // This local hides the activity field and holds the fragment's current activity,
                // which is null when it is detached.
                FragmentActivity activity = f.getActivity();
                if (activity != null) {
                    Intent i = new Intent(activity, HowToAddDocsFromOthers.class);
                    f.startActivity(i);
                }
            }
        } else if (options[item].equals(googleDriveOption)) {
            Fragment f = fragment;
            FragmentActivity activity = f.getActivity();
            // With no attached activity, the failure is only logged on screen 8 and sign-in does
            // not start.
            if (activity == null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException,
                        "SendFaxTab.signInGoogleDrive.no_activity", 1);
            }
            else {
                // Default sign-in plus the Drive file scope and the user's email.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope(Scopes.DRIVE_FILE))
                        .requestEmail()
                        .build();

                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Started from the fragment with request code 120, so the result goes to the
                // fragment's onActivityResult.
                f.startActivityForResult(signInIntent, 120);
            }

        } else if (options[item].equals(cancelOption)) {
            // Only the cancel option closes the dialog explicitly.
            dialog.dismiss();
        }

    }
}
