package com.solrodex.view;

/**
 * Clicks the AnimationLinearLayout once its release animation ends.
 */
class LinearLayoutReleaseListener extends ReleaseListener {

    LinearLayoutReleaseListener(AnimationLinearLayout view, boolean isInView) {
        // Takes the listener the view holds at release, not the one it holds when the animation
        // ends.
        super(view, view.clickListener, isInView);
    }
}
