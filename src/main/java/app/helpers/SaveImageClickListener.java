/*
 * Click handler for the AdjustImage screen that builds the final bitmap and saves it. It copies
 * the high-resolution bitmap at full size if that fits under the memory limit, or a scaled version
 * otherwise. It then applies the current filter, followed by a chain built from the screen's
 * filterProgress and filterScale. The result goes, with the fax info and position, to a
 * SaveImageTask. A missing source bitmap is only reported to analytics and nothing is saved.
 */
package app.helpers;

import android.graphics.Bitmap;
import android.view.View;

import app.fax.task.SaveImageTask;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import com.symeno.symeno.views.AdjustImage;

import java.util.ArrayList;

//save adjust image view
    public class SaveImageClickListener implements View.OnClickListener{
    public final AdjustImage image;

    public SaveImageClickListener(AdjustImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Becomes false only when there is no source bitmap.
        boolean valid = true;

        if (image.highResBitmap == null) {
            valid = false;
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(1);
            tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.reportException,
                    "original image not set", 1);
        } else{
            long freeMemory = AppConfig.getFreeMemory();
            // full-size copy only if it stays under 30 MB and the free memory
            long maxMemory = Long.min(31457280L, freeMemory);

            // Example: 4000 x 3000 pixels at 4 bytes each is 48,000,000 bytes, above 31,457,280,
            // so the scaled branch runs however much memory is free.
            if (image.highResBitmap.getByteCount() < maxMemory) {
                // copy gives a new mutable ARGB_8888 bitmap, separate from highResBitmap.
                image.filteredBitmap = image.highResBitmap.copy(Bitmap.Config.ARGB_8888, true);
                String byteCount = "save_full_" + image.filteredBitmap.getByteCount();
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(1);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.saveAdjustImage, byteCount, 1);
            } else {
                // The scaled bitmap is copied the same way, so both branches leave a mutable
                // ARGB_8888 bitmap in filteredBitmap.
                image.filteredBitmap = CommonUtils.scaleBitmap(image.highResBitmap).copy(Bitmap.Config.ARGB_8888, true);
                String byteCount = "save_thumbnail_" + image.filteredBitmap.getByteCount();
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(1);
                tracker.logEvent2(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.saveAdjustImage, byteCount, 1);
            }

            // Chain items run in list order, each taking the previous item's output.
            ArrayList<e.l.a.a.b_2> chain_filter = new ArrayList<>();
            chain_filter.add(new e.l.a.a.c.a_2(image.filterProgress));
            chain_filter.add(new e.l.a.a.c.b_2(image.filterScale));

            // The current filter runs before the chain; if it returns null, the chain is skipped
            // and null goes to the save task.
            image.filteredBitmap = image.currentFilter.a(image.filteredBitmap);

            if (image.filteredBitmap != null) {
                Bitmap result = image.filteredBitmap;
                for (e.l.a.a.b_2 filter : chain_filter) {
                    try {
                        result = filter.a(result);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            result = filter.a(result);
                        } catch (OutOfMemoryError er) {
                            // keep the result of the previous filter
                        }
                    }
                }
                image.filteredBitmap = result;
            }
        }
        if (valid)
            new SaveImageTask(image, image, image.faxInfo, image.filteredBitmap, image.position).execute();
    }
}
