package com.solrodex.dialog;

import android.app.Dialog;
import android.content.Context;

import com.solrodex.R;

/**
 * A PromptDialog with OK and cancel buttons. Like PromptDialog it shows itself when built; either
 * button closes it and then tells the listener.
 */
public class MessageDialog extends PromptDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public void setOnDialogBtnListener(final OnDialogBtnListener listener) {
        // The cancel label goes first and OK second. Only which == 1 counts as OK.
        showTwoButtons(getContext().getString(R.string.prompt_cancel), getContext().getString(R.string.prompt_ok), new ButtonCallback() {
            @Override
            public void onButtonClick(Dialog dialog, int which) {
                // The dialog is closed before the listener runs. A null listener throws on click.
                dialog.dismiss();
                if (which == 1) {
                    listener.onOk();
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public interface OnDialogBtnListener {
        void onOk();

        void onCancel();
    }
}
