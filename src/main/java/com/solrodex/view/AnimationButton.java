/*
 * Shrinks a button slightly toward its center while a finger is held on it and grows it back when
 * the touch ends. onTouchEvent handles each event: a down starts a fill-after scale to
 * getPressedScale and sets the pressed flag, while an up, a cancel or a move outside the visible
 * area calls release. release clears the flag and plays the reverse scale; on the up path it also
 * attaches a ButtonReleaseListener, and with animation off it calls the stored click listener
 * itself. The pressed flag ties these steps together, so each press is shrunk once and released
 * once.
 */
package com.solrodex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationButton extends AppCompatButton {

    /**
     * Shrink amount in dp; getPressedScale converts it to pixels and divides by the width.
     */
    private float pressDistance = 10;
    /**
     * Set on the first down and cleared by release; while it is false, release only resets the
     * pressed drawable state, with no animation and no click.
     */
    private boolean pressed = false;
    private final Paint xferPaint;
    private final Paint colorPaint;
    private boolean animated = true;
    /**
     * Not passed on to View, so View's own click handling never calls it; in this class only
     * release's non-animated branch calls it directly.
     */
    View.OnClickListener clickListener;



    public AnimationButton(Context context) {
        super(context);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    public AnimationButton(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    public AnimationButton(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        xferPaint = new Paint();
        colorPaint = new Paint();
        initPaints();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Unlike the image and text variants, this leaves clickability alone; a button that is not
        // clickable hands every touch to AppCompatButton.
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
        // A disabled button returns false and so gets no further events of the gesture.
        if (isEnabled()) {

            boolean isInView = true;

            if (!isClickable()) {
                return super.onTouchEvent(event);
            }

            Rect r = new Rect();
            this.getLocalVisibleRect(r);
            // getLocalVisibleRect gives the visible part of the view in its own coordinates, the
            // same frame as getX/getY; the strict comparisons treat a touch exactly on the left or
            // top edge as outside.
            if (event.getX() < r.right && event.getX() > r.left && event.getY() < r.bottom && event.getY() > r.top)
                isInView = true;
            else
                isInView = false;
            // getAction is not masked, so a second finger's down or up carries pointer-index bits,
            // matches no case and lands in default like a cancel.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A repeated down while already pressed does nothing, so the shrink never
                    // restarts mid-press.
                    if (!pressed) {
                        // Scales toward getPressedScale() about the center; fill-after keeps the shrunken
                        // size until the release animation replaces it.
                        ScaleAnimation sa = new ScaleAnimation(1, getPressedScale(), 1, getPressedScale(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(100);
                        sa.setFillAfter(true);
                        if (animated) {
                            startAnimation(sa);
                        }
                        pressed = true;
                        // Runs whether or not animated is set, so the pressed drawable state still
                        // shows without scaling.
                        setPressed(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // releasing the finger may trigger the click
                    release(null, isInView, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only leaving the view releases it; coming back in does not press again,
                    // because pressed is set only on down, so the later up finds it false and
                    // neither animates nor clicks.
                    if (!isInView) {
                        release(null, isInView, false);
                    }
                    break;
                default:
                    release(null, isInView, false);
                    break;
            }
            // Consuming every event keeps the rest of the gesture, up included, coming to this
            // view.
            return true;
        } else {
            return false;
        }
    }

    // scale that shrinks the view by pressDistance dp
    public float getPressedScale() {
        Resources r = getResources();
        // Example: 10dp at density 2.0 is 20px, and on a 400px-wide view the scale is 1 - 20/400 =
        // 0.95; Math.round snaps to whole pixels first, so density 1.5 gives 15px.
        float px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pressDistance, r.getDisplayMetrics()));
        return 1 - (px / getWidth());
    }

    // reset size of the view
    private void release(ScaleAnimation sa, boolean isInView, boolean isUp) {
        // Cleared unconditionally, so the drawable state resets even when no shrink was applied.
        setPressed(false);
        if (pressed) {
            pressed = false;
            // Reverses the shrink without fill-after, so the view ends at full size; starting it
            // replaces the held shrink animation.
            ScaleAnimation sa2 = new ScaleAnimation(getPressedScale(), 1, getPressedScale(), 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(100);
            if (isUp) {
                // Only the up path attaches a listener, given this view and whether the finger
                // lifted inside; moves and cancels animate back with none.
                sa2.setAnimationListener(new ButtonReleaseListener(this,isInView));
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
