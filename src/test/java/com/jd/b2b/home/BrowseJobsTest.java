/*
 * Exercises the app's browse screens in Robolectric, after AppHost.backend runs before each test.
 * Covered screens include home and its popup, categories, the product detail with its share, cart,
 * suit, video, shop, coupon and follow actions, search, the goods list, seckill, the shop page,
 * goods quality files, best sellers, brands and recommendation history. Tests open screens with
 * AppHost.start, follow them with AppHost.follow or read the next started intent, and check
 * results through the shown text tree or BuySteps.call replies. waitUntil polls, and the helpers
 * collect shown texts, count shown views of an id and find the clickable view for a text.
 */
package com.jd.b2b.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The browse screens' jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so even tests that never sign in start after AppHost.backend.
        AppHost.backend();
    }

    /**
     * Polls up to 100 times. Each try sleeps 50 ms, then runs the main-looper tasks due within the
     * next 100 ms of the looper's clock. After about 5 seconds of real time, the last assertTrue
     * fails the test.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /**
     * Collects the text of every shown TextView in pre-order: parents before children, siblings in
     * order. That order is what the indexOf comparisons in the tests rely on. A hidden view makes
     * its whole subtree hidden as well, so such a subtree adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Counts the shown views in the subtree whose id matches; a view hidden by itself or by an
     * ancestor counts zero.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }

    private static List<String> screen(Activity activity) {
        // The shown texts of the whole window, from the decor view down.
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeShowsItsFloorsFromTheHomePage() throws Exception {
        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        // Home fills its floors later, so the poll waits for one floor's name before checking
        // another.
        waitUntil(() -> screen(home).contains("Drinks"));
        assertTrue(screen(home).contains("Household"));
    }

    /** The message not seen yet pops up over the home, in a box short of the screen; its detail word opens it, seen. */
    @Test
    public void homePopsUpTheUnseenMessageWhoseDetailOpensIt() throws Exception {
        // Signing in first lets the home fetch the user's unseen message, and the poll waits for
        // the latest dialog to show it.
        BuySteps.signIn();
        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && BuySteps.seen(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Daily seckill"));
        final android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The popup's decor view must be shorter than the home's, so the box does not fill the
        // screen.
        assertTrue(popup.getWindow().getDecorView().getHeight() < home.getWindow().getDecorView().getHeight());
        popup.findViewById(R.id.godetail).performClick();
        // After the detail tap, the popup must close and the message query must no longer return
        // the message.
        waitUntil(() -> !popup.isShowing() && !BuySteps.call("one.queryBombBoxMsg", "{}").contains("Daily seckill"));
    }

    @Test
    public void categoryTabShowsTheCategoryTree() throws Exception {
        final Activity category = AppHost.start("com.jd.b2b.category.pages.categorys.NewMenulistActivity", "");
        final ExpandableListView tree = category.findViewById(R.id.menu_list);
        // The category tree must reach three top groups.
        waitUntil(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(screen(category).contains("Snacks"));
        // The first category's goods show beside the tree.
        waitUntil(() -> screen(category).contains("Mineral water 550ml x24"));
    }

    @Test
    public void productDetailShowsTheWareWithItsPrice() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        // Waits for both the goods and a related goods, then checks the goods' price of 28.80.
        waitUntil(() -> screen(detail).contains("Mineral water 550ml x24") && screen(detail).contains("Sparkling water 330ml x24"));
        assertTrue(screen(detail).contains("28.80"));
        // the goods' own title comes first, the related goods (their price shown first) below it
        assertTrue(screen(detail).toString(), screen(detail).indexOf("Mineral water 550ml x24") < screen(detail).indexOf("¥36.00"));
    }

    /** The share button offers the share channels for the goods' page. */
    @Test
    public void sharingTheWareFromItsDetailOffersTheChannels() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        waitUntil(() -> screen(detail).contains("Mineral water 550ml x24"));
        detail.findViewById(R.id.rl_product_share).performClick();
        // Waits for a dialog that already holds the channel grid, not just any dialog.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_channels) != null);
        android.widget.GridView channels = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_channels);
        assertTrue(channels.getAdapter().getCount() > 0);
        // shared to a chat, its link opens the goods' page
        int sent = com.tencent.mm.sdk.openapi.WXAPIFactory.sent().size();
        channels.performItemClick(null, 0, 0);
        waitUntil(() -> com.tencent.mm.sdk.openapi.WXAPIFactory.sent().size() > sent);
        String url = ((com.tencent.mm.sdk.modelmsg.WXWebpageObject) com.tencent.mm.sdk.openapi.WXAPIFactory.sent().get(sent).message.mediaObject).webpageUrl;
        // Fetches the shared link; the page must hold the goods' title heading and price.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("<h1>Mineral water 550ml x24</h1>") && page.contains("¥28.80"));
    }

    @Test
    public void addingTheWareFromItsDetailPutsItInTheCart() throws Exception {
        BuySteps.signIn();
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1003");
        waitUntil(() -> screen(detail).contains("Orange juice 1L x12"));
        // The buy button is on the screen with its word, and a tap there reaches it.
        TextView buy = detail.findViewById(R.id.goumai);
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, so this proves
        // the button is on screen with a non-zero height.
        assertTrue(shown.toString(), buy.getGlobalVisibleRect(shown) && shown.height() > 0);
        assertEquals("加入购物车", buy.getText().toString());
        View window = detail.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        // The down and up go to the window's decor view at the button's centre, 10 ms apart, so
        // the touch is routed by position like a real tap rather than through performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        // The cart query must now hold sku 1003.
        waitUntil(() -> BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1003\""));
    }

    @Test
    public void addingAWareOutOfStockIsRefusedAndTheRefusalShown() throws Exception {
        BuySteps.signIn();
        // Sku 1004 is out of stock: a tap at 5,5 inside the button must bring the refusal toast
        // naming the goods, and the cart must not gain the sku.
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1004");
        waitUntil(() -> screen(detail).contains("Apple juice 1L x12"));
        View buy = detail.findViewById(R.id.goumai);
        long now = android.os.SystemClock.uptimeMillis();
        buy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        buy.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> "Apple juice 1L x12 暂时无货，不能加入购物车".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1004\""));
    }

    @Test
    public void suitsOfTheWareOpenFromItsDetailAndASuitGoesIntoTheCart() throws Exception {
        BuySteps.signIn();
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        // Waits until the suit panel is shown, which also requires its parents to be visible; the
        // panel counts two suits.
        waitUntil(() -> detail.findViewById(R.id.suit_lay).isShown());
        assertTrue(screen(detail).contains("共2款"));
        // each suit shows its goods' pictures
        waitUntil(() -> ((android.widget.ImageView) detail.findViewById(R.id.suititem_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        detail.findViewById(R.id.suit_lay).performClick();
        // Tapping the panel opens SuitActivity, which shows the suit's name, its saving and the
        // add-to-cart word.
        final Activity suits = AppHost.follow(detail);
        assertEquals("com.jd.b2b.activity.SuitActivity", suits.getClass().getName());
        assertTrue(screen(suits).contains("Breakfast drinks set"));
        assertTrue(screen(suits).contains("立省 ¥7.50"));
        assertTrue(BuySteps.seen(suits).contains("加入购物车"));
        // the suits' list fills the screen under its title bar
        android.view.View list = suits.findViewById(R.id.list);
        // The list's bottom equals its parent's height, so the list stretches to the bottom.
        assertEquals(((android.view.View) list.getParent()).getHeight(), list.getBottom());
        assertTrue(BuySteps.seen(suits).startsWith("优惠套装\nBreakfast drinks set\n"));
        // each goods of a suit reads on its own row, under the one before it
        ViewGroup goods = suits.findViewById(R.id.suit_product_item);
        // The second goods row starts at or below the first row's bottom, so the rows do not
        // overlap.
        assertTrue(goods.getChildAt(1).getTop() >= goods.getChildAt(0).getBottom());
        suits.findViewById(R.id.addcart_text).performClick();
        // Adding the suit must give sku 1001 a count of 2 in the same JSON object, because [^}]*
        // forbids a closing brace between the fields. Sku 1003 must be in the cart too.
        waitUntil(() -> BuySteps.call("one.cart", "{\"operate\":1}").matches("(?s).*\"skuId\":\"1001\",[^}]*\"num\":2.*"));
        assertTrue(BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1003\""));
    }

    /** 找相似: the goods shows under the page's title bar, over its similar goods. */
    @Test
    public void similarGoodsShowUnderTheGoods() throws Exception {
        BuySteps.signIn();
        // Builds the ware for SimilarProductActivity.getIntent by hand, so the screen starts from
        // a known name and price.
        com.jd.b2b.home.model.WareInfoList ware = new com.jd.b2b.home.model.WareInfoList();
        ware.setSkuId("1001");
        ware.setName("Mineral water 550ml x24");
        ware.setJdPrice("28.80");
        final Activity similar = org.robolectric.Robolectric.buildActivity(com.jd.b2b.activity.SimilarProductActivity.class,
                com.jd.b2b.activity.SimilarProductActivity.getIntent(RuntimeEnvironment.getApplication(), ware)).setup().get();
        waitUntil(() -> BuySteps.seen(similar).contains("Sparkling water 330ml x24"));
        // The visible text must begin with the page title, then the goods' name and price, ahead
        // of the similar goods.
        assertTrue(BuySteps.seen(similar), BuySteps.seen(similar).startsWith("相似商品\nMineral water 550ml x24\n¥28.80\n"));
    }

    @Test
    public void videosOfTheWarePlayFromItsDetail() throws Exception {
        // Sets a connected Wi-Fi network as the active network before the detail opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1003");
        final ViewGroup videos = detail.findViewById(R.id.product_source_video_layout).findViewById(R.id.video_list_layout);
        // Sku 1003 must list three videos.
        waitUntil(() -> videos.getChildCount() == 3);
        videos.getChildAt(0).performClick();
        // The click only queues the intent. The test checks its target and the model's video URL,
        // then builds the player itself from that intent.
        Intent play = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.jd.b2b.video.play.CommonPlayActivity", play.getComponent().getClassName());
        assertTrue(((com.jd.b2b.video.play.VideoDataModel) play.getSerializableExtra("model")).videoUrl.endsWith("/video/sku1003-orchard.mp4"));
        // the player fills the screen, with its replay word over the picture
        Activity player = org.robolectric.Robolectric.buildActivity(com.jd.b2b.video.play.CommonPlayActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper();
        // The video area must be as wide as the window.
        assertEquals(player.getWindow().getDecorView().getWidth(), player.findViewById(R.id.layout_vedio).getWidth());
        assertTrue(BuySteps.seen(player).contains("回放"));
    }

    @Test
    public void shopPanelOfTheDetailOpensTheShopsPage() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        waitUntil(() -> detail.findViewById(R.id.pop_lay).isShown());
        detail.findViewById(R.id.pop_lay).performClick();
        // Tapping the shop panel queues a WebViewActivity intent, whose url extra must point at
        // vender 5001's shop page.
        Intent page = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.jd.b2b.webview.WebViewActivity", page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("/shop_home.html?venderId=5001"));
        // Loads that page; it must hold the shop's name and a link to the goods' detail.
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("North Wholesale") && html.contains("/detail.html?id=1001\">Mineral water 550ml x24"));
    }

    @Test
    public void couponRowOfTheDetailOpensItsCoupons() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        waitUntil(() -> detail.findViewById(R.id.layout_lingquan).isShown());
        assertTrue(screen(detail).contains("满300减30"));
        detail.findViewById(R.id.layout_lingquan).performClick();
        // Tapping the coupon row opens CouponsActivity, which is polled until its heading shows.
        final Activity coupons = AppHost.follow(detail);
        assertEquals("com.jd.b2b.me.coupon.activity.CouponsActivity", coupons.getClass().getName());
        waitUntil(() -> screen(coupons).contains("可领优惠券"));
        assertTrue(screen(coupons).contains("满300可用"));
        // each coupon, to take or taken, shows the days it holds
        List<String> seen = screen(coupons);
        // Any entry equal to the validity label must be followed by a date range of the form
        // dddd.dd.dd-dddd.dd.dd. Stopping at size − 1 keeps i + 1 in range.
        for (int i = 0; i < seen.size() - 1; i++) {
            assertTrue(seen.toString(), !seen.get(i).equals("有效期:") || seen.get(i + 1).matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        }
    }

    @Test
    public void followingTheWareFromItsDetailAndUnfollowingIt() throws Exception {
        BuySteps.signIn();
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1005");
        waitUntil(() -> screen(detail).contains("Green tea drink 500ml x15"));
        // The first tap must raise the favourites count to 1. The second tap is on a newly started
        // detail for the same goods, and it must bring the count back to 0.
        detail.findViewById(R.id.img_like).performClick();
        waitUntil(() -> BuySteps.call("one.userFav", "{}").contains("\"count\":1"));
        final Activity again = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1005");
        waitUntil(() -> screen(again).contains("Green tea drink 500ml x15"));
        again.findViewById(R.id.img_like).performClick();
        waitUntil(() -> BuySteps.call("one.userFav", "{}").contains("\"count\":0"));
    }

    @Test
    public void searchingAWordOpensTheGoodsListForIt() throws Exception {
        Activity search = AppHost.start("com.jd.b2b.activity.SearchActivity", "");
        ((AutoCompleteTextView) search.findViewById(R.id.homeActivity_autoComplete)).setText("water");
        search.findViewById(R.id.search_btn).performClick();
        // peekNextStartedActivity reads the queued intent without removing it, so AppHost.follow
        // can still open it below.
        Intent next = Shadows.shadowOf(search).peekNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("toParams").contains("keyWord=water"));
        // The list shows the word in its search bar, and its sort bar.
        Activity list = AppHost.follow(search);
        // The search tips bar and the price sort tab must both have a visible area.
        assertTrue(onScreen(list.findViewById(R.id.search_tips_container)));
        assertTrue(onScreen(list.findViewById(R.id.ll_query_mid).findViewById(R.id.tv_price)));
        // The search page then lists the word in its history.
        Activity again = AppHost.start("com.jd.b2b.activity.SearchActivity", "");
        // The history's first row must be the word just searched.
        TextView word = ((ViewGroup) again.findViewById(R.id.search_result_list)).getChildAt(0).findViewById(R.id.text);
        assertTrue(onScreen(word));
        assertEquals("water", word.getText().toString());
    }

    @Test
    public void hotWordsAllShowAndOneSearchesItsGoods() throws Exception {
        com.weltetia.common.database.table.SearchHistoryTable.deleteAllHistory(); // a search history, kept in the app's database, shows instead of the hot words
        Activity search = AppHost.start("com.jd.b2b.activity.SearchActivity", "");
        ViewGroup rows = search.findViewById(R.id.categorylayout);
        // The hot words are laid out as three rows of tags, and every tag must have a visible
        // area.
        waitUntil(() -> rows.getChildCount() == 3);
        for (int row = 0; row < rows.getChildCount(); row++) {
            ViewGroup tags = (ViewGroup) rows.getChildAt(row);
            for (int i = 0; i < tags.getChildCount(); i++) {
                assertTrue(((TextView) tags.getChildAt(i)).getText().toString(), onScreen(tags.getChildAt(i)));
            }
        }
        // The first row's third tag is Green tea drink; tapping it queues a goods-list search for
        // that word.
        TextView third = (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
        assertEquals("Green tea drink", third.getText().toString());
        third.performClick();
        Intent next = Shadows.shadowOf(search).peekNextStartedActivity();
        assertTrue(next.getStringExtra("toParams").contains("keyWord=Green tea drink"));
    }

    /**
     * True when the view and all its ancestors are visible and some part of it, with positive
     * width and height, lies inside the window.
     */
    private static boolean onScreen(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.width() > 0;
    }

    @Test
    public void goodsListShowsOnlyTheGoodsThatMatch() throws Exception {
        BuySteps.signIn();
        // Opens the goods list on the search call with the word juice.
        final Activity list = AppHost.start("com.jd.b2b.goodlist.GoodsListActivity",
                "toFunc=one.search;toParams=page=1,pagesize=10,keyWord=juice;catelogy=juice");
        // goods returns −1 until the list is loaded, so the poll waits for a count and then
        // requires exactly two wares.
        waitUntil(() -> goods(list) >= 0);
        assertEquals(2, goods(list));
        // the signed-in user's floating cart over the list, with its word
        assertTrue(onScreen(list.findViewById(R.id.layout_shoppingcart)) && screen(list).contains("购物车"));
    }

    /** The wares in the goods list, without its footer; -1 before the list is up. */
    private static int goods(Activity activity) {
        // The adapter counts the footer too, so fewer than 2 items reads as not loaded. An empty
        // result therefore also gives −1, and 3 items give 2 wares.
        RecyclerView list = activity.findViewById(R.id.loadmore_recycler_view);
        return list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2
                ? -1 : list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void dailySeckillShowsTheSessionsAndTheirGoodsAtTheSeckillPrice() throws Exception {
        final Activity seckill = AppHost.start("com.jd.b2b.home.activity.EveryDaySecKillActivity", "");
        waitUntil(() -> screen(seckill).contains("Mineral water 550ml x24"));
        assertTrue(screen(seckill).contains("抢购中"));
        // The seckill page shows the mineral water at 25.92, against the 28.80 of its detail.
        assertTrue(screen(seckill).contains("25.92"));
        // a later page that fails to load leaves the goods shown, not the empty view
        for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) seckill).getSupportFragmentManager().getFragments()) {
            if (page instanceof com.jd.b2b.home.fragment.EveryDaySecKillFragment && texts(page.getView()).contains("Mineral water 550ml x24")) {
                ((com.jd.b2b.home.fragment.EveryDaySecKillFragment) page).onError();
            }
        }
        assertTrue(screen(seckill).contains("Mineral water 550ml x24") && !screen(seckill).contains("暂无秒杀商品"));
    }

    @Test
    public void shopPageShowsTheShopWithItsGoods() throws Exception {
        // The shop for vender 5001 must show its name and its goods.
        final Activity shop = AppHost.start("com.jd.b2b.shop.pages.ShopActivity", "venderId=5001");
        waitUntil(() -> screen(shop).contains("Mineral water 550ml x24"));
        assertTrue(screen(shop).contains("North Wholesale"));
    }

    /** The order detail leads to its goods' quality files: one is downloaded, all are mailed. */
    @Test
    public void aptitudeListShowsTheOrdersGoodsAndMailsTheirFiles() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        // Places the order for 1007 straight through the order call, then pulls orderId out of the
        // reply with a DOTALL regex.
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        final Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        // The quality-files row becomes visible once the order detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.goods_aptitude_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.goods_aptitude_layout).performClick();
        final Activity list = AppHost.follow(detail);
        waitUntil(() -> screen(list).contains("Salted peanuts 500g x10"));
        // The device's storage, where downloads go; the one goods is chosen, so its file downloads and opens.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Mounts external storage and registers 100000 blocks as its total, free and available
        // counts, so the download has room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        list.findViewById(R.id.btn_download).performClick();
        // A one-element array lets the lambda keep the view intent across tries. Other started
        // intents are taken off the queue and skipped, and once found the intent stays set.
        final Intent[] viewer = {null};
        waitUntil(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            viewer[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : viewer[0];
            return viewer[0] != null;
        });
        assertEquals("application/pdf", viewer[0].getType());
        // The downloaded file is named orderId-1007.pdf under FileUtil.getPath. It must start with
        // the PDF header and contain the goods' name; US-ASCII decoding is enough for those ASCII
        // checks.
        String file = new String(java.nio.file.Files.readAllBytes(new java.io.File(
                com.jd.b2b.component.util.FileUtil.getPath(), orderId + "-1007.pdf").toPath()), "US-ASCII");
        assertTrue(file, file.startsWith("%PDF") && file.contains("Salted peanuts 500g x10"));

        // The mail screen takes the order and sku ids. After submission it must finish and show
        // the request toast.
        final Activity mail = AppHost.start("com.jd.b2b.goodsaptitude.GoodsAptitudeSendMailActivity",
                "orderId=" + orderId + ";skuIds=1007");
        String seen = BuySteps.seen(mail);
        assertTrue(seen, seen.contains("邮箱") && seen.contains("发送到邮箱"));
        ((TextView) mail.findViewById(R.id.email)).setText("owner@shop.example");
        mail.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> mail.isFinishing());
        assertEquals("已提交请求，请稍后去邮箱查看", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A mailbox of one letter is a valid address: the mail screen lets it be sent. */
    @Test
    public void aptitudeMailTakesAOneLetterMailbox() throws Exception {
        final Activity mail = AppHost.start("com.jd.b2b.goodsaptitude.GoodsAptitudeSendMailActivity", "orderId=1;skuIds=1007");
        ((TextView) mail.findViewById(R.id.email)).setText("a@shop.example");
        // A one-letter local part must still enable the submit button.
        assertTrue(mail.findViewById(R.id.btn_submit).isEnabled());
    }

    /** The nearby best sellers: the range, the sort bar and the goods under the title. */
    @Test
    public void nearbyBestSellersShowTheirSortBarAndGoods() throws Exception {
        BuySteps.signIn();
        // An order for 1005 is placed first, so the nearby list has that goods to show.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        final Activity near = AppHost.start("com.jd.b2b.goodlist.sellingnear.SellingNearGoodsListActivity", "title=附近热卖");
        waitUntil(() -> BuySteps.seen(near).contains("Green tea drink 500ml x15"));
        String seen = BuySteps.seen(near);
        // The visible text must hold the title, the range text and both sort tabs.
        assertTrue(seen, seen.contains("附近热卖") && seen.contains("公里以内") && seen.contains("综合") && seen.contains("销量"));
        assertFalse(seen, seen.contains("返回")); // the back button's picture carries its word; no second one lies over it
    }

    @Test
    public void brandGuideShowsTheBannerAndABlockForEachBrand() throws Exception {
        final Activity guide = AppHost.start("com.jd.b2b.memberincentives.brandguide.BrandGuideActivity", "");
        // The banner, the activities block, then a block for each of the four brands of the data file.
        waitUntil(() -> count(guide.getWindow().getDecorView(), R.id.brand_icon) == 4);
        assertEquals(1, count(guide.getWindow().getDecorView(), R.id.banner_view_pager));
    }

    @Test
    public void recommendHistoryListsTheSalesmensLists() throws Exception {
        final Activity history = AppHost.start("com.jd.b2b.recommend.BtrHistoryListActivity", "");
        // The history must list both named lists and a count of 3 pieces.
        waitUntil(() -> screen(history).contains("Weekend drinks restock"));
        assertTrue(screen(history).contains("Snacks and paper"));
        assertTrue(screen(history).contains("共3件"));

        // The newest list's count opens its detail with its goods.
        history.findViewById(R.id.tv_btr_history_goods_num).performClick();
        // follow opens the detail started by tapping the first count view; it must show its goods
        // and its list's name.
        final Activity detail = AppHost.follow(history);
        waitUntil(() -> screen(detail).contains("Salted peanuts 500g x10"));
        assertTrue(screen(detail).contains("Snacks and paper"));
    }

    /** The view showing text (shown or not), or the nearest of its parents that takes clicks. */
    private static View tappable(View view, String text) {
        // Matches by prefix and ignores visibility, and the first match in depth-first order wins.
        // It then climbs to the nearest ancestor with a click listener; when no ancestor has one
        // it stops at the root, so the returned view may not take clicks.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        // The loop condition also covers views that are not groups; for those the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes and removes the next activity intent the application started, returning its class
     * name, or an empty string when none is queued.
     */
    private static String nextScreen() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    /** A shortcut opens its category in the category tab, a headline its goods as top news, a banner its screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeShortcutsHeadlinesAndBannersLeadToTheirScreens() throws Exception {
        // The main frame hosts its tabs as local activities. The Snacks shortcut is tapped through
        // its clickable ancestor, and the category tab must become current and show a snack.
        final com.jd.b2b.frame.MainFrameActivity frame = (com.jd.b2b.frame.MainFrameActivity) AppHost.start("com.jd.b2b.frame.MainFrameActivity", "");
        waitUntil(() -> tappable(frame.getWindow().getDecorView(), "Snacks") != null);
        tappable(frame.getWindow().getDecorView(), "Snacks").performClick();
        waitUntil(() -> frame.getLocalActivityManager().getCurrentActivity() instanceof com.jd.b2b.category.pages.categorys.NewMenulistActivity
                && screen(frame).contains("Butter biscuits 200g x20"));
        frame.findViewById(R.id.main_tab_0).performClick(); // leaving the tab drops the category asked for
        // the tab keeps the group it shows in statics, which would live on into the next test's app
        com.jd.b2b.category.pages.categorys.NewMenulistActivity.groupPos = 0;
        com.jd.b2b.category.pages.categorys.NewMenulistActivity.cid = "";

        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        // Tapping the home headline for Orange juice must open TopNewsActivity, which shows that
        // goods and not Apple juice.
        waitUntil(() -> tappable(home.getWindow().getDecorView(), "Orange juice 1L x12") != null);
        tappable(home.getWindow().getDecorView(), "Orange juice 1L x12").performClick();
        final Activity news = AppHost.follow(home);
        assertEquals(com.jd.b2b.activity.TopNewsActivity.class, news.getClass());
        waitUntil(() -> screen(news).contains("Orange juice 1L x12") && !screen(news).contains("Apple juice 1L x12"));
        // the goods' name stands whole under the title bar
        View name = news.findViewById(R.id.tv_goods_name);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The name's visible rect must equal its full height and begin at or below the title bar's
        // bottom, so no part is clipped.
        assertTrue(name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight() && shown.top >= news.findViewById(R.id.layout_titlebar_model).getBottom());

        com.jd.b2b.component.widget.autoscrollviewpager.AutoScrollViewPager banners = home.findViewById(R.id.banner_view_pager);
        String[] screens = {"com.jd.b2b.lianhecang.LHCListActivity", "com.jd.b2b.memberincentives.brandguide.BrandGuideActivity",
                "com.jd.b2b.memberincentives.myactivities.MyActivitiesActivity"};
        // For each of the three banner pages, the test jumps to the page without animation and
        // taps at 5,5. nextScreen removes each intent, so every page is checked against its own
        // entry in screens.
        for (int page = 0; page < screens.length; page++) {
            banners.setCurrentItem(page, false);
            long now = android.os.SystemClock.uptimeMillis();
            banners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            banners.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
            assertEquals(screens[page], nextScreen());
        }
    }

    /** The brand floor: a brand, shown with its picture, opens its goods; its "more" opens the brand hall, whose brands open their pages. */
    @Test
    public void brandFloorLeadsToTheBrandsGoodsAndTheBrandHall() throws Exception {
        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        waitUntil(() -> tappable(home.getWindow().getDecorView(), "Sunfield") != null);
        // each brand shows its picture
        final android.widget.ImageView picture = (android.widget.ImageView) tappable(home.getWindow().getDecorView(), "Sunfield").findViewWithTag("product_icon_1");
        waitUntil(() -> picture.getDrawable() != null);
        tappable(home.getWindow().getDecorView(), "Sunfield").performClick();
        Intent goods = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // The brand's goods list is filtered with brandId=2.
        assertTrue(goods.getStringExtra("toParams").contains("brandId=2"));

        home.findViewById(R.id.btn_more).performClick();
        // The more button opens the brand hall, which must list every brand on its first page.
        final Activity hall = AppHost.follow(home);
        waitUntil(() -> tappable(hall.getWindow().getDecorView(), "Clearspring") != null);
        // it opens on its first page, "全部": every brand
        waitUntil(() -> BuySteps.seen(hall).contains("Homely"));
        tappable(hall.getWindow().getDecorView(), "Clearspring").performClick();
        // Tapping a brand in the hall queues a web page for brand 1.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/brand.html?brandId=1"));
    }

    /** After an order, the selling-near list ranks its goods within the first range, shown in km. */
    @Test
    public void sellingNearListsTheGoodsShopsOrdered() throws Exception {
        BuySteps.signIn();
        // Orders two of 1007 and one of 1002. The peanuts must come before the sparkling water,
        // within the first range of 1 km.
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"2\"},{\"id\":\"1002\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        final Activity near = AppHost.start("com.jd.b2b.goodlist.sellingnear.SellingNearGoodsListActivity", "");
        waitUntil(() -> screen(near).contains("Sparkling water 330ml x24"));
        assertTrue(screen(near).toString(), screen(near).indexOf("Salted peanuts 500g x10") < screen(near).indexOf("Sparkling water 330ml x24")
                && screen(near).contains("1公里以内"));
    }
}
