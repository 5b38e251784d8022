/*
 * Shows one page of a draft fax for editing. The draft comes from the "draftFaxInfo" extra and the
 * page from "positionInt". The page is decoded at preview size and at ten times that size, passed
 * through currentFilter.a and displayed. Two tabs with AdjustImageTabListener and an
 * EditImageFragment share state with this activity through its public bitmap, filter and progress
 * fields, and resetPreview rebuilds the preview from those fields. An "Update Adjusted Image"
 * event returns the draft as "adjustedDraftFaxInfo" with RESULT_OK and finishes the activity.
 */
package com.symeno.symeno.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.google.android.material.tabs.TabLayout;

import app.fax.task.FaxEventListener;
import app.helpers.AdjustImageTabListener;
import app.helpers.SaveImageClickListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import java.util.Map;

public class AdjustImage extends AppCompatActivity implements EditImageFragment.AdjustTarget, FaxEventListener {

    static {
        try {
            // Runs once when the class initializes. A missing library is caught, so the class
            // still loads.
            System.loadLibrary("NativeImageProcessor");
        } catch (UnsatisfiedLinkError e) {
            // the photo filters' stand-in (stubs/e/l/a/a) works on the pixels in Java and ships
            // no native library
        }
    }

    @BindView(R.id.image_preview)
    public ImageView imagePreview;

    public EditImageFragment editImageFragment;

    public FaxInfo faxInfo;

    /**
     * Set to adeleFilter in onCreate. Its a method produces the bitmap that is shown first.
     */
    public e.l.a.a.a_2 currentFilter;

    /**
     * The preview-size decode of the page. resetPreview always starts over from a copy of it, so
     * edits made one after another do not pile up.
     */
    public Bitmap baseBitmap;
    /**
     * Decoded at ten times the preview bounds. When the page index is past the end of documents,
     * it is the same blank bitmap as baseBitmap.
     */
    public Bitmap highResBitmap;
    public Bitmap filteredBitmap;
    public int position = 0;
    public e.l.a.a.a_2 cruzFilter;
    public e.l.a.a.a_2 adeleFilter;

    public int filterProgress = 0;
    public float filterScale = 1;

    @BindView(R.id.tabs)
    public TabLayout tabLayout;

    /**
     * Each call starts from an unedited, mutable ARGB_8888 copy of baseBitmap, so baseBitmap must
     * be non-null here. onCreate leaves baseBitmap null when decoding the page fails, because that
     * branch only gives filteredBitmap a blank bitmap. The seek bars are reset only once the
     * fragment exists.
     */
    public static void resetPreview(AdjustImage adjustImage, e.l.a.a.a_2 filter) {
        if (adjustImage.editImageFragment != null) {
            adjustImage.editImageFragment.seekBarBrightness.setProgress(100);
            adjustImage.editImageFragment.seekBarContrast.setProgress(0);
        }
        adjustImage.filterProgress = 0;
        adjustImage.filterScale = 1;
        View previewView = adjustImage.findViewById(R.id.image_preview);
        adjustImage.filteredBitmap = adjustImage.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        adjustImage.filteredBitmap = filter.a(adjustImage.filteredBitmap);
        Bitmap bitmap = CommonUtils.scaleBitmapToView(adjustImage.filteredBitmap, previewView);
        adjustImage.imagePreview.setImageBitmap(bitmap);
    }

    @Override
    public void onFaxEvent(String eventName) {
        // Other event names are ignored. The caller gets faxInfo back under a different key from
        // the one it sent.
        if (eventName.equals("Update Adjusted Image")) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("adjustedDraftFaxInfo", faxInfo);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstanceForActivity(this).logCurrentScreenView();

        setContentView(R.layout.adjust_image);

        // Must run after setContentView and before imagePreview or tabLayout are used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, an empty FaxInfo is used instead of one from the caller.
        if (extras == null) {
            faxInfo = new FaxInfo();
        } else {
            faxInfo = extras.getParcelable("draftFaxInfo");
        }

        position = intent.getIntExtra("positionInt", 0);

        // positionInt is offset by one, plus one more when coverPage is "yes". For example, 3
        // becomes documents index 1 with a cover page and 2 without one.
        if (faxInfo.coverPage.equals("yes")) {
            position -= 2;
        } else {
            position -= 1;
        }

        // A negative index is reported under "prepareDraftFaxInfo_" plus the index, then clamped
        // to 0. A missing extra gives "prepareDraftFaxInfo_-1".
        if (position < 0) {
            String analyticsKey = new StringBuilder("prepareDraftFaxInfo_").append(position).toString();
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(1);
            tracker.logEvent2(tracker.screen,
                    AnalyticsTracker.AnalyticsEvent.reportException, analyticsKey, 1);

            position = 0;
        }

        Point windowSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize);
        // The tabs take a twelfth of the display height and the preview two thirds. On a
        // 2400-pixel-tall display that is 200 and 1600.
        int tabHeight = windowSize.y / 12;

