package com.solrodex.baseapp.adapter.loadmore;

import com.solrodex.baseapp.adapter.BaseViewHolder;

/**
 * The load-more row of BaseRecyclerAdapter and its state.
 * 加载更多状态：1 默认，2 加载中，3 失败，4 没有更多
 */
public abstract class LoadMoreView {

    /**
     * Starts at 1, the default state.
     */
    private int loadMoreStatus = 1;
    /**
     * While set, the adapter leaves the row out once the reset flag is cleared.
     */
    private boolean loadMoreEndGone = false;

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * There is no range check. Values outside 1 to 4 are kept, and SimpleLoadMoreView then shows
     * nothing.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public boolean isLoadMoreEndGone() {
        return loadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public abstract int getLayoutId();

    /**
     * Shows the part of the row that matches the status.
     */
    public abstract void convert(BaseViewHolder holder);
}
