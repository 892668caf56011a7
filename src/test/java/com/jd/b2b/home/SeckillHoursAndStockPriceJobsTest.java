package com.jd.b2b.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import com.jd.b2b.R;
import com.jd.b2b.home.adapter.viewholder.SecondsKillViewHolder;
import com.jd.b2b.home.model.HomeModulePV;
import com.jd.b2b.home.model.ModuleDatas;
import com.jd.b2b.home.model.SecKillData;
import com.jd.b2b.home.model.SeckillTimeBean;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.psi.ui.PSIMainBoardActivity;
import com.jd.psi.ui.goods.PSIProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's seckill at any hour of the device's clock, and the stock's average purchase price with the profit over it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeckillHoursAndStockPriceJobsTest {
    /**
     * Captured when the test instance is made, before hour() replaces the default zone, so
     * tearDown can restore it for later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Sets the device's clock to that hour of the day, by its time zone. */
    private static void hour(int hour) {
        int utc = (int) (System.currentTimeMillis() / 3600000L % 24);
        // Adding 36 keeps the value non-negative before the second modulo, giving an offset from
        // -12 to 11. For example, hour 21 at UTC hour 3: ((18 % 24) + 36) % 24 - 12 = 54 % 24 - 12
        // = -6, and 3 - 6 = -3 is 21 o'clock.
        int offset = ((hour - utc) % 24 + 36) % 24 - 12;
        // SimpleTimeZone takes its raw offset in milliseconds and applies no daylight saving.
        TimeZone.setDefault(new java.util.SimpleTimeZone(offset * 3600000, "GMT" + offset));
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 200 idle rounds, stopping as soon as the condition holds.
        for (int i = 0; i < 200 && !done.call(); i++) {
            BuySteps.idle();
        }
        // The condition is checked once more, so running out of rounds fails the test here.
        assertTrue(done.call());
    }

    @Test
    public void seckillFloorShowsInTheEveningAndSessionsToComeWaitInTheMorning() throws Exception {
        AppHost.backend();
        hour(21);
        final Activity home = AppHost.start("com.jd.b2b.home.activity.HomeActivity", "");
        waitUntil(() -> BuySteps.screen(home).contains("每日秒杀") && BuySteps.screen(home).contains("¥25.92"));
        hour(8);
        final Activity seckill = AppHost.start("com.jd.b2b.home.activity.EveryDaySecKillActivity", "");
        waitUntil(() -> BuySteps.screen(seckill).contains("即将开始"));
        // Counts only lines of the screen's text equal to that label, so exactly one line may read
        // it.
        assertEquals(1, Collections.frequency(Arrays.asList(BuySteps.screen(seckill).split("\n")), "抢购中"));
    }

    /** A seckill row bound once and then bound again without its data stops its one-second refresh. */
    @Test
    public void seckillRowStopsItsRefreshOnceItsDataIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecondsKillViewHolder row = new SecondsKillViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_new_model_seckill, null));
        SecKillData data = new SecKillData();
        data.setModule(new SeckillTimeBean());
        data.setWareInfoList(new ArrayList<>());
        HomeModulePV<ModuleDatas> element = new HomeModulePV<>();
        element.setElementData(new ModuleDatas());
        element.setSecKillData(data);
        row.bind(element);
        // The second bind passes an element with no seckill data set.
        row.bind(new HomeModulePV<>());
        // Runs three seconds of the main looper, which covers three of the row's one-second
        // refreshes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Duration.ZERO means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }

    /** Mineral water: 12 in stock at 23.04, 1 more received at 28.80, then 1 sold at 28.80. */
    @Test
    public void receiptAveragesThePurchasePriceAndTheSaleProfitsOverIt() throws Exception {
        BuySteps.signIn();
        // The argument is one day in milliseconds.
        BuySteps.awayFromTurn(24 * 3600000L);
        final Activity open = AppHost.start("com.jd.psi.ui.PSIOpenActivity", "");
        open.findViewById(R.id.psi_open_bottom_btn).performClick();
        // Waits until the tap has started another activity.
        waitUntil(() -> Shadows.shadowOf(open).peekNextStartedActivity() != null);
        BuySteps.call("jxc.receiveSubmit", "{\"receiveSubmitList\":[{\"source\":\"2\",\"receiveWaybillParamList\":[{"
                + "\"receiveGoodsParamList\":[{\"goodsNo\":\"DP1001\",\"qty\":1,\"supplyPrice\":28.80}]}]}]}");
        Activity detail = Robolectric.buildActivity(PSIProductDetailActivity.class, new Intent().putExtra("goodsNo", "DP1001")).setup().get();
        // (12 × 23.04 + 1 × 28.80) / 13 = 305.28 / 13 = 23.483…, which shows as 23.48.
        BuySteps.waitForText(detail, R.id.product_detail_average_price, "23.48");
        BuySteps.call("jxc.jdsmartOrder", "{\"operate\":\"103\",\"payWay\":2,\"goodsList\":[{\"goodsNo\":\"DP1001\","
                + "\"num\":1,\"price\":28.80,\"totalPrice\":28.80}]}");
        final Activity board = Robolectric.buildActivity(PSIMainBoardActivity.class, new Intent()).setup().get();
        // The sale at 28.80 over the 23.48 average gives 28.80 − 23.48 = 5.32.
        waitUntil(() -> BuySteps.screen(board).contains("5.32"));
    }
}
