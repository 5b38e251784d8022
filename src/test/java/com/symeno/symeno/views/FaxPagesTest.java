/*
 * Tests how pages get into the send-fax draft and what happens to them: an image shared into
 * MainTab, a two-page PDF picked from storage, a photo brightened in AdjustImage, and a cover page
 * with its preview and sender details. Each page goes through the screens the app starts, with
 * picker and crop results fed back by hand. Uploaded pages are read back from Room to check that
 * their remote id is among the server's documents. PDF pages are rendered through
 * ShadowPdfRenderer, and native graphics let image colours be measured. The static helpers build
 * files, serve them through the app's FileProvider and drive the add, pick and crop steps in the
 * order the app asks for them.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.helpers.SendFaxTab;
import app.util.CommonUtils;
import app.util2.ActivityUtils;

import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.models.SendFaxTableDoc;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import faxserver.FaxServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

/** Issue 9: pages added to the draft (shared image, PDF), a page adjusted, the cover page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class FaxPagesTest {
    // Namespace of android: attributes, needed to read mimeType and name from the shortcuts XML.
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    // Runs before each test; clearing the static cache makes getUriForFile read the current app's
    // folders again instead of an earlier test's.
    @Before
    public void forgetFileProviderFolders() {
        // FileProvider keeps the folders of the first app it served, and each test's app has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void sharedImageBecomesAnUploadedPage() throws Exception {
        Application app = AppTestSupport.startApp();
        // A share as another app would send it: ACTION_SEND with the JPEG's content URI in
        // EXTRA_STREAM.
        Intent share = new Intent(app, MainTab.class).setAction(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri(app, jpeg(app, Color.GRAY)));
        // Building MainTab from the share intent leads to the crop screen that crop answers below.
        MainTab mainTab = Robolectric.buildActivity(MainTab.class, share).setup().get();
        AppTestSupport.settle();

        crop(mainTab);

        SendFaxTab tab = mainTab.pagerAdapter.sendFaxTab;
        // One shared image yields exactly one draft page.
        assertEquals(1, tab.draftFaxInfo.documents.size());
        // The page is read back from the database by row id to get the remote id its upload
        // stored.
        SendFaxTableDoc page = stored(tab.draftFaxInfo.documents.get(0).rowId);
        assertTrue(AppTestSupport.server().docs.containsKey(page.remoteId));

        // the direct-share shortcut MainTab publishes, offered for the share-targets its manifest declares
        Map<String, String> targets = new HashMap<>();
        // The first dynamic shortcut is the one MainTab publishes.
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        // Loads the android.app.shortcuts XML named in MainTab's manifest meta-data, which
        // declares the share targets.
        XmlResourceParser xml = app.getPackageManager().getActivityInfo(mainTab.getComponentName(), PackageManager.GET_META_DATA)
                .loadXmlMetaData(app.getPackageManager(), "android.app.shortcuts");
        String mimeType = null;
        // Each data tag sets the MIME type, and each later category tag is paired with the latest
        // one; a data tag with application/pdf followed by the PDF category gives PDF_SHARE_TARGET
        // mapped to application/pdf.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && xml.getName().equals("data")) {
                mimeType = xml.getAttributeValue(ANDROID, "mimeType");
            } else if (event == XmlPullParser.START_TAG && xml.getName().equals("category")) {
                targets.put(xml.getAttributeValue(ANDROID, "name"), mimeType);
            }
        }
        // Exactly these two targets must be declared, each with its own type.
        assertEquals(Map.of("com.symeno.symeno.category.PDF_SHARE_TARGET", "application/pdf",
                "com.symeno.symeno.category.IMAGE_SHARE_TARGET", "image/*"), targets);
        // The shortcut must carry exactly the declared categories, since the system offers a
        // sharing shortcut only for targets whose categories match.
        assertEquals(targets.keySet(), shortcut.getCategories());
    }

    @Test
    public void twoPagePdfBecomesTwoPages() throws Exception {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // Written to the cache folder, the same folder jpeg uses for files the FileProvider
        // serves.
        File pdf = new File(mainTab.getCacheDir(), "two.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                // Two small pages of 120 by 160 points, each with a filled square so neither is
                // blank.
                PDPage page = new PDPage(new PDRectangle(120, 160));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.addRect(10, 10, 50, 50);
                    content.fill();
                }
            }
            document.save(pdf);
        }

        // Chooses the document option in the add dialog, which first triggers the storage
        // permission request.
        addFrom(mainTab, R.string.add_doc_option_doc);
        // the storage permission is asked for first
        ShadowActivity.PermissionsRequest request = shadowOf(mainTab).getLastRequestedPermission();
        // No system dialog answers in Robolectric, so the permission is granted on the shadow and
        // the result delivered by hand.
        shadowOf(mainTab.getApplication()).grantPermissions(request.requestedPermissions);
        mainTab.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // pick asserts the app opened ACTION_OPEN_DOCUMENT, then returns the PDF's URI.
        pick(mainTab, uri(mainTab, pdf));

        SendFaxTab tab = mainTab.pagerAdapter.sendFaxTab;
        // Each PDF page becomes its own draft page.
        assertEquals(2, tab.draftFaxInfo.documents.size());
        for (SendFaxTableDoc page : tab.draftFaxInfo.documents) {
            assertTrue(AppTestSupport.server().docs.containsKey(stored(page.rowId).remoteId));
        }
    }

    @Test
    public void brighterPageIsSavedAndUploaded() throws Exception {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // Granting storage up front means addFrom leads straight to the picker, with no permission
        // step.
        shadowOf(mainTab.getApplication()).grantPermissions(CommonUtils.getStoragePermission());
        addFrom(mainTab, R.string.add_doc_option_photo);
        pick(mainTab, uri(mainTab, jpeg(mainTab, Color.GRAY)));
        crop(mainTab);
        // Read before adjusting, to compare its file name and colour with the saved result.
        SendFaxTableDoc before = stored(mainTab.pagerAdapter.sendFaxTab.draftFaxInfo.documents.get(0).rowId);

        // the new page opens in AdjustImage
        ShadowActivity.IntentForResult adjust = shadowOf(mainTab).getNextStartedActivityForResult();
        // AdjustImage is built from the intent MainTab started for the new page.
        AdjustImage adjustImage = Robolectric.buildActivity(AdjustImage.class, adjust.intent).setup().get();
        // Progress 150 must brighten the page enough for the centre red value to rise by more than
        // 40 over the grey original.
        adjustImage.editImageFragment.seekBarBrightness.setProgress(150);
        adjustImage.findViewById(R.id.action_save).performClick();
        AppTestSupport.settle();
        // AdjustImage's own result code and intent are passed back so MainTab can take the
        // adjusted page.
        shadowOf(mainTab).receiveResult(adjust.intent, shadowOf(adjustImage).getResultCode(),
                shadowOf(adjustImage).getResultIntent());
        AppTestSupport.settle();

        SendFaxTableDoc after = stored(before.rowId);
        // Saving the brighter page writes a new file, so the stored file name changes.
        assertNotEquals(before.fileName, after.fileName);
        assertTrue(red(after) > red(before) + 40);
        assertTrue(AppTestSupport.server().docs.containsKey(after.remoteId));
        // The draft in memory points at the new file too.
        assertEquals(after.fileName, mainTab.pagerAdapter.sendFaxTab.draftFaxInfo.documents.get(0).fileName);
    }

    @Test
    public void savedCoverPageShowsInPreviewAndReachesServer() {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // the new draft's first row is its cover page
        ListView list = mainTab.findViewById(R.id.doc_list);
        // Position 1 is that cover row, and clicking it starts CoverPage for a result.
        list.performItemClick(list.getChildAt(1), 1, 0);
        CoverPage coverPage = Robolectric.buildActivity(CoverPage.class,
                shadowOf(mainTab).getNextStartedActivityForResult().intent).setup().get();
        type(coverPage, R.id.enterSenderName_2, "Ann Lee");
        type(coverPage, R.id.enterPhoneNumber, "5551234");
        type(coverPage, R.id.enterSubject, "Lease");
        type(coverPage, R.id.enterMessage, "Signed copy");

        // Preview uses a plain start, not one for a result, hence getNextStartedActivity below.
        coverPage.findViewById(R.id.cp_preview).performClick();
        AppTestSupport.settle();

        CoverPagePreview preview = Robolectric.buildActivity(CoverPagePreview.class,
                shadowOf(coverPage).getNextStartedActivity()).setup().get();
        // Each line is the localized label, a colon and a space, then the typed value.
        assertEquals(preview.getString(R.string.fax_from) + ": Ann Lee", text(preview, R.id.faxFrom));
        assertEquals(preview.getString(R.string.phone_number) + ": 5551234", text(preview, R.id.phone_display));
        assertEquals(preview.getString(R.string.subject) + ": Lease", text(preview, R.id.cp_subject));
        assertEquals(preview.getString(R.string.message) + ": Signed copy", text(preview, R.id.cp_content));
        // No pages were added to the draft, so the total shown is 1.
        assertEquals(preview.getString(R.string.total_pages) + ": 1", text(preview, R.id.total_page));
        // Previewing has also sent the sender name and phone to the server's record for this
        // device.
        FaxServer.Device device = AppTestSupport.server().devices.get(UserProfile.getInstance().getAdvertisingId());
        assertEquals("Ann Lee", device.name);
        assertEquals("5551234", device.phone);
    }

    @Test
    public void emptySenderNameIsRefused() {
        AppTestSupport.startApp();
        CoverPage coverPage = Robolectric.buildActivity(CoverPage.class).setup().get();
        // Only the phone is typed, so the sender name stays empty.
        type(coverPage, R.id.enterPhoneNumber, "5551234");

        // toolbar_right is pressed with the name empty and must stop there.
        coverPage.findViewById(R.id.toolbar_right).performClick();
        AppTestSupport.settle();

        EditText name = coverPage.findViewById(R.id.enterSenderName_2);
        assertEquals(coverPage.getString(R.string.sender_name_empty), String.valueOf(name.getError()));
        assertFalse(coverPage.isFinishing());
        // The typed phone did not reach the profile, so nothing was saved.
        assertNotEquals("5551234", UserProfile.getInstance().phone);
    }

    /** A JPEG of one colour in the cache folder, which the app's FileProvider serves. */
    static File jpeg(Context context, int color) throws Exception {
        // A 60 by 80 bitmap filled with one colour, so its centre pixel starts near that colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A temp file name keeps repeated calls from overwriting one another.
        File file = File.createTempFile("shared", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static Uri uri(Context context, File file) {
        // The authority must match a provider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.symeno.symeno.fileprovider", file);
    }

    /** Taps the add button and the given choice of its dialog. */
    static void addFrom(MainTab mainTab, int option) {
        // The add button shows a list dialog whose option is matched by its visible label.
        mainTab.findViewById(R.id.add_pdf_doc_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        String label = mainTab.getString(option);
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItemAtPosition(i)))) {
                // Clicking by position with a null view still fires the dialog's item listener.
                items.performItemClick(null, i, i);
            }
        }
        AppTestSupport.settle();
    }

    /** Answers the system file picker that the app opened with the file. */
    static void pick(MainTab mainTab, Uri file) {
        ShadowActivity.IntentForResult picker = shadowOf(mainTab).getNextStartedActivityForResult();
        // Fails at once if the app opened anything other than the document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The picked file comes back as the result intent's data, the way the system picker
        // returns it.
        shadowOf(mainTab).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        AppTestSupport.settle();
    }

    /** Takes the whole image on the crop screen the app opened, and hands the result back. */
    static void crop(MainTab mainTab) {
        ShadowActivity.IntentForResult request = shadowOf(mainTab).getNextStartedActivityForResult();
        // The crop screen's OK button is reached by position: the second child of the second child
        // of the content root.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // the crop screen's buttons: cancel, then OK
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // The crop screen's own result is handed back, so MainTab receives the cropped image as it
        // would in the app.
        shadowOf(mainTab).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppTestSupport.settle();
    }

    /** The page as the database holds it. */
    static SendFaxTableDoc stored(long rowId) throws Exception {
        // Room refuses the main thread, which runs the test
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.sendFaxTableDocDao.getById(rowId)).get();
    }

    /** The red value in the middle of the page's stored image. */
    static int red(SendFaxTableDoc page) {
        Bitmap image = BitmapFactory.decodeFile(new File(ActivityUtils.getAppImageDir(), page.fileName).getPath());
        // Reads the centre pixel, for example (30, 40) for an image kept at 60 by 80.
        return Color.red(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        // Returns the view's text as a plain string for comparison.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
