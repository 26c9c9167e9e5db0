package com.solrodex.view;

/**
 * Clicks the AnimationRelativeLayout once its release animation ends.
 */
class RelativeLayoutReleaseListener extends ReleaseListener {

    RelativeLayoutReleaseListener(AnimationRelativeLayout view, boolean isInView) {
        // Captures the view's listener now, so the click goes to the listener present at release.
        super(view, view.clickListener, isInView);
    }
}
