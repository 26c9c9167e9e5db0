/*
 * Generic RecyclerView adapter with rows in a fixed order: one optional header row, the data
 * items, one optional footer row and an optional load-more row. When the list is empty, an
 * empty-view row shows instead. All position arithmetic follows that order, so the load-more row
 * sits at header count + data size + footer count. Outside empty mode, getItemViewType calls
 * checkLoadMore, which fires OnLoadMoreListener near the end. Callers answer through
 * loadMoreComplete, loadMoreEnd or loadMoreFail, which clear the trigger flag and refresh that
 * row. Headers and footers each live in one LinearLayout container, so each takes a single adapter
 * position.
 */
package com.solrodex.baseapp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrodex.R;
import com.solrodex.baseapp.adapter.loadmore.LoadMoreView;
import com.solrodex.baseapp.adapter.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持header、footer、空布局和加载更多的RecyclerView适配器。
 * 视图类型：273 header，546 加载更多，819 footer，1365 空布局。
 * @see #layoutResId
 * @see #data
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Item layout inflated by createDefaultViewHolder; it stays 0 when the constructor gets 0.
     */
    protected int layoutResId;

    /**
     * Taken from the parent in onCreateViewHolder, together with the inflater below.
     */
    protected Context context;
    /**
     * inflateItemView depends on this, so inflating works only after the first holder has been
     * created.
     */
    protected LayoutInflater layoutInflater;
    /**
     * Never null after the constructor or setNewData, which replace null with a new empty list.
     * The caller's list is stored as is, so outside changes to it appear without any notification.
     */
    protected List<T> data;
    /**
     * hasData and isDataEmpty are always opposite. Only updateDataState sets them, from the
     * constructor, setNewData and addData.
     */
    private boolean hasData = false;


    private OnLoadMoreListener loadMoreListener;
    /**
     * Set by setOnLoadMoreListener and setNewData and cleared by loadMoreComplete; while it is
     * set, shouldShowLoadMore ignores isLoadMoreEndGone.
     */
    private boolean loadMoreReset = false;
    private boolean loadMoreEnabled = false;
    /**
     * Keeps onLoadMore from firing twice for one page; loadMoreComplete, loadMoreEnd and
     * loadMoreFail clear it.
     */
    private boolean loadMoreTriggered = false;
    // 加载更多状态：1 默认，2 加载中，3 失败，4 没有更多
    LoadMoreView loadMoreView = new SimpleLoadMoreView();

    private boolean isDataEmpty = false;
    private boolean emptyEnabled = true;
    /**
     * FrameLayout built by the first setEmptyView call; later calls only swap its single child.
     */
    private FrameLayout emptyLayout;

    /**
     * Starts at 1; getNextPage gives callers the page to request next.
     */
    int nextPage = 1;

    /**
     * Container for every header view; it counts as one adapter position once it has a child.
     */
    LinearLayout headerLayout;

    private boolean animationEnabled = true;
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    protected int lastPosition = -1;
    private boolean animateFirstOnly = true;
    private OnItemClickListener onItemClickListener;
    private boolean headerFullSpan;
    private boolean footerFullSpan;
    /**
     * How many positions from the end checkLoadMore starts loading.
     */
    private int preLoadNumber = 1;

    /**
     * Fills in hasData and isDataEmpty from the list straight away, so counts are right before any
     * notification.
     */
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;

        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
        updateDataState();
    }

    public BaseRecyclerAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * Registering a listener turns load more on and resets its state, but the row still appears
     * only once the data is non-empty.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreReset = true;
        loadMoreEnabled = true;
        loadMoreTriggered = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    protected OnItemChildClickListener onItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /**
     * Returns 1 or 0 so it can be added straight into getItemCount. All four conditions must hold:
     * listener set, enabled, a reset pending or the end view not gone, and data present.
     */
    private int shouldShowLoadMore() {
        return loadMoreListener != null
                && loadMoreEnabled
                && (loadMoreReset || !loadMoreView.isLoadMoreEndGone())
                && hasData ? 1 : 0;
    }

    /**
     * RecyclerView.Adapter原生没有提供动画效果，这里在绑定item时为新出现的位置播放动画。
     *
     * @param holder
     * @param position
     * @param animId   anim_bottom_in
     */
    protected void addAnimation(RecyclerView.ViewHolder holder, int position, int
            animId) {
        // Only positions beyond the furthest one animated play the animation, so scrolling back up
        // does not replay it.
        if (position > lastPosition) {
            //run anim
            Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), animId);
            holder.itemView.startAnimation(anim);
            lastPosition = position;
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    /**
     * Both branches clear the trigger and reset flags. From then on the row stays counted only
     * while the load-more view does not report its end as gone. false sets status 4. Nothing
     * happens while the row is hidden, for instance before any listener is set.
     */
    public void loadMoreComplete(boolean hasMore) {
        if (shouldShowLoadMore() == 0) return;
        loadMoreTriggered = false;
        loadMoreReset = false;
        if (hasMore) {
            // Status back to 1, as in loadMoreEnd, so the next bind near the end asks for the next page.
            loadMoreView.setLoadMoreStatus(1);
            // Header count + data size + footer count is the load-more row; with 1 header, 5 items
            // and 1 footer that is 7.
            notifyItemChanged(getHeaderCount() + data.size()+getFooterCount());
        } else {
            loadMoreView.setLoadMoreStatus(4);
            notifyItemChanged(getHeaderCount() + data.size()+getFooterCount());
        }
    }

    /**
     * Readies the row for the next page without touching loadMoreReset; setPagedData calls it
     * after a full page.
     */
    public void loadMoreEnd() {
        if (shouldShowLoadMore() == 0) return;
        loadMoreTriggered = false;
        loadMoreView.setLoadMoreStatus(1);
        notifyItemChanged(getHeaderCount() + data.size()+getFooterCount());
    }

    /**
     * Status 3 shows the failure state; a tap on the row then goes to LoadMoreRetryListener, which
     * sets status 1 again.
     */
    public void loadMoreFail() {
        if (shouldShowLoadMore() == 0) return;
        loadMoreTriggered = false;
        loadMoreView.setLoadMoreStatus(3);
        notifyItemChanged(getHeaderCount() + data.size()+getFooterCount());
    }

    /**
     * Compares the row's presence before and after the change and sends a single insert or remove
     * for the load-more position. A newly shown row starts at status 1.
     */
    public void setLoadMoreEnable(boolean enable) {
        int hadLoadMore = shouldShowLoadMore();
        loadMoreEnabled = enable;
        int willLoadMore = shouldShowLoadMore();

        if (hadLoadMore == 1) {
            if (willLoadMore == 0) notifyItemRemoved(getHeaderCount() + data.size()+getFooterCount());
        } else {
            if (willLoadMore == 1) {
                loadMoreView.setLoadMoreStatus(1);
                notifyItemInserted(getHeaderCount() + data.size()+getFooterCount());
            }
        }
    }


    /**
     * Replaces the list and, when a listener exists, reopens load more at status 1 before a full
     * refresh.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        updateDataState();
        if (loadMoreListener != null) {
            loadMoreReset = true;
            loadMoreEnabled = true;
            loadMoreTriggered = false;
            loadMoreView.setLoadMoreStatus(1);
        }
        notifyDataSetChanged();
    }

    public void setPagedData(List<T> data, int firstPage, int page, int offsetPage, int pageSize, RecyclerView recyclerView) {
        // A page equal to firstPage is treated as the first page and replaces the data; any other
        // page appends. clear() empties the list currently held, which may be one the caller
        // passed in. data must not be null here.
        if (page == firstPage) {
            this.data.clear();
            setNewData(data);
        } else {
            this.addData(data);
        }
        // Fewer than pageSize items marks the last page. Otherwise load more is left ready for
        // the next page.
        if (data.size() < pageSize) {
            // Both calls do nothing while the load-more row is hidden, for example after an empty
            // first page.
            loadMoreComplete(false);
        } else {
            loadMoreEnd();
        }
        // Page 1 with offsetPage 1 gives nextPage 2.
        nextPage = page + offsetPage;
        // Attaches this adapter on a load only if the view has no adapter yet.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
    }
    public int getNextPage() {
        return nextPage;
    }
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * data must not be null. updateDataState runs before the position check, so the empty-view and
     * load-more counts already reflect the new items.
     */
    public void addData(List<T> data) {
        this.data.addAll(data);
        updateDataState();
        // Example: 10 items plus 5 new ones with one header row gives 15 - 5 + 1 = 11 as the first
        // new position. The first items replace the empty view and bring the load-more row, so
        // then the whole list changes.
        int newPosition = this.data.size() - data.size() + getHeaderCount();
        if (newPosition == getHeaderCount()) notifyDataSetChanged();
        else notifyItemRangeInserted(newPosition, data.size());
    }

    private void updateDataState() {
        if (data != null && data.size() != 0) {
            isDataEmpty = false;
            hasData = true;
        } else {
            isDataEmpty = true;
            hasData = false;
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A container that was created but holds no views counts as 0.
     */
    public int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }
    public int getFooterCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }
    /**
     * The empty row shows only when an empty layout with a child exists, it is enabled and the
     * data list is empty.
     */
    public int getEmptyViewCount() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 || !emptyEnabled || !isDataEmpty ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With the empty view showing, only the empty row plus a full-span header and footer are
        // counted; data, other headers and footers, and load-more are not. A full-span header and
        // footer give 3. Otherwise 1 header, 5 items, 1 footer and a visible load-more row give 8.
        int count = 1;
        if (getEmptyViewCount() == 1) {
            if (headerFullSpan && getHeaderCount() != 0) {
                count = 2;
            }
            if (footerFullSpan && getFooterCount() != 0) {
                count++;
            }
        } else {
            count = getHeaderCount() + data.size() + getFooterCount() + shouldShowLoadMore();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty-mode order is [header], empty, [footer]; without a full-span header, position 1 is
        // the footer.
        if (getEmptyViewCount() == 1) {
            boolean header = headerFullSpan && getHeaderCount() != 0;
            switch (position) {
                case 0:
                    if (header) {
                        return 273;
                    } else {
                        return 1365;
                    }
                case 1:
                    if (header) {
                        return 1365;
                    } else {
                        return 819;
                    }
                case 2:
                    return 819;
                default:
                    return 1365;
            }
        }
        // Runs before the type is resolved, so just asking for a type near the end can start a
        // load; GridSpanSizeLookup also calls this method.
        checkLoadMore(position);
        int numHeaders = getHeaderCount();
        if (position < numHeaders) {
            return 273;
        } else {
            // In the 8-row example, position 0 is the header and 1 to 5 are items with data index
            // 0 to 4. Position 6 is the footer and 7 the load-more row, since adjPosition counts
            // past the data.
            position -= numHeaders;
            int adjPosition = position - data.size();
            if (adjPosition < 0) {
                return getDefItemViewType(position);
            } else {
                if (adjPosition < getFooterCount()) {
                    return 819;
                } else {
                    return 546;
                }
            }
        }

    }

    /**
     * Type of a data row, given its data index; RecyclerView.Adapter's default is 0, and
     * subclasses override it for several item layouts.
     */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        layoutInflater = LayoutInflater.from(context);
        K holder;
        switch (viewType) {
            case 273: // header
                // Header, footer and empty rows wrap the same container view each time rather than
                // inflating a new one.
                holder = wrapViewHolder(headerLayout);
                onHeaderViewAttached(holder);
                break;
            case 546: // 加载更多
                holder = createLoadMoreViewHolder(parent);
                break;
            case 819: // footer
                holder = wrapViewHolder(footerLayout);
                onFooterViewAttached(holder);
                break;
            case 1365: // 空布局
                holder = wrapViewHolder(emptyLayout);
                onEmptyViewAttached(holder);
                break;
            default:
                holder = createDefaultViewHolder(parent, viewType);
                // The listener is attached only at creation, so an OnItemChildClickListener set
                // later does not reach holders already created.
                bindItemClickListener(holder);
                break;
        }
        return holder;
    }

    public void onHeaderViewAttached(BaseViewHolder holder) {
    }

    public void onEmptyViewAttached(BaseViewHolder holder) {

    }

    public void onFooterViewAttached(BaseViewHolder holder) {

    }


    private K createLoadMoreViewHolder(ViewGroup parent) {
        K holder = wrapViewHolder(inflateItemView(loadMoreView.getLayoutId(), parent));
        // A tap on the load-more row retries only when its status is 3.
        holder.itemView.setOnClickListener(new LoadMoreRetryListener(this));
        return holder;
    }

    /**
     * Attaches ItemClickListener, which reports to onItemChildClickListener, only when that
     * listener is non-null.
     */
    protected void bindItemClickListener(final BaseViewHolder holder) {
        if (null != onItemChildClickListener) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == 1365
                || type == 273
                || type == 819
                || type == 546) {
            // Header, footer, empty and load-more rows span every column of a
            // StaggeredGridLayoutManager.
            setFullSpan(holder);
        }
    }


    /**
     * Layout params of other layout managers are left unchanged.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridSpanSizeLookup(this,gridManager));
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        // The animation runs for every row type, header and footer included.
        if (animationEnabled) addAnimation(holder, position, R.anim.anim_bottom_in);
        switch (viewType) {
            case 0:
                // The data index comes from the holder's layout position minus the header row, not
                // from the position argument.
                convert(holder, data.get(holder.getLayoutPosition() - getHeaderCount()));
                break;
            case 273:
            case 819:
            case 1365:
                break;
            case 546:
                // The load-more view draws itself from its current status.
                loadMoreView.convert(holder);
                break;
            default:
                convert(holder, data.get(holder.getLayoutPosition() - getHeaderCount()));
                break;
        }

    }

    /**
     * bind item
     * @param helper
     * @param item
     */
    protected abstract void convert(K helper, T item);

    /**
     * Single-layout default; MultiItemTypeAdapter overrides it to pick a layout per type.
     */
    protected K createDefaultViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return wrapViewHolder(inflateItemView(layoutResId, parent));
    }

    /**
     * Unchecked cast: a subclass whose K is a narrower holder class must override this, or a
     * ClassCastException follows where it uses the holder as K.
     */
    protected K wrapViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }


    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    /**
     * The first call fixes the container and its orientation; later orientation arguments are
     * ignored. An index at or past the child count, such as 5 with 2 headers, becomes -1 and
     * appends.
     */
    public void addHeaderView(View header, int index, int orientation) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
            }
        }
        final int childCount = headerLayout.getChildCount();
        if (index >= childCount) {
            index = -1;
        }
        headerLayout.addView(header, index);
        // Only the first header adds an adapter row; later ones grow the existing row without a
        // notification.
        if (headerLayout.getChildCount() == 1) {
            int position = getHeaderInsertPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
    }

    private LinearLayout footerLayout;

    public void addFooterView(View footer) {
        addFooterView(footer, -1, LinearLayout.VERTICAL);
    }

    /**
     * Follows addHeaderView: the first call fixes the container and orientation, an out-of-range
     * index appends, and only the first footer notifies an insertion.
     */
    public void addFooterView(View footer, int index, int orientation) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                footerLayout.setOrientation(LinearLayout.HORIZONTAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
            }
        }
        final int childCount = footerLayout.getChildCount();
        if (index >= childCount) {
            index = -1;
        }
        footerLayout.addView(footer, index);
        if (footerLayout.getChildCount() == 1) {
            int position = getFooterInsertPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
    }

    /**
     * -1 means no row appears: while the empty view shows, a header counts only when
     * headerFullSpan is set.
     */
    private int getHeaderInsertPosition() {
        if (getEmptyViewCount()==1) {
            if (!headerFullSpan) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * In empty mode the footer follows the empty row, at position 1, or 2 after a full-span
     * header, and -1 unless footerFullSpan. Otherwise it follows the data: 1 header and 5 items
     * give 6.
     */
    private int getFooterInsertPosition() {
        if (getEmptyViewCount() == 1) {
            int position = 1;
            if (headerFullSpan && getHeaderCount() != 0) {
                position++;
            }
            if (!footerFullSpan) {
                return -1;
            }
            return position;
        }
        return  getHeaderCount() + data.size();
    }


    /**
     * The first call builds the FrameLayout, copying width and height from the view's own layout
     * params if it has any, else filling the parent. Later calls swap the child without a
     * notification.
     */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (emptyLayout == null) {

            emptyLayout = new FrameLayout(emptyView.getContext());
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            emptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        emptyEnabled = true;
        if (insert) {
            // Notifies only when the empty row is really counted, that is with empty data, at
            // position 0, or 1 after a full-span header.
            if (getEmptyViewCount() == 1) {
                int position = 0;
                if (headerFullSpan && getHeaderCount() != 0) {
                    position = 1;
                }
                notifyItemInserted(position);
            }
        }

    }

    /**
     * 绑定到接近末尾的位置时（预加载preLoadNumber项），触发加载更多
     * @param position
     */
    private void checkLoadMore(int position) {
        if (shouldShowLoadMore() == 0) return;
        // With preLoadNumber 1 and 8 rows, loading starts at position 7; with 3 it starts at 5.
        // Status 1 is required, so a failed or finished row does not reload.
        if (
                //已接近最后一项
                position >= getItemCount() - preLoadNumber
                        && loadMoreView.getLoadMoreStatus() == 1) {
            // The status moves to 2 even when the trigger is already set. onLoadMore runs only
            // once until a complete, end or fail call clears the flag.
            loadMoreView.setLoadMoreStatus(2);
            if (!loadMoreTriggered) {    // 防重复加载
                loadMoreTriggered = true;
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Values of 1 or less are ignored, keeping the previous value.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return layoutInflater.inflate(layoutId, parent, false);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so they follow the row, not the item.
        return position;
    }

    public interface SpanSizeLookup{
        int getSpanSize(GridLayoutManager manager, int position);
    }
    /**
     * When set, GridSpanSizeLookup asks it for each data row's span, passing the data index.
     */
    SpanSizeLookup spanSizeLookup;




    /**
     * Reports clicks to OnItemClickListener with the data index;
     * BaseViewHolder.setOnChildClickListener sets holder before any click.
     */
    public class ChildClickListener implements View.OnClickListener {
        public RecyclerView.ViewHolder holder;

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition() - getHeaderCount());
            }
        }
    }

}
