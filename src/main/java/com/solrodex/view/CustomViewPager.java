package com.solrodex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that never intercepts touches itself and can turn page animations off through its
 * scroller.
 */
public class CustomViewPager extends ViewPager {
    /**
     * While false, every scroll is started with a duration of 0, so pages change at once.
     */
    private boolean smoothScroll = false;
    /**
     * Last value passed to requestDisallowInterceptTouchEvent, read by dispatchTouchEvent.
     */
    private boolean disallowIntercept = false;
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run after super so the ViewPager field exists to be replaced.
        replaceScroller();
    }
    public CustomViewPager(Context context) {
        super(context);
        replaceScroller();
    }

    /**
     * remembers the last request so dispatchTouchEvent can restore it
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * with more than one pointer and interception disallowed, interception is
     * allowed again while the event is dispatched and disallowed afterwards;
     * exceptions thrown while dispatching are swallowed
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        try {
            if (ev.getPointerCount() > 1 && disallowIntercept) {
                // These calls also update disallowIntercept, ending at true as it was before.
                requestDisallowInterceptTouchEvent(false);
                result = super.dispatchTouchEvent(ev);
                requestDisallowInterceptTouchEvent(true);
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            // A swallowed exception reports the event as not handled.
            result = false;
        }
        return result;
    }


    /**
     * never intercepts touch events of the child views
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * replaces the private mScroller of ViewPager with a ToggleScroller via reflection
     */
    private void replaceScroller() {
        try {
            // Looked up by name; if the field is missing the exception is swallowed and the
            // default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new ToggleScroller(getContext()));
        } catch (Exception e) {
        }
    }


    public class ToggleScroller extends Scroller {
        public ToggleScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        /**
         * Both startScroll overloads are replaced so no path keeps a nonzero duration while
         * smoothScroll is false.
         */
        public void startScroll(int startX, int startY, int dx, int dy) {
            if(smoothScroll){
                super.startScroll(startX, startY, dx, dy);
            }else{
                super.startScroll(startX, startY, dx, dy, 0);
            }
        }
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if(smoothScroll){
                super.startScroll(startX, startY, dx, dy, duration);
            }else{
                super.startScroll(startX, startY, dx, dy,0);
            }
        }
    }

}
