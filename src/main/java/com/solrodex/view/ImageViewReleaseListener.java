package com.solrodex.view;

/**
 * Clicks the AnimationImageView once its release animation ends.
 */
class ImageViewReleaseListener extends ReleaseListener {

    ImageViewReleaseListener(AnimationImageView view, boolean isInView) {
        // The listener is taken at release; a later change on the view does not reach this click.
        super(view, view.clickListener, isInView);
    }
}
