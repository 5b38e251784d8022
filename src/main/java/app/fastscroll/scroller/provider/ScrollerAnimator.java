/*
 * Inflates a show and a hide animator set for one view and sets its pivot from ratios of the
 * view's measured size. The view is made invisible when a hide finishes without being cancelled.
 */
package app.fastscroll.scroller.provider;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class ScrollerAnimator {

    public final View target;
    public float pivotXRatio, pivotYRatio;

    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;


    public ScrollerAnimator(View target, int showAnimatorRes, int hideAnimatorRes, float pivotXRatio, float pivotYRatio, int autoHideTime) {
        this.target = target;
        this.pivotXRatio = pivotXRatio;
        this.pivotYRatio = pivotYRatio;

        this.hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(
                target.getContext(),
                hideAnimatorRes);
        // The hide begins only after autoHideTime milliseconds, which gives a new touch time to
        // cancel it.
        this.hideAnimator.setStartDelay(autoHideTime);
        this.hideAnimator.setTarget(target);

        this.showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(
                target.getContext(),
                showAnimatorRes);
        this.showAnimator.setTarget(target);
        this.hideAnimator.addListener(new AnimatorListenerAdapter() {

            // Android calls onAnimationEnd after onAnimationCancel, so this flag tells a finished
            // hide apart from a cancelled one.
            public boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (!cancelled) {
                    target.setVisibility(View.INVISIBLE);
                }
                // Reset after every end so the next run of the same animator starts uncancelled.
                cancelled = false;
            }


        });


        this.updatePivot();
    }

    public void updatePivot() {
        // Uses the measured size, so before measurement the pivot is 0. Example: ratios 1 and 1 on
        // a 20 by 80 view put the pivot at (20, 80).
        this.target.setPivotX(this.pivotXRatio * this.target.getMeasuredWidth());
        this.target.setPivotY(this.pivotYRatio * this.target.getMeasuredHeight());
    }

}
