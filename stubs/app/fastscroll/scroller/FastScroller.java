// Stand-in for the futuremind fast scroller as app.fastscroll's copies of its listeners use it: they
// read its internal state and give it the app's own ScrollbarViewProvider. The served FastScroller
// (bundled in the country code picker) keeps that state private, so this one lives beside the copies.
// It is a bar beside a RecyclerView whose handle follows the list and, when dragged, scrolls it.
package app.fastscroll.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.scroller.provider.ScrollbarViewProvider;

public class FastScroller extends LinearLayout {
    /** The list it scrolls. */
    public RecyclerView c_4;
    /** The handle. */
    public View e;
    /** Whether the user is dragging the handle. */
    public boolean m;
    public ScrollbarViewProvider n;
    public SectionTitleProvider o;

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** isVertical */
    public boolean c() {
        return getOrientation() == VERTICAL;
    }

    public ScrollbarViewProvider getViewProvider() {
        return n;
    }

    /** Moves the handle to the position, a fraction (0 to 1) of the bar. */
    public void setScrollerPosition(float relativePos) {
        if (e == null) {
            return;
        }
        if (c()) {
            e.setY(within(0, getHeight() - e.getHeight(), relativePos * (getHeight() - e.getHeight())));
        } else {
            e.setX(within(0, getWidth() - e.getWidth(), relativePos * (getWidth() - e.getWidth())));
        }
    }

    /** setRecyclerViewPosition: scrolls the list to the item at the position, a fraction (0 to 1). */
    public static void a(FastScroller scroller, float relativePos) {
        RecyclerView recyclerView = scroller.c_4;
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        recyclerView.scrollToPosition((int) within(0, itemCount - 1, (int) (relativePos * itemCount)));
    }

    static float within(float min, float max, float value) {
        return Math.min(Math.max(min, value), max);
    }
}
