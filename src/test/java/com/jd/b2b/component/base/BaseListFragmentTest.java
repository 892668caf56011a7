/*
 * Drives BaseListFragment's paging through a test subclass that records each requested page number
 * and the items it was told to show. deliver plays the server's answer: it sets the page count,
 * advances page and calls handleRefresh, which decides whether to clear or to append. The test
 * then checks that later pages are appended, that asking past the last page requests nothing, and
 * that a pull refresh starts again from page 1.
 */
package com.jd.b2b.component.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared paged list asks for page 1 on open and on a pull, appends later pages, and stops at the last. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    public static class PagedList extends BaseListFragment<IBasePresenter, String> {
        final List<Integer> requested = new ArrayList<Integer>();
        final List<String> shown = new ArrayList<String>();
        private final List<String> delivered = new ArrayList<String>();

        /**
         * lazyLoadData stands in for the network request by recording the page that the base class
         * asks for.
         */
        @Override public void lazyLoadData() { requested.add(page); }
        @Override public RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(getContext()); }
        @Override public String getTitle() { return "常购清单"; }
        /**
         * addDataList appends the last delivered page and clearDataList empties the shown list;
         * the base class picks between them.
         */
        @Override public void addDataList() { shown.addAll(delivered); }
        @Override public void clearDataList() { shown.clear(); }
        @Override public void initData() {
            // The adapter is sized by shown, so the recycler view has rows to bind.
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
                }
                @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
                @Override public int getItemCount() { return shown.size(); }
            });
        }
        @Override public void setPresenter(IBasePresenter presenter) { }
        @Override public void onRefresh(String data) { }
        @Override public void onError() { }
        @Override public IMyActivity getMyActivity() { return null; }

        /** What the server answers for the page just asked for. */
        void deliver(int count) {
            // Tags the single item with the page it answers, then advances page, so the next
            // request is for the following page.
            delivered.clear();
            delivered.add("page" + page);
            pageCount = count;
            page++;
            handleRefresh();
        }
    }

    @Test
    public void pagesAreRequestedAppendedAndRestartedOnPull() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedList list = new PagedList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        // Answers page 1 of 2. With the request made on open this gives requested [1] and shown
        // [page1], and page becomes 2.
        list.deliver(2);
        list.onLoadMore();
        list.deliver(2);
        assertEquals(Arrays.asList("page1", "page2"), list.shown);

        // page is now 3 with 2 pages, so this load-more must not request anything and requested
        // stays [1, 2].
        list.onLoadMore();
        assertEquals(Arrays.asList(1, 2), list.requested);

        // A pull resets page to 1 and requests it again. The answer then replaces the shown items
        // instead of being appended to them.
        list.refresh();
        list.deliver(2);
        assertEquals(Arrays.asList(1, 2, 1), list.requested);
        assertEquals(Arrays.asList("page1"), list.shown);
    }
}
