package com.solrodex.mvplib.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solrodex.mvplib.presenter.BasePresenter;

/**
 * Base screen: onCreate sets the layout, binds the views, makes the presenter and hands it this
 * activity, then calls initTitleBar and initView in that order.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Clicks closer together than this are fast clicks.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    protected Context context;
    /**
     * Held as Object. Only BasePresenter instances get this activity attached.
     */
    private Object presenter;
    /**
     * Time of the last accepted click. It starts one interval back, so the first click is
     * accepted.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind, which looks up its views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = initPresenter();
        // A null presenter, or one that is not a BasePresenter, is simply not attached.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        initTitleBar();
        initView();
    }

    public abstract int getLayoutId();

    public abstract Object initPresenter();

    public Object getPresenter() {
        return presenter;
    }

    protected void initTitleBar() {
    }

    public abstract void initView();

    /**
     * True when this click comes less than 500 ms after the last accepted one. Only accepted
     * clicks move lastClickTime.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000 and 1300 ms: the second is fast. One at 1600 is accepted, 600 ms after
        // the last accepted click. elapsedRealtime ignores wall-clock changes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Opens the screen, which grows out of the clicked view.
     */
    public void openActivity(Class<?> cls, View view) {
        // The animation starts from the view's own bounds. An unmeasured view has zero size there.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        startActivity(new Intent(this, cls), options.toBundle());
    }

    public void closeActivity() {
        finish();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message that stays longer than a toast from showToast.
     */
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
