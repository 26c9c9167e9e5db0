/*
 * Inflates a title bar layout into itself, keeps its title text view and forwards clicks on the
 * back view to a listener. Callers either set the title and listener separately, or call init to
 * show a title and finish the given activity on back.
 */
package com.galratec.readword.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratec.readword.R;
import com.galratec.readword.ui.login.HeadBar2Activity;

/**
 * Title bar: a back key on the left and the screen's title in the middle.
 */
public class HeadBar extends RelativeLayout {
    private TextView tvTitle;
    /**
     * Null until a listener is set; while it is null, back clicks do nothing.
     */
    private HeadBar2Activity.HeadBarBackListener backListener;

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views to the bar, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.head_bar, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.tvBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackListener(HeadBar2Activity.HeadBarBackListener listener) {
        backListener = listener;
    }

    /**
     * Sets the title; the back key closes the activity.
     */
    public void init(final Activity activity, String title) {
        setTitle(title);
        // Only the back key is wired here, so both message-button callbacks are empty.
        setBackListener(new HeadBar2Activity.HeadBarBackListener() {
            @Override
            public void onBack() {
                activity.finish();
            }

            @Override
            public void onMegBtnBarListen() {

            }

            @Override
            public void onMegBtnBarListen1() {

            }
        });
    }
}