        Point windowSize2 = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize2);
        final int previewHeight = windowSize2.y * 2 / 3;

        TextView back = (TextView) findViewById(R.id.back);
        Button saveImage = (Button) findViewById(R.id.action_save);

        CommonUtils.setupTextLinks(this, null, null,
                R.id.back, R.string.back, back,
                R.id.action_save, R.string.action_save, saveImage);

        saveImage.setOnClickListener(new SaveImageClickListener(this));

        TabLayout.Tab blackWhiteTab = tabLayout.newTab();
        blackWhiteTab.setText(getString(R.string.black_white));
        tabLayout.addTab(blackWhiteTab);

        TabLayout.Tab grayScaleTab = tabLayout.newTab();
        grayScaleTab.setText(getString(R.string.gray_scale));
        tabLayout.addTab(grayScaleTab);

        tabLayout.getLayoutParams().height = tabHeight;
        tabLayout.setSelectedTabIndicatorHeight(0);

        AdjustImageTabListener tabListener = new AdjustImageTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        // cruzFilter's a list gets three entries built from -100.0f, 1.3f and 20. adeleFilter's
        // list gets only the -100.0f entry, and adeleFilter becomes the initial currentFilter.
        e.l.a.a.a_2 cruz = new e.l.a.a.a_2(getString(R.string.cruz));
        e.l.a.a.c.c_2 firstSubFilter = new e.l.a.a.c.c_2(-100.0f);
        cruz.a.add(firstSubFilter);
        e.l.a.a.c.b_2 secondSubFilter = new e.l.a.a.c.b_2(1.3f);
        cruz.a.add(secondSubFilter);
        e.l.a.a.c.a_2 thirdSubFilter = new e.l.a.a.c.a_2(20);
        cruz.a.add(thirdSubFilter);
        cruzFilter = cruz;

        e.l.a.a.a_2 adele = new e.l.a.a.a_2(getString(R.string.adele));
        e.l.a.a.c.c_2 adeleSubFilter = new e.l.a.a.c.c_2(-100.0f);
        adele.a.add(adeleSubFilter);
        adeleFilter = adele;
        currentFilter = adele;

        imagePreview.setMinimumHeight(previewHeight);
        imagePreview.setMaxHeight(previewHeight);

        Boolean debugMode = AppConfig.debugMode;

        // The width is derived from the height. A 1600 preview height gives (int) 1242.35, which
        // is 1242.
        int previewWidth = (int) (previewHeight * 0.7764705882352941);
        // An index past the end of documents points all three bitmaps at one blank bitmap and
        // skips currentFilter.
        if (position < faxInfo.documents.size()) {
            // The high-resolution decode asks for ten times the preview bounds in each dimension,
            // for example 12420 by 16000 for a 1242 by 1600 preview.
            highResBitmap = faxInfo.documents.get(position).decodeBitmap(previewWidth * 10, previewHeight * 10);
            baseBitmap = faxInfo.documents.get(position).decodeBitmap(previewWidth, previewHeight);

            if (baseBitmap != null) {
                filteredBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                filteredBitmap = CommonUtils.createBlankBitmap(this);
            }

            // This first preview is shown unscaled, whereas resetPreview scales its result to the
            // view.
            filteredBitmap = currentFilter.a(filteredBitmap);
            imagePreview.setImageBitmap(filteredBitmap);
        } else {
            baseBitmap = CommonUtils.createBlankBitmap(this);
            highResBitmap = baseBitmap;
            filteredBitmap = baseBitmap;
            imagePreview.setImageBitmap(baseBitmap);
        }

        // adjustTarget is set before the transaction is committed, so the fragment already holds
        // it when it is attached.
        editImageFragment = new EditImageFragment();
        editImageFragment.adjustTarget = this;

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.edit_image, editImageFragment, getString(R.string.tab_edit));
        transaction.commit();
    }
}
