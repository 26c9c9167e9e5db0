// Stands in for the support library's android.support.v7.widget.RecyclerView (not served by any
// registry here): it creates and binds one holder per adapter position when the adapter or layout
// manager is set or the adapter notifies a change, and lays out the holders it has on every layout
// pass; its adapter notifies observers as the real one does.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds every holder from scratch whenever the adapter, layout manager or data changes, with no
 * view recycling or item animation, unlike the library's RecyclerView.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter gets no onDetachedFromRecyclerView call here, unlike the library,
            // which also calls it when the adapter is replaced.
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        dataChanged = true;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        dataChanged = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the default size from the spec and ignores the children, whereas the library can
        // size a wrap_content list through its layout manager.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null || layoutManager == null) return;
        if (dataChanged) {
            dataChanged = false;
            removeAllViews();
            holders.clear();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
                adapter.bindViewHolder(holder, position);
                // header, footer and empty rows reuse one view, which may still sit in an old parent
                if (holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
                addView(holder.itemView);
                holders.add(holder);
                // Called on each rebuild during layout, not when the view actually attaches to a
                // window as in the library.
                adapter.onViewAttachedToWindow(holder);
            }
        }
        layoutManager.layoutChildren(this, holders, right - left, bottom - top);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return layoutManager == null ? params instanceof LayoutParams : layoutManager.checkLayoutParams(params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return generateLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateLayoutParams(new ViewGroup.LayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return layoutManager == null ? new LayoutParams(params) : layoutManager.generateLayoutParams(params);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return View.NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : observers) o.onItemRangeChanged(position, 1);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : observers) o.onItemRangeRemoved(position, 1);
        }
    }

    /**
     * Each range change falls back to onChanged unless overridden.
     */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The library's default range callbacks do nothing; here each one falls back to
            // onChanged, so any notify call rebuilds every holder.
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            // Same as the layout position here; the library can return NO_POSITION while adapter
            // updates are pending.
            return position;
        }
    }

    /**
     * Lays the children out one row each, full width, top to bottom.
     */
    public abstract static class LayoutManager {

        void layoutChildren(RecyclerView parent, List<ViewHolder> holders, int width, int height) {
            int top = 0;
            for (ViewHolder holder : holders) {
                top += place(holder.itemView, 0, top, width, height);
            }
        }

        /**
         * Measures the child into the given width and lays it out at left, top; returns its height.
         */
        static int place(View child, int left, int top, int width, int parentHeight) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST), 0, lp.height));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            return child.getMeasuredHeight();
        }

        public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
            return params instanceof LayoutParams;
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
            return new LayoutParams(params);
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
