package com.solrodex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The press-to-click image view under the name the screens use.
 */
public class UIImageView extends AnimationImageView {

    /**
     * Each constructor passes straight to AnimationImageView, so inflated layouts get the same
     * attribute handling.
     */
    public UIImageView(Context context) {
        super(context);
    }

    public UIImageView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    public UIImageView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
    }
}
