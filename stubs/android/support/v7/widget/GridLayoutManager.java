// Stands in for the support library's android.support.v7.widget.GridLayoutManager: lays the
// holders out in rows of spanCount columns, each taking the spans its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;

import java.util.List;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    void layoutChildren(RecyclerView parent, List<RecyclerView.ViewHolder> holders, int width, int height) {
        int spanWidth = width / spanCount;
        int column = 0;
        int top = 0;
        int rowHeight = 0;
        for (int position = 0; position < holders.size(); position++) {
            // Larger span sizes are clipped here; the support library throws
            // IllegalArgumentException.
            int spans = Math.min(spanSizeLookup.getSpanSize(position), spanCount);
            if (column + spans > spanCount) {
                // the item does not fit in what is left of the row: start a new row
                top += rowHeight;
                column = 0;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight,
                    place(holders.get(position).itemView, column * spanWidth, top, spans * spanWidth, height));
            column += spans;
        }
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
