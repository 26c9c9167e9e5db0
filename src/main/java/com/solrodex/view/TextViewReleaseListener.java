package com.solrodex.view;

/**
 * Clicks the AnimationTextView once its release animation ends.
 */
class TextViewReleaseListener extends ReleaseListener {

    TextViewReleaseListener(AnimationTextView view, boolean isInView) {
        // The listener is read at release; later changes on the view do not redirect this click.
        super(view, view.clickListener, isInView);
    }
}
