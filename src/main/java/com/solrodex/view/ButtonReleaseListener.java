package com.solrodex.view;

/**
 * Clicks the AnimationButton once its release animation ends.
 */
class ButtonReleaseListener extends ReleaseListener {

    ButtonReleaseListener(AnimationButton view, boolean isInView) {
        // Reads the view's listener now, so a listener set after release gets no click from this
        // press.
        super(view, view.clickListener, isInView);
    }
}
