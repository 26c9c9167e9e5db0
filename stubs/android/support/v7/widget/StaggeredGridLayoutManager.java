// Stands in for the support library's android.support.v7.widget.StaggeredGridLayoutManager: its
// LayoutParams take the full-span flag; rows are laid out one below the other.
package android.support.v7.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Ignored; the real one spans every column.
         */
        public void setFullSpan(boolean fullSpan) {
        }
    }
}
