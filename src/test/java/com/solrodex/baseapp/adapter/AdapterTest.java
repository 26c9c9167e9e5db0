/*
 * Robolectric tests of the list adapters: a RecyclerView adapter that adds header, footer,
 * empty-view and load-more rows around its data, a variant that picks a layout per item type, a
 * fragment pager adapter, and image loading from a view holder. Most tests build an adapter and
 * attach it with show, which lays it out in a grid and runs the main looper. They then read what
 * is on screen through texts, or ask the adapter for row view types directly. After any change to
 * data or state a test calls relayout, because rows are rebound only when a queued layout runs.
 */
package com.solrodex.baseapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodex.image.callback.ImageLoadCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * Rows use the platform two-line layout with the item in text1, which is also registered for
     * child clicks; the items are copied into an ArrayList because Arrays.asList is fixed-size and
     * addData must be able to append.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
        TextAdapter(String... items) {
            super(android.R.layout.simple_list_item_2, new ArrayList<>(Arrays.asList(items)));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item).setOnChildClickListener(android.R.id.text1, new ChildClickListener());
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call makes a new RecyclerView and sets it as the activity content, replacing the last
     * one; idling the main looper runs the pending layout so the rows exist as children before the
     * test reads them.
     */
    private RecyclerView show(BaseRecyclerAdapter adapter, int spanCount) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    private TextView text(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    /** The shown, non-empty texts under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them are skipped, as are empty TextViews, so the
        // unused text2 of each row adds nothing.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void showsRowsHeaderFooterAndEmptyView() {
        TextAdapter adapter = new TextAdapter("a", "b");
        adapter.addHeaderView(text("header"));
        adapter.addFooterView(text("footer"));
        // The header comes first, then the rows, then the footer.
        assertEquals(Arrays.asList("header", "a", "b", "footer"), texts(show(adapter, 1)));

        TextAdapter empty = new TextAdapter();
        empty.setEmptyView(text("空"));
        RecyclerView list = show(empty, 1);
        assertEquals(Arrays.asList("空"), texts(list));
        // the first rows added take the empty view's place
        empty.addData(Arrays.asList("a", "b"));
        relayout(list);
        assertEquals(Arrays.asList("a", "b"), texts(list));
    }

    /** Arms load more; the array counts the onLoadMore calls. */
    private static int[] countLoads(BaseRecyclerAdapter adapter) {
        // A one-element array lets the anonymous listener increment a count that the caller still
        // holds.
        final int[] loads = {0};
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        return loads;
    }

    @Test
    public void loadsMoreRetriesAndPages() {
        TextAdapter adapter = new TextAdapter("a", "b");
        int[] loads = countLoads(adapter);
        RecyclerView recyclerView = show(adapter, 1);
        // Binding the load-more row during the first layout asks for more once; laying out again
        // while that request is open does not ask a second time.
        assertEquals(1, loads[0]);
        assertEquals("正在加载…", last(texts(recyclerView)));
        relayout(recyclerView);
        assertEquals(1, loads[0]);

        adapter.loadMoreFail();
        relayout(recyclerView);
        assertEquals("加载失败,点击重试", last(texts(recyclerView)));
        // Rows a and b are children 0 and 1, so child 2 is the failed load-more row; clicking it
        // retries, which asks for more again.
        recyclerView.getChildAt(2).performClick();
        relayout(recyclerView);
        assertEquals(2, loads[0]);

        adapter.loadMoreComplete(false);
        relayout(recyclerView);
        assertEquals(Arrays.asList("a", "b", "没有更多了"), texts(recyclerView));

        // The first paged call replaces the rows with c and d, shows the loading row again, moves
        // the next page to 2, and a third request follows; the second call appends e and ends
        // loading, with the next page at 3.
        adapter.setPagedData(new ArrayList<>(Arrays.asList("c", "d")), 1, 1, 1, 2, recyclerView);
        relayout(recyclerView);
        assertEquals(Arrays.asList("c", "d", "正在加载…"), texts(recyclerView));
        assertEquals(2, adapter.getNextPage());
        assertEquals(3, loads[0]);
        adapter.setPagedData(Arrays.asList("e"), 1, 2, 1, 2, recyclerView);
        relayout(recyclerView);
        assertEquals(Arrays.asList("c", "d", "e", "没有更多了"), texts(recyclerView));
        assertEquals(3, adapter.getNextPage());
    }

    /**
     * Expects a non-empty list; an empty one throws.
     */
    private static String last(List<String> texts) {
        return texts.get(texts.size() - 1);
    }

    /**
     * requestLayout only queues the pass; idling the main looper runs it, so rows rebind to the
     * adapter's new state.
     */
    private static void relayout(RecyclerView recyclerView) {
        recyclerView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsClickPositionsWithoutHeader() {
        TextAdapter adapter = new TextAdapter("a", "b");
        adapter.addHeaderView(text("header"));
        final List<Integer> items = new ArrayList<>();
        final List<Integer> children = new ArrayList<>();
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                items.add(position);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                children.add(position);
            }
        });
        RecyclerView recyclerView = show(adapter, 1);
        // The header is child 0, so these clicks land on data rows, and the positions recorded, 1
        // and 0, leave the header row out.
        recyclerView.getChildAt(2).performClick();
        recyclerView.getChildAt(1).findViewById(android.R.id.text1).performClick();
        assertEquals(Arrays.asList(1), items);
        assertEquals(Arrays.asList(0), children);
    }

    @Test
    public void specialRowsSpanAllGridColumns() {
        TextAdapter adapter = new TextAdapter("a", "b");
        adapter.addHeaderView(text("header"));
        adapter.addFooterView(text("footer"));
        countLoads(adapter);
        RecyclerView recyclerView = show(adapter, 3);
        // In a three-column grid the header, footer and load-more rows each take all three spans
        // and data rows take one; the children come in the order header, a, b, footer, load more,
        // and the empty view also spans the full width.
        int span = recyclerView.getWidth() / 3;
        int[] widths = new int[recyclerView.getChildCount()];
        for (int i = 0; i < widths.length; i++) widths[i] = recyclerView.getChildAt(i).getWidth();
        assertEquals(Arrays.toString(new int[]{3 * span, span, span, 3 * span, 3 * span}), Arrays.toString(widths));

        TextAdapter empty = new TextAdapter();
        empty.setEmptyView(text("空"));
        assertEquals(3 * span, show(empty, 3).getChildAt(0).getWidth());
    }

    /**
     * An entity whose view type is fixed when it is built.
     */
    static class Item implements com.solrodex.baseapp.adapter.entity.MultiItemEntity {
        final int type;

        Item(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    @Test
    public void multiItemTypesInflateTheirLayouts() {
        MultiItemTypeAdapter<Item, BaseViewHolder> adapter = new MultiItemTypeAdapter<Item, BaseViewHolder>(
                Arrays.asList(new Item(1), new Item(2))) {
            {
                addItemType(1, android.R.layout.simple_list_item_1);
                addItemType(2, android.R.layout.simple_list_item_2);
            }

            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                helper.setText(android.R.id.text1, "type " + item.type);
            }
        };
        RecyclerView recyclerView = show(adapter, 1);
        assertEquals(Arrays.asList("type 1", "type 2"), texts(recyclerView));
        // simple_list_item_1 has no text2, so the type 1 row finds none, while the type 2 row
        // built from simple_list_item_2 does.
        assertEquals(null, recyclerView.getChildAt(0).findViewById(android.R.id.text2));
        assertEquals(TextView.class, recyclerView.getChildAt(1).findViewById(android.R.id.text2).getClass());
    }

    /**
     * Public and static with a default constructor, so the fragment framework can re-create it;
     * each page is a bare TextView.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(getActivity());
        }
    }

    @Test
    public void feedsFragmentsToViewPager() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The fragment adapter adds page views into the pager by its id, so the pager must have
        // one.
        pager.setId(1);
        host.setContentView(pager);
        List<Fragment> fragments = Arrays.<Fragment>asList(new PageFragment(), new PageFragment(), new PageFragment());
        pager.setAdapter(new FragmentListPagerAdapter(host.getSupportFragmentManager(), fragments));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager, fragments.get(0).getView().getParent());
        assertEquals(pager, fragments.get(1).getView().getParent());
        // With the pager's default off-screen limit of one, only pages 0 and 1 get views at first;
        // moving to page 2 creates its view.
        assertEquals(null, fragments.get(2).getView());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager, fragments.get(2).getView().getParent());
    }

    @Test
    public void loadsImagesIntoListRowsOnceAndTellsCallback() throws Exception {
        // /1.png and /2.png are 1 and 2 pixels wide, /3.png is missing
        final byte[][] pngs = new byte[4][];
        for (int width = 1; width <= 2; width++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            pngs[width] = png.toByteArray();
        }
        // Counts requests per path; the map is concurrent because the server handles requests on
        // its own thread, not the test's.
        final Map<String, Integer> fetches = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                fetches.merge(path, 1, Integer::sum);
                // The digit after the slash picks the image; entries 0 and 3 stay null, and a null
                // entry is answered with 404 and no body.
                byte[] png = pngs[path.charAt(1) - '0'];
                exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
                if (png != null) exchange.getResponseBody().write(png);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final List<String> results = new ArrayList<>();
        final ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onSuccess(ImageView view, String url) {
                results.add("ok " + url);
            }

            @Override
            public void onFailure(ImageView view, String url, Exception e) {
                results.add("failed " + url);
            }
        };
        BaseRecyclerAdapter<String, BaseViewHolder> adapter = new BaseRecyclerAdapter<String, BaseViewHolder>(
                android.R.layout.activity_list_item, new ArrayList<>(Arrays.asList(base + "/1.png", base + "/2.png", base + "/3.png"))) {
            @Override
            protected void convert(BaseViewHolder helper, String url) {
                helper.loadImage(android.R.id.icon, url, callback);
            }
        };
        RecyclerView recyclerView;
        try {
            recyclerView = show(adapter, 1);
            // at least a second, so that a list binding its rows again would fetch again
            for (int i = 0; i < 100 && (i < 20 || results.size() < 3); i++) {
                // Between 20 and 100 rounds of 50 ms, so one to five seconds in all; each sleep
                // lets the background loads progress, and each idle runs what they queued on the
                // main looper.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped even if showing the list throws.
            server.stop(0);
        }
        assertEquals(new HashSet<>(Arrays.asList("ok " + base + "/1.png", "ok " + base + "/2.png", "failed " + base + "/3.png")),
                new HashSet<>(results));
        assertEquals(3, results.size());
        // One request per path, failed ones included, so no row was loaded twice.
        assertEquals("{/1.png=1, /2.png=1, /3.png=1}", new TreeMap<>(fetches).toString());
        for (int row = 0; row < 3; row++) {
            Drawable image = ((ImageView) recyclerView.getChildAt(row).findViewById(android.R.id.icon)).getDrawable();
            // Rows 0 and 1 show bitmaps 1 and 2 pixels wide, matching their files; row 2 has no
            // drawable, which is counted as -1.
            assertEquals(row < 2 ? row + 1 : -1, image == null ? -1 : ((BitmapDrawable) image).getBitmap().getWidth());
        }
    }

    private static int[] types(BaseRecyclerAdapter adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        return types;
    }

    @Test
    public void viewTypesAndEmptyState() {
        TextAdapter adapter = new TextAdapter("a", "b");
        adapter.addHeaderView(text("header"));
        adapter.addFooterView(text("footer"));
        adapter.setEmptyView(text("空"));
        countLoads(adapter);
        // The five rows are header, a, b, footer and load more, in that order; both data rows
        // share type 0.
        assertEquals(Arrays.toString(new int[]{273, 0, 0, 819, 546}), Arrays.toString(types(adapter)));

        // no data: only the empty view, without header, footer or load more
        adapter.setNewData(null);
        assertEquals(Arrays.toString(new int[]{1365}), Arrays.toString(types(adapter)));
        // With data back, the header, footer and load-more rows return around the single row.
        adapter.setNewData(new ArrayList<>(Arrays.asList("c")));
        assertEquals(Arrays.toString(new int[]{273, 0, 819, 546}), Arrays.toString(types(adapter)));
    }

    @Test
    public void loadMoreStatusChanges() {
        TextAdapter adapter = new TextAdapter("a", "b", "c", "d");
        int[] loads = countLoads(adapter);
        // With four items and a preload number of 3, asking the type at position 1 does not
        // request more but position 2 does; asking at position 4 while that request is open adds
        // no request.
        adapter.setPreLoadNumber(3);
        adapter.getItemViewType(1);
        assertEquals(0, loads[0]);
        adapter.getItemViewType(2);
        adapter.getItemViewType(4);
        assertEquals(1, loads[0]);
        assertEquals(2, adapter.loadMoreView.getLoadMoreStatus());

        adapter.loadMoreEnd();
        assertEquals(1, adapter.loadMoreView.getLoadMoreStatus());
        // After loadMoreEnd, reaching the load-more row at position 4 requests once more.
        adapter.getItemViewType(4);
        assertEquals(2, loads[0]);

        // Disabling load more drops its row from the count, and enabling it brings the row back
        // with the status it had.
        adapter.setLoadMoreEnable(false);
        assertEquals(4, adapter.getItemCount());
        adapter.setLoadMoreEnable(true);
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.loadMoreView.getLoadMoreStatus());

        // more pages to come: the row stays and asks for the next page
        adapter.loadMoreComplete(true);
        assertEquals(5, adapter.getItemCount());
        adapter.getItemViewType(4);
        assertEquals(3, loads[0]);
        // New data with one item leaves that row and the load-more row, so position 1 is the
        // load-more row and reaching it asks a fourth time.
        adapter.setNewData(new ArrayList<>(Arrays.asList("e")));
        assertEquals(2, adapter.getItemCount());
        adapter.getItemViewType(1);
        assertEquals(4, loads[0]);
    }
}
