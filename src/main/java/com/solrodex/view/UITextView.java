package com.solrodex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The press-to-click text view under the name the screens use.
 */
public class UITextView extends AnimationTextView {

    /**
     * Each constructor passes straight to AnimationTextView, so layouts naming this class behave
     * the same.
     */
    public UITextView(Context context) {
        super(context);
    }

    public UITextView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    public UITextView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
    }
}
