/*
 * Click handler on the cover page preview that opens the CoverPage screen for a result under
 * request code 116.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.symeno.symeno.views.CoverPage;
import com.symeno.symeno.views.CoverPagePreview;

public class CoverPagePreviewClickListener implements View.OnClickListener{
    public final CoverPagePreview preview;
    public final Activity activity;

    public CoverPagePreviewClickListener(CoverPagePreview preview, Activity activity) {
        this.preview = preview;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity only supplies the Context for the Intent; the launch goes through the
        // preview, so the result returns to the preview.
        Intent intent = new Intent(activity, CoverPage.class);
        preview.startActivityForResult(intent, 116);
    }
}
