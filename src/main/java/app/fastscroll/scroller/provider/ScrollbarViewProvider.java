/*
 * Base scrollbar provider that gets its context from the attached scroller and lazily builds one
 * fader for the handle's thumb view.
 */
package app.fastscroll.scroller.provider;

import android.content.Context;

import app.fastscroll.scroller.FastScroller;
import com.hbb20.R;

public abstract class ScrollbarViewProvider {

    public ScrollbarFader fader;

    public FastScroller scroller;

    public ScrollbarViewProvider() {
    }

    public Context getContext() {
        return scroller.getContext();
    }

    /**
     * Always null here, so callers that check for null skip the hide fader.
     */
    public ScrollbarFader getHideAnimation() {
        return null;
    }

    public ScrollbarFader getShowAnimation() {
        // Built on the first call and reused after that. The cast requires this provider to be a
        // HandleViewProvider. The hide runs 1000 ms after its animator starts, pivoting at the
        // thumb's bottom-right corner.
        if (null == fader) {
            ScrollerAnimator showScroller = new ScrollerAnimator(((HandleViewProvider) this).thumbView, R.animator.fastscroll__default_show, R.animator.fastscroll__default_hide, 1f, 1f, 1000);
            fader = new ScrollbarFader(showScroller);
        }
        return fader;
    }
}
