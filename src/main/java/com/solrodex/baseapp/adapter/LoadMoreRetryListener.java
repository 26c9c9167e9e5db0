/*
 * Handles taps on the load-more row: in the failed state (3) it sets status 1 and refreshes the
 * row, so the next bind requests the page again.
 */
package com.solrodex.baseapp.adapter;

import android.view.View;

class LoadMoreRetryListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;

    LoadMoreRetryListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 加载失败时点击重试
        if (adapter.loadMoreView.getLoadMoreStatus() == 3) {
            adapter.loadMoreView.setLoadMoreStatus(1);
            adapter.notifyItemChanged(adapter.getHeaderCount() + adapter.data.size()+adapter.getFooterCount());

        }
    }

}
