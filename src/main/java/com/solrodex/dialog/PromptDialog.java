/*
 * Full-screen prompt dialog with a title, a scrolling message and one or two buttons; it shows
 * itself as soon as it is built. Callers then chain setTitle and setMessage and choose
 * showOneButton or showTwoButtons, which set the labels and the ButtonCallback. Clicks pass a 500
 * ms double-click filter. They then go to the callback with 0 for cancel and 1 for ok, or dismiss
 * the dialog when no callback is set.
 */
package com.solrodex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrodex.R;
import com.solrodex.view.AnimationTextView;

public class PromptDialog extends Dialog implements View.OnClickListener {


    private ButtonCallback callback;
    TextView titleView;
    TextView messageView;
    AnimationTextView okButton;
    AnimationTextView cancelButton;
    View divider;
    Context context;

    public PromptDialog(Context context) {
        super(context);
        this.context = context;
        // Window features are requested before setContentView, as Android requires.
        initWindow();
        setContentView(R.layout.dialog_prompt);

        setCanceledOnTouchOutside(false);//点击外部不关闭对话框
        // Back presses and outside taps cannot close it; only a button or dismiss() can.
        setCancelable(false);//只能通过dismiss()方法去解散
        ButterKnife.bind(this);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 全屏，布局
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Match-parent width and height make the window fill the screen, with padding removed from
        // the decor view above.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.dialog_anim);

        initViews();

        // Shown at construction, so later calls to the setters update a dialog that is already
        // visible.
        show();//创建后自动显示

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMsg);
        okButton = (AnimationTextView) findViewById(R.id.tvOk);
        okButton.setOnClickListener(this);
        cancelButton = (AnimationTextView) findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener(this);
        divider = findViewById(R.id.viewWire);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public PromptDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public PromptDialog setMessage(String msg) {
        messageView.setText(msg);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    /**
     * Only relabels and hides views; the dialog is already showing.
     */
    public void showOneButton(ButtonCallback callback) {
        okButton.setText("知道了");
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        this.callback = callback;
    }

    public void showTwoButtons(String negative, String positive, ButtonCallback callback) {
        okButton.setText(positive);
        cancelButton.setText(negative);
        divider.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvCancel) {
            if (callback != null) {
                // The callback must dismiss the dialog itself if it should close.
                callback.onButtonClick(this, 0);
            } else {
                dismiss();
            }
        } else if (id == R.id.tvOk) {
            if (callback != null) {
                callback.onButtonClick(this, 1);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // A second dismiss, or one after the dialog has closed, does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public interface ButtonCallback {
        void onButtonClick(Dialog dialog, int which);
    }

    //防双击
    private long lastClickTime = 0L;

    /**
     * Accepts a click only if at least 500 ms have passed since the last accepted one; rejected
     * clicks do not move lastClickTime. Clicks at 1000, 1300 and 1600 ms accept the first and
     * third. A zero gap is accepted too, because the check needs 0 < timeD.
     */
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
