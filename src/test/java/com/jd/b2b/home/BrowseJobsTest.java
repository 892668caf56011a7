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
import static org.junit.Assert.assertTrue;

/** The browse screens' jobs, run in the app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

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
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeShowsItsFloorsFromTheHomePage() throws Exception {
        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        waitUntil(() -> screen(home).contains("Drinks"));
        assertTrue(screen(home).contains("Household"));
    }

    @Test
    public void categoryTabShowsTheCategoryTree() throws Exception {
        final Activity category = AppHost.start("com.jd.b2b.category.pages.categorys.NewMenulistActivity", "");
        final ExpandableListView tree = category.findViewById(R.id.menu_list);
        waitUntil(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(screen(category).contains("Snacks"));
        // The first category's goods show beside the tree.
        waitUntil(() -> screen(category).contains("Mineral water 550ml x24"));
    }

    @Test
    public void productDetailShowsTheWareWithItsPrice() throws Exception {
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1001");
        waitUntil(() -> screen(detail).contains("Mineral water 550ml x24"));
        assertTrue(screen(detail).contains("28.80"));
    }

    @Test
    public void addingTheWareFromItsDetailPutsItInTheCart() throws Exception {
        BuySteps.signIn();
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1003");
        waitUntil(() -> screen(detail).contains("Orange juice 1L x12"));
        View buy = detail.findViewById(R.id.goumai);
        long now = android.os.SystemClock.uptimeMillis();
        buy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        buy.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> BuySteps.call("one.cart", "{\"operate\":1}").contains("\"1003\""));
    }

    @Test
    public void followingTheWareFromItsDetailAndUnfollowingIt() throws Exception {
        BuySteps.signIn();
        final Activity detail = AppHost.start("com.jd.b2b.activity.ProductDetailActivity", "skuId=1005");
        waitUntil(() -> screen(detail).contains("Green tea drink 500ml x15"));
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
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("toParams").contains("keyWord=water"));
    }

    @Test
    public void goodsListShowsOnlyTheGoodsThatMatch() throws Exception {
        final Activity list = AppHost.start("com.jd.b2b.goodlist.GoodsListActivity",
                "toFunc=one.search;toParams=page=1,pagesize=10,keyWord=juice;catelogy=juice");
        waitUntil(() -> goods(list) >= 0);
        assertEquals(2, goods(list));
    }

    /** The wares in the goods list, without its footer; -1 before the list is up. */
    private static int goods(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.loadmore_recycler_view);
        return list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2
                ? -1 : list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void dailySeckillShowsTheSessionsAndTheirGoodsAtTheSeckillPrice() throws Exception {
        final Activity seckill = AppHost.start("com.jd.b2b.home.activity.EveryDaySecKillActivity", "");
        waitUntil(() -> screen(seckill).contains("Mineral water 550ml x24"));
        assertTrue(screen(seckill).contains("12:00"));
        assertTrue(screen(seckill).contains("25.92"));
    }

    @Test
    public void shopPageShowsTheShopWithItsGoods() throws Exception {
        final Activity shop = AppHost.start("com.jd.b2b.shop.pages.ShopActivity", "venderId=5001");
        waitUntil(() -> screen(shop).contains("Mineral water 550ml x24"));
        assertTrue(screen(shop).contains("North Wholesale"));
    }

    /** The order detail leads to its goods' quality files: one is downloaded, all are mailed. */
    @Test
    public void aptitudeListShowsTheOrdersGoodsAndMailsTheirFiles() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String made = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        String orderId = made.replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        final Activity detail = AppHost.start("com.jd.b2b.me.order.orderdetail.HisRealOrderDetailActivity", "orderId=" + orderId);
        waitUntil(() -> detail.findViewById(R.id.goods_aptitude_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.goods_aptitude_layout).performClick();
        final Activity list = AppHost.follow(detail);
        waitUntil(() -> screen(list).contains("Salted peanuts 500g x10"));
        // The device's storage, where downloads go; the one goods is chosen, so its file downloads and opens.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        list.findViewById(R.id.btn_download).performClick();
        final Intent[] viewer = {null};
        waitUntil(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            viewer[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : viewer[0];
            return viewer[0] != null;
        });
        assertEquals("application/pdf", viewer[0].getType());
        String file = new String(java.nio.file.Files.readAllBytes(new java.io.File(
                com.jd.b2b.component.util.FileUtil.getPath(), orderId + "-1007.pdf").toPath()), "US-ASCII");
        assertTrue(file, file.startsWith("%PDF") && file.contains("Salted peanuts 500g x10"));

        final Activity mail = AppHost.start("com.jd.b2b.goodsaptitude.GoodsAptitudeSendMailActivity",
                "orderId=" + orderId + ";skuIds=1007");
        String seen = BuySteps.seen(mail);
        assertTrue(seen, seen.contains("邮箱") && seen.contains("发送到邮箱"));
        ((TextView) mail.findViewById(R.id.email)).setText("owner@shop.example");
        mail.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> mail.isFinishing());
        assertEquals("已提交请求，请稍后去邮箱查看", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The nearby best sellers: the range, the sort bar and the goods under the title. */
    @Test
    public void nearbyBestSellersShowTheirSortBarAndGoods() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1005\",\"num\":\"1\"}]}");
        BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}");
        final Activity near = AppHost.start("com.jd.b2b.goodlist.sellingnear.SellingNearGoodsListActivity", "title=附近热卖");
        waitUntil(() -> BuySteps.seen(near).contains("Green tea drink 500ml x15"));
        String seen = BuySteps.seen(near);
        assertTrue(seen, seen.contains("附近热卖") && seen.contains("公里以内") && seen.contains("综合") && seen.contains("销量"));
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
        waitUntil(() -> screen(history).contains("Weekend drinks restock"));
        assertTrue(screen(history).contains("Snacks and paper"));
        assertTrue(screen(history).contains("共3件"));

        // The newest list's count opens its detail with its goods.
        history.findViewById(R.id.tv_btr_history_goods_num).performClick();
        final Activity detail = AppHost.follow(history);
        waitUntil(() -> screen(detail).contains("Salted peanuts 500g x10"));
        assertTrue(screen(detail).contains("Snacks and paper"));
    }
}
