package com.view.animation;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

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
            // Moves up to 20 px right of its resting place; the interpolator turns this into a
            // swing both ways.
            TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
            // Four cycles over 700 ms, 175 ms each, ending back at 0.
            shake.setInterpolator(new CycleInterpolator(4));
            shake.setDuration(700);
            // The tests spot the shake by this TranslateAnimation.
            view.startAnimation(shake);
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
