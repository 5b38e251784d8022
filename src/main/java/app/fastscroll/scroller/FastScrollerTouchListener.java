/*
 * Turns drags on the scroll handle into scroller positions. A down or move event maps the finger's
 * window coordinate to a fraction of the free track length and passes it to setScrollerPosition
 * and FastScroller.a. An up event restarts the delayed hide animations. The listener reads and
 * writes the scroller's fields m, n, o and e, setting m true on down or move and false on up.
 */
package app.fastscroll.scroller;

import android.view.MotionEvent;
import android.view.View;

import app.fastscroll.scroller.provider.ScrollbarViewProvider;
import app.fastscroll.scroller.provider.ScrollerAnimator;

/**
 * Touch listener for the {@link FastScroller} handle that updates the scroller position while dragging.
 */
public class FastScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public FastScrollerTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Called on every event, before the action is checked, so parent views cannot take over
        // the gesture partway through a drag.
        scroller.requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float newPosition;

            // Only the first touch shows the faders. Each show cancels a pending hide and fades
            // the view back in if it is invisible.
            if (scroller.o != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                ScrollbarViewProvider viewProvider = scroller.n;
                if (viewProvider.getHideAnimation() != null) {
                    viewProvider.getHideAnimation().show();
                }
                if (viewProvider.getShowAnimation() != null) {
                    viewProvider.getShowAnimation().show();
                }
            }

            scroller.m = true;

            if (scroller.c()) {
                float rawY = event.getRawY();
                // getLocationInWindow overwrites both array slots with the parent's window
                // position, so the seeded values are replaced. Example: rawY 600, parent top 100,
                // scroller height 1100 and handle height 100 give (600 - 100) / 1000 = 0.5.
                int[] viewPosition = new int[]{0, (int) scroller.e.getY()};
                ((View) scroller.e.getParent()).getLocationInWindow(viewPosition);
                float minY = viewPosition[1];
                newPosition = (rawY - minY) / (scroller.getHeight() - scroller.e.getHeight());
            } else {
                float rawX = event.getRawX();
                int[] viewPosition = new int[]{(int) scroller.e.getX(), 0};
                ((View) scroller.e.getParent()).getLocationInWindow(viewPosition);
                float minX = viewPosition[0];
                newPosition = (rawX - minX) / (scroller.getWidth() - scroller.e.getWidth());
            }

            scroller.setScrollerPosition(newPosition);
            FastScroller.a(scroller, newPosition);

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            scroller.m = false;
            if (scroller.o != null) {
                ScrollbarViewProvider viewProvider = scroller.n;
                // Starts the delayed hide animation once the drag ends
                if (viewProvider.getHideAnimation() != null) {
                    ScrollerAnimator animator = viewProvider.getHideAnimation().animator;
                    animator.updatePivot();
                    animator.hideAnimator.start();
                }
                if (viewProvider.getShowAnimation() != null) {
                    ScrollerAnimator animator = viewProvider.getShowAnimation().animator;
                    animator.updatePivot();
                    animator.hideAnimator.start();
                }
            }

            return true;
        }

        // Other actions, such as a cancel, are not consumed and leave m unchanged.
        return false;
    }
}
