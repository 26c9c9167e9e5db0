/*
 * Maps the LoadMoreView status onto the hints in view_load_more, showing at most one. Status 1
 * hides all three.
 */
package com.solrodex.baseapp.adapter.loadmore;

import com.solrodex.R;
import com.solrodex.baseapp.adapter.BaseViewHolder;

/**
 * 加载中、加载失败（点击重试）和没有更多三种提示，按状态显示其中一种；默认状态都不显示。
 */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        int status = getLoadMoreStatus();
        // All three hints are set on every call, whether shown or hidden.
        holder.setVisible(R.id.load_more_loading, status == 2);
        holder.setVisible(R.id.load_more_fail, status == 3);
        holder.setVisible(R.id.load_more_end, status == 4);
    }
}
