/*
 * Checks three shared helpers against the app's real behaviour: the double-click guard under a
 * moved system clock, an image saved by CommonUtils and read back through SendFaxTableDoc, and
 * CheckFaxSendableTask's event when a fax is still processing. The last two start the app, then
 * use its files and database directly.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.database.DatabaseHolder;
import app.fax.task.CheckFaxSendableTask;
import app.util.CommonUtils;

import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharedHelpersTest {
    @Test
    public void aSecondClickWithinTheWindowIsADoubleClick() {
        // Moving a full window first puts the first call outside the window of any earlier click.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ActivityUtils.DOUBLE_CLICK_WINDOW_MS));
        assertFalse(ActivityUtils.isDoubleClick());
        // A second call 1 ms inside the window counts as a double click.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ActivityUtils.DOUBLE_CLICK_WINDOW_MS - 1));
        assertTrue(ActivityUtils.isDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // One more millisecond makes the gap from the first click a full window, which is not a
        // double click. So the double click above must not have become the reference time, since
        // that gap would only be 1 ms.
        assertFalse(ActivityUtils.isDoubleClick());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageSavedByTheEditorIsReadBackByThePageModel() {
        AppTestSupport.startApp();
        Bitmap page = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLUE);
        CommonUtils.saveImage(page, "shared_folder_page.webp");

        SendFaxTableDoc doc = new SendFaxTableDoc("page", "shared_folder_page.webp", "");
        // The bitmap is decoded at the size it was saved with, so width 40 and the centre pixel
        // (20, 30) can be compared directly.
        Bitmap read = doc.decodeBitmap(40, 60);

        assertEquals(40, read.getWidth());
        assertEquals(Color.BLUE, read.getPixel(20, 30));
    }

    @Test
    public void aFaxStillProcessingBlocksTheNextSendThroughTheTaskCallback() throws Exception {
        AppTestSupport.startApp();
        FaxInfo processing = new FaxInfo();
        processing.status = "processing";
        // The timestamp is the current time written in this pattern and in the Los Angeles zone,
        // so the stored fax is a current one that is still processing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        processing.timestamp = format.format(new Date());
        Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.faxInfoDao.insert(processing)).get();

        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // events::add collects every event the task reports.
        new CheckFaxSendableTask(activity, events::add).execute();
        AppTestSupport.settle();

        // A processing fax is expected to produce exactly one event, "okay_to_send_no".
        assertEquals(List.of("okay_to_send_no"), events);
    }
}
