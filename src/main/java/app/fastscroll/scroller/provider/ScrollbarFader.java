/*
 * Wraps a ScrollerAnimator to bring its target back. show cancels any pending hide. Only if the
 * target is invisible does it make the target visible, refresh the pivot and play the show
 * animation.
 */
package app.fastscroll.scroller.provider;

import android.view.View;

public class ScrollbarFader {

    public final ScrollerAnimator animator;

    public ScrollbarFader(ScrollerAnimator animator) {
        this.animator = animator;
    }

    public void show() {
        animator.hideAnimator.cancel();

        if (animator.target.getVisibility() == View.INVISIBLE) {
            animator.target.setVisibility(View.VISIBLE);
            animator.updatePivot();
            animator.showAnimator.start();
        }
    }

}
