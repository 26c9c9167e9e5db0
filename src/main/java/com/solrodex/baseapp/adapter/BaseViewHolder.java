/*
 * Wraps a RecyclerView row and offers chainable setters that find child views by id through a
 * per-holder cache, so repeated binds skip findViewById. Image loading goes to the ImageLoader
 * singleton. setOnChildClickListener ties a BaseRecyclerAdapter.ChildClickListener to this holder.
 */
package com.solrodex.baseapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.image.ImageLoader;
import com.solrodex.image.callback.ImageLoadCallback;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The cache is created on first use. The cast is unchecked, so asking for the wrong view class
     * fails with ClassCastException at the caller's assignment. An id not found yields null, and
     * the setters below then throw NullPointerException.
     */
    public <T extends View> T getView(int viewId) {
        if (views == null) {
            views = new SparseArray<>();
        }

        View view = views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder loadImage(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().load(view, url);
        return this;
    }

    public BaseViewHolder loadImage(int viewId, String url, ImageLoadCallback callBack) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().load(view,  url, callBack);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * false uses GONE, so the view also gives up its layout space.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Writes this holder into the listener, so one listener instance shared by several holders
     * reports whichever holder was set last.
     */
    public BaseViewHolder setOnChildClickListener(int viewId, BaseRecyclerAdapter.ChildClickListener listener) {
        View view = getView(viewId);
        listener.holder = this;
        view.setOnClickListener(listener);
        return this;
    }

}
