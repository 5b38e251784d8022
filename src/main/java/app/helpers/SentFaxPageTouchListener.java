/*
 * Touch listener that moves the viewer's pager to the page index fixed at construction, on every
 * touch event.
 */
package app.helpers;

import android.view.MotionEvent;
import android.view.View;

import com.symeno.symeno.views.SentFaxViewer;

public class SentFaxPageTouchListener implements View.OnTouchListener{

    public final SentFaxViewer viewer;
    public final int position;

    public SentFaxPageTouchListener(SentFaxViewer viewer, int position) {
        this.viewer = viewer;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewer.viewPager.setCurrentItem(position);
        // Returning true consumes the event, so the view's other touch and click handling does not
        // see it.
        return true;
    }
}
