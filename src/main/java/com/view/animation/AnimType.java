package com.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animations the screens play on a view, e.g. AnimType.SHAKE.getAnimator().animate(etPwd).
 */
public enum AnimType {
    /**
     * Shakes the view from side to side, to point at a field whose input is wrong.
     */
    SHAKE(new ViewAnimator() {
        @Override
        public void animate(View view) {
            ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                    .setDuration(700)
                    .start();
        }
    });

    private final ViewAnimator animator;

    AnimType(ViewAnimator animator) {
        this.animator = animator;
    }

    public ViewAnimator getAnimator() {
        return animator;
    }

    public interface ViewAnimator {
        void animate(View view);
    }
}
