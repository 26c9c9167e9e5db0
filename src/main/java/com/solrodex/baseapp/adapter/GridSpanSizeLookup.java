/*
 * Span sizes for a GridLayoutManager: header, footer, empty and load-more rows take the full span
 * count, so 3 columns gives 3. Data rows take 1, or the adapter's spanSizeLookup with the data
 * index.
 */
package com.solrodex.baseapp.adapter;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    final BaseRecyclerAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(BaseRecyclerAdapter adapter, GridLayoutManager gridManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = gridManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Calling getItemViewType can also start a load through checkLoadMore.
        int viewType = adapter.getItemViewType(position);
        if (adapter.spanSizeLookup == null) {
            return (viewType == 1365
                    || viewType == 273
                    || viewType == 819
                    || viewType == 546) ? layoutManager.getSpanCount()
                    : 1;
        } else {

            return (viewType == 1365
                    || viewType == 273
                    || viewType == 819
                    || viewType == 546) ? layoutManager.getSpanCount()
                    : adapter.spanSizeLookup.getSpanSize(layoutManager,position - adapter.getHeaderCount());
        }
    }
}
