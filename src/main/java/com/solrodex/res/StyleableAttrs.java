/*
 * Re-exports from the generated R class the DrawableTextView attribute array and twelve indexes
 * into it, one drawable, width and height entry for each of the four sides. Callers can then reach
 * these attribute positions through one holder in this package.
 */
package com.solrodex.res;

import com.solrodex.R;

/**
 * The styleable of DrawableTextView, from the declare-styleable in res/values/attrs.xml.
 */
public final class StyleableAttrs {

    /**
     * The attribute array; each int constant below is a position inside it, so the two must come
     * from the same styleable.
     */
    public static final int[] DrawableTextView = R.styleable.DrawableTextView;
    public static final int DrawableTextView_leftDrawable = R.styleable.DrawableTextView_leftDrawable;
    public static final int DrawableTextView_topDrawable = R.styleable.DrawableTextView_topDrawable;
    public static final int DrawableTextView_rightDrawable = R.styleable.DrawableTextView_rightDrawable;
    public static final int DrawableTextView_bottomDrawable = R.styleable.DrawableTextView_bottomDrawable;
    public static final int DrawableTextView_leftDrawableWidth = R.styleable.DrawableTextView_leftDrawableWidth;
    public static final int DrawableTextView_topDrawableWidth = R.styleable.DrawableTextView_topDrawableWidth;
    public static final int DrawableTextView_rightDrawableWidth = R.styleable.DrawableTextView_rightDrawableWidth;
    public static final int DrawableTextView_bottomDrawableWidth = R.styleable.DrawableTextView_bottomDrawableWidth;
    public static final int DrawableTextView_leftDrawableHeight = R.styleable.DrawableTextView_leftDrawableHeight;
    public static final int DrawableTextView_topDrawableHeight = R.styleable.DrawableTextView_topDrawableHeight;
    public static final int DrawableTextView_rightDrawableHeight = R.styleable.DrawableTextView_rightDrawableHeight;
    public static final int DrawableTextView_bottomDrawableHeight = R.styleable.DrawableTextView_bottomDrawableHeight;

    /**
     * Private and empty, so the holder is only used through its static constants.
     */
    private StyleableAttrs() {
    }
}
