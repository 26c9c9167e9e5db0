package com.solrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner on a see-through window while a request runs. Unlike PromptDialog it does not show
 * itself: the owner calls show and dismiss.
 */
public class LoadingDialog extends Dialog {

    /**
     * cancelable: whether the back key and a touch outside close the dialog.
     */
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        // The back key and outside touches follow the same flag.
        setCanceledOnTouchOutside(cancelable);
    }
}
