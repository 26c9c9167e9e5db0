/*
 * Click handler for data rows that reports the adapter position to the adapter's
 * onItemChildClickListener.
 */
package com.solrodex.baseapp.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final BaseViewHolder holder;

    ItemClickListener(BaseRecyclerAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = this.holder.getAdapterPosition();
        // One is subtracted whenever a header container exists, even one with no views.
        if (adapter.headerLayout != null) {
            pos = this.holder.getAdapterPosition() - 1;
        }
        this.adapter.onItemChildClickListener.onItemChildClick(view, pos);
    }

}
