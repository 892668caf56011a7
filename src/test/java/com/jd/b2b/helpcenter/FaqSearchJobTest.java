/*
 * Runs the help centre's screens: the FAQ search, opening an answer, the category tabs and the
 * phone line. Each screen is built directly with Robolectric's activity builder after
 * AppHost.backend or BuySteps.signIn. waitUntil polls the views or the started intents, sleeping
 * and draining the main looper between tries, because the lists fill in later. results reaches the
 * search result list inside the screen's second fragment.
 */
package com.jd.b2b.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.b2b.R;
import com.jd.b2b.helpcenter.activity.FaqSearchActivity;
import com.jd.b2b.helpcenter.activity.HelpCenterMainActivity;
import com.jd.b2b.host.AppHost;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The help centre's FAQ search finds the questions whose titles hold the words typed. */
@RunWith(RobolectricTestRunner.class)
public class FaqSearchJobTest {

    /**
     * Polls up to 600 times. Each try sleeps 50 ms so background work can progress, then runs the
     * main looper's queued tasks. After about 30 seconds the final assertTrue fails the test.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /**
     * Takes the second fragment's view as the results page. Callers check that more than one
     * fragment exists first, because get(1) would throw otherwise.
     */
    private static RecyclerView results(FaqSearchActivity screen) {
        View result = screen.getSupportFragmentManager().getFragments().get(1).getView();
        return (RecyclerView) result.findViewById(R.id.recyclerview_faq);
    }

    @Test
    public void searchingAWordListsTheQuestionsThatHoldIt() throws Exception {
        AppHost.backend();
        final FaqSearchActivity screen = Robolectric.buildActivity(FaqSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String seen = com.jd.b2b.shoppingcart.BuySteps.seen(screen);
        // Before any search, the visible text must hold the hint and the button word; the newline
        // after the button word requires it to stand as a whole line.
        assertTrue(seen, seen.contains("搜索问题") && seen.contains("搜索\n"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("order");
        screen.findViewById(R.id.btn_search).performClick();
        // Waits for the results fragment and its adapter, then for exactly two matching questions.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().size() > 1
                && results(screen).getAdapter() != null && ((BaseQuickAdapter) results(screen).getAdapter()).getData().size() == 2);
        RecyclerView list = results(screen);
        // Lays out the list at 480 by 800 so its first row exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.help_item_tv_faq_name);
        assertEquals("How do I cancel an order?", first.getText().toString());
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    /** The help centre's home pages its question categories from the server, one tab each. */
    /** A question tapped opens its answer's page, for a user signed in through a jump token. */
    @Test
    public void aQuestionOpensItsAnswer() throws Exception {
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        final FaqSearchActivity screen = Robolectric.buildActivity(FaqSearchActivity.class).setup().get();
        // The list is taken from the activity itself before any search, and it must fill with
        // questions on its own.
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_faq);
        waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        BaseQuickAdapter questions = (BaseQuickAdapter) list.getAdapter();
        // Calls the adapter's item-click listener for row 0 directly instead of tapping.
        questions.getOnItemClickListener().onItemClick(questions, list, 0);
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        // The started activity carries the answer's address in its url extra, which must go
        // through the jump path.
        String url = app.getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("/jump?"));
        // Fetches the page at that address. The \A delimiter makes Scanner return the whole stream
        // as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            String answer = page.useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("How do I cancel an order?") && answer.contains("tap Cancel"));
        }
    }

    @Test
    public void helpCentreShowsTheQuestionCategories() throws Exception {
        AppHost.backend();
        final HelpCenterMainActivity screen = Robolectric.buildActivity(HelpCenterMainActivity.class).setup().get();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.help_pager);
        // The pager fills with three category pages, and page 1 must be titled Payment.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("Payment", String.valueOf(pager.getAdapter().getPageTitle(1)));
        // every tab stands in the strip, the category's questions one row each, and a swipe chooses its page's tab
        final RecyclerView tabs = (RecyclerView) screen.findViewById(R.id.recycleview_tabs);
        // The first page's question list lives inside the pager's first child.
        final RecyclerView questions = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview_faq);
        waitUntil(() -> tabs.getChildCount() == 3 && questions.getChildCount() == 2);
        // Moves the pager to page 1 in code. The poll then requires tab 1 to be activated and tab
        // 0 not.
        pager.setCurrentItem(1);
        waitUntil(() -> tabs.getChildAt(1).findViewById(R.id.item_faq_tab_tv_name).isActivated()
                && !tabs.getChildAt(0).findViewById(R.id.item_faq_tab_tv_name).isActivated());
    }

    /** Signed in, the help centre's phone service dials the whole hotline, whose dashes only part its groups. */
    @Test
    public void phoneServiceDialsTheWholeHotline() throws Exception {
        com.jd.b2b.shoppingcart.BuySteps.signIn();
        final HelpCenterMainActivity screen = Robolectric.buildActivity(HelpCenterMainActivity.class).setup().get();
        final org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Clicks the call row on every try and stops once an activity start is queued, so a first
        // click before the screen is ready does not fail the test.
        waitUntil(() -> {
            screen.findViewById(R.id.layout_help_call).performClick();
            return app.peekNextStartedActivity() != null;
        });
        // The dial intent's tel URI keeps the number's dashes.
        assertEquals("tel:400-600-0000", app.getNextStartedActivity().getDataString());
    }
}
