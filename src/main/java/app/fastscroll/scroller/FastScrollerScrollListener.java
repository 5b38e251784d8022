package app.fastscroll.scroller;

import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.scroller.provider.ScrollbarViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll listener for the {@link RecyclerView} that positions the scrollbar based on the size and scrolling distance
 */
public class FastScrollerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Receives the same fraction that is passed to scroller.setScrollerPosition on each update.
     */
    public interface PositionListener {
        void onPositionChanged(float position);
    }

    public final FastScroller scroller;
    /**
     * Listeners are called in insertion order on every position update.
     */
    public List<PositionListener> positionListeners = new ArrayList<>();

    public int lastState = RecyclerView.SCROLL_STATE_IDLE;

    public FastScrollerScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != RecyclerView.SCROLL_STATE_IDLE) {
            ScrollbarViewProvider viewProvider = scroller.getViewProvider();
            // Only makes sure the faders exist; no animation runs on state changes
            viewProvider.getHideAnimation();
            viewProvider.getShowAnimation();
        } else if (newState != RecyclerView.SCROLL_STATE_IDLE && lastState == RecyclerView.SCROLL_STATE_IDLE) {
            ScrollbarViewProvider viewProvider = scroller.getViewProvider();
            viewProvider.getHideAnimation();
            viewProvider.getShowAnimation();
        }

        // Updated after the comparisons, so transitions are checked against the previous state.
        lastState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean shouldScroll = scroller.e != null && !scroller.m
                && scroller.c_4.getChildCount() > 0;

        if (shouldScroll) {
            updatePositions(recyclerView);
        }
    }

    public void updatePositions(RecyclerView recyclerView) {
        int verticalScrollPosition;
        int contentHeight;
        int scrollerHeight;

        // Offset, extent and range are read along the axis chosen by scroller.c(). Despite the
        // names, contentHeight holds the extent and scrollerHeight holds the range.
        if (scroller.c()) {
            verticalScrollPosition = recyclerView.computeVerticalScrollOffset();
            contentHeight = recyclerView.computeVerticalScrollExtent();
            scrollerHeight = recyclerView.computeVerticalScrollRange();
        } else {
            verticalScrollPosition = recyclerView.computeHorizontalScrollOffset();
            contentHeight = recyclerView.computeHorizontalScrollExtent();
            scrollerHeight = recyclerView.computeHorizontalScrollRange();
        }

        // Example: offset 500, range 3000, extent 1000 gives 500/2000 = 0.25. If the content fits
        // (range equals extent), float division by zero gives NaN or Infinity instead of throwing.
        // The position is then 0.
        float newPosition = (float) verticalScrollPosition / (scrollerHeight - contentHeight);
        if (scrollerHeight == contentHeight) {
            newPosition = 0;
        }
        scroller.setScrollerPosition(newPosition);

        for (PositionListener positionListener : positionListeners) {
            positionListener.onPositionChanged(newPosition);
        }
    }
}
