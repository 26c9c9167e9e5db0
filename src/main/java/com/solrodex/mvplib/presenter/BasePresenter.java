package com.solrodex.mvplib.presenter;

/**
 * A presenter gets its view, the activity, from BaseActivity.onCreate before initView runs.
 */
public abstract class BasePresenter<V> {
    /**
     * Null until attachView runs.
     */
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }
}
