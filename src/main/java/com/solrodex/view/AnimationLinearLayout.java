/*
 * Makes a LinearLayout act as a pressable control that shrinks about its center on touch and
 * returns to full size on release. onTouchEvent turns each event into either a fill-after shrink
 * on down or a call to release on up, on cancel, or on a move leaving the visible area. release
 * clears the pressed flag, plays the reverse scale, and for an up attaches a
 * LinearLayoutReleaseListener with this layout and whether the finger lifted inside. When
 * animation is off, release instead invokes the stored click listener for an up inside the view.
 */
package com.solrodex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class AnimationLinearLayout extends LinearLayout {

    /**
     * Shrink amount in dp, converted to a scale by getPressedScale.
     */
    private float pressDistance = 10;
    /**
     * Set on down and cleared in release, so one press yields at most one shrink and one release
     * animation.
     */
    private boolean pressed = false;
    /**
     * Never changed in this class, so the custom handling below always runs while the layout is
     * enabled.
     */
    private boolean customTouch = true;
    private final Paint xferPaint;
    private final Paint colorPaint;
    private boolean animated = true;
    /**
     * Not passed to View, so View's own click handling does not call it.
     */
    View.OnClickListener clickListener;



    public AnimationLinearLayout(Context context) {
        super(context);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    public AnimationLinearLayout(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    public AnimationLinearLayout(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Clickability is left unchanged; onTouchEvent does not check it, so the press effect runs
        // even on a layout that is not clickable.
        clickListener = listener;
    }


    private void initPaints() {
        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(0xFFFFFFFF);
    }

    public boolean isEnabled() {
        return super.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }


    public boolean onTouchEvent(MotionEvent event) {
        if (!customTouch || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        boolean isInView = true;

        Rect r = new Rect();
        this.getLocalVisibleRect(r);
        // The visible rect uses the layout's own coordinates, matching getX/getY; an exact hit on
        // the left or top edge counts as outside.
        if (event.getX() < r.right && event.getX() > r.left && event.getY() < r.bottom && event.getY() > r.top)
            isInView = true;
        else
            isInView = false;
        // Unmasked, so pointer events of additional fingers fall into default and release the
        // press.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A second down during a press is ignored.
                if (!pressed) {
                    ScaleAnimation sa = new ScaleAnimation(1, getPressedScale(), 1, getPressedScale(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    sa.setDuration(100);
                    sa.setFillAfter(true);
                    if (animated) {
                        startAnimation(sa);
                    }
                    pressed = true;
                    setPressed(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // releasing the finger may trigger the click
                release(null, isInView, true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the layout releases it for good; re-entering does not press again, so
                // the closing up finds pressed false and does nothing more.
                if (!isInView) {
                    release(null, isInView, false);
                }
                break;
            default:
                release(null, isInView, false);
                break;
        }
        // Consuming each event keeps the gesture's later events coming to this layout rather than
        // its parent.
        return true;

    }

    // scale that shrinks the view by pressDistance dp
    public float getPressedScale() {
        Resources r = getResources();
        // Example: with density 2.0, 10dp is 20px; a 200px-wide layout gets 1 - 20/200 = 0.9.
        float px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pressDistance, r.getDisplayMetrics()));
        return 1 - (px / getWidth());
    }

    // reset size of the view
    private void release(ScaleAnimation sa, boolean isInView, boolean isUp) {
        // Always clears the drawable pressed state, even without a recorded press.
        setPressed(false);
        if (pressed) {
            pressed = false;
            // Has no fill-after, so when it finishes the layout draws at full size; starting it
            // replaces the held shrink.
            ScaleAnimation sa2 = new ScaleAnimation(getPressedScale(), 1, getPressedScale(), 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(100);
            if (isUp) {
                // Attached only for an up; cancels and outward moves animate back without it.
                sa2.setAnimationListener(new LinearLayoutReleaseListener(this, isInView));
            }
            if (animated) {
                startAnimation(sa2);
            } else {
                // fallback for none animated options
                if (isUp && clickListener != null && isInView) {
                    clickListener.onClick(this);
                }
            }
        }
    }

}
