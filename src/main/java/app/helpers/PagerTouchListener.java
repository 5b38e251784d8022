/*
 * Touch listener that moves PreviewAndSend's view pager to a fixed page index on any touch event;
 * returning true consumes the event, so the touched view gets no further handling of it.
 */
package app.helpers;

import android.view.MotionEvent;
import android.view.View;

import com.symeno.symeno.views.PreviewAndSend;

public class PagerTouchListener implements View.OnTouchListener {
    public final int index;
    public final PreviewAndSend preview;

    public PagerTouchListener(PreviewAndSend preview, int index) {
        this.preview = preview;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.preview.viewPager.setCurrentItem(index);
        return true;
    }
}
