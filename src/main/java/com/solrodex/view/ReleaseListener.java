package com.solrodex.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a press of the Animation views: when the release animation ends, the click listener the
 * view held at release gets the click, if the up was inside the view.
 */
abstract class ReleaseListener implements Animation.AnimationListener {

    private final View view;
    private final View.OnClickListener clickListener;
    private final boolean isInView;

    /**
     * All three are fixed at release. A null listener or an up outside the view ends the animation
     * without a click.
     */
    ReleaseListener(View view, View.OnClickListener clickListener, boolean isInView) {
        this.view = view;
        this.clickListener = clickListener;
        this.isInView = isInView;
    }

    /**
     * Only the end of the animation matters; start and repeat do nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // the same rule as the not-animated branch of release()
        if (clickListener != null && isInView) {
            // The click comes after the release animation has played, not at the up event.
            clickListener.onClick(view);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
