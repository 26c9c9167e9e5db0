/*
 * Adapter where each item gives its own view type through getItemType, and addItemType maps each
 * type to a layout that createDefaultViewHolder then inflates.
 */
package com.solrodex.baseapp.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.solrodex.baseapp.adapter.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemTypeAdapter<T extends MultiItemEntity,K extends BaseViewHolder> extends BaseRecyclerAdapter<T,K>  {


    public MultiItemTypeAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return -255;
    }

    @Override
    protected K createDefaultViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        return createBaseViewHolder(parent, layoutId);
    }

    private SparseArray<Integer> viewTypes;

    // 根据类型查找已注册的布局
    private int getLayoutId(int viewType) {
        return viewTypes.get(viewType);
    }

    /**
     * Register every type before holders are created. Types equal to 273, 546, 819 or 1365 would
     * be taken for header, load-more, footer or empty rows.
     */
    protected void addItemType(int type, int layoutResId) {
        if (viewTypes == null) {
            viewTypes = new SparseArray<>();
        }
        viewTypes.put(type, layoutResId);
    }



}
