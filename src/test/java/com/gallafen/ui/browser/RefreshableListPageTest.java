/*
 * Runs RefreshableListPage inside a PullRefreshBrowserView host on a Robolectric activity, against
 * a service that serves slices of a list of total items. The flow is: initLoad, then bindTask,
 * then Invoker.load, which calls Service.page in the background with the mark's next offset and
 * page size. On the main thread the handler appends the rows and replaces the mark's PageInfo with
 * that offset and the total. ListPage.onResult then counts results so the tests can wait on them.
 * The tests check pages of 10 up to the total, restarting from the first page on refresh, the
 * empty view, and a FixedHeightListPage that shows every row.
 */
package com.gallafen.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.AMApplication;
import com.gallafen.MainLooper;
import com.gallafen.bean.PageInfo;
import com.gallafen.handler.TaskResultHandler;
import com.gallafen.service.ServiceListener;
import com.gallafen.task.mark.PageTaskMark;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionInvoker;
import com.gallafen.task2.ActionListener;
import com.gallafen.task2.ActionResult;
import com.gallafen.ui.refresh.PullRefreshBrowserView;
import com.gallafen.ui.refresh.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A list page that loads pages of a server's list through ActionInvoker, as the app's lists do.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshableListPageTest {

    /**
     * calls counts requests, so a test can prove that no request was made after the load end.
     */
    public static class Service implements ServiceListener {
        int total;
        int calls;

        public List<String> page(int offset, int size) {
            calls++;
            List<String> items = new ArrayList<>();
            // Returns items offset to min(total, offset + size) - 1. For example, offset 20, size
            // 10 and total 25 give items 20 to 24, five in all. A total of 0 gives an empty list.
            for (int i = offset; i < Math.min(total, offset + size); i++) {
                items.add("item " + i);
            }
            return items;
        }
    }

    static class Invoker extends ActionInvoker {
        Invoker(Service service) {
            super(null, service);
        }

        void load(ActionListener listener, PageTaskMark mark, List<String> rows) {
            PageInfo pageInfo = mark.getPageInfo();
            // The offset is read before the task starts, and run reuses it, so the new PageInfo
            // records the offset that was actually requested.
            int offset = pageInfo.getNextOffset();
            TaskResultHandler handler = new TaskResultHandler(null, listener) {
                @Override
                protected void onBeforeRun(TaskMark taskMark, ActionResult result) {
                    // Clearing here lets a refresh replace the rows instead of adding to them.
                    // After a refresh, 20 rows drop back to 10 in
                    // refreshStartsAgainFromTheFirstPage.
                    rows.clear();
                }

                @Override
                public void run(ActionResult result) {
                    // Appends the page, then stores a new PageInfo with the requested offset and
                    // the service's total. The page's load-end check depends on this PageInfo. For
                    // example, the third load at offset 20 with total 25 brings the rows to 25.
                    rows.addAll((List<String>) result.getResult());
                    PageInfo loaded = new PageInfo();
                    loaded.setOffset(offset);
                    loaded.setTotal(((Service) service).total);
                    mark.setPageInfo(loaded);
                }

                @Override
                protected void onFinish(ActionResult result) {
                }

                @Override
                public String getTaskName() {
                    return "page";
                }
            };
            // Starts Service.page(offset, pageSize) under the given mark. The tests expect 10
            // items per page.
            createTask(handler, mark, "page", null).start(service, offset, pageInfo.getPageSize());
        }
    }

    /**
     * rows is shared by the adapter, which reads it, and by the invoker's handler, which fills it.
     * results counts onResult calls so the tests can wait on them.
     */
    static class ListPage extends RefreshableListPage<AMApplication> {
        final List<String> rows = new ArrayList<>();
        Invoker invoker;
        View emptyView;
        int results;

        ListPage(Context context, PullRefreshLayout refreshLayout) {
            super(context, refreshLayout);
        }

        @Override
        protected View createEmptyView() {
            // Kept in a field so the tests can check its visibility.
            emptyView = new TextView(getContext());
            return emptyView;
        }

        @Override
        protected BaseAdapter createAdapter() {
            return new BaseAdapter() {
                @Override
                public int getCount() {
                    return rows.size();
                }

                @Override
                public Object getItem(int position) {
                    return rows.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = new TextView(parent.getContext());
                    view.setText(rows.get(position));
                    return view;
                }
            };
        }

        @Override
        protected void bindTask(TaskMark mark) {
            // The base page calls this to load for a mark. It hands the mark and the shared rows
            // to the invoker.
            invoker.load(this, (PageTaskMark) mark, rows);
        }

        @Override
        public void onResult(TaskMark mark, com.gallafen.service.ActionException exception, Object tag) {
            // super runs first, so the base page has finished handling the result (rows, empty
            // view, load end) before the count that the tests wait on goes up.
            super.onResult(mark, exception, tag);
            results++;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            return false;
        }
    }

    /**
     * The host builds its content view in createContentView and passes itself as the page's
     * PullRefreshLayout. A pull on the host therefore ends in the page's refresh.
     */
    static class Host extends PullRefreshBrowserView {
        Host(Context context) {
            super(context);
        }

        ListPage page() {
            return (ListPage) contentView;
        }

        @Override
        protected View createContentView() {
            return new ListPage(getContext(), this);
        }

        @Override
        public void onRefresh(PullRefreshLayout refreshLayout) {
            ((ListPage) contentView).refresh();
        }
    }

    private final Service service = new Service();

    /**
     * total is set before anything loads. The invoker is set before the host is attached and
     * initLoad is called, because bindTask uses it for the first page.
     */
    private ListPage start(int total) {
        service.total = total;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host(activity);
        ListPage page = host.page();
        page.invoker = new Invoker(service);
        activity.setContentView(host);
        page.initLoad(new PageTaskMark());
        return page;
    }

    private void awaitResults(ListPage page, int results) {
        // Waits on the result count, not on the rows, so the assertions run after the base page
        // has handled each result.
        MainLooper.idleUntil(() -> page.results >= results);
    }

    @Test
    public void loadsTheFirstPageThenTheNextOnesUntilTheTotal() {
        // With total 25 and pages of 10, the loads start at offsets 0, 10 and 20. The row count
        // goes 10, 20, 25, and the third load reaches the total, which is the load end.
        ListPage page = start(25);
        awaitResults(page, 1);
        assertEquals(10, page.getDataItemCount());
        assertEquals(View.GONE, page.emptyView.getVisibility());

        page.handleLoadState(true, TaskMark.TYPE_DEFAULT);
        awaitResults(page, 2);
        page.handleLoadState(true, TaskMark.TYPE_DEFAULT);
        awaitResults(page, 3);
        assertEquals(25, page.getDataItemCount());
        assertTrue(page.taskMark.isLoadEnd());

        // The load end has been reached, so asking again must not reach the service, and calls
        // stays at 3.
        page.handleLoadState(true, TaskMark.TYPE_DEFAULT);
        assertEquals(3, service.calls);
    }

    @Test
    public void refreshStartsAgainFromTheFirstPage() {
        ListPage page = start(25);
        awaitResults(page, 1);
        page.handleLoadState(true, TaskMark.TYPE_DEFAULT);
        awaitResults(page, 2);

        // The total drops to 12 before the refresh. The refresh loads from offset 0 and gets 10
        // items. 10 is less than 12, so the load end must be cleared again.
        service.total = 12;
        assertTrue(page.refresh());
        awaitResults(page, 3);
        assertEquals(10, page.getDataItemCount());
        assertFalse(page.taskMark.isLoadEnd());
    }

    @Test
    public void aListWithNothingShowsTheEmptyView() {
        // An empty list gives 0 items, and the base page then shows the empty view.
        ListPage page = start(0);
        awaitResults(page, 1);
        assertEquals(0, page.getDataItemCount());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    /**
     * Three adapter rows, each 50 px high. bindTask is empty, so nothing is ever loaded.
     */
    static class FixedPage extends FixedHeightListPage<AMApplication> {
        FixedPage(Context context) {
            super(context, true);
        }

        @Override
        protected BaseAdapter createAdapter() {
            return new ArrayAdapter<String>(getContext(), 0, new String[]{"a", "b", "c"}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = new TextView(parent.getContext());
                    row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                    return row;
                }
            };
        }

        @Override
        protected void bindTask(TaskMark mark) {
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            return false;
        }
    }

    @Test
    public void aFixedHeightListTallerThanItsRowsEndsAtItsLastPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FixedPage page = new FixedPage(activity);
        activity.setContentView(page);
        TaskMark mark = new PageTaskMark();
        mark.setTaskStatus(TaskMark.STATUS_DONE);
        page.initLoad(mark);
        ListView list = (ListView) page.getAdapterView();
        // Adding the header after initLoad gives the list four positions: the header at 0, then
        // rows a, b and c.
        list.addHeaderView(new View(activity));
        MainLooper.idleUntil(() -> list.getHeight() > 0);
        // The list is taller than four 50 px rows, so every position fits, and the last visible
        // position is 3.
        assertTrue(list.getHeight() > 4 * 50);
        assertEquals(3, list.getLastVisiblePosition());
    }
}
